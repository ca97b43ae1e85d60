/*
 * Binds TCActivity's WebView to its mWebView field and routes confirm-button clicks, through a
 * debouncing listener, to onBack. The base binding runs first for the fields that BaseActivity
 * declares.
 */
package com.velriren.gdnet.ui.citipay;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.velriren.gdnet.ui.BaseActivity_ViewBinding;

public class TCActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TCActivity target;

  private View confirmTncView;

  @UiThread
  public TCActivity_ViewBinding(final TCActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // The confirm button has no field of its own; it is kept in confirmTncView only as a click
    // target.
    view = Utils.findRequiredView(source, R.id.confirm_tnc, "method 'onBack'");
    confirmTncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }
}
