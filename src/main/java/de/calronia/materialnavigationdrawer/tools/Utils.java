package de.calronia.materialnavigationdrawer.tools;

import android.content.res.Resources;

public class Utils {

    /**
     * True on a tablet (smallest width of 600dp or more), where the drawer may stay open beside the
     * content.
     */
    public static boolean isTablet(Resources resources) {
        return resources.getConfiguration().smallestScreenWidthDp >= 600;
    }
}
