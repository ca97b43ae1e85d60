/*
 * Binds and releases EmpPopup's three optional views. Each field is null when the layout lacks its
 * id.
 */
package com.velriren.gdnet.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class EmpPopup_ViewBinding implements Unbinder
{
    private EmpPopup target;

    @UiThread
    public EmpPopup_ViewBinding(EmpPopup target, View source) {
        this.target = target;

        target.popup_content = Utils.findOptionalViewAsType(source, R.id.content_popup, "field 'popup_content'", RelativeLayout.class);
        target.loading_progress = Utils.findOptionalViewAsType(source, R.id.loading_progress, "field 'loading_progress'", ProgressBar.class);
        target.close_window_d = Utils.findOptionalViewAsType(source, R.id.close_window, "field 'close_window_d'", ImageView.class);
    }

    /**
     * Clears the three base fields and drops the target, so a second call throws
     * IllegalStateException. EmpPopWebview_ViewBinding does not override this, so calling it there
     * clears only these base fields.
     */
    @Override
    public void unbind() {
        EmpPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popup_content = null;
        target.loading_progress = null;
        target.close_window_d = null;
    }
}
