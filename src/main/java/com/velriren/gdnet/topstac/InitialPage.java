/*
 * Runs the main screen: a navigation drawer whose menu is rebuilt, a custom toolbar, and a content
 * area filled through showFragment. Section listeners and sub-menu headers swap the drawer between
 * the main list and sub-menus. Page keys are handed to applyPageToolbar, which sets the title and
 * right-hand buttons and records currentPageTag. That tag and the IMAX, VIP and MX4D filter flags
 * are the shared state that toolbar buttons, onActivityResult and saved state read to rebuild a
 * page. Deep links from onCreate or onNewIntent open pages; login, logout and language changes
 * rebuild the menu or call SetupDash.restart.
 */
package com.velriren.gdnet.topstac;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.hkm.advancedtoolbar.V5.buttonBuilder;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.gdboxoffice.cinemaDetail;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.cache.CinemaCache;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.core.EMPStaticPages;
import com.velriren.gdnet.tmaterials.CWebHybrid;
import com.velriren.gdnet.tmaterials.CommonWebView;
import com.velriren.gdnet.tmaterials.c_membership;
import com.velriren.gdnet.tmaterials.fbase.material_base;
import com.velriren.gdnet.tmaterials.fbase.membership_base;
import com.velriren.gdnet.tmaterials.mv_cinema_movie_table;
import com.velriren.gdnet.tmaterials.mv_g_coming;
import com.velriren.gdnet.tmaterials.mv_g_ticketing;
import com.velriren.gdnet.tmaterials.mv_h_roller_coming;
import com.velriren.gdnet.tmaterials.mv_h_roller_v1_cover;
import com.velriren.gdnet.tmaterials.mv_h_roller_v3_ticketing;
import com.velriren.gdnet.tmaterials.mv_special_program;
import com.velriren.gdnet.tmaterials.mv_v_comingsoon;
import com.velriren.gdnet.tmaterials.mv_v_ticketing;
import com.velriren.gdnet.tmaterials.new_promotions_bm;
import com.velriren.gdnet.tmaterials.personal_check_records_history;
import com.velriren.gdnet.tmaterials.personal_eticket;
import com.velriren.gdnet.tmaterials.personal_ewallet;
import com.velriren.gdnet.tmaterials.personal_membership_card;
import com.velriren.gdnet.tmaterials.personal_profile_free;
import com.velriren.gdnet.tmaterials.personal_profile_vip;
import com.velriren.gdnet.tmaterials.purchase_record;
import com.velriren.gdnet.topstac.menu.ExpSec;
import com.velriren.gdnet.topstac.menu.HeaderItem;
import com.velriren.gdnet.topstac.menu.ItemFr;
import com.velriren.gdnet.topstac.menu.VersionSection;
import com.velriren.gdnet.topstac.uievents.LoginEvent;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPaid0Mem;
import com.velriren.gdnet.ui.eat_drink.EatDrinkFragment;

import de.calronia.materialnavigationdrawer.MaterialNavigationDrawer;
import de.calronia.materialnavigationdrawer.activity.MaterialNavNoHeaderActivity;
import de.calronia.materialnavigationdrawer.listener.MaterialSectionOnClickListener;
import de.calronia.materialnavigationdrawer.menu.MaterialMenu;
import de.calronia.materialnavigationdrawer.menu.item.MaterialMenuItem;
import de.calronia.materialnavigationdrawer.menu.item.custom.MaterialItemCustom;
import de.calronia.materialnavigationdrawer.menu.item.section.MaterialItemSection;
import de.calronia.materialnavigationdrawer.menu.item.section.MaterialItemSectionFragment;

public class InitialPage extends MaterialNavNoHeaderActivity {

    /**
     * Used as both the extra's key and its value. initContent opens the membership page only when
     * the extra it reads back equals this string, ignoring case.
     */
    private static String membershipExtraKey = "peek_level_btn_c_membership";
    /**
     * getContentLayoutId returns this for every starting activity class, so changing it before the
     * activity is created changes the content layout.
     */
    public static int layoutResId = R.layout.drawer_content_frame;

    /**
     * Restarts this screen on the membership page. NEW_TASK plus CLEAR_TASK drops every other
     * activity in the task. The marker extra makes initContent show c_membership instead of the
     * home page. The calling activity is finished as well.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, InitialPage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(membershipExtraKey, membershipExtraKey);

        activity.startActivity(intent);
        activity.finish();
    }

    private UserSessionAPI sessionApi;
    private BeastBar toolbar;
    /**
     * Key of the page now shown. It is written by applyPageToolbar, showHomePageWithArgs,
     * deep-link handling and state restore. It is read by onActivityResult and onSaveInstanceState
     * to rebuild or keep that page.
     */
    String currentPageTag;
    /**
     * Holds the original title typeface. It is saved only when the about page swaps in its own
     * font, so that later pages can put it back.
     */
    private Typeface titleTypeface;
    private MaterialDialog waitDialog;
    /**
     * Set to this activity in initContent. Every menu, drawer open and drawer close call goes
     * through it, so it must not be used before initContent runs.
     */
    private MaterialNavigationDrawer navDrawer = null;
    /**
     * Current ticketing filters. ticketingButtonBuilder reads them when a button is pressed, not
     * when it is built, and the movie deep link passes them on, so they must follow the page last
     * opened.
     */
    private boolean isVipFilter = false;
    private boolean isImaxFilter = false;
    private boolean isMx4dFilter = false;
    private boolean notificationsGranted = false;

    private EMPStaticPages staticPages;

    /**
     * registerForActivityResult must run before the activity is started, so the launcher is
     * registered in the constructor. The permissionLauncher field has no initializer of its own,
     * so nothing overwrites this assignment.
     */
    public InitialPage() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> onPermissionResult(isGranted)
        );
    }

    /**
     * Drawer row holding a single button that switches the app language. As an inner class it
     * reaches the activity's Application through InitialPage.this. Its views are bound in the
     * constructor, so cn and en are non-null from then until the binding is undone.
     */
    public class Language_choose extends MaterialItemCustom implements View.OnClickListener{
        @BindView(R.id.chinese)
        TextView cn;
        @BindView(R.id.english)
        TextView en;

        public Language_choose(Context context){
            super(context, R.layout.menu_langopt);
            // Fills cn and en from the row's own view. bindLanguageButtons dereferences both, so
            // this call has to come first.
            ButterKnife.bind(this, this.getView());
            bindLanguageButtons();
        }

        private void bindLanguageButtons() {
            // Index 0 is the language the rest of this class treats as English. Only the button
            // for the other language is shown and listened to. At index 0 the cn button is visible
            // and switches to 1; otherwise the en button is visible and switches to 0.
            if (LocaleUtils.getLanguageIndex(InitialPage.this.getApplication()) == 0){
                this.cn.setOnClickListener(this);
                this.en.setVisibility(View.GONE);
                this.cn.setVisibility(View.VISIBLE);
            }else{
                this.en.setOnClickListener(this);
                this.cn.setVisibility(View.GONE);
                this.en.setVisibility(View.VISIBLE);
            }
        }

        private void switchLanguage(int lang) {
            InitialPage app = InitialPage.this;
            // Nothing is restarted when setLanguage returns false. On true, the reset flag is
            // stored before SetupDash.restart runs, so it is already set by the time the restart
            // happens.
            boolean canSwitch = LocaleUtils.setLanguage(app.getApplication(), lang);
            if(canSwitch){
                LocaleUtils.setResetPending(app.getApplication(), true);
                SetupDash.restart(app);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the button made clickable in bindLanguageButtons can reach here; any other view
            // id is ignored.
            switch (v.getId()) {
                case R.id.chinese:
                    switchLanguage(1);
                    break;
                case R.id.english:
                    switchLanguage(0);
                    break;
            }
        }
    }

    /**
     * Top row of the main menu. Its layout and greeting are fixed from the login state at the
     * moment it is built. A login or logout therefore only shows after buildMainMenu creates a new
     * header, as refreshMenu does.
     */
    public class HeaderMembershipBar extends HeaderItem {

        public HeaderMembershipBar(Context context) {
            super(context, sessionApi.isLoggedIn() ? R.layout.menu_header_o : R.layout.menu_header_i);
            if(sessionApi.isLoggedIn()){
                setGreeting(sessionApi.getGreeting());
            }
        }

        @Override
        protected void onHeaderClick() {
            // A signed-in member gets the membership sub-menu in place of the main list; anyone
            // else is sent to the login activity.
            if(sessionApi.isLoggedIn()){
                showMembershipMenu();
            }else{
                LoginActivity.startMemberLogin(InitialPage.this);
            }
        }
    }

    /**
     * Header placed first in each sub-menu. Choosing it or refreshing it calls buildMainMenu,
     * which is how the user gets back from a sub-menu to the main list.
     */
    public class HeaderSubMeunTop extends HeaderItem {


        public HeaderSubMeunTop(Context context) {
            super(context,  sessionApi.isLoggedIn() ? R.layout.menu_back_o : R.layout.menu_back_i);
            if(sessionApi.isLoggedIn()){
                setGreeting(sessionApi.getGreeting());
            }
        }

        @Override
        protected void onHeaderRefresh() {
            super.onHeaderRefresh();
            buildMainMenu();
        }

        @Override
        protected void onHeaderClick() {
            buildMainMenu();
        }
    }

    /**
     * A new header is made for each sub-menu, because its layout and greeting depend on the login
     * state when it is built.
     */
    private MaterialMenuItem createSubMenuHeader() {
        return new InitialPage.HeaderSubMeunTop(this);
    }

    @Override
    protected int getContentLayoutId(Class startingActivityClass) {
        return layoutResId;
    }

    /**
     * The section listeners below open no page. Each one replaces the drawer's menu with a
     * sub-menu through loadMenu.
     */
    private MaterialSectionOnClickListener movieSectionListener = new MaterialSectionOnClickListener() {
        @Override
        public void onClick(MaterialItemSection section, View itemView) {
            showTicketingMenu();
        }
    };

    private MaterialSectionOnClickListener cinemaSectionListener = new MaterialSectionOnClickListener() {
        @Override
        public void onClick(MaterialItemSection section, View itemView) {
            showCinemaMenu();
        }
    };

    private MaterialSectionOnClickListener membershipSectionListener = new MaterialSectionOnClickListener() {
        @Override
        public void onClick(MaterialItemSection section, View itemView) {
            // Same login check as the membership header: members see their sub-menu, and guests
            // are sent to login.
            if(sessionApi.isLoggedIn()) {
                showMembershipMenu();
            }else{
                LoginActivity.startMemberLogin(InitialPage.this);
            }
        }
    };

    private MaterialSectionOnClickListener othersSectionListener = new MaterialSectionOnClickListener() {
        @Override
        public void onClick(MaterialItemSection section, View itemView) {
            showOthersMenu();
        }
    };


    /**
     * ExpSec receives both the resolved title string and the resource id it came from.
     */
    private  ExpSec createSection(@StringRes int titleResId, MaterialSectionOnClickListener listener) {
        return new ExpSec(this, getString(titleResId), titleResId, listener);
    }

    /**
     * Builds the home page toolbar. The title is hidden, and only a signed-in member gets a card
     * button on the right. The overlay is switched on last, after the buttons are set.
     */
    private void setupHomeToolbar() {
        toolbar.resetBar();
        toolbar.hideTitle();
        if(sessionApi.isLoggedIn()) {
            buttonBuilder rightBuilder = new buttonBuilder();
            rightBuilder.addButton(new Runnable() {
                @Override
                public void run() {
                    // openMembershipCard does not touch the toolbar, so the overlay is switched
                    // off and the card button removed here first.
                    setToolbarOverlay(false);
                    toolbar.removeRightButtons();
                    openMembershipCard();
                }
            }, R.drawable.icon_creditcard);
            toolbar.setRightButtons(rightBuilder);
        }else{
            toolbar.removeRightButtons();
        }
        setToolbarOverlay(true);
    }

    private void showCinemaMenu() {

        // Builds a sub-menu with one entry per cinema in CinemaCache.cinemas, followed by fixed
        // VIP, IMAX, MX4D and about entries. With an empty cache, only the header and the fixed
        // entries appear.
        MaterialMenu cinemaMenu = new MaterialMenu();
        cinemaMenu.add(createSubMenuHeader());
        // Language index 0 picks nameEn and any other index picks nameZh. withCinemaArgs makes the
        // same choice for the location_name argument.
        boolean isEnglish = LocaleUtils.getLanguageIndex(getApplicationContext()) == 0;

        for (cinemaDetail cinema: CinemaCache.cinemas) {
            String cinemaName = isEnglish ? cinema.nameEn : cinema.nameZh;
            // Every cinema entry shares the key peek_level_btn_entbuild, so applyPageToolbar gives
            // all of them the generic cinemas title. The individual cinema travels in the fragment
            // arguments.
            ItemFr itemFr = new ItemFr(this, cinemaName, withCinemaArgs(new mv_cinema_movie_table(), cinema), "peek_level_btn_entbuild", R.color.colorAccentGreen);
            cinemaMenu.add(itemFr);
        }
        // newInstance takes the flags in the order IMAX, VIP, MX4D, then -1, the same order
        // openTicketingPage uses. So (false, true, false) makes this the VIP-only list.
        ItemFr itemVIP = new ItemFr(this,
                getString(R.string.peek_level_btn_vip), mv_h_roller_v3_ticketing.newInstance(false, true, false, -1), "peek_level_btn_vip", R.color.colorAccentGreen);
        cinemaMenu.add(itemVIP);

        ItemFr itemImax = new ItemFr(this, getString(R.string.peek_level_btn_imax),
                mv_h_roller_v3_ticketing.newInstance(true, false, false, -1), "peek_level_btn_imax", R.color.colorAccentGreen);
        cinemaMenu.add(itemImax);

        ItemFr mx4dImax = new ItemFr(this, getString(R.string.peek_level_btn_mx4d),
                mv_h_roller_v3_ticketing.newInstance(false, false, true, -1), "peek_level_btn_mx4d", R.color.colorAccentGreen);
        cinemaMenu.add(mx4dImax);

        cinemaMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_aboutempc),
                CWebHybrid.newInstanceByType(123), "peek_level_btn_aboutempc"));

        loadMenu(cinemaMenu);
    }

    private void showMembershipMenu() {

        MaterialMenu memMenu = new MaterialMenu();
        memMenu.add(createSubMenuHeader());

        // Free members and other members get different profile fragments under the same key; the
        // remaining entries are the same for both.
        if(sessionApi.isFreeMember()) {
            memMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_profile), ContextCompat.getDrawable(this, R.drawable.icon_menu_profile), new personal_profile_free(), "peek_level_btn_profile"));
        }else{
            memMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_profile), ContextCompat.getDrawable(this, R.drawable.icon_menu_profile), new personal_profile_vip(), "peek_level_btn_profile"));

        }
        memMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_emembercard), ContextCompat.getDrawable(this, R.drawable.icon_menu_emembercard), new personal_membership_card(), "peek_level_btn_emembercard"));
        memMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_eticket), ContextCompat.getDrawable(this, R.drawable.icon_menu_eticket), new personal_eticket(), "peek_level_btn_eticket"));
        memMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_ecoupon), ContextCompat.getDrawable(this, R.drawable.icon_menu_ewallet), new personal_ewallet(), "peek_level_btn_ecoupon"));
        memMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_checkrecords), ContextCompat.getDrawable(this, R.drawable.icon_menu_checkrecord), new personal_check_records_history(), "peek_level_btn_checkrecords"));

        // Logout is a section rather than a page, so tapping it runs logoutListener instead of
        // opening a fragment.
        memMenu.add(new ExpSec(this, R.drawable.icon_menu_logout, R.string.peek_level_btn_logout, logoutListener));

        loadMenu(memMenu);

    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled by tapping outside, then logs out
     * remotely and signs in as a guest. Whether the remote logout or the guest login succeeds or
     * fails, the confirmation dialog is dismissed and refreshMenu rebuilds the menu, shows home
     * and closes the wait dialog. The screen therefore leaves the wait dialog once either callback
     * arrives.
     */
    private MaterialSectionOnClickListener logoutListener = new MaterialSectionOnClickListener() {
        @Override
        public void onClick(MaterialItemSection section, View itemView) {
            new MaterialDialog.Builder(InitialPage.this)
                    .cancelable(false)
                    .title(getString(R.string.peek_level_btn_logout))
                    .content(getString(R.string.log_out_message))
                    .positiveText(getString(R.string.party_main_label_yes))
                    .negativeText(getString(R.string.party_main_label_no))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Shown before any network call. On this path, refreshMenu is the only
                            // place that dismisses it.
                            showWaitDialog();
                            // The Facebook session is cleared locally only for accounts that have
                            // a Facebook id, and this does not wait for the remote logout.
                            if(sessionApi.hasFacebookId()){
                                LoginManager.getInstance().logOut();
                            }
                            sessionApi.logoutRemote(new ObjectCallback() {
                                @Override
                                public void onSuccess(Object value) {
                                    // guest login
                                    sessionApi.loginAsGuest(new ObjectCallback<memberLogin>() {
                                        @Override
                                        public void onError(Throwable error, int statusCode) {
                                            dialog.dismiss();
                                            refreshMenu();
                                        }
                                        @Override
                                        public void onSuccess(memberLogin login) {
                                            dialog.dismiss();
                                            refreshMenu();
                                        }
                                    });
                                }
                                @Override
                                public void onError(Throwable error, int statusCode) {
                                    dialog.dismiss();
                                    refreshMenu();
                                }
                            });
                        }
                    })
                    .onNegative((dialog1, which) -> {
                        dialog1.dismiss();
                    }).show();
        }
    };

    private void showTicketingMenu() {
        // Builds the movies sub-menu: the unfiltered ticketing list, coming soon and special
        // programmes. Each is keyed so applyPageToolbar can title it.
        MaterialMenu ticketingMenu = new MaterialMenu();
        ticketingMenu.add(createSubMenuHeader());
        ticketingMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_ticketing),
                mv_h_roller_v3_ticketing.newInstance(false, false, false, -1), "peek_level_btn_ticketing"));
        ticketingMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_comingsoon),
                new mv_h_roller_coming(), "peek_level_btn_comingsoon"));
        ticketingMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_specialprogram),
                new mv_special_program(), "peek_level_btn_specialprogram"));
        loadMenu(ticketingMenu);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showOthersMenu() {
        MaterialMenu othersMenu = new MaterialMenu();
        othersMenu.add(createSubMenuHeader());
        othersMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_purchaserecord), new purchase_record(), "peek_level_btn_purchaserecord"));

        // Each web page gets its own CommonWebView, built from an EMPStaticPages URL when this
        // sub-menu is built, not when the entry is chosen.
        CommonWebView webView = CommonWebView.newInstanceWithUrl(staticPages.faqUrl());
        othersMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_faqs), webView, "peek_level_btn_faqs"));

        CommonWebView webView2 = CommonWebView.newInstanceWithUrl(staticPages.contactUsUrl());
        othersMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_contactus), webView2, "peek_level_btn_contactus"));

        CommonWebView webView4 = CommonWebView.newInstanceWithUrl(staticPages.privacyUrl());
        othersMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_privacypolicy), webView4, "peek_level_btn_privacypolicy"));

        CommonWebView webView5 = CommonWebView.newInstanceWithUrl(staticPages.termsUrl());
        othersMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_tnc), webView5, "peek_level_btn_tnc"));

        CommonWebView webView6 = CommonWebView.newInstanceWithUrl(staticPages.disclaimerUrl());
        othersMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_disclaimer), webView6, "peek_level_btn_disclaimer"));

        // The last two rows are custom views rather than pages: the language switch and the
        // version row.
        othersMenu.add(new Language_choose(this));
        othersMenu.add(new VersionSection(this));
        loadMenu(othersMenu);
    }

    /**
     * Registered in the constructor and launched from onCreate on Android 13 and later; its answer
     * arrives in onPermissionResult.
     */
    private ActivityResultLauncher<String> permissionLauncher;

    /**
     * Stores the answer. On a refusal it offers a dialog that points to the app's system settings;
     * a grant shows nothing.
     */
    private void onPermissionResult(Boolean isGranted) {
        notificationsGranted = isGranted;
        if(!notificationsGranted){
           showNotificationPermissionDialog();
        }
    }

    /**
     * Shown after every refusal. Ok opens the settings screen, and Cancel only closes the dialog.
     */
    private void showNotificationPermissionDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("Notification Permission")
                .setMessage("Notification permission is required, Please allow notification permission from setting")
                .setPositiveButton("Ok", (d, i) -> openAppSettings(d, i))
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        // The package: URI built from getPackageName() makes the system open this app's own
        // details screen.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }


    /**
     * Puts location_name and location_id into a new Bundle. location_name is English or Chinese
     * depending on whether the language index is 0. The Bundle is set as the fragment's arguments,
     * replacing any it had, and the same fragment is returned for inline use.
     */
    private android.app.Fragment withCinemaArgs(android.app.Fragment f, cinemaDetail cinema){
        Bundle b = new Bundle();
        boolean isEnglish = LocaleUtils.getLanguageIndex(getApplicationContext()) == 0;
        String cinemaName= isEnglish ? cinema.nameEn : cinema.nameZh;
        b.putString("location_name", cinemaName);
        b.putInt("location_id", cinema.id);
        f.setArguments(b);
        return f;
    }


    /**
     * For callers without extras. Ticketing and coming-soon pages then get the mode 2 buttons.
     */
    private void setToolbarForPage(String fragmentKey) {
        applyPageToolbar(fragmentKey, null);
    }

    /**
     * Sets the overlay, title and right-hand buttons for a page key, compared ignoring case, and
     * records the key in currentPageTag; fragmentKey must be non-null. An unknown key removes the
     * buttons and hides the title. For example, with peek_level_btn_imax and null extras, IMAX is
     * set, VIP and MX4D are cleared, and ticketingButton(null) gives mode 2, which shows a
     * list-view button.
     */
    private void applyPageToolbar(String fragmentKey, @Nullable Bundle fragmentExtras) {
        this.setToolbarOverlay(false);
        // The title colour and any saved typeface are reset first, undoing what the about-page
        // branch may have applied on an earlier page.
        TextView titleText = getToolbar().findViewById(R.id.ios_actionbar_title);
        if(titleText != null){
            titleText.setTextColor(getResources().getColor(R.color.colorAccentBGrand));
            if (titleTypeface != null) {
                titleText.setTypeface(titleTypeface);
            }
        }

        // MX4D is cleared for every key and set again only in its own branch. IMAX and VIP change
        // only in the four ticketing branches, so other pages keep the last ticketing choice.
        isMx4dFilter = false;
        // Without a toolbar the method stops here, before currentPageTag is updated.
        if(toolbar == null){
            return;
        }
        if(fragmentKey.equalsIgnoreCase("peek_level_btn_ticketing")){
            isImaxFilter = false;
            isVipFilter = false;
            toolbar.setRightButtons(ticketingButton(fragmentExtras));
            toolbar.showTitle();
            toolbar.setTitleText(getString(R.string.peek_level_btn_ticketing));
        }else if(fragmentKey.equalsIgnoreCase("peek_level_btn_imax")){
            isImaxFilter = true;
            isVipFilter = false;
            toolbar.setRightButtons(ticketingButton(fragmentExtras));
            toolbar.showTitle();
            toolbar.setTitleText(getString(R.string.peek_level_btn_imax));
        } else if(fragmentKey.equalsIgnoreCase("peek_level_btn_mx4d")){
            isImaxFilter = false;
            isVipFilter = false;
            isMx4dFilter = true;
            toolbar.setRightButtons(ticketingButton(fragmentExtras));
            toolbar.showTitle();
            toolbar.setTitleText(getString(R.string.peek_level_btn_mx4d));
        }else if(fragmentKey.equalsIgnoreCase("peek_level_btn_vip")){
            isImaxFilter = false;
            isVipFilter = true;
            toolbar.setRightButtons(ticketingButton(fragmentExtras));
            toolbar.showTitle();
            toolbar.setTitleText(getString(R.string.peek_level_btn_vip));
        }else if(fragmentKey.equalsIgnoreCase("peek_level_btn_comingsoon")){
            toolbar.setRightButtons(comingSoonButton(fragmentExtras));
            toolbar.showTitle();
            toolbar.setTitleText(getString(R.string.peek_level_btn_comingsoon));
        }else if(fragmentKey.equalsIgnoreCase("peek_level_btn_entbuild")){
            toolbar.showTitle();
            toolbar.removeRightButtons();
            toolbar.setTitleText(getString(R.string.peek_level_btn_cinemas));
        }else if(fragmentKey.equalsIgnoreCase("peek_level_btn_specialprogram")){
            toolbar.showTitle();
            toolbar.removeRightButtons();
            toolbar.setTitleText(getString(R.string.peek_level_btn_specialprogram));
        }else if(fragmentKey.equalsIgnoreCase("peek_level_btn_redeemoffer")){
            toolbar.showTitle();
            toolbar.removeRightButtons();
            toolbar.setTitleText(getString(R.string.peek_level_btn_redeemoffer));
        }else if(fragmentKey.equalsIgnoreCase("peek_level_btn_aboutempc")){
            toolbar.showTitle();
            toolbar.removeRightButtons();
            toolbar.setTitleText( getString(R.string.peek_level_btn_aboutempc)  );
            // The about page uses black text and a font from the app's assets. The current
            // typeface is stored first so that the reset at the top of this method can restore it
            // on the next page.
            if(titleText != null ){
                titleText.setTextColor(Color.BLACK);
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/SanFranciscoDisplay-Regular.otf");
                titleTypeface = titleText.getTypeface();
                titleText.setTypeface(face);
            }
        }else if(fragmentKey.equalsIgnoreCase("peek_level_btn_eticket")){
            toolbar.showTitle();
            toolbar.removeRightButtons();
            toolbar.setTitleText( getString(R.string.peek_level_btn_eticket)  );
        } else if(fragmentKey.equalsIgnoreCase("peek_level_btn_emembercard")){
            toolbar.showTitle();
            toolbar.removeRightButtons();
            toolbar.setTitleText(   getString(R.string.peek_level_btn_emembercard)  );
        }else if(fragmentKey.equalsIgnoreCase("peek_level_btn_membership")){
            toolbar.showTitle();
            toolbar.removeRightButtons();
            toolbar.setTitleText(getString(R.string.peek_level_btn_membership));
        } else if(fragmentKey.equalsIgnoreCase("peek_level_btn_promotion")) {
            toolbar.showTitle();
            toolbar.removeRightButtons();
            toolbar.setTitleText( getString(R.string.peek_level_btn_promotion)  );
        } else if(fragmentKey.equalsIgnoreCase("peek_level_btn_eatndrink")) {
            toolbar.showTitle();
            toolbar.removeRightButtons();
            toolbar.setTitleText( getString(R.string.peek_level_btn_eatndrink)  );
        } else if(fragmentKey.equalsIgnoreCase("-------home")) {
            this.setupHomeToolbar();
        } else if(fragmentKey.equalsIgnoreCase("peek_home")) {
            this.setupHomeToolbar();
        } else {
            toolbar.removeRightButtons();
            toolbar.hideTitle();
        }
        this.currentPageTag = fragmentKey;
    }

    /**
     * Rebuilds a page from its key alone, as onActivityResult does after another activity returns.
     */
    private void openPage(String keyId) {
        openPageFragment(keyId, null);
    }

    /**
     * Opens the fragment for a page key, ignoring case. Keys with no branch here, such as cinema
     * or web pages, open nothing. In the extras, poster_display_style 1, 0 or 2 picks the mv_v_,
     * mv_g_ or mv_h_roller_ class, and any other value shows nothing.
     */
    private void openPageFragment(String keyId, @Nullable Bundle fragmentExtras) {

        if(keyId.equalsIgnoreCase("peek_level_btn_promotion")){
            showFragment(new new_promotions_bm(), "peek_level_btn_promotion");
        }else if(keyId.equalsIgnoreCase("peek_level_btn_comingsoon")){

            if(fragmentExtras == null){
                showFragment(new mv_h_roller_coming(), "peek_level_btn_comingsoon");
            }else{
                // getInt returns 0 when the key is missing, so extras without poster_display_style
                // open mv_g_coming.
                int displayStyle = fragmentExtras.getInt("poster_display_style");
                switch (displayStyle) {
                    case 1:
                        showFragment(new mv_v_comingsoon(), "peek_level_btn_comingsoon");
                        break;
                    case 0:
                        showFragment(new mv_g_coming(), "peek_level_btn_comingsoon");
                        break;
                    case 2:
                        android.app.Fragment frg = new mv_h_roller_coming();
                        int pos = fragmentExtras.getInt("poster_roll_index");

                        // Position arguments are passed only for a non-negative poster_roll_index.
                        // A missing index reads as 0, so it is passed too.
                        if(pos > -1){
                            Bundle args = new Bundle();
                            args.putInt("poster_roll_index", fragmentExtras.getInt("poster_roll_index"));
                            args.putInt("poster_roll_t_index", fragmentExtras.getInt("poster_roll_t_index"));
                            frg.setArguments(args);
                        }
                        showFragment(frg, "peek_level_btn_comingsoon");
                        break;
                }
            }


        }else if(keyId.equalsIgnoreCase("peek_level_btn_specialprogram")){
            showFragment(new mv_special_program(), "peek_level_btn_specialprogram");
        }else if(keyId.equalsIgnoreCase("peek_level_btn_ticketing")){
            openTicketingPage(fragmentExtras, "peek_level_btn_ticketing", false, false, false);
        }else if(keyId.equalsIgnoreCase("peek_level_btn_imax")){
            openTicketingPage(fragmentExtras, "peek_level_btn_imax", true, false, false);
        }else if(keyId.equalsIgnoreCase("peek_level_btn_vip")){
            openTicketingPage(fragmentExtras, "peek_level_btn_vip", false, true, false);
        }else if(keyId.equalsIgnoreCase("peek_level_btn_mx4d")) {
            openTicketingPage(fragmentExtras, "peek_level_btn_mx4d", false, false, true);
        }else if(keyId.equalsIgnoreCase("peek_level_btn_c_membership")) {
            showFragment(new c_membership(), "peek_level_btn_c_membership");
        }else if(keyId.equalsIgnoreCase("-------home")) {
            this.setupHomeToolbar();
        }

    }

    /**
     * Uses the key peek_level_btn_membership and leaves the toolbar to the caller.
     * setupHomeToolbar's card button clears the buttons and overlay itself before calling this.
     */
    private void openMembershipCard(){
        showFragment(new personal_membership_card(), "peek_level_btn_membership");
    }

    /**
     * Shows a ticketing page for the given key and filters, and records IMAX and VIP in the fields
     * read by the toolbar buttons. MX4D is passed to the fragment, but its field is left to
     * applyPageToolbar. Null extras give the roller with -1. Otherwise poster_display_style picks
     * the class as in openPageFragment, and any other style shows nothing.
     */
    public final void openTicketingPage(@Nullable Bundle fragmentExtras, String key, boolean isImax,boolean isVIP, boolean isMx4d) {
        isImaxFilter = isImax;
        isVipFilter = isVIP;
        if(fragmentExtras == null){
            showFragment(mv_h_roller_v3_ticketing.newInstance(isImax, isVIP, isMx4d, -1), key);
        }else{
            int displayStyle = fragmentExtras.getInt("poster_display_style");
            switch (displayStyle) {
                case 1:
                    showFragment(mv_v_ticketing.newInstance(isImax, isVIP, isMx4d), key);
                    break;
                case 0:
                    showFragment(mv_g_ticketing.newInstance(isImax, isVIP, isMx4d), key);
                    break;
                case 2:
                    android.app.Fragment frg = mv_h_roller_v3_ticketing.newInstance(isImax, isVIP, isMx4d, -1);
                    int pos = fragmentExtras.getInt("poster_roll_index");
                    // With a roll position the fragment gets a fresh argument bundle, so the three
                    // filter flags are written into it next to the two indexes.
                    if(pos > -1){
                        Bundle args = new Bundle();
                        args.putInt("poster_roll_index", fragmentExtras.getInt("poster_roll_index"));
                        args.putInt("poster_roll_t_index", fragmentExtras.getInt("poster_roll_t_index"));
                        args.putBoolean("IS_VIP", isVIP);
                        args.putBoolean("IS_IMAX", isImax);
                        args.putBoolean("IS_MXD",isMx4d);

                        frg.setArguments(args);
                    }
                    showFragment(frg, key);
                    break;
            }
        }
    }

    /**
     * Null extras match the roller page that openPageFragment opens in that case, so mode 2 is
     * used. Otherwise the returned poster_display_style decides.
     */
    private buttonBuilder comingSoonButton(@Nullable Bundle fragmentExtras) {
        if(fragmentExtras == null){
            return comingSoonButtonBuilder(2);
        }else{
            return comingSoonButtonBuilder(fragmentExtras.getInt("poster_display_style"));
        }
    }

    private buttonBuilder ticketingButton(@Nullable Bundle fragmentExtras) {
        if(fragmentExtras == null){
            return ticketingButtonBuilder(2);
        }else{
            return ticketingButtonBuilder(fragmentExtras.getInt("poster_display_style"));
        }
    }

    /**
     * Builds the one right-hand button for the coming-soon page. Modes 1 and 0 give a poster-view
     * button that shows the roller and rebuilds the bar in mode 2. Mode 2 gives a list-view button
     * that shows the grid and rebuilds the bar in mode 0. Repeated taps therefore toggle between 2
     * and 0, and an unknown mode gives no button.
     */
    private buttonBuilder comingSoonButtonBuilder(int displayStyleMode){
        buttonBuilder rightBuilder = new buttonBuilder();
        switch (displayStyleMode) {
            case 1:
                rightBuilder.addButton(new Runnable() {
                    @Override
                    public void run() {
                        // Pages opened from the toolbar are shown with an empty tag and leave
                        // currentPageTag unchanged.
                        showFragment(new mv_h_roller_coming(), "");
                        toolbar.setRightButtons(comingSoonButtonBuilder(2));
                    }
                }, R.drawable.btn_posterview);
                break;
            case 0:
                rightBuilder.addButton(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(new mv_h_roller_coming(), "");
                        toolbar.setRightButtons(comingSoonButtonBuilder(2));
                    }
                }, R.drawable.btn_posterview);
                break;
            case 2:
                rightBuilder.addButton(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(new mv_g_coming(), "");
                        toolbar.setRightButtons(comingSoonButtonBuilder(0));
                    }
                }, R.drawable.btn_listview);
                break;
        }
        return rightBuilder;
    }

    /**
     * Same toggle as comingSoonButtonBuilder, for ticketing pages. The fragments are created when
     * the button is pressed, so they use the filter fields as they stand at that moment. For
     * example, isImaxFilter is true after the IMAX page was opened.
     */
    private buttonBuilder ticketingButtonBuilder(int displayStyleMode){
        buttonBuilder rightBuilder = new buttonBuilder();
        // display mode
        switch (displayStyleMode) {
            case 1:
                rightBuilder.addButton(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(mv_h_roller_v3_ticketing.newInstance(isImaxFilter, isVipFilter , isMx4dFilter, -1), "");
                        toolbar.setRightButtons(ticketingButtonBuilder(2));
                    }
                }, R.drawable.btn_posterview);
                break;
            case 0:
                rightBuilder.addButton(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(mv_h_roller_v3_ticketing.newInstance(isImaxFilter, isVipFilter, isMx4dFilter, -1), "");
                        toolbar.setRightButtons(ticketingButtonBuilder(2));
                    }
                }, R.drawable.btn_posterview);
                break;
            case 2:
                rightBuilder.addButton(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(mv_g_ticketing.newInstance(isImaxFilter, isVipFilter, isMx4dFilter ), "");
                        toolbar.setRightButtons(ticketingButtonBuilder(0));
                    }
                }, R.drawable.btn_listview);
                break;
        }
        return rightBuilder;
    }

    /**
     * Builds the main list with the membership header first and loads it into the drawer. It also
     * returns the list so callers can pass it to setMenu.
     */
    private MaterialMenu buildMainMenu() {
        // construct menu
        MaterialMenu mainMenu = new MaterialMenu();
        // The header is created new on every call, which is what lets the menu pick up a changed
        // login state.
        mainMenu.add(new HeaderMembershipBar(this));
        // home
        mainMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_home), new mv_h_roller_v1_cover(), "peek_home"));

        // movie
        mainMenu.add(createSection(R.string.peek_level_btn_movies, movieSectionListener));
        // cinemas
        mainMenu.add(createSection(R.string.peek_level_btn_cinemas, cinemaSectionListener));
        // eat drink
        mainMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_eatndrink), new EatDrinkFragment(), "peek_level_btn_eatndrink"));

        // membership
        mainMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_membership), new c_membership(), "peek_level_btn_c_membership"));
        // party
        mainMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_party),
                CWebHybrid.newInstanceByType(122), "peek_level_btn_party"));
        // promotion
        mainMenu.add(new ItemFr(this, getString(R.string.peek_level_btn_promotion), new new_promotions_bm(), "peek_level_btn_promotion"));

        // others
        mainMenu.add(createSection(R.string.peek_level_btn_others, othersSectionListener));

        loadMenu(mainMenu);
        return mainMenu;
    }

    /**
     * Creates a new spinner only when none is showing, so repeated calls do not stack dialogs. The
     * user cannot cancel it; it closes through dismissWaitDialog.
     */
    private void showWaitDialog(){
        if(waitDialog == null || !waitDialog.isShowing()) {
            waitDialog = new MaterialDialog.Builder(this)
                    .content("please wait")
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }
    }



    /**
     * Rebuilds the menu so the header follows the current login state, then returns to home and
     * closes any wait dialog. It runs after logout and after request 5002 returns RESULT_OK.
     */
    private void refreshMenu() {
        MaterialMenu menu = buildMainMenu();
        navDrawer.setMenu(menu);
        // goto home
        showHomePage();
        dismissWaitDialog();
    }

    private void dismissWaitDialog(){
        if(waitDialog != null){
            waitDialog.dismiss();
        }
    }

    private void showHomePage() {
        showHomePageWithArgs(null);
    }

    /**
     * Sets the home toolbar before the home fragment is shown, and records -------home so
     * onActivityResult and saved state treat the screen as home. Extras, when given, become the
     * fragment's arguments.
     */
    private void showHomePageWithArgs(@Nullable Bundle fragmentExtras) {
        this.setupHomeToolbar();
        android.app.Fragment fragment = new mv_h_roller_v1_cover();
        if(fragmentExtras != null){
            fragment.setArguments(fragmentExtras);
        }
        showFragment(fragment, "");
        currentPageTag = "-------home";
    }
    @Override
    public void initContent(Bundle savedInstanceState) {
        // navDrawer and sessionApi are set before buildMainMenu, because the membership header
        // reads the login state while it is built.
        navDrawer = this;
        sessionApi = Appliance.getCinemaServer().getUserSessionApi();

        MaterialMenu menu = buildMainMenu();
        navDrawer.setMenu(menu);
        navDrawer.selectItem(0);
        // setup toolbar
        toolbar = BeastBar.withToolbar(this, getToolbar(),  ComSetup.buildMenuToolbar(getApplication()));
        initToolbar();

        staticPages = EMPStaticPages.create(getApplication());

        // Any toolbar button press opens the drawer, and false is returned.
        toolbar.setOnButtonPressListener(new BeastBar.onButtonPressListener() {
            @Override
            public boolean onButtonPress(int index) {
                navDrawer.openDrawer();
                return false;
            }

            @Override
            public void onButtonRelease() {

            }
        });

        // The extra is present when the screen was opened through start; otherwise the home page
        // is shown. Its key has no branch in applyPageToolbar, so the title is hidden and the
        // buttons removed.
        if(getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString(membershipExtraKey))
                && getIntent().getExtras().getString(membershipExtraKey).equalsIgnoreCase(membershipExtraKey)){
            setToolbarForPage(membershipExtraKey);
            showFragment(new c_membership(),  membershipExtraKey);
        }else{
            // show home page
            showHomePage();
        }
    }

    @Override
    protected boolean useDefaultToolbar() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleUtils.applyLocale is attached, and its configuration is
        // applied as an override. applyOverrideConfiguration must be called before resources are
        // first used, so it happens here during attach.
        newBase = LocaleUtils.applyLocale(newBase);
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
        applyOverrideConfiguration(newBase.getResources().getConfiguration());
    }

    @Override
    public void onLayoutReady(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 5002, RESULT_OK rebuilds the menu and shows home. Result code 59 closes the drawer
        // and opens the membership page, and other results do nothing.
        if(requestCode == 5002){
            if(resultCode == Activity.RESULT_OK){
                refreshMenu();
            }else if(resultCode == 59){
                toolbar.removeRightButtons();
                this.setToolbarOverlay(false);
                navDrawer.closeDrawer();
                showFragment(new c_membership(), "peek_level_btn_c_membership");

            }
        }else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            // Facebook login results are passed on to LoginEvent rather than handled here.
            LoginEvent.post(requestCode, resultCode, data);
        }else if(requestCode == 3012 && data != null) {
            applyPageToolbar(currentPageTag, data.getExtras());
            openPageFragment(currentPageTag, data.getExtras());
        }else if(requestCode == 9313) {
            // no page refresh for this request
        }else if(currentPageTag != null && requestCode != 111){
            // rebuild toolbar and page for the current tag
            setToolbarForPage(currentPageTag);
            openPage(currentPageTag);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after the base class setup. The OPEN_CARD extra opens the membership card. The
        // launch intent then goes through onNewIntent, so a deep link that started the activity is
        // handled like one that arrives later.
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("OPEN_CARD", false)) {
            openMembershipCard();
        }
        onNewIntent(getIntent());

        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older versions are
        // treated as granted without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            notificationsGranted = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        String scheme = "";
        String linkId = "";

        if (TextUtils.equals("android.intent.action.VIEW", intent.getAction())) {
            Uri deepLink = intent.getData();
            Log.i("deepLink ACTION_VIEW|||", "ACTION_VIEW");

            if (deepLink != null) {
                scheme = deepLink.getHost();
                if (scheme != null) {
                    linkId = deepLink.getLastPathSegment();
                }
                // For host ext, the whole path minus its first slash becomes the id, so a path
                // /a/b gives a/b rather than b. This applies only to VIEW intents, not to redirect
                // extras.
                if ("ext".equals(scheme)) {
                    String path = deepLink.getPath();
                    path = path.replaceFirst("/", "");
                    linkId = path;
                }
            }
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey("redirect") ) {
                Uri deepLink = Uri.parse(extras.getString("redirect"));
                Log.i("deepLink ACTION_VIEW|||", "ACTION_VIEW");
                if (deepLink != null) {
                    scheme = deepLink.getHost();
                    if (scheme != null) {
                        linkId = deepLink.getLastPathSegment();
                    }
                }
            }
        }
        if (scheme != null && !scheme.isEmpty()) {
            switch (scheme) {
                case "movie":
                    currentPageTag = "peek_level_btn_ticketing";
                    // An id that does not parse as an integer is logged and -1 is passed instead.
                    int movieId = -1;
                    try {
                        movieId = Integer.parseInt(linkId);
                    } catch (NumberFormatException e) {
                        Log.w("deepLink", "invalid movie id");
                    }
                    showFragment( mv_h_roller_v3_ticketing.newInstance(isImaxFilter, isVipFilter, isMx4dFilter, movieId), "");
                    break;
                case "cinema":
                    if (linkId != null) {
                        // Ids longer than two characters are compared with IMAX, CORONET and MX4D
                        // to open the filtered ticketing page with the ticketing toolbar. Shorter
                        // ids, such as 12, go to mv_cinema_movie_table.newInstance.
                        if (linkId.length() > 2){
                            if(linkId.equals("IMAX")) {
                                openTicketingPage(null, "peek_level_btn_imax", true, false, false);
                                currentPageTag = "peek_level_btn_imax";
                                toolbar.setTitleText(getString(R.string.peek_level_btn_imax));
                            } else if (linkId.equals("CORONET")){
                                openTicketingPage(null, "peek_level_btn_vip", false, true, false);
                                currentPageTag = "peek_level_btn_vip";
                                toolbar.setTitleText(getString(R.string.peek_level_btn_vip));
                            } else if (linkId.equals("MX4D")) {
                                openTicketingPage(null, "peek_level_btn_mx4d", false, false, true);
                                currentPageTag = "peek_level_btn_mx4d";
                                toolbar.setTitleText(getString(R.string.peek_level_btn_mx4d));
                            }
                            this.setToolbarOverlay(false);
                            toolbar.showTitle();
                            toolbar.setRightButtons(ticketingButtonBuilder(2));
                        } else {
                            // Same title reset as at the top of applyPageToolbar, done here
                            // because the peek_level_btn_cinemas key has no branch there.
                            this.setToolbarOverlay(false);
                            TextView titleText = getToolbar().findViewById(R.id.ios_actionbar_title);
                            if(titleText != null){
                                titleText.setTextColor(getResources().getColor(R.color.colorAccentBGrand));
                                if (titleTypeface != null) {
                                    titleText.setTypeface(titleTypeface);
                                }
                            }
                            toolbar.showTitle();
                            toolbar.removeRightButtons();
                            toolbar.setTitleText(getString(R.string.peek_level_btn_cinemas));
                            currentPageTag = "peek_level_btn_cinemas";
                            // A NumberFormatException from newInstance is logged, and the current
                            // page stays.
                            try {
                                android.app.Fragment f = mv_cinema_movie_table.newInstance(linkId);
                                showFragment(f, "");
                            } catch (NumberFormatException e) {
                                Log.w("deepLink", "invalid cinema id");
                            }
                        }
                    }
                    break;
                case "ext":
                    this.setToolbarOverlay(false);
                    TextView titleText = getToolbar().findViewById(R.id.ios_actionbar_title);
                    if(titleText != null){
                        titleText.setTextColor(getResources().getColor(R.color.colorAccentBGrand));
                        if (titleTypeface != null) {
                            titleText.setTypeface(titleTypeface);
                        }
                    }
                    toolbar.hideTitle();
                    toolbar.removeRightButtons();
                    // The web page goes into content_frame_webview through the support fragment
                    // manager and onto the back stack, so Back removes it.
                    CommonWebViewFragment webviewfrag = CommonWebViewFragment.createWithUrl(linkId);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame_webview, webviewfrag, "Webview");
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
                case "reg":
                    // Starts RegPaid0Mem with isUpgradeVIP set to false and the title from
                    // paidmember_reg_label_vipreg; linkId is not read.
                    Intent i = new Intent(this, RegPaid0Mem.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isUpgradeVIP", false);
                    bundle.putString("title",
                            getString(R.string.paidmember_reg_label_vipreg));
                    i.putExtras(bundle);
                    startActivity(i);
                    break;
                case "promo":
                    int promoId;
                    try {
                        promoId = Integer.parseInt(linkId);
                    } catch (NumberFormatException e) {
                        Log.w("deepLink", "invalid promotion id");
                        // A bad promotion id leaves the switch without starting PromotionNews.
                        break;
                    }
                    PromotionNews.start(this, promoId, "", 0);
                    break;

            }
            // The activity's current intent is emptied after any host is handled. A later read of
            // getIntent(), such as the call in onCreate, then finds no action, data or extras to
            // act on again.
            getIntent().replaceExtras(new Bundle());
            getIntent().setAction("");
            getIntent().setData(null);
            getIntent().setFlags(0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the page key comes back; nothing here rebuilds the toolbar or page from it.
        if (savedInstanceState != null) {
            currentPageTag = savedInstanceState.getString("menu_fragment");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the key is in the bundle. A null key is not written and restores
        // as null.
        if (currentPageTag != null) {
            outState.putString("menu_fragment", currentPageTag);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSectionClick(MaterialItemSection section) {
        // Only fragment sections carry a page key to set the toolbar from. The section colours are
        // applied after every click.
        if(section instanceof MaterialItemSectionFragment) {
            MaterialItemSectionFragment tmp = (MaterialItemSectionFragment) section;
            this.setToolbarOverlay(false);
            setToolbarForPage(tmp.getFragmentTag());
        }
        setSectionColors(ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.colorAccentGrand));
    }

    /** Shows the promotions page as the drawer's Promotion item does (a tap on an offer of the home page). */
    public void openPromotionPage() {
        setToolbarForPage("peek_level_btn_promotion");
        openPage("peek_level_btn_promotion");
    }

    /**
     * Shows home first, then replaces the drawer menu with a fresh main menu and closes the
     * drawer. Unlike refreshMenu, it does not close the wait dialog.
     */
    public void resetToHome() {

        // goto home
        showHomePage();
        MaterialMenu menu = buildMainMenu();
        navDrawer.setMenu(menu);
        navDrawer.closeDrawer();
    }

    public final void openMaterialFragment(material_base fragment, int level) {
         // Only membership_base and c_membership fragments are shown, under different keys; any
         // other fragment is ignored. The toolbar is not updated here.
         if(fragment instanceof membership_base){
            showFragment(fragment, "peek_level_btn_profile_ed");
        }else if(fragment instanceof c_membership){
             showFragment(fragment, "peek_level_btn_c_membership");
        }
    }


}
