/*
 * Shows one EatDrink.Item: newInstance stores the item in the fragment's arguments, and
 * onViewCreated reads it back to fill the title and description texts and to load two images with
 * Glide. EatDrinkDetailFragment_ViewBinding assigns the four view fields from the inflated layout,
 * and they have to be set before onViewCreated uses them.
 */
package com.velriren.gdnet.ui.eat_drink;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.emperor.cinemas.R;
import com.draribex.sdk.model.eat_drink.EatDrink;
import com.velriren.gdnet.modules.GlideOptions;
import com.velriren.gdnet.ui.BaseFragmentV4;
import com.velriren.gdnet.ui.enums.Extra;

public class EatDrinkDetailFragment extends BaseFragmentV4 {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubTitle;

    /**
     * Keeps the item in the arguments rather than in a field, since Android restores a fragment's
     * arguments when it recreates the fragment.
     */
    public static EatDrinkDetailFragment newInstance(EatDrink.Item data) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(Extra.DATA.name(), data);
        EatDrinkDetailFragment detailFragment = new EatDrinkDetailFragment();
        detailFragment.setArguments(arguments);

        return detailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aet_drink_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or without an item under Extra.DATA, the views keep whatever the
        // layout gives them.
        if (getArguments() != null) {
            EatDrink.Item data = getArguments().getParcelable(Extra.DATA.name());
            if (data != null) {
                tvTitle.setText(data.getTitle());
                tvSubTitle.setText(data.getDescription());
                // The header is center-cropped to fill its view, while the menu image uses
                // centerInside so it is shown whole.
                Glide.with(ivHeader).load(data.getImage()).apply(new GlideOptions().centerCrop()).into(ivHeader);
                Glide.with(ivImage).load(data.getMenuImage()).apply(new GlideOptions().centerInside()).into(ivImage);
            }
        }
    }
}
