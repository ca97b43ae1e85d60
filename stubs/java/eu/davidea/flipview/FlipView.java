// Stand-in of eu.davidea FlipView 1.x: the served flipview 1.2.0 is Java 21 class files. A view that shows its first
// child (front) or its second child (rear), turning over like a card when it flips.
package eu.davidea.flipview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ViewAnimator;

public class FlipView extends ViewAnimator {
    private static final String TAG = "FlipView";
    private static final long HALF_FLIP_MILLIS = 150;
    private static boolean logs;

    public FlipView(Context context) {
        super(context);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void enableLogs(boolean enable) {
        logs = enable;
    }

    /** Turns over to the rear (true) or the front (false). */
    public void flip(boolean showRear) {
        // the shown side narrows to an edge, then the other side widens from it
        setOutAnimation(halfTurn(1, 0, 0));
        setInAnimation(halfTurn(0, 1, HALF_FLIP_MILLIS));
        show(showRear);
    }

    /** Shows the rear (true) or the front (false) at once. */
    public void flipSilently(boolean showRear) {
        setOutAnimation(null);
        setInAnimation(null);
        show(showRear);
    }

    private void show(boolean rear) {
        int child = rear && getChildCount() > 1 ? 1 : 0;
        if (child == getDisplayedChild()) return;
        setDisplayedChild(child);
        if (logs) Log.d(TAG, rear ? "showing rear" : "showing front");
    }

    private static Animation halfTurn(float fromX, float toX, long delay) {
        Animation animation = new ScaleAnimation(fromX, toX, 1, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(HALF_FLIP_MILLIS);
        animation.setStartOffset(delay);
        return animation;
    }
}
