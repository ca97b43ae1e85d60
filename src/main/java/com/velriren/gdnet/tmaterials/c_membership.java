/*
 * Builds the membership page from the session's login and VIP state read once when the view is
 * created: each button's visibility and click action come from that state, then two server
 * requests fill the remark and the price. The buttons for guests show only when nobody is logged
 * in, the upgrade only for a logged-in member who is not VIP, the renewal only in the RENEW or
 * GRACE period, and the introduction always. The request callbacks write into views found before
 * the requests go out; a failure leaves those views as the layout has them.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.draribex.sdk.model.membership.SignUpVipTitle;
import com.draribex.sdk.model.membership.memberPlan;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.dialogs.EmpInstruction;
import com.velriren.gdnet.tmaterials.fbase.material_base;
import com.velriren.gdnet.topstac.LoginActivity;
import com.velriren.gdnet.tstepsmodules.freemem.RegFreeApplyMem;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPaid0Mem;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPrefep7PmtMethod;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The membership page: free and VIP membership, with joining (free or VIP) and login for a guest,
 * the upgrade for a free member, and the membership introduction page.
 */
public class c_membership extends material_base {

    @Override
    protected int getLayoutId() {
        return R.layout.c_membership;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        final AppCompatActivity host = (AppCompatActivity) getActivity();
        UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
        boolean member = session.isLoggedIn();
        // The && skips isVipMember for a guest, so a guest is never VIP.
        boolean vip = member && session.isVipMember();
        showButton(view, R.id.btn_join_free, !member, v -> RegFreeApplyMem.launch(host));
        showButton(view, R.id.btn_join_vip, !member, v -> RegPaid0Mem.startRegistration(host, false));
        showButton(view, R.id.btn_login, !member, v -> LoginActivity.startMemberLogin(host));
        showButton(view, R.id.btn_upgrade, member && !vip, v -> RegPaid0Mem.startUpgrade(host));
        // A guest gets NONE, so getDatePeriod is asked only when logged in and the renewal button
        // stays hidden for a guest.
        UserSessionAPI.DatePeriod period = member ? session.getDatePeriod() : UserSessionAPI.DatePeriod.NONE;
        showButton(view, R.id.btn_renew, period == UserSessionAPI.DatePeriod.RENEW || period == UserSessionAPI.DatePeriod.GRACE,
                v -> RegPrefep7PmtMethod.start(host, session.buildMembershipVip(), null, false, true, true));
        // The introduction gets "vip" only for a VIP member; a guest or free member gets "free".
        showButton(view, R.id.btn_more_info, true, v -> EmpInstruction.launchPage(host,
                R.raw.page_membership_intro, vip ? "vip" : "free", getString(R.string.peek_level_btn_membership)));

        TextView remark = view.findViewById(R.id.tv_remark);
        session.fetchSignUpVipTitle().enqueue(new Callback<SignUpVipTitle>() {
            @Override
            public void onResponse(Call<SignUpVipTitle> call, Response<SignUpVipTitle> response) {
                // An unsuccessful answer or a null body leaves the remark as the layout has it.
                if (response.isSuccessful() && response.body() != null) {
                    remark.setText(Html.fromHtml(response.body().getContent()));
                }
            }

            @Override
            public void onFailure(Call<SignUpVipTitle> call, Throwable t) {
            }
        });
        // The fee of the plan this member can take: plan 7 upgrades a free member, plan 10 is a new VIP.
        int planId = member ? 7 : 10;
        TextView price = view.findViewById(R.id.tv_amount);
        session.fetchMemberPlans(new ObjectCallback<ArrayList<memberPlan>>() {
            @Override
            public void onSuccess(ArrayList<memberPlan> plans) {
                for (memberPlan plan : plans) {
                    // Every plan with the id writes the price, so the last match wins; a VIP
                    // member, or a list with no match, leaves the text unchanged. For example, a
                    // free member (planId 7) shows plan 7's price.
                    if (plan.getPlanId() == planId && !vip) price.setText(plan.price);
                }
            }

            @Override
            public void onError(Throwable error, int code) {
            }
        });
    }

    /**
     * The view is used without a null check, so every id passed must exist in the layout; the
     * listener is set even on a hidden button.
     */
    private void showButton(View page, int id, boolean shown, View.OnClickListener listener) {
        View button = page.findViewById(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(listener);
    }
}
