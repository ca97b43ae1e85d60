/*
 * Slide that, once the base view is built, shows the play button, fades out the progress bar and
 * routes play taps to an optional listener set through a chainable setter.
 */
package com.velriren.gdnet.topstac.base;

import android.content.Context;
import android.view.View;

public class SlideFace extends SlideNorm {

    private clickItem playListener;

    public SlideFace(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = super.getView();

        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so setting it after getView still works;
                // with none set the tap does nothing.
                if (SlideFace.this.playListener != null)
                    SlideFace.this.playListener.onPlay();
            }
        });
        play_button.setVisibility(View.VISIBLE);
        hideLoading();
        return view;
    }

    public SlideFace setPlayListener(clickItem playListener) {
        this.playListener = playListener;
        return this;
    }

    public interface clickItem {
        void onPlay();
    }
}
