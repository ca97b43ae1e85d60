/*
 * Shows the confirmation screen at the end of a VIP registration or renewal. launchComplete
 * carries the membership data, the payment parcel, the gateway transaction id and the renew flag.
 * onCreate fills in the transaction number, date and amount from these and wires the buttons to go
 * home, edit the profile or share an invite text. When the flow is a renewal it also switches the
 * message and title. It finishes by refreshing member state: a logged-in user gets a profile
 * fetch, and otherwise the member is logged in with the stored username and password.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.core.UXUtil;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.topstac.InitialPage;

import java.util.Locale;

import org.parceler.Parcels;

public class RegPrefep9Complete extends RegistrationVip {

    @BindView(R.id.title_1) TextView title_top1;
    @BindView(R.id.title_2) TextView title_top2;
    @BindView(R.id.trans_no) TextView trans_no;
    @BindView(R.id.trans_date) TextView trans_date;
    @BindView(R.id.trans_amount) TextView trans_amount;
    @BindView(R.id.invite_now) Button invite_now;
    @BindView(R.id.iv_back_icon) ImageView ivBackIcon;
    @BindView(R.id.tv_message) TextView tvMessage;
    @BindView(R.id.tv_title) TextView tvTitle;




    /**
     * Opens the screen for a result with request code 5022. paytmdat is passed on unchanged as the
     * Parceler wrapper received from the payment step, and orderId is stored under 'txn'.
     */
    public static void launchComplete(Activity activity, membershipVip member_data, Parcelable paytmdat, String orderId,boolean isRemeview) {
        Intent launcher = new Intent(activity, RegPrefep9Complete.class);
        Bundle bundler = new Bundle();

        Parcelable model1 = Parcels.wrap(member_data);

        bundler.putParcelable("dataregistr", model1);
        bundler.putParcelable("paytmdat", paytmdat);
        bundler.putString("title", activity.getString(R.string.vipmember_card_label_memtype));
        bundler.putString("txn", orderId);
        bundler.putBoolean("isRemeview",isRemeview);
        launcher.putExtras(bundler);

        activity.startActivityForResult(launcher, 5022);
    }



    /**
     * Calls closeRegistration before going home; goToHome then clears the task and finishes this
     * screen.
     */
    private void onHomeClicked(View v){
        closeRegistration();
        goToHome();

    }

    private void goToHome(){
        Intent startMain = new Intent(RegPrefep9Complete.this, InitialPage.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
        // pressing back on the home page cannot return to the registration steps.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startMain);
        finish();
    }

    /**
     * Opens the profile editor on top of this screen and passes its title under 'title'; this
     * screen stays open underneath.
     */
    private void openEditProfile(){
        Intent fix = new Intent(RegPrefep9Complete.this, RegPreEditF.class);
        Bundle bl = new Bundle();
        bl.putString("title" , getString(R.string.paidmember_reg_btn_editprofile));
        fix.putExtras(bl);
        startActivity(fix);
    }

    /**
     * Both callbacks only dismiss the progress indicator; the login result is not used here.
     */
    private void loginMember(membershipVip d_vip){

        memberService.loginWithPassword( d_vip.getUsername(), d_vip.getPassword(), new ObjectCallback<memberLogin>() {
            @Override
            public void onError(Throwable e, int type) {
                dismissProgress();
            }

            @Override
            public void onSuccess(memberLogin rest) {
                dismissProgress();
            }
        });

    }

    /**
     * Builds the share text as a hashtag, a space and a member page link. Language index 0 picks
     * the /en/ link and any other index picks the /zh/ link.
     */
    private String buildInviteText(){
        StringBuilder msgContainer = new StringBuilder();
        msgContainer.append("#"+"CinemaMember")
                .append(" ");

        if (LocaleUtils.getLanguageIndex(this) == 0) {
            msgContainer.append("https://www.cinema.example/en/member");
        } else {
            msgContainer.append("https://www.cinema.example/zh/member");
        }

        return msgContainer.toString();

    }

    private void refreshMemberState(){

        // A logged-in user gets a profile fetch; otherwise the account just registered is logged
        // in with its stored credentials.
        if(isLoggedIn()){

            memberService.fetchMemberProfile( new ObjectCallback() {
                @Override
                public void onError(Throwable e, int type) {
                    dismissProgress();
                }

                @Override
                public void onSuccess(Object rest) {
                    dismissProgress();
                }
            });

        }else{
            loginMember( getMembershipData() );
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Appliance.getCinemaServer().getCache().setSelected(null);

        applyTitleStyle(title_top1);
        Appliance.getCinemaServer().getCache().setSelected(null);
        applyTitleStyle(title_top2);
        setupRightButton(lreg_button_right);
        setupLeftButton(lreg_button_left);

        loadVipData();
        loadPrefs();

        // Transaction fields are filled only when extras are present, and a null 'txn' leaves the
        // layout's default transaction number.
        if(getIntent().getExtras() != null){
            String txnNo = getIntent().getExtras().getString("txn");

            if(txnNo != null){
                trans_no.setText(txnNo);
            }

            // When a payment parcel is present and shouldShowPayment is true, the parcel's amount
            // is shown; otherwise the amount is formatted from 0f. The date is formatted the same
            // way in both branches.
            if(getIntent().getExtras().getParcelable("paytmdat") != null && shouldShowPayment() ){

                payment_reg pay = Parcels.unwrap(getIntent().getExtras().getParcelable("paytmdat"));

                // An English default locale uses 'dd MMM yyyy' as the output pattern; any other
                // language uses the pattern with literal characters after the year, month and day.
                if( Locale.getDefault().getLanguage().contentEquals( Locale.ENGLISH.getLanguage() )){
                    trans_date.setText(Util.formatDate( this, "dd MMM yyyy" , "dd MMM yyyy"));
                }else {
                    trans_date.setText(Util.formatDate( this, "dd MMM yyyy" , "yyyy'\u5e74'MM'\u6708'dd'\u65e5'"));
                }

                trans_amount.setText( cell.formatPrice( RegPrefep9Complete.this, "HK", pay.amount ) );
            }else{
                trans_amount.setText( cell.formatPrice( RegPrefep9Complete.this, "HK", 0f) );
                if( Locale.getDefault().getLanguage().contentEquals( Locale.ENGLISH.getLanguage() )){
                    trans_date.setText(Util.formatDate( this, "dd MMM yyyy" , "dd MMM yyyy"));
                }else {
                    trans_date.setText(Util.formatDate( this, "dd MMM yyyy" , "yyyy'\u5e74'MM'\u6708'dd'\u65e5'"));
                }

            }

        }

        ivBackIcon.setVisibility(View.GONE);

        lreg_button_right.setOnClickListener(v -> onHomeClicked(v));
        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditProfile();

            }
        });
        invite_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UXUtil.shareText(RegPrefep9Complete.this, buildInviteText());
            }
        });
        // For a renewal the message text changes, tvTitle is shown and title_top1 is hidden.
        if(getIntent().getExtras().getBoolean("isRemeview",false)){
            tvMessage.setText(getString(R.string.renew_message_complete));

            tvTitle.setVisibility(View.VISIBLE);
            title_top1.setVisibility(View.GONE);

        }
        // Runs last, after the views and buttons are set up, to bring the member session up to
        // date.
        refreshMemberState();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_reg_p9;
    }
}
