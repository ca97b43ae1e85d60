/*
 * A ViewHolder whose only constructor passes null to RecyclerView.ViewHolder.
 */
package com.velriren.gdnet.flows.classicadapters;

import androidx.recyclerview.widget.RecyclerView;

public class PosterAdapter$PosHolder extends RecyclerView.ViewHolder {


  protected PosterAdapter$PosHolder() {
    super(null);
  }


}
