/*
 * Binding for PartyReg0 that builds on the RegistrationVip binding. The superclass binds its own
 * fields first, then this class binds the contact-detail fields, the salutation picker and the
 * area-code pickers by id. unbind() nulls these fields and only then calls the superclass
 * unbind(), so both layers are cleared in one call. A missing or wrongly typed view fails at
 * construction.
 */
package com.velriren.gdnet.tstepsmodules.party;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.velriren.gdnet.tstepsmodules.vipmem.RegistrationVip_ViewBinding;

public class PartyReg0_ViewBinding extends RegistrationVip_ViewBinding {
    /**
     * Kept with the PartyReg0 type so the fields declared there can be reached. Its null state
     * marks this layer as unbound.
     */
    private PartyReg0 target;

    @UiThread
    public PartyReg0_ViewBinding(PartyReg0 target, View source) {
        // The superclass binding runs first, so the inherited views are set before this class adds
        // its own.
        super(target, source);
        this.target = target;

        target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);

        target.lreg_salutaion_touch = Utils.findRequiredViewAsType(source, R.id.lreg_salutaion_touch, "field 'lreg_salutaion_touch'", RelativeLayout.class);
        target.lreg_salutaion= Utils.findRequiredViewAsType(source, R.id.lreg_salutaion, "field 'lreg_salutaion'", TextView.class);


        target.lreg_email = Utils.findRequiredViewAsType(source, R.id.lreg_email, "field 'lreg_email'", TextInputEditText.class);

        target.lreg_c_email = Utils.findRequiredViewAsType(source, R.id.lreg_c_email, "field 'lreg_c_email'", TextInputEditText.class);

        // The field lreg_phone is bound to the view id lreg_mobile. The names differ, but this is
        // the same mobile input that the validation rules use.
        target.lreg_phone = Utils.findRequiredViewAsType(source, R.id.lreg_mobile, "field 'lreg_phone'", TextInputEditText.class);

        target.lreg_c_mobile = Utils.findRequiredViewAsType(source, R.id.lreg_c_mobile, "field 'lreg_c_mobile'", TextInputEditText.class);

        target.lreg_fullname = Utils.findRequiredViewAsType(source, R.id.lreg_fullname, "field 'lreg_fullname'", TextInputEditText.class);

        target.lreg_company_name = Utils.findRequiredViewAsType(source, R.id.lreg_company_name, "field 'lreg_company_name'", TextInputEditText.class);



        target.area_code = Utils.findRequiredViewAsType(source, R.id.area_code, "field 'area_code'", TextView.class);
        target.area_c_code = Utils.findRequiredViewAsType(source, R.id.area_c_code, "field 'area_c_code'", TextView.class);
        target.area_code_touch_1 = Utils.findRequiredViewAsType(source, R.id.area_code_touch_1, "field 'area_code_touch_1'", RelativeLayout.class);
        target.area_code_touch_2 = Utils.findRequiredViewAsType(source, R.id.area_code_touch_2, "field 'area_code_touch_2'", RelativeLayout.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        PartyReg0 target = this.target;
        // A second unbind() throws at this point, before it can reach super.unbind().
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_top = null;

        target.lreg_salutaion_touch = null;
        target.lreg_salutaion = null;

        target.lreg_email = null;
        target.lreg_c_email = null;

        target.lreg_phone = null;
        target.lreg_c_mobile = null;
        target.lreg_fullname = null;
        target.lreg_company_name = null;

        target.area_code = null;
        target.area_c_code = null;
        target.area_code_touch_1 = null;
        target.area_code_touch_2 = null;


        // This call is required by @CallSuper. It is placed last, so this layer's fields are
        // cleared before the inherited ones.
        super.unbind();
    }
}
