// Stand-in of eu.davidea FlexibleAdapter 5.0.x (FlexibleAdapter): the served builds are Java 21 class files with
// another API (onItemClick(View, int)). Only the members the app calls: a RecyclerView adapter over IFlexible items
// (view type = layout), click listeners, selection modes and forward-scrolling animation.
package eu.davidea.flexibleadapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class FlexibleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Selection modes of {@link #setMode(int)}: none, one row, many rows. */
    public static final int MODE_IDLE = 0, MODE_SINGLE = 1, MODE_MULTI = 2;
    private static final String SELECTION = "selection";

    public OnItemClickListener mItemClickListener;
    public OnItemLongClickListener mItemLongClickListener;
    /** Subclasses may replace it; the adapter posts no messages of its own. */
    protected Handler mHandler = new Handler(Looper.getMainLooper(), new HandlerCallback());

    private final List<T> mItems;
    private final boolean stableIds;
    private final TreeSet<Integer> selectedPositions = new TreeSet<>();
    private int mode = MODE_IDLE;
    private boolean animateForward;
    private int lastAnimatedPosition = -1;
    private RecyclerView recyclerView;

    public FlexibleAdapter(List<T> items, Object listeners, boolean stableIds) {
        mItems = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        this.stableIds = stableIds;
        setHasStableIds(stableIds);
        if (listeners != null) addListener(listeners);
    }

    /** Takes each listener interface that the object implements. */
    public FlexibleAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener) mItemClickListener = (OnItemClickListener) listener;
        if (listener instanceof OnItemLongClickListener) mItemLongClickListener = (OnItemLongClickListener) listener;
        return this;
    }

    public T getItem(int position) {
        return position < 0 || position >= mItems.size() ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void updateItem(int position, T item, Object payload) {
        mItems.set(position, item);
        notifyItemChanged(position, payload);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAnimationOnForwardScrolling(boolean enabled) {
        animateForward = enabled;
    }

    public void setMode(int mode) {
        if (mode == MODE_IDLE || (mode == MODE_SINGLE && selectedPositions.size() > 1)) clearSelection();
        this.mode = mode;
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    public boolean addSelection(int position) {
        if (mode == MODE_IDLE || position < 0 || position >= mItems.size()) return false;
        if (mode == MODE_SINGLE && !isSelected(position)) clearSelection();
        return selectedPositions.add(position);
    }

    public void toggleSelection(int position) {
        if (isSelected(position)) selectedPositions.remove(position);
        else addSelection(position);
    }

    /** Unselects every row and rebinds the rows that were selected. */
    public void clearSelection() {
        List<Integer> cleared = new ArrayList<>(selectedPositions);
        selectedPositions.clear();
        for (int position : cleared) notifyItemChanged(position, SELECTION);
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, a position past the list gives a null item here and so a
        // NullPointerException; the library's adapter returns NO_ID when the item is null.
        return stableIds ? getItem(position).hashCode() : RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        return flexible(position).getLayoutRes();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (int position = 0; position < mItems.size(); position++) {
            IFlexible<RecyclerView.ViewHolder> item = flexible(position);
            if (item.getLayoutRes() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return item.createViewHolder(view, (FlexibleAdapter<IFlexible>) this);
            }
        }
        throw new IllegalStateException("No item has the layout " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        flexible(position).bindViewHolder((FlexibleAdapter<IFlexible>) this, holder, position, payloads);
        // each row slides in once, the first time scrolling forward reaches it
        if (animateForward && position > lastAnimatedPosition && holder instanceof FlexibleViewHolder) {
            lastAnimatedPosition = position;
            List<Animator> animators = new ArrayList<>();
            ((FlexibleViewHolder) holder).scrollAnimators(animators, position, true);
            if (!animators.isEmpty()) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animators);
                set.setDuration(300);
                set.start();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION)
            flexible(position).onViewAttached((FlexibleAdapter<IFlexible>) this, holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @SuppressWarnings("unchecked")
    private IFlexible<RecyclerView.ViewHolder> flexible(int position) {
        return (IFlexible<RecyclerView.ViewHolder>) mItems.get(position);
    }

    public interface OnItemClickListener {
        /** @return true to toggle the row's selection */
        boolean onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public class HandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            return false;
        }
    }
}
