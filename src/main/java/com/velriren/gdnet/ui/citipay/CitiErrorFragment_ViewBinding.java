/*
 * Wires CitiErrorFragment's message text and finish button to its layout. unbind clears them again
 * before the base error-text binding is released.
 */
package com.velriren.gdnet.ui.citipay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class CitiErrorFragment_ViewBinding extends BaseCitiFragment_ViewBinding {
  private CitiErrorFragment target;

  private View finishView;

  @UiThread
  public CitiErrorFragment_ViewBinding(final CitiErrorFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw IllegalStateException if the layout lacks the view, naming the field
    // or method in the message.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onFinish'");
    finishView = view;
    // Debounced, so a double tap opens the initial page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    CitiErrorFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    // The listener is removed before the view reference is dropped, so the button no longer holds
    // the fragment through the anonymous class.
    finishView.setOnClickListener(null);
    finishView = null;

    super.unbind();
  }
}
