package de.calronia.materialnavigationdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

import de.calronia.materialnavigationdrawer.tools.Utils;

public class MaterialDrawerLayout extends DrawerLayout {

    private boolean multipaneEnabled = false;

    public MaterialDrawerLayout(Context context) {
        super(context);
    }

    public MaterialDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lets the drawer know whether the content layout has multipane support.
     * The value is only applied when the resources allow it.
     *
     * @param multiPane set true to enable multipane support
     */
    public void setMultipaneSupport(boolean multiPane) {
        // When the check fails the call is ignored and the previous value, false by default,
        // stays.
        if (!Utils.isTablet(getResources())) {
            return;
        }
        multipaneEnabled = multiPane;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){

            // In multipane mode touches are never intercepted, so children get them and no drawer
            // swipe starts.
            if (multipaneEnabled) {
                return false;
            }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

            // Returning false skips DrawerLayout's key handling, so the drawer is not closed from
            // a key release.
            if (multipaneEnabled) {
                return false;
            }

        return super.onKeyUp(keyCode, event);
    }

}
