/*
 * Fades RecyclerView items in when they are added and out when they are removed, on top of
 * FlexibleItemAnimator's add and remove handling. preAnimateAddImpl sets the item's alpha to 0
 * first, so animateAddImpl can fade it from 0 to 1. Each animation takes the animator's configured
 * add or remove duration and its interpolator. The default listeners report completion back to the
 * base class.
 */
package com.velriren.gdnet.flows.animators;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;

public class FadeInItemAnimator extends FlexibleItemAnimator {


    public FadeInItemAnimator() {

    }

    @Override
    protected boolean preAnimateAddImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 0);
        return true;
    }

    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder, int position) {
        ViewCompat.animate(holder.itemView)
                .alpha(1)
                .setDuration(getAddDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultAddVpaListener(holder))
                .start();

    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder, int position) {
        ViewCompat.animate(holder.itemView)
                .alpha(0)
                .setDuration(getRemoveDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultRemoveVpaListener(holder))
                .start();

    }


}
