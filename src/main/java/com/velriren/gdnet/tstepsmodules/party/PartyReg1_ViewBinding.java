/*
 * Binding for PartyReg1 that builds on the RegistrationVip binding. After the superclass binds its
 * fields, this class binds the location, date, start-time and end-time rows with their text views,
 * plus the attendance, event, movie and header views. unbind() nulls these fields and then calls
 * the superclass unbind(). A missing or wrongly typed view fails at construction.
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

public class PartyReg1_ViewBinding extends RegistrationVip_ViewBinding {
    /**
     * Typed as PartyReg1 so the fields declared there can be reached. Its null state marks this
     * layer as unbound.
     */
    private PartyReg1 target;

    @UiThread
    public PartyReg1_ViewBinding(PartyReg1 target, View source) {
        // The superclass binds first, so the inherited views are ready before the fields below.
        super(target, source);
        this.target = target;

        // Each touch row and its text view are bound as a pair. The activity attaches pickers to
        // the row and writes the result into the paired view.
        target.lreg_loc_t = Utils.findRequiredViewAsType(source, R.id.lreg_loc_t, "field 'lreg_loc_t'", RelativeLayout.class);
        target.lreg_loc = Utils.findRequiredViewAsType(source, R.id.lreg_loc, "field 'lreg_loc'", TextView.class);


        target.lreg_date_t = Utils.findRequiredViewAsType(source, R.id.lreg_date_t, "field 'lreg_date_t'", RelativeLayout.class);
        target.lreg_date = Utils.findRequiredViewAsType(source, R.id.lreg_date, "field 'lreg_date'", TextView.class);

        target.lreg_start_t = Utils.findRequiredViewAsType(source, R.id.lreg_start_t, "field 'lreg_start_t'", RelativeLayout.class);
        target.lreg_start = Utils.findRequiredViewAsType(source, R.id.lreg_start, "field 'lreg_start'", TextView.class);

        target.lreg_end_t = Utils.findRequiredViewAsType(source, R.id.lreg_end_t, "field 'lreg_end_t'", RelativeLayout.class);
        target.lreg_end = Utils.findRequiredViewAsType(source, R.id.lreg_end, "field 'lreg_end'", TextView.class);
        target.lreg_att = Utils.findRequiredViewAsType(source, R.id.lreg_att, "field 'lreg_att'", TextInputEditText.class);

        target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
        target.lreg_event = Utils.findRequiredViewAsType(source, R.id.lreg_event, "field 'lreg_event'", TextInputEditText.class);
        target.lreg_movie = Utils.findRequiredViewAsType(source, R.id.lreg_movie, "field 'lreg_movie'", TextInputEditText.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PartyReg1 target = this.target;
        // A repeated unbind() throws here, before any field is touched or the superclass runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lreg_loc_t = null;
        target.lreg_loc = null;

        target.lreg_date_t = null;
        target.lreg_date = null;

        target.lreg_start_t = null;
        target.lreg_start = null;
        target.lreg_end_t = null;
        target.lreg_end = null;
        target.lreg_att = null;
        target.title_top = null;
        target.lreg_event = null;
        target.lreg_movie = null;

        // The superclass is called last, as @CallSuper requires, so both layers are cleared in one
        // call.
        super.unbind();
    }
}
