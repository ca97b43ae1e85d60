/*
 * Binds a StepperTicketingActivity's views by resource id into its fields, and routes clicks on
 * the btn_confirm view to target.btnConfirm() through a debouncing listener. The constructor does
 * all the binding, so it must run after the activity's content view exists. unbind() drops the
 * target reference and the confirm button's listener; the view fields it set stay on the activity.
 */
package com.velriren.gdnet.tstepsmodules;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

import de.tornetra.persistingstepper.PersistingStepperLayout;

public class StepperTicketingActivity_ViewBinding implements Unbinder {

    /**
     * A null value marks the binding as already released, which is how unbind() tells a second
     * call from the first.
     */
    private StepperTicketingActivity target;
    private View confirmButton;

    @UiThread
    public StepperTicketingActivity_ViewBinding(StepperTicketingActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws with a message naming the field if the id is not
        // found in source or the view is of another class, so a layout missing any of these ids
        // fails here rather than later.
        target.mStepperLayout = Utils.findRequiredViewAsType(source, R.id.layout_stepper_fashion, "field 'mStepperLayout'", PersistingStepperLayout.class);
        target.bottom_bar_complete = Utils.findRequiredViewAsType(source, R.id.bottom_bar_complete, "field 'bottom_bar_complete'", RelativeLayout.class);
        target.lreg_button_left = Utils.findRequiredViewAsType(source, R.id.lreg_button_left, "field 'lreg_button_left'", Button.class);
        target.back_button_be_transaction = Utils.findRequiredViewAsType(source, R.id.back_button_be_transaction, "field 'back_button_be_transaction'", Button.class);
        target.bottom_before_transaction = Utils.findRequiredViewAsType(source, R.id.bottom_before_transaction, "field 'bottom_before_transaction'", RelativeLayout.class);
        target.bottom_continue = Utils.findRequiredViewAsType(source, R.id.bottom_continue, "field 'bottom_continue'", RelativeLayout.class);
        target.bottom_space_white = Utils.findRequiredViewAsType(source, R.id.bottom_space_white, "field 'bottom_space_white'", RelativeLayout.class);
        target.continue_button_common = Utils.findRequiredViewAsType(source, R.id.continue_button_common, "field 'continue_button_common'", Button.class);
        target.lreg_button_right = Utils.findRequiredViewAsType(source, R.id.lreg_button_right, "field 'lreg_button_right'", Button.class);
        // Bound as a plain View with no type check, unlike the fields above.
        target.btnConfirmView = Utils.findRequiredView(source, R.id.btn_confirm_view, "field 'btnConfirmView'");

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.g_options_tool_bar, "field 'toolbar'", Toolbar.class);

        // The "method 'btnConfirm'" text is only used in the error message if btn_confirm is
        // absent.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btnConfirm'");
        // Kept so unbind() can detach the listener from this exact view.
        confirmButton = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled, so a quick double tap runs btnConfirm() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind() throws IllegalStateException instead of doing nothing.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clearing the listener releases the anonymous listener's hidden reference to target.
            this.confirmButton.setOnClickListener(null);
            this.confirmButton = null;
        }
    }
}
