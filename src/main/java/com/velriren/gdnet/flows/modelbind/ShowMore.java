/*
 * Holds the single button of a show-more row in a RecyclerView list. ButterKnife.bind sets
 * btmShowMore in the constructor, and binding fails if the button is missing.
 */
package com.velriren.gdnet.flows.modelbind;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emperor.cinemas.R;

public class ShowMore extends RecyclerView.ViewHolder {
    @BindView(R.id.btn_show_more)
    public Button btmShowMore;

    public ShowMore(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
