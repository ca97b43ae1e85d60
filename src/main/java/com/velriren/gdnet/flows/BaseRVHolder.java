/*
 * Base RecyclerView holder that binds its annotated view fields with ButterKnife when built, and
 * stores a position that callers set.
 */
package com.velriren.gdnet.flows;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseRVHolder extends RecyclerView.ViewHolder {


    private int position;

    public BaseRVHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

    }

    public final void setPosition(int pos) {
        this.position = pos;
    }

}
