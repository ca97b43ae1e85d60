// Stand-in of eu.davidea FlexibleAdapter 5.0.x (utils.DrawableUtils): the served builds are Java 21 class files with
// another API.
package eu.davidea.flexibleadapter.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getColorDrawable(int color) {
        return new ColorDrawable(color);
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setBackgroundCompat(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }
}
