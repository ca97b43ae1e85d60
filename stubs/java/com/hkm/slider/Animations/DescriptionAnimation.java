/*
 * Stand-in of the hkm slider library (com.hkm.slider), which no registry serves: the animation of a SliderLayout's
 * slides as they move: a slide fades in as it comes to the middle and out as it leaves.
 */
package com.hkm.slider.Animations;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DescriptionAnimation implements ViewPager.PageTransformer {

    /** position: 0 in the middle, -1 and 1 one slide to the left and to the right. */
    @Override
    public void transformPage(View slide, float position) {
        slide.setAlpha(1f - Math.min(1f, Math.abs(position)));
    }
}
