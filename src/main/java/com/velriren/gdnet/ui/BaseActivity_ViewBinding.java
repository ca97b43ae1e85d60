package com.velriren.gdnet.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * BaseActivity binds no views of its own; its subclasses' bindings extend this one.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    this.target = null;
  }
}
