// Stand-in of eu.davidea FlexibleAdapter 5.0.x (viewholders.FlexibleViewHolder): the served builds are Java 21 class
// files with another API. A holder that reports clicks and long clicks to its adapter's listeners.
package eu.davidea.viewholders;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public class FlexibleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    protected final FlexibleAdapter<?> mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter<?> adapter) {
        super(view);
        mAdapter = adapter;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    /** A click goes to the click listener; when it answers true the row's selection toggles. */
    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        FlexibleAdapter.OnItemClickListener listener = mAdapter.mItemClickListener;
        if (position != RecyclerView.NO_POSITION && listener != null && listener.onItemClick(position)) {
            mAdapter.toggleSelection(position);
            toggleActivation();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int position = getAdapterPosition();
        FlexibleAdapter.OnItemLongClickListener listener = mAdapter.mItemLongClickListener;
        if (position == RecyclerView.NO_POSITION || listener == null) return false;
        listener.onItemLongClick(position);
        return true;
    }

    /** Shows the adapter's selection of this row: activated state, raised by the activation elevation. */
    public void toggleActivation() {
        boolean active = mAdapter.isSelected(getAdapterPosition());
        itemView.setActivated(active);
        if (getActivationElevation() > 0) ViewCompat.setElevation(itemView, active ? getActivationElevation() : 0);
    }

    public float getActivationElevation() {
        return 0;
    }

    /** Adds the animators the adapter plays when scrolling first reaches this row. */
    public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
    }

    // Swiping and action mode are not part of this stand-in; these are here for the rows that override them.
    public View getFrontView() {
        return itemView;
    }

    protected boolean shouldAddSelectionInActionMode() {
        return false;
    }

    protected boolean shouldActivateViewWhileSwiping() {
        return false;
    }
}
