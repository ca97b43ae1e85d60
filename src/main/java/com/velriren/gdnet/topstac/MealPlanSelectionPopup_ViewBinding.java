/*
 * Looks up the popup's ten required views by id and assigns them to its fields: three item rows,
 * their three captions, the seat title, the confirm button, the close icon and the loading bar.
 * Each lookup fails if the id is missing or the view has another type. unbind only clears the
 * stored target and throws if it is called a second time; it leaves the popup's view fields set.
 */
package com.velriren.gdnet.topstac;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class MealPlanSelectionPopup_ViewBinding implements Unbinder {
  private MealPlanSelectionPopup planTarget;

  @UiThread
  public MealPlanSelectionPopup_ViewBinding(MealPlanSelectionPopup target, View view) {
    this.planTarget = target;

    target.plan1 = Utils.findRequiredViewAsType(view, R.id.plan_1, "field 'plan1'", RecyclerView.class);
    target.plan2 = Utils.findRequiredViewAsType(view, R.id.plan_2, "field 'plan2'", RecyclerView.class);
    target.plan_1_tx = Utils.findRequiredViewAsType(view, R.id.plan_1_tx, "field 'plan_1_tx'", TextView.class);
    target.plan_2_tx = Utils.findRequiredViewAsType(view, R.id.plan_2_tx, "field 'plan_2_tx'", TextView.class);
    target.seat_title = Utils.findRequiredViewAsType(view, R.id.seat_title, "field 'seat_title'", TextView.class);
    target.plan_3_tx = Utils.findRequiredViewAsType(view, R.id.plan_3_tx, "field 'plan_3_tx'", TextView.class);
    target.lreg_button_right = Utils.findRequiredViewAsType(view, R.id.lreg_button_right, "field 'lreg_button_right'", Button.class);
    target.close_window = Utils.findRequiredViewAsType(view, R.id.close_window, "field 'close_window'", ImageView.class);
    target.plan3 = Utils.findRequiredViewAsType(view, R.id.plan_3, "field 'plan3'", RecyclerView.class);
    // progress_bar is filled from the loading_progress id.
    target.progress_bar = Utils.findRequiredViewAsType(view, R.id.loading_progress, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    if (planTarget == null) throw new IllegalStateException("Bindings already cleared.");
    planTarget = null;
  }
}
