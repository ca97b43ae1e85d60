/*
 * Stand-in of the hkm slider library (com.hkm.slider), which no registry serves: one slide of a SliderLayout, an
 * image URL shown with a scale type. Subclasses make their own view; the plain view is the image loaded with Glide.
 * Only the members the app uses.
 */
package com.hkm.slider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class BaseSliderView {

    public enum ScaleType { CenterCrop, CenterInside, Fit, FitCenterCrop }

    /** The context the slide's view is made in. */
    protected Context context;
    /** How the image fills the slide. */
    protected ScaleType scaleType = ScaleType.Fit;
    private String url;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        scaleType = type;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /** The image URL. */
    public String getUrl() {
        return url;
    }

    public View getView() {
        ImageView image = new ImageView(context);
        switch (scaleType) {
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
        Glide.with(context).load(url).into(image);
        return image;
    }
}
