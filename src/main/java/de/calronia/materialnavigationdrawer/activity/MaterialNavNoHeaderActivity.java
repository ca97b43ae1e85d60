package de.calronia.materialnavigationdrawer.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import de.calronia.materialnavigationdrawer.R;

/**
 * The drawer without a header; the subclass gives the layout of its content, which holds the frame
 * drawer_fragment_container where the pages are shown.
 */
public abstract class MaterialNavNoHeaderActivity extends MaterialNavCustomActivity {

    @LayoutRes
    protected abstract int getContentLayoutId(Class startingActivityClass);

    @Override
    public void setupCustomContent(Bundle savedInstanceState) {
        findViewById(R.id.drawer_header).setVisibility(View.GONE);
        getLayoutInflater().inflate(getContentLayoutId(getClass()), (ViewGroup) findViewById(R.id.drawer_content), true);
    }
}
