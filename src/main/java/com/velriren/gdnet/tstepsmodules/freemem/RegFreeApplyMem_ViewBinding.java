/*
 * Connects the views of an inflated screen to the matching fields of a RegFreeApplyMem, and later
 * disconnects them. The constructor looks up each view by its id in the given root view and checks
 * that it has the expected type. It then stores the view in the target's field, so the screen can
 * use the fields once construction returns. unbind() detaches the target and sets each of those
 * fields back to null. It works only once per binding.
 */
package com.velriren.gdnet.tstepsmodules.freemem;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.velriren.gdnet.ui.util.EditTextWithCustomError;

public class RegFreeApplyMem_ViewBinding implements Unbinder {
    /**
     * Reference to the bound screen. It becomes null when unbind() runs, and that null value is
     * how a second unbind() call is detected.
     */
    private RegFreeApplyMem target;

    @UiThread
    public RegFreeApplyMem_ViewBinding(RegFreeApplyMem target, View source) {
        this.target = target;

        target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
        target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
        target.lreg_salutaion = Utils.findRequiredViewAsType(source, R.id.lreg_salutaion, "field 'lreg_salutaion'", TextView.class);
        target.tnc_agreement_content = Utils.findRequiredViewAsType(source, R.id.tnc_agreement_content, "field 'tnc_agreement_content'", TextView.class);
        target.lreg_salutaion_touch = Utils.findRequiredViewAsType(source, R.id.lreg_salutaion_touch, "field 'lreg_salutaion_touch'", RelativeLayout.class);
        target.lreg_fullname = Utils.findRequiredViewAsType(source, R.id.lreg_fullname, "field 'lreg_fullname'", EditTextWithCustomError.class);
        target.lreg_email = Utils.findRequiredViewAsType(source, R.id.lreg_email, "field 'lreg_email'", EditTextWithCustomError.class);
        target.lreg_c_email = Utils.findRequiredViewAsType(source, R.id.lreg_c_email, "field 'lreg_c_email'", EditTextWithCustomError.class);

        target.lreg_password = Utils.findRequiredViewAsType(source, R.id.lreg_password, "field 'lreg_password'", EditTextWithCustomError.class);
        target.lreg_c_password = Utils.findRequiredViewAsType(source, R.id.lreg_c_password, "field 'lreg_c_password'", EditTextWithCustomError.class);
        target.lreg_cc_agreement_1 = Utils.findRequiredViewAsType(source, R.id.lreg_cc_agreement_1, "field 'lreg_cc_agreement_1'", CheckBox.class);

        target.lreg_cc_agreement_2 = Utils.findRequiredViewAsType(source, R.id.lreg_cc_agreement_2, "field 'lreg_cc_agreement_2'", CheckBox.class);
        // The field names and ids differ on this line and the next: right_side_button is bound to
        // lreg_button_right, and left_side_button to lreg_button_left.
        target.right_side_button = Utils.findRequiredViewAsType(source, R.id.lreg_button_right, "field 'right_side_button'", Button.class);
        target.left_side_button =  Utils.findRequiredViewAsType(source, R.id.lreg_button_left, "field 'left_side_button'", Button.class);
        target.lreg_prefer_lang = Utils.findRequiredViewAsType(source, R.id.lreg_prefer_lang, "field 'lreg_prefer_lang'", TextView.class);
        target.lreg_t_prefer_lang = Utils.findRequiredViewAsType(source, R.id.lreg_t_prefer_lang, "field 'lreg_t_prefer_lang'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegFreeApplyMem target = this.target;
        // Calling unbind() twice throws instead of doing nothing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached first, so the null check above catches any later call even though
        // the fields are still being cleared.
        this.target = null;

        target.mtoolbar = null;
        target.title_top = null;
        target.lreg_salutaion = null;
        target.tnc_agreement_content = null;
        target.lreg_salutaion_touch = null;
        target.lreg_fullname = null;
        target.lreg_email = null;
        target.lreg_c_email = null;
        target.lreg_password = null;
        target.lreg_c_password = null;
        target.lreg_cc_agreement_1 = null;
        target.lreg_cc_agreement_2 = null;
        target.left_side_button = null;
        target.right_side_button = null;
        target.lreg_t_prefer_lang= null;
        target.lreg_prefer_lang= null;
    }
}
