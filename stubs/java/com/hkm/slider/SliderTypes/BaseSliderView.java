/*
 * Stand-in of the hkm slider library (com.hkm.slider), which no registry serves: one slide of a SliderLayout, an
 * image URL shown with a scale type. Subclasses make their own view; the plain view is the image loaded with Glide.
 * Only the members the app uses; a_12, a_18, f and h keep the names the callers use, because their public names are
 * not known.
 */
package com.hkm.slider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class BaseSliderView {

    public enum ScaleType { CenterCrop, CenterInside, Fit, FitCenterCrop }

    /** The context the slide's view is made in. */
    protected Context a_18;
    /** How the image fills the slide. */
    protected ScaleType a_12 = ScaleType.Fit;
    private String url;

    protected BaseSliderView(Context context) {
        a_18 = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        a_12 = type;
        return this;
    }

    public Context f() {
        return a_18;
    }

    /** The image URL. */
    public String h() {
        return url;
    }

    public View getView() {
        ImageView image = new ImageView(a_18);
        switch (a_12) {
            case CenterCrop:
            case FitCenterCrop:
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CenterInside:
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        Glide.with(a_18).load(url).into(image);
        return image;
    }
}
