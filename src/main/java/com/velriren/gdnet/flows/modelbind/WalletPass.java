/*
 * Holds the views of one wallet coupon card in a RecyclerView list, placed in a FlipView whose
 * sides the user switches by tapping. No field is marked optional, so binding fails if the layout
 * lacks any of them.
 */
package com.velriren.gdnet.flows.modelbind;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emperor.cinemas.R;

import eu.davidea.flipview.FlipView;

public class WalletPass extends RecyclerView.ViewHolder {
    @BindView(R.id.flip_layout)
    public FlipView flip_layout;
    @BindView(R.id.title_2)
    public TextView title_2;
    @BindView(R.id.fd_item)
    public TextView fd_item;
    @BindView(R.id.fd_applicable_cinema)
    public TextView fd_applicable_cinema;
    @BindView(R.id.tnc_2)
    public TextView tnc_2;
    @BindView(R.id.tnc_1)
    public TextView tnc_1;
    @BindView(R.id.terms)
    public TextView terms;

    @BindView(R.id.coupon_exp)
    public ImageView coupon_exp;

    @BindView(R.id.ewallet_touch_back)
    public RelativeLayout ewallet_touch_back;

    public WalletPass(View view) {
        super(view);
        ButterKnife.bind(this, view);

        // The listeners are attached after bind because they read flip_layout. Tapping the back
        // area passes false and so shows the front.
        ewallet_touch_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flip_layout.flip(false);
            }
        });
        // Tapping terms passes true and shows the rear. Unlike PersonalPass, no field tracks which
        // side is showing.
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flip_layout.flip(true);
            }
        });
    }
}
