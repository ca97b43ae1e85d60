/*
 * Renders a view into a bitmap with a white background, saves it through CapturePhotoUtils and
 * reports the result to a taskDone callback. A global layout listener added at construction
 * records the view's width and height and removes itself once both are positive; startCapture then
 * draws at those sizes. setCallback must be called before startCapture, and a capture made before
 * the view has been laid out ends in onError.
 */
package com.velriren.gdnet.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewTreeObserver;

public class Layout_to_Image {
    private Context context;
    private View view;
    private Bitmap bitmap = null;
    private String savedPath;
    private int imageHeight, imageWidth;
    private taskDone callback;


    public Layout_to_Image(Context context, View view) {
        this.context = context;
        this.view = view;
        addLayoutListener();
    }

    /**
     * Captures a view and saves it as a bitmap.
     */
    private void captureAndSave() {
        if (view == null) {
            callback.onError("the main view is not found");
            return;
        }

        // A null context ends the capture without calling onError, so the callback sees only
        // onStart.
        if(context == null)
            return;
        if (imageHeight <= 0 || imageWidth <= 0) {
            callback.onError("view not ready");
            return;
        }

        // The size is the one recorded when the layout listener removed itself; later resizes of
        // the view are not picked up.
        bitmap = renderViewToBitmap(view, imageHeight, imageWidth);

        savedPath = CapturePhotoUtils.saveImage(context,bitmap, "ticketing", new CapturePhotoUtils.Callback() {

            @Override
            public void onComplete() {
                // renderViewToBitmap laid the view out at the origin by hand, so a new layout pass
                // restores its normal position.
                view.requestLayout();
                callback.onSuccess(bitmap, savedPath);
            }
        });
    }

    /**
     * Renders the given view to a bitmap.
     */
    private static Bitmap renderViewToBitmap(View view, int height, int width) {
        // Create a bitmap with desired dimensions.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 capture takes 1080 × 1920 × 4 =
        // 8,294,400 bytes.
        Canvas canvas = new Canvas(bitmap);

        // Set the canvas background to white instead of black.
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(backgroundPaint);

        // Manually layout then draw the view.
        view.layout(0, 0, width, height);
        // Draws at the size passed in, because of the manual layout call just above.
        view.draw(canvas);

        return bitmap;
    }

    public void removeLayoutListener() {
        // removeOnGlobalLayoutListener throws if the observer is no longer alive; the exception is
        // printed and ignored.
        try {
            // Remove the listener
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addLayoutListener() {
        // Add a global listener to notify when the UI updates.
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void startCapture() {
        callback.onStart();
        captureAndSave();
    }

    /**
     * Declared with an initializer, so it is already set when the constructor calls
     * addLayoutListener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            if (view == null) return;

            imageHeight = view.getHeight();
            imageWidth = view.getWidth();

            // Stop listening once the view has a size
            if (imageHeight > 0 && imageWidth > 0) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };

    public interface taskDone {
        public void onSuccess(Bitmap result , String path);
        public void onStart();
        public void onError(String errorMsg);
    }

    public void setCallback(taskDone callback) {
        this.callback = callback;
    }
}
