/*
 * ButterKnife binding for SlideNorm: the constructor looks up the image, progress bar and play
 * button by id and writes them into the slide's fields, and unbind clears them again.
 */
package com.velriren.gdnet.topstac.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class SlideNorm_ViewBinding implements Unbinder {
    private SlideNorm target;

    @UiThread
    public SlideNorm_ViewBinding(SlideNorm slide, View view) {
        this.target = slide;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        slide.target = Utils.findRequiredViewAsType(view, R.id.ns_slider_image, "field 'target'", ImageView.class);
        slide.loading = Utils.findRequiredViewAsType(view, R.id.loading_progress, "field 'loading'", ProgressBar.class);
        slide.play_button = Utils.findRequiredViewAsType(view, R.id.play_button, "field 'play_button'", ImageButton.class);
    }

    @Override
    public void unbind() {
        SlideNorm target = this.target;
        // A second unbind returns here because the slide reference was already cleared.
        if (target == null) return;
        this.target = null;
        target.target = null;
        target.loading = null;
        target.play_button = null;
    }
}
