/*
 * Screen that ends the free-membership flow. The user cannot leave it with the back key. Pressing
 * the toolbar's left button signs out of Facebook if the member has a Facebook id. It then fetches
 * the member profile, attempts an automatic login and finally opens InitialPage as the only
 * activity in a fresh task. A loading indicator covers the whole sequence, and every success or
 * error path hides it and navigates the same way, so a failed fetch or login still moves on.
 */
package com.velriren.gdnet.tstepsmodules.freemem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.facebook.login.LoginManager;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.topstac.InitialPage;
import com.velriren.gdnet.topstac.base.RegistrationBas;

public class RegFreeComplete extends RegistrationBas {
    @BindView(R.id.toolbar) Toolbar mtoolbar;
    @BindView(R.id.l1) TextView l1;
    @BindView(R.id.l2) TextView l2;

    @Override
    protected int getLayoutResId() {
        return R.layout.login_reg_free_complete;
    }


    /**
     * The two network calls run one after the other: autoLogin starts only after
     * fetchMemberProfile succeeds. If the profile fetch fails, no login is attempted.
     */
    private void refreshMemberSession(){

        showLoading();

        // The Facebook SDK session is ended before the profile is fetched, but only for members
        // that have a Facebook id.
        if(memberService.hasFacebookId())
            LoginManager.getInstance().logOut();

        memberService.fetchMemberProfile(new ObjectCallback() {
            @Override
            public void onSuccess(Object o) {
                // The login result is not read. Success and error both lead to the same two steps.
                memberService.autoLogin(new ObjectCallback<memberLogin>() {
                    @Override
                    public void onSuccess(memberLogin data) {
                        hideLoading();

                        navigateToInitialPage();
                    }

                    @Override
                    public void onError(Throwable throwable, int hkmError) {
                        hideLoading();

                        navigateToInitialPage();
                    }
                });
            }

            @Override
            public void onError(Throwable throwable, int hkmError) {
                hideLoading();

                navigateToInitialPage();
            }
        });
    }

    /**
     * The bundle is empty, so the screen needs no extras. The calling activity is finished right
     * after launch, so it is no longer on the back stack behind this screen.
     */
    public static void start(Activity context) {

        final Intent intent = new Intent(context, RegFreeComplete.class);

        intent.putExtras(new Bundle());

        context.startActivity(intent);
        context.finish();

    }

    /**
     * Left empty and super is not called, so the back key does nothing. Leaving this screen goes
     * through the toolbar button or the l2 link.
     */
    @Override
    public void onBackPressed() {

    }

    private void navigateToInitialPage(){
        Intent intent = new Intent(this, InitialPage.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task and makes
        // InitialPage the root. Back from there therefore cannot return to the registration
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar(mtoolbar,""+getString(R.string.paidmember_reg_label_welcome));

        setupHeader(l1);
        // Tapping l2 opens RegActivateAccount from this screen.
        l2.setOnClickListener(v -> RegActivateAccount.launch(this));

        beastBar.setOnButtonPressListener(new BeastBar.onButtonPressListener() {
            @Override
            public boolean onButtonPress(int id) {
                // Every press of the toolbar button starts a new refresh. Nothing here blocks a
                // second press while one is still running.
                refreshMemberSession();

                return false;
            }

            @Override
            public void onButtonRelease() {
            }
        });
        beastBar.showLeftButton();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
