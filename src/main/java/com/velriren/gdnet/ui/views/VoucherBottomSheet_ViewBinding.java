package com.velriren.gdnet.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

/**
 * Connects VoucherBottomSheet to its inflated layout: the constructor assigns the toggle group and
 * attaches debounced click listeners that call onBack and onConfirm. unbind reverses this and may
 * run only once.
 */
public class VoucherBottomSheet_ViewBinding implements Unbinder {
  private VoucherBottomSheet target;

  private View backButtonView;

  private View confirmButtonView;

  @UiThread
  public VoucherBottomSheet_ViewBinding(VoucherBottomSheet target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing, naming the field or method in the message.
    target.multiSelectToggleGroup = Utils.findRequiredViewAsType(source, R.id.group_choices, "field 'multiSelectToggleGroup'", MultiSelectToggleGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backButtonView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherBottomSheet target = this.target;
    // Clearing target makes a second unbind fail here instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiSelectToggleGroup = null;

    // Listeners are removed before the view references are dropped so the views no longer call
    // into the sheet.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
