/*
 * Holds the text, image and touch-area views of a stacked poster item, which BaseEpoxyHolder binds
 * by id when the view is created; no code here fills or reads them.
 */
package com.velriren.gdnet.flowepxmodules.epholders;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.velriren.gdnet.flowepxmodules.helper.BaseEpoxyHolder;

public class StackPosterHolder extends BaseEpoxyHolder {
    /**
     * Null whenever the layout lacks a bookmark view, so any caller must check it first.
     */
    @Nullable
    @BindView(R.id.bookmark)
    public ImageButton bookmark;
    @BindView(R.id.stack_cate)
    public TextView stack_cate;
    @BindView(R.id.stack_runningtime)
    public TextView stack_runningtime;
    @BindView(R.id.stack_reldate)
    public TextView stack_reldate;
    @BindView(R.id.b_stack_title)
    public TextView stack_title;
    @BindView(R.id.stack_image_hold)
    public ImageView stack_image_hold;
    @BindView(R.id.stack_touch_area)
    public RelativeLayout stack_touch_area;
}
