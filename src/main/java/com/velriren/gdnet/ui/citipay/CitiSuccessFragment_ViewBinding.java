/*
 * Looks up the four views that CitiSuccessFragment declares, plus the finish button, and binds its
 * click to onFinish. unbind releases all of them before the base binding clears the error text.
 */
package com.velriren.gdnet.ui.citipay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class CitiSuccessFragment_ViewBinding extends BaseCitiFragment_ViewBinding {
  private CitiSuccessFragment target;

  private View finishView;

  @UiThread
  public CitiSuccessFragment_ViewBinding(final CitiSuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every lookup here is required, so the success layout must contain all four views or binding
    // throws IllegalStateException naming the field.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvMessageFree1 = Utils.findRequiredViewAsType(source, R.id.tv_message_free_1, "field 'tvMessageFree1'", TextView.class);
    target.tvMessageFree2 = Utils.findRequiredViewAsType(source, R.id.tv_message_free_2, "field 'tvMessageFree2'", TextView.class);
    target.clExpiriedAdvice = Utils.findRequiredViewAsType(source, R.id.cl_advice_message_point, "field 'clExpiriedAdvice'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onFinish'");
    finishView = view;
    // Debounced, so two quick taps call onFinish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    CitiSuccessFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvMessageFree1 = null;
    target.tvMessageFree2 = null;
    target.clExpiriedAdvice = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // fragment through the anonymous class.
    finishView.setOnClickListener(null);
    finishView = null;

    super.unbind();
  }
}
