// Stand-in of eu.davidea FlexibleAdapter 5.0.x (helpers.AnimatorHelper): the served builds are Java 21 class files
// with another API.
package eu.davidea.flexibleadapter.helpers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class AnimatorHelper {

    private AnimatorHelper() {
    }

    /**
     * Adds an animator that slides the row up from half the list's height to its place.
     */
    public static void slideInFromBottomAnimator(List<Animator> animators, View view, RecyclerView recyclerView) {
        animators.add(ObjectAnimator.ofFloat(view, "translationY", recyclerView.getMeasuredHeight() >> 1, 0));
    }
}
