package com.velriren.gdnet.tmaterials.fbase;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * material_base binds no views of its own; its pages' bindings extend this one.
 */
public class material_base_ViewBinding implements Unbinder {
  private material_base target;

  @UiThread
  public material_base_ViewBinding(material_base target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    this.target = null;
  }
}
