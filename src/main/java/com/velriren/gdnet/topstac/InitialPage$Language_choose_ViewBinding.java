/*
 * Fills and clears the two TextView fields of the language-choice menu row. The constructor finds
 * the chinese and english views under the given root and stores them in cn and en, and unbind sets
 * both back to null.
 */
package com.velriren.gdnet.topstac;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class InitialPage$Language_choose_ViewBinding implements Unbinder {
    private InitialPage.Language_choose target;

    @UiThread
    public InitialPage$Language_choose_ViewBinding(InitialPage.Language_choose target, View source) {
        this.target = target;

        target.cn = Utils.findRequiredViewAsType(source, R.id.chinese, "field 'cn'", TextView.class);
        target.en= Utils.findRequiredViewAsType(source, R.id.english, "field 'en'", TextView.class);
    }

    @Override
    public void unbind() {
        InitialPage.Language_choose target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes any later unbind call return early.
        this.target = null;
        target.cn = null;
        target.en = null;
    }
}
