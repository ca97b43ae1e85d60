/*
 * Runs the payment step as an activity built on Mainase, showing the c_ticketing_purchase layout.
 * onCreate sets up a back-style toolbar with no press listener and hides the bottom panel. After
 * that, PaymentEvents posted on the payment bus drive the screen: code 1 or 2 makes the toolbar
 * button finish the activity, and a redirect event stores its extras and reveals the panel. The
 * handler is registered in onStart and removed in onStop. Back presses go through a confirmation
 * dialog instead of closing at once.
 */
package com.velriren.gdnet.topstac;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.topstac.base.Mainase;
import com.velriren.gdnet.topstac.uievents.PaymentEvent;

public class TicketingTransaction extends Mainase {

  @BindView(R.id.lreg_button_left) Button bleft;
  @BindView(R.id.lreg_button_right) Button bright;
  @BindView(R.id.bottom_part) RelativeLayout bottom_part;
  @BindView(R.id.toolbar) Toolbar mtoolbar;
  /**
   * Created in onCreate. Registration happens later in onStart, so it is non-null whenever event()
   * runs.
   */
  BeastBar toolbarBar;
  @Override
  protected int getLayoutResId() {
    return R.layout.c_ticketing_purchase;
  }

  private void hideBottomPart() {
    bottom_part.setVisibility(View.GONE);
  }

  private void showBottomPart() {
    bottom_part.setVisibility(View.VISIBLE);
  }

  @Subscribe
  public void event(PaymentEvent event) {
    // Codes 1 and 2 take the same branch. Any other event that reports a redirect merges its
    // extras into the intent's extras and shows the bottom panel.
    if (event.getCode() == 1) {
      // The shared listener from Mainase finishes the activity on any toolbar button press.
      toolbarBar.setOnButtonPressListener(buttonPressListener);
    } else if (event.getCode() == 2) {
      toolbarBar.setOnButtonPressListener(buttonPressListener);
    } else if (event.isRedirect(event)) {
      getIntent().putExtras(event.getExtras());
      showBottomPart();
    }
  }

  @Override
  public void onBackPressed() {
    // Replaces the default back behaviour; the activity finishes only if the user confirms in the
    // dialog.
    showExitDialog();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    toolbarBar = BeastBar.withToolbar(this, mtoolbar, ComSetup.buildBackToolbar(getApplication()));
    toolbarBar.hideTitle();
    // Until a code 1 or 2 event arrives, toolbar button presses have no listener.
    toolbarBar.setOnButtonPressListener(null);


    bleft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // NOT IMPLEMENTED
      }
    });

    bright.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // NOT IMPLEMENTED
      }
    });

    // Stays hidden until a redirect event calls showBottomPart().
    hideBottomPart();

  }


  @Override
  protected void onStart() {
    super.onStart();
    // Pairs with the unregister in onStop, so event() receives events only between onStart and
    // onStop.
    PaymentEvent.getBus().register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    PaymentEvent.getBus().unregister(this);
  }

}
