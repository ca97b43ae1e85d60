/*
 * Stand-in of the aakira expandable-layout library (com.github.aakira.expandablelayout), which no registry serves: a
 * RelativeLayout that opens and closes, at once (setExpanded) or by animating its height (toggle), and tells a
 * listener. Closed, it is gone. Only the members the app calls.
 */
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class ExpandableRelativeLayout extends RelativeLayout {
    private static final long DURATION = 300;
    boolean expanded = true;
    @Nullable private ExpandableLayoutListener listener;
    @Nullable private ValueAnimator animator;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(@Nullable ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    /** Opens or closes at once. */
    public void setExpanded(boolean expand) {
        if (animator != null) animator.cancel();
        expanded = expand;
        setVisibility(expand ? VISIBLE : GONE);
        if (listener != null) {
            if (expand) listener.onOpened();
            else listener.onClosed();
        }
    }

    /** Toggles: closes if open, opens if closed, animating the height. */
    public void toggle() {
        if (animator != null) animator.cancel();
        expanded = !expanded;
        final boolean opening = expanded;
        final int restoreHeight = getLayoutParams().height;
        int from = getHeight();
        int to = 0;
        if (opening) {
            if (listener != null) listener.onPreOpen();
            int width = getWidth() > 0 ? getWidth() : ((View) getParent()).getWidth();
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            from = 0;
            to = getMeasuredHeight();
            setHeight(0);
            setVisibility(VISIBLE);
        } else if (listener != null) {
            listener.onPreClose();
        }
        animator = ValueAnimator.ofInt(from, to).setDuration(DURATION);
        animator.addUpdateListener(a -> setHeight((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                setHeight(restoreHeight);
                if (!opening) setVisibility(GONE);
                if (listener != null) {
                    listener.onAnimationEnd();
                    if (opening) listener.onOpened();
                    else listener.onClosed();
                }
            }
        });
        if (listener != null) listener.onAnimationStart();
        animator.start();
    }

    /** Applies the open or closed state again and asks for a layout pass. */
    public void initLayout() {
        setVisibility(expanded ? VISIBLE : GONE);
        requestLayout();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
