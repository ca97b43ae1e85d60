/*
 * Displays its drawable through a Matrix: onMeasure fits and centers the image, then the user can
 * pinch-zoom, drag, double-tap zoom and fling within clamped bounds, and taps are reported in
 * image pixel coordinates. onMeasure computes the fit size and margins that the touch listener,
 * scaleAt and applyTranslation use as pan limits. The scale field holds zoom relative to that fit,
 * kept between minScale 1 and maxScale 3. Each touch event goes first to the scale and gesture
 * detectors, then to a switch over touchMode (NONE, DRAG, ZOOM) that pans the matrix. Animated
 * zooms feed every frame through applyScale, which turns an absolute scale into a relative factor
 * for scaleAt.
 */
package com.pritatro.hallschemelibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomableImageView extends AppCompatImageView {

    private static final int NONE   = 0;
    private static final int DRAG   = 1;
    private static final int ZOOM   = 2;

    /**
     * Receives taps that never became a drag or pinch, with the position converted to image
     * pixels.
     */
    private ImageClickListener clickListener;

    /**
     * Single transform for the drawable; pans and zooms post-concatenate onto it, and onMeasure
     * resets it to the fit transform.
     */
    private Matrix matrix = new Matrix();
    /**
     * Panning happens only in ZOOM, or in DRAG when zoomed beyond minScale.
     */
    private int touchMode   = NONE;

    /**
     * Position of the previous panned move, used to compute incremental pan deltas.
     */
    private PointF       lastPoint = new PointF();
    /**
     * Where the current gesture went down; ACTION_UP converts this point for the click callback.
     */
    private PointF downPoint = new PointF();

    /**
     * Bounds relative to the fit-to-view scale, so 1 means fitted and 3 means three times that.
     */
    private float minScale = 1f;
    private float maxScale = 3f;
    /**
     * Scratch buffer for the nine matrix values, refreshed before any translation or scale is
     * read.
     */
    private float[]      matrixValues;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private float viewWidth;
    private float viewHeight;


    /**
     * Largest leftward translation, viewWidth*scale - viewWidth - 2*offsetX*scale; e.g. view 1000,
     * offsetX 0, scale 2 gives 1000.
     */
    private float maxTranslateX;

    /**
     * Same bound vertically, from viewHeight and offsetY.
     */
    private float maxTranslateY;

    /**
     * Half the spare space on each axis after fitting, i.e. the margin that centers the image.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Current zoom relative to the fit scale; scaleAt keeps it within minScale..maxScale.
     */
    private float scale = minScale;


    /**
     * On-screen width of the fitted image at scale 1: viewWidth minus both margins.
     */
    private float fitWidth;


    private float fitHeight;
    /**
     * When false, onMeasure refits only while measureCount is at most 2, so three more measures,
     * then returns early; when true every measure refits.
     */
    private boolean shouldOnMeasure = true;
    private int measureCount = 0;
    /**
     * True from touch-down until a move of more than 3 pixels or the start of a pinch; decides
     * whether ACTION_UP reports a click.
     */
    private boolean isClick;
    /**
     * Enables pinch zoom and double-tap zoom-in; read from the doubleTap attribute, default true.
     */
    private boolean zoomEnabled;
    /**
     * Intrinsic image size, set by setImageBitmap or taken from the drawable on the first measure.
     */
    private float bitmapWidth;
    private float bitmapHeight;
    /**
     * Zero lets the next qualifying double tap zoom in; after a zoom-in it is 1, so the next one
     * zooms back out.
     */
    private int doubleTapCount;

    public ZoomableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ZoomableImageView, 0, 0);
        try {
            zoomEnabled = typedArray.getBoolean(R.styleable.ZoomableImageView_doubleTap, true);

        } finally {
            // recycle must run even if reading throws, hence the finally.
            typedArray.recycle();
        }
        super.setClickable(true);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        gestureDetector = new GestureDetector(context, new GestureListener());

        // onMeasure overwrites this translation with setScale before the image is fitted.
        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];

        setImageMatrix(matrix);
        // MATRIX scale type makes the view draw the drawable through the image matrix rather than
        // a built-in scaling.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {


            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                // Both detectors see each event first, so a pinch updates scale and touchMode
                // before the switch runs.
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);

                // Translation is read before this event's pan, so the clamps compare against the
                // image's current position.
                matrix.getValues(matrixValues);
                final float x = matrixValues[Matrix.MTRANS_X];
                final float y = matrixValues[Matrix.MTRANS_Y];

                final PointF currentPoint = new PointF(event.getX(), event.getY());

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        lastPoint.set(event.getX(), event.getY());
                        downPoint.set(lastPoint);
                        touchMode = DRAG;
                        isClick = true;

                        // Fires any click handling on every touch-down, before it is known whether
                        // the gesture is a tap.
                        v.performClick();
                        break;

                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;
                        final int motionX = (int) Math.abs(currentPoint.x - downPoint.x);
                        final int motionY = (int) Math.abs(currentPoint.y - downPoint.y);
                        if (isClick && clickListener != null) {
                            // Removes the translation and divides by the x scale on both axes,
                            // valid because every scale applied is uniform; e.g. down at
                            // (300,200), translation (-100,50), scale 2 gives (200,75).
                            final Point imagePoint = new Point((int) ((downPoint.x - x) / matrixValues[Matrix.MSCALE_X]),
                                    (int) ((downPoint.y - y) / matrixValues[Matrix.MSCALE_X]));
                            clickListener.onImageClick(imagePoint);
                        }
                        break;

                    // A second finger switches to ZOOM and restarts pan tracking from the primary
                    // pointer's position.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastPoint.set(event.getX(), event.getY());
                        downPoint.set(lastPoint);
                        touchMode = ZOOM;
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // After one pinch finger lifts, moves stop panning until a new down.
                        touchMode = NONE;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // lastPoint advances only while panning, so at fit scale this distance is
                        // measured from the down point.
                        if (isClick && (Math.abs(currentPoint.x - lastPoint.x) > 3 || Math.abs(currentPoint.y - lastPoint.y) > 3)) {
                            isClick = false;
                        }

                        if (touchMode == ZOOM || (touchMode == DRAG && scale > minScale)) {
                            float deltaX = currentPoint.x - lastPoint.x; // x difference
                            float deltaY = currentPoint.y - lastPoint.y; // y difference
                            // The rounded on-screen size of the zoomed image decides which axes
                            // may pan.
                            final float scaleWidth = Math.round(fitWidth * scale);
                            final float scaleHeight = Math.round(fitHeight * scale);
                            // Image narrower than the view: horizontal movement is locked and
                            // vertical translation clamped to [-maxTranslateY, 0].
                            if (scaleWidth < viewWidth) {
                                deltaX = 0;
                                if (y + deltaY > 0)
                                    deltaY = -y;
                                else if (y + deltaY < -maxTranslateY)
                                    deltaY = -(y + maxTranslateY);
                            } else if (scaleHeight < viewHeight) {
                                // Image shorter than the view: vertical movement is locked and
                                // horizontal translation clamped to [-maxTranslateX, 0].
                                deltaY = 0;
                                if (x + deltaX > 0)
                                    deltaX = -x;
                                else if (x + deltaX < -maxTranslateX)
                                    deltaX = -(x + maxTranslateX);
                            } else {
                                // Both axes overflow: each is clamped; e.g. x -900, deltaX -200,
                                // maxTranslateX 1000 gives deltaX -100, stopping at -1000.
                                if (x + deltaX > 0)
                                    deltaX = -x;
                                else if (x + deltaX < -maxTranslateX)
                                    deltaX = -(x + maxTranslateX);

                                if (y + deltaY > 0)
                                    deltaY = -y;
                                else if (y + deltaY < -maxTranslateY)
                                    deltaY = -(y + maxTranslateY);
                            }
                            matrix.postTranslate(deltaX, deltaY);
                            lastPoint.set(currentPoint.x, currentPoint.y);
                        }
                        break;
                }

                setImageMatrix(matrix);
                invalidate();
                // Consuming every event keeps later moves and ups coming to this listener.
                return true;
            }
        });
    }

    /**
     * Animates over 400 ms from the current scale to double or half of it, clamped to 1..3, each
     * frame going through applyScale; e.g. enlarging from 2 targets 4, clamped to 3.
     */
    public void toggleZoom(final boolean enlarge) {
        float targetScale = enlarge ? scale * 2 : scale / 2;

        if (targetScale > maxScale)
            targetScale = maxScale;
        if (targetScale < minScale)
            targetScale = minScale;

        final float finalTargetScale = targetScale;

        final ValueAnimator zoomAnimator = ValueAnimator.ofFloat(scale, finalTargetScale);

        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float animatedScale = (float) animation.getAnimatedValue();
                applyScale(animatedScale);
            }
        });

        zoomAnimator.setDuration(400);
        zoomAnimator.start();
    }

    /**
     * Converts an absolute scale into a factor relative to the current one, e.g. 1.5 to 2 gives
     * 1.333, and zooms about the view center; because scaleAt updates scale, successive animation
     * frames stay consistent.
     */
    public void applyScale(final float newScale) {
        final float scaleFactor = newScale / scale;
        scaleAt(scaleFactor, viewWidth / 2, viewHeight / 2);
        setImageMatrix(matrix);
        invalidate();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(final ScaleGestureDetector detector) {
            if (zoomEnabled) {
                final float scrollFactor = detector.getScaleFactor();
                scaleAt(scrollFactor, detector.getFocusX(), detector.getFocusY());
            }
            // Returning true marks the factor as consumed, so the next factor is relative to this
            // step.
            return true;
        }

        @Override
        public boolean onScaleBegin(final ScaleGestureDetector detector) {
            touchMode = ZOOM;
            isClick = false;
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Time of the last single-tap-up, used to judge the gap before the second tap.
         */
        private long lastTapTime;

        @Override
        public boolean onDoubleTap(final MotionEvent event) {
            final long duration = System.currentTimeMillis() - lastTapTime;
            // The gap since the first tap's up must be 65..140 ms; e.g. 100 ms qualifies, 200 ms
            // does not.
            final boolean isTap = duration >= 65 && duration <= 140;
            // Zoom-in needs zoom enabled, no earlier zoom-in and exactly fit scale; any other
            // qualifying double tap animates back to 1 regardless of zoomEnabled and rearms
            // zoom-in.
            if (zoomEnabled
                    && doubleTapCount == 0
                    && scale == 1f
                    && isTap) {
                toggleZoom(true);
                doubleTapCount++;
            } else if (isTap) {
                final ValueAnimator zoomAnimator = ValueAnimator.ofFloat(scale, 1f);

                zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        final float animatedScale = (float) animation.getAnimatedValue();
                        applyScale(animatedScale);
                    }
                });

                zoomAnimator.setDuration(400);
                zoomAnimator.start();
                doubleTapCount = 0;
            }

            return false;
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            lastTapTime = System.currentTimeMillis();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            // Multi-touch or pinch gestures never fling, so releasing a pinch does not also pan.
            if (e1 == null
                    || e2 == null
                    || e1.getPointerCount() > 1
                    || e2.getPointerCount() > 1
                    || scaleDetector.isInProgress()
                    || touchMode == ZOOM) return false;
            final float MIN_VELOCITY = 800f;
            final float MIN_DISTANCE = 100f;

            // Requires speed above 800 px/s on some axis and travel beyond 100 px on some axis.
            if ((Math.abs(velocityX) > MIN_VELOCITY || Math.abs(velocityY) > MIN_VELOCITY) &&
                    (Math.abs(e2.getX() - e1.getX()) > MIN_DISTANCE || Math.abs(e2.getY() - e1.getY()) > MIN_DISTANCE)) {

                // Travel distance, not velocity, sets how far the fling pans.
                final float deltaX = e2.getX() - e1.getX();
                final float deltaY = e2.getY() - e1.getY();

                animateFling(deltaX, deltaY);
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(final MotionEvent motionEvent) {


        }
    }

    /**
     * At exactly fit scale this does nothing. Otherwise each frame pans by a fifth of the swipe
     * distance times a factor decaying from 1 to 0 over 300 ms, so total movement is the sum of
     * per-frame steps.
     */
    private void animateFling(final float deltaX, final float deltaY) {
        if (scale != 1f) {
            final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    final float factor = (float) animation.getAnimatedValue();
                    applyTranslation(factor * deltaX / 5, factor * deltaY / 5);
                }
            });

            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    /**
     * Moves the matrix by the delta after clamping so the image edge stays within the pan range;
     * when the zoomed image is smaller than the view on an axis, half the spare space is
     * subtracted so the check measures from the centered position.
     */
    private void applyTranslation(float deltaX, float deltaY) {

        maxTranslateX = viewWidth * scale - viewWidth - offsetX * 2 * scale;
        maxTranslateY = viewHeight * scale - viewHeight - offsetY * 2 * scale;

        matrix.getValues(matrixValues);

        final float x = matrixValues[Matrix.MTRANS_X];
        final float y = matrixValues[Matrix.MTRANS_Y];

        final float additionalOffsetX = (viewWidth - fitWidth * scale);
        final float actualOffsetX = x + deltaX - (additionalOffsetX < 0 ? 0 : additionalOffsetX / 2);
        // E.g. viewWidth 1000, fitWidth 1000, scale 2, x -950, deltaX -100: -1050 passes -1000, so
        // deltaX becomes -50 and the edge stops at -1000.
        if (actualOffsetX <= -maxTranslateX) {
            deltaX = -x - (additionalOffsetX < 0 ? 0 : additionalOffsetX / 2) - maxTranslateX;
        } else if (actualOffsetX >= 0) {
            deltaX = -x;
        }

        final float additionalOffsetY = (viewHeight - fitHeight * scale);
        final float actualOffsetY = y + deltaY - (additionalOffsetY < 0 ? 0 : additionalOffsetY / 2);
        if (actualOffsetY <= -maxTranslateY) {
            deltaY = -y - (additionalOffsetY < 0 ? 0 : additionalOffsetY / 2) - maxTranslateY;
        } else if (actualOffsetY >= 0) {
            deltaY = -y;
        }

        matrix.postTranslate(deltaX, deltaY);

        setImageMatrix(matrix);
        invalidate();
    }

    /**
     * The parameter shadows the field: scale is the relative factor, this.scale the zoom. A result
     * outside 1..3 is clamped and the factor recomputed, e.g. 2.5 times 1.6 is 4, clamped to 3, so
     * the factor becomes 1.2.
     */
    private void scaleAt(float scale, final float x, final float y) {

        final float originalScale = this.scale;
        this.scale *= scale;

        if (this.scale > maxScale) {
            this.scale = maxScale;
            scale = maxScale / originalScale;
        } else if (this.scale < minScale) {
            this.scale = minScale;
            scale = minScale / originalScale;
        }

        maxTranslateX = viewWidth * this.scale - viewWidth - offsetX * 2 * this.scale;
        maxTranslateY = viewHeight * this.scale - viewHeight - offsetY * 2 * this.scale;

        // If the zoomed image fits inside the view on either axis it scales about the view center
        // to stay centered; otherwise about the gesture focus.
        if (this.fitWidth * this.scale <= this.viewWidth || this.fitHeight * this.scale <= this.viewHeight) {
            matrix.postScale(scale, scale, this.viewWidth / 2, this.viewHeight / 2);
            if (scale < 1f) {
                matrix.getValues(matrixValues);
                final float x1 = matrixValues[Matrix.MTRANS_X];
                final float y1 = matrixValues[Matrix.MTRANS_Y];
                if (scale < 1) {
                    // When the image is narrower than the view only vertical translation is
                    // corrected, otherwise only horizontal.
                    if (Math.round(this.fitWidth * this.scale) < this.viewWidth) {
                        if (y1 < -maxTranslateY)
                            matrix.postTranslate(0, -(y1 + maxTranslateY));
                        else if (y1 > 0)
                            matrix.postTranslate(0, -y1);
                    } else {
                        if (x1 < -maxTranslateX)
                            matrix.postTranslate(-(x1 + maxTranslateX), 0);
                        else if (x1 > 0)
                            matrix.postTranslate(-x1, 0);
                    }
                }
            }
        } else {
            matrix.postScale(scale, scale, x, y);
            matrix.getValues(matrixValues);
            final float x1 = matrixValues[Matrix.MTRANS_X];
            final float y1 = matrixValues[Matrix.MTRANS_Y];

            // Translation is corrected only when shrinking; growing keeps whatever translation the
            // focus point produces.
            if (scale < 1f) {
                if (x1 < -maxTranslateX)
                    matrix.postTranslate(-(x1 + maxTranslateX), 0);
                else if (x1 > 0)
                    matrix.postTranslate(-x1, 0);

                //if scaling smaller than 1, keep the image within the vertical bounds of the container view
                if (y1 < -maxTranslateY)
                    matrix.postTranslate(0, -(y1 + maxTranslateY));
                else if (y1 > 0)
                    matrix.postTranslate(0, -y1);
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!shouldOnMeasure && measureCount > 2) return;

        if (!shouldOnMeasure) measureCount++;

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // With no size known bitmapWidth stays 0, and the division below yields Infinity, or NaN
        // for a zero-width view.
        if (bitmapWidth == 0 && getDrawable() != null) {
            bitmapWidth = getDrawable().getIntrinsicWidth();
            bitmapHeight = getDrawable().getIntrinsicHeight();
        }

        //Fit to screen.
        final float scaleX = viewWidth / bitmapWidth;
        final float scaleY = viewHeight / bitmapHeight;
        final float scale = Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        this.scale = 1f;
        offsetY = viewHeight - scale * bitmapHeight;
        offsetX = viewWidth - scale * bitmapWidth;
        offsetY /= 2;
        offsetX /= 2;
        // Shifts the fitted image by half the spare space on each axis to center it.
        matrix.postTranslate(offsetX, offsetY);
        fitWidth = viewWidth - 2 * offsetX;
        fitHeight = viewHeight - 2 * offsetY;

        // At scale 1 these equal minus twice the margin, e.g. -200 for a 100-pixel margin.
        maxTranslateX = viewWidth * this.scale - viewWidth - offsetX * 2 * this.scale;
        maxTranslateY = viewHeight * this.scale - viewHeight - offsetY * 2 * this.scale;

        setImageMatrix(matrix);
    }

    public void setClickListener(final ImageClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        // Records the bitmap size for the fit computed in onMeasure; a null bitmap throws
        // NullPointerException here.
        super.setImageBitmap(bm);
        bitmapWidth = bm.getWidth();
        bitmapHeight = bm.getHeight();
    }

    public void setShouldOnMeasureBeCalled(final boolean shouldCall) {
        // true refits on every later measure; false stops refitting once three measures have been
        // counted since the last true.
        if (shouldCall) measureCount = 0;
        shouldOnMeasure = shouldCall;
    }

    public void setZoomable(final boolean isZoomable) {
        // Switches pinch zoom and double-tap zoom-in at runtime; double-tap zoom-out still runs.
        zoomEnabled = isZoomable;
    }

}
