/*
 * Butter Knife binding that looks up four views by id in the inflated layout and assigns them to
 * FragmentInstruction's public fields. This happens after the base binding has bound the base
 * class's own views.
 */
package com.velriren.gdnet.tmaterials;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.velriren.gdnet.tmaterials.fbase.material_base_ViewBinding;

public class FragmentInstruction_ViewBinding extends material_base_ViewBinding {
    private FragmentInstruction target;

    @UiThread
    public FragmentInstruction_ViewBinding(FragmentInstruction target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup fails with an exception if the id is absent or the view is not of the stated
        // type, so the layout must contain all four views.
        target.lreg_button_left = Utils.findRequiredViewAsType(source, R.id.lreg_button_left, "field 'lreg_button_left'", Button.class);
        target.lreg_button_right = Utils.findRequiredViewAsType(source, R.id.lreg_button_right, "field 'lreg_button_right'", Button.class);
        target.lreg_email = Utils.findRequiredViewAsType(source, R.id.lreg_email, "field 'lreg_email'", TextView.class);
        target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    }
}
