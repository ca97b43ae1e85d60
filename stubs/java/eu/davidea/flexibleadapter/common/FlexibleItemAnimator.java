// Stand-in of eu.davidea FlexibleAdapter 5.0.x (common.FlexibleItemAnimator): the served builds are Java 21 class
// files with another API. An item animator whose subclasses animate additions and removals; moves and changes
// take effect at once.
package eu.davidea.flexibleadapter.common;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

public abstract class FlexibleItemAnimator extends SimpleItemAnimator {
    protected Interpolator mInterpolator = new LinearInterpolator();

    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    /** Prepares an added row; true when an add animation will run for it. */
    protected abstract boolean preAnimateAddImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder, int position);

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder, int position);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        if (!preAnimateAddImpl(holder)) {
            dispatchAddFinished(holder);
            return false;
        }
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) dispatchChangeFinished(newHolder, false);
        return false;
    }

    @Override
    public void runPendingAnimations() {
        List<RecyclerView.ViewHolder> removals = new ArrayList<>(pendingRemovals);
        List<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
        pendingRemovals.clear();
        pendingAdditions.clear();
        running.addAll(removals);
        running.addAll(additions);
        for (int i = 0; i < removals.size(); i++) animateRemoveImpl(removals.get(i), i);
        // Additions start in the same pass as removals, with no wait; the library's animator, like
        // RecyclerView's DefaultItemAnimator, holds additions back until the removals (and any
        // moves and changes) have run.
        for (int i = 0; i < additions.size(); i++) animateAddImpl(additions.get(i), i);
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingRemovals.remove(holder)) {
            reset(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            reset(holder.itemView);
            dispatchAddFinished(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) ViewCompat.animate(holder.itemView).cancel();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) endAnimation(holder);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) endAnimation(holder);
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !running.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) dispatchAnimationsFinished();
    }

    private static void reset(View view) {
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    /** Ends an animation of a row: the view is made whole again for reuse and the animator told. */
    private abstract class HolderVpaListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;
        private final boolean add;

        HolderVpaListener(RecyclerView.ViewHolder holder, boolean add) {
            this.holder = holder;
            this.add = add;
        }

        @Override
        public void onAnimationStart(View view) {
            if (add) dispatchAddStarting(holder);
            else dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            reset(view);
            running.remove(holder);
            if (add) dispatchAddFinished(holder);
            else dispatchRemoveFinished(holder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            reset(view);
        }
    }

    /** For the animations of {@link #animateAddImpl}. */
    protected class DefaultAddVpaListener extends HolderVpaListener {
        public DefaultAddVpaListener(RecyclerView.ViewHolder holder) {
            super(holder, true);
        }
    }

    /** For the animations of {@link #animateRemoveImpl}. */
    protected class DefaultRemoveVpaListener extends HolderVpaListener {
        public DefaultRemoveVpaListener(RecyclerView.ViewHolder holder) {
            super(holder, false);
        }
    }
}
