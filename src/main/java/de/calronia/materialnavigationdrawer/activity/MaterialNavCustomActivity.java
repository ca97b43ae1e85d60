package de.calronia.materialnavigationdrawer.activity;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.calronia.materialnavigationdrawer.MaterialNavigationDrawer;
import de.calronia.materialnavigationdrawer.R;

/**
 * Drawer activity with a custom header; subclasses build their content in setupCustomContent.
 */
public abstract class MaterialNavCustomActivity extends MaterialNavigationDrawer {

    private LinearLayout headerView;

    @Override
    protected void setDrawerContentView() {
        if(drawerBelowToolbar) {
            setContentView(R.layout.activity_material_navigation_drawer_customheader_below_toolbar);
        } else {
            setContentView(R.layout.activity_material_navigation_drawer_customheader);
        }
    }

    @Override
    protected void setupHeader() {
        // headerView stays null until this runs, so setHeaderHeight must not be called earlier.
        initHeaderView();
    }

    /**
     * Looks up the custom header view.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initHeaderView() {
        headerView = findViewById(R.id.drawer_header);
    }

    /**
     * Resizes the custom header to the height stored in headerHeightDp, adding room for the status bar where needed.
     */
    @Override
    protected void setHeaderHeight(int sizeInDp) {
        int finalSize;
        Resources r = getResources();
        // Converts headerHeightDp from dp to pixels; e.g. 56 at density 2 gives 112.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, headerHeightDp, r.getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Lollipop and newer: room for the status bar
            finalSize = drawerBelowToolbar ? size : size + ((int) (density * 24));
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            //KitKat: room for the translucent status bar
            finalSize = translucentStatusBar ? drawerBelowToolbar ? size : size + ((int) (density * 25)) : size;
        } else {
            //Anything older: default toolbar.
            finalSize = size;
        }
        // Replaces any existing params, so layout rules from XML are dropped and the parent must
        // be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, finalSize);
        headerView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and before finishInit.
        setupCustomContent(savedInstanceState);

        finishInit(savedInstanceState);
    }

    /**
     * Configures and initializes the user interface.
     */
    public abstract void setupCustomContent(Bundle savedInstanceState);
}
