/*
 * Uses Butter Knife helpers to look up the redemption screen's required views in source, store
 * them in the fragment's fields, and wire three clicks through debouncing listeners to onTC,
 * payGetRedeemPoint and onGoToHome. Each view that gets a listener is also kept here so that
 * unbind can detach it. unbind clears the fragment's fields and listeners and then lets the base
 * class clear its own. Only one unbind per binding is allowed; a second call throws.
 */
package com.velriren.gdnet.ui.citipay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class RedemptionFragment_ViewBinding extends BaseCitiFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RedemptionFragment target;

  private View redeemNowView;

  private View byClickingView;

  private View gotoHomeView;

  @UiThread
  public RedemptionFragment_ViewBinding(final RedemptionFragment target, View source) {
    // The base binding runs first and binds the fields that BaseCitiFragment declares.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPointsDeducted = Utils.findRequiredViewAsType(source, R.id.tv_points_to_be_deducted_value, "field 'tvPointsDeducted'", TextView.class);
    target.tvAvailablePoints = Utils.findRequiredViewAsType(source, R.id.tv_available_points_value, "field 'tvAvailablePoints'", TextView.class);
    target.tvTransactionAmount = Utils.findRequiredViewAsType(source, R.id.tv_transaction_amount_value, "field 'tvTransactionAmount'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_amount, "field 'seekBar'", AppCompatSeekBar.class);
    target.tvMaxRedeem = Utils.findRequiredViewAsType(source, R.id.tv_max_redeem, "field 'tvMaxRedeem'", TextView.class);
    target.tvMinRedeem = Utils.findRequiredViewAsType(source, R.id.tv_min_redeem, "field 'tvMinRedeem'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_by_clicking, "field 'tvByClicking' and method 'onTC'");
    target.tvByClicking = Utils.castView(view, R.id.tv_by_clicking, "field 'tvByClicking'", TextView.class);
    byClickingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTC();
      }
    });
    // btnRedeemNow is a plain View field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.btn_redeem_now, "field 'btnRedeemNow' and method 'payGetRedeemPoint'");
    target.btnRedeemNow = view;
    redeemNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payGetRedeemPoint();
      }
    });
    // The home button has no field in this fragment, only a click handler.
    view = Utils.findRequiredView(source, R.id.btn_goto_home, "method 'onGoToHome'");
    gotoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToHome();
      }
    });
  }

  @Override
  public void unbind() {
    RedemptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvPointsDeducted = null;
    target.tvAvailablePoints = null;
    target.tvTransactionAmount = null;
    target.seekBar = null;
    target.tvMaxRedeem = null;
    target.tvMinRedeem = null;
    target.tvByClicking = null;
    target.btnRedeemNow = null;

    // Removing the listeners drops their references to the fragment.
    byClickingView.setOnClickListener(null);
    byClickingView = null;
    redeemNowView.setOnClickListener(null);
    redeemNowView = null;
    gotoHomeView.setOnClickListener(null);
    gotoHomeView = null;

    // The base bindings are cleared last, mirroring the constructor order.
    super.unbind();
  }
}
