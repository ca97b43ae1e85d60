/*
 * Binds the seat-plan step's views into its target's fields after the base binding runs, and
 * clears them again on unbind. Each lookup is required, so a layout missing one of these ids makes
 * construction throw. Unbind may run only once, and it hands off to the base unbind after nulling
 * its own fields.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.pritatro.hallschemelibrary.SeatPlanView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.velriren.gdnet.tstepsmodules.BaseStepper_ViewBinding;

public class Step_seatplan_ViewBinding extends BaseStepper_ViewBinding {
  private Step_seatplan target;
  @UiThread
  public Step_seatplan_ViewBinding(Step_seatplan target, View source) {
    super(target, source);
    this.target = target;
    // Several field names differ from their layout ids (movie_title_bar, house_name, picker_date,
    // picker_time), so the id, not the field name, decides which view is bound.
    target.title_movie_show = Utils.findRequiredViewAsType(source, R.id.movie_title_bar, "field 'title_movie_show'", TextView.class);
    target.extra_note_d = Utils.findRequiredViewAsType(source, R.id.extra_note_d, "field 'extra_note_d'", TextView.class);
    target.extra_note = Utils.findRequiredViewAsType(source, R.id.extra_note, "field 'extra_note'", RelativeLayout.class);
    target.con_message = Utils.findRequiredViewAsType(source, R.id.con_message, "field 'con_message'", RelativeLayout.class);
    target.mhousename = Utils.findRequiredViewAsType(source, R.id.house_name, "field 'mhousename'", TextView.class);
    target.r_date = Utils.findRequiredViewAsType(source, R.id.picker_date, "field 'r_date'", DiscreteScrollView.class);
    target.r_time = Utils.findRequiredViewAsType(source, R.id.picker_time, "field 'r_time'", DiscreteScrollView.class);
    target.picker_location = Utils.findRequiredViewAsType(source, R.id.picker_location, "field 'picker_location'", DiscreteScrollView.class);
    target.seatPlanView = Utils.findRequiredViewAsType(source, R.id.seatPlanView, "field 'seatPlanView'", SeatPlanView.class);
  }

  @Override
  public void unbind() {
    Step_seatplan target = this.target;
    // Guards against a second unbind, since target is null once this method has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_movie_show = null;
    target.extra_note_d = null;
    target.extra_note = null;
    target.con_message = null;
    target.mhousename = null;
    target.r_date = null;
    target.r_time = null;
    target.picker_location = null;
    target.seatPlanView = null;

    // Base cleanup runs only after the subclass fields are nulled.
    super.unbind();
  }
}
