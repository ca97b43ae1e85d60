/*
 * Slide whose progress bar fades out as soon as the view is built, without waiting for the image
 * load.
 */
package com.velriren.gdnet.topstac.base;

import android.content.Context;
import android.view.View;

public class SlideEmpty extends SlideNorm {

    public SlideEmpty(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = super.getView();
        hideLoading();
        return view;
    }
}
