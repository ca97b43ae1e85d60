/*
 * Slider page that inflates a promotion layout, binds its image, progress bar and play button, and
 * loads the slide URL into the image with Glide. Scaling comes from the slider's scaleType on top
 * of shared logo options, and the play button starts hidden. The view registers itself as Glide's
 * listener, so the progress bar fades out whether the load succeeds or fails. Subclasses call
 * hideLoading or show the play button after super.getView().
 */
package com.velriren.gdnet.topstac.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.emperor.cinemas.R;
import com.hkm.slider.SliderTypes.BaseSliderView;
import com.velriren.gdnet.core.ComSetup;

public class SlideNorm extends BaseSliderView implements RequestListener<Drawable> {

    @BindView(R.id.ns_slider_image)
    ImageView target;
    @BindView(R.id.loading_progress)
    ProgressBar loading;
    @BindView(R.id.play_button)
    ImageButton play_button;

    /**
     * Starts from ComSetup.logoRequestOptions() and adds the transform matching scaleType; any
     * other scale type leaves those options unchanged.
     */
    private RequestOptions buildGlideOptions() {
        RequestOptions options = ComSetup.logoRequestOptions();

        switch (scaleType) {
            case Fit:
                options.fitCenter();
                break;
            case CenterCrop:
                options.centerCrop();
                break;
            case CenterInside:
                options.centerInside();
                break;
            default:
                break;
        }
        return options;
    }

    public SlideNorm(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.p_video_promotion, null, false);
        // Fills the three @BindView fields through SlideNorm_ViewBinding; they must be set before
        // the lines below use them.
        ButterKnife.bind(this, view);

        play_button.setVisibility(View.GONE);
        Glide.with(getContext())
                .load(getUrl())
                .apply(buildGlideOptions())
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(this)
                .into(target);
        return view;
    }

    /**
     * Fades the bar to transparent, then removes it from layout when the animation ends; it may
     * run more than once, from subclasses and from both Glide callbacks.
     */
    protected final void hideLoading() {
        loading.animate().alpha(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        hideLoading();
        // Returning false lets Glide go on with its normal handling of the target, such as showing
        // an error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        hideLoading();
        // Returning false lets Glide set the loaded drawable on the image itself, with the
        // cross-fade.
        return false;
    }
}
