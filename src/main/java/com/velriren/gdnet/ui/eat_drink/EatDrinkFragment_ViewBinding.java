/*
 * Assigns EatDrinkFragment's recyclerView from the inflated source view; findRequiredViewAsType
 * throws if R.id.rv_eat_drink is missing or not a RecyclerView, and unbind only clears the
 * fragment reference.
 */
package com.velriren.gdnet.ui.eat_drink;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class EatDrinkFragment_ViewBinding implements Unbinder {
  private EatDrinkFragment target;

  @UiThread
  public EatDrinkFragment_ViewBinding(EatDrinkFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_eat_drink, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
