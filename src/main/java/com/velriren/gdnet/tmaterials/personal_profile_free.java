/*
 * Builds a profile page that subclasses adjust through isVipProfile. The flag hides the upgrade
 * button and, once refreshMemberProfile answers, adds the plan's registration and renewal dates
 * under the plan type. The other fields come straight from the returned member. The edit button
 * opens personal_ed_vip through the host, which must be an InitialPage.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.tmaterials.fbase.material_base;
import com.velriren.gdnet.topstac.InitialPage;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPaid0Mem;

/**
 * The profile of a free member, read from the server: name, e-mail, mobile, birthday, preferred
 * language and membership; "edit" opens the edit page and "upgrade" the VIP upgrade.
 */
public class personal_profile_free extends material_base {

    @Override
    protected int getLayoutId() {
        return R.layout.c_profile;
    }

    /** The VIP profile shows the plan's dates and no upgrade. */
    protected boolean isVipProfile() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
        View upgrade = view.findViewById(R.id.btn_upgrade);
        // Read at view creation, so a subclass's override takes effect before any data arrives.
        upgrade.setVisibility(isVipProfile() ? View.GONE : View.VISIBLE);
        // Starts the upgrade flow from the host activity; on VIP pages the button is only hidden.
        upgrade.setOnClickListener(v -> RegPaid0Mem.startUpgrade(getActivity()));
        view.findViewById(R.id.lreg_button_right).setOnClickListener(v ->
                ((InitialPage) getActivity()).openMaterialFragment(new personal_ed_vip(), 1));
        session.refreshMemberProfile(new ObjectCallback<member>() {
            @Override
            public void onSuccess(member m) {
                setText(view, R.id.tv_fullname, m.eName);
                setText(view, R.id.tv_email, m.email);
                setText(view, R.id.tv_mobile_no, m.mobile);
                setText(view, R.id.tv_dob, m.dob);
                setText(view, R.id.tv_prefer_lang, m.language);
                String plan = m.planType;
                if (isVipProfile()) {
                    // The dates come from the session's stored values, not from the returned
                    // member; both patterns go to the session helper, which picks one.
                    plan += "\n" + session.getRegistrationDateText(view.getContext(), "dd MMM yyyy", "yyyy'年'MM'月'dd'日'")
                            + " - " + session.getRenewalDateText(view.getContext(), "dd MMM yyyy", "yyyy'年'MM'月'dd'日'");
                }
                setText(view, R.id.tv_subtitle, plan);
            }

            @Override
            public void onError(Throwable error, int code) {
                // On failure the fields keep their layout text and only the error view changes.
                setText(view, R.id.tv_error, error.getMessage());
            }
        });
    }

    private static void setText(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }
}
