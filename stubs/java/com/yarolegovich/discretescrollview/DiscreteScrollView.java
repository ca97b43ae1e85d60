/*
 * Stand-in of the yarolegovich discrete-scrollview library (com.yarolegovich.discretescrollview), which no registry
 * serves: a RecyclerView in one row that snaps an item to the middle and keeps track of the current item. The
 * listeners hear the current item after a new adapter has been laid out, after setCurrentPosition to another item,
 * and when a scroll comes to rest on another item. Only the members the app calls.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private final LinearLayoutManager layoutManager;
    /**
     * In this stub, LinearSnapHelper lets a single fling pass over several items; the library
     * moves one item per fling unless setSlideOnFling(true) is called.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private int currentPosition = NO_POSITION;
    private boolean notifyPending;
    private int transitionTimeMillis = 150;
    @Nullable private ScaleTransformer transformer;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public void removeItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        listeners.remove(listener);
    }

    /** How long a smooth scroll over the width of the view takes. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        transformItems();
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        if (position != currentPosition) {
            currentPosition = position;
            notifyPending = true;
        }
        scrollToPosition(position);
        requestLayout();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        currentPosition = 0;
        notifyPending = true;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return transitionTimeMillis / (float) Math.max(1, getWidth());
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
        Adapter adapter = getAdapter();
        if (notifyPending && adapter != null && currentPosition < adapter.getItemCount()) {
            notifyPending = false;
            post(this::notifyCurrentItem);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) return;
        View snapped = snapHelper.findSnapView(layoutManager);
        int position = snapped == null ? NO_POSITION : getChildAdapterPosition(snapped);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            notifyCurrentItem();
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItem() {
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
            listener.onCurrentItemChanged(holder, currentPosition);
        }
    }

    private void transformItems() {
        if (transformer == null) return;
        boolean horizontal = layoutManager.getOrientation() == HORIZONTAL;
        float middle = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            float size = horizontal ? item.getWidth() : item.getHeight();
            float center = horizontal ? (item.getLeft() + item.getRight()) / 2f
                    : (item.getTop() + item.getBottom()) / 2f;
            transformer.transformItem(item, size == 0 ? 0 : (center - middle) / size);
        }
    }
}
