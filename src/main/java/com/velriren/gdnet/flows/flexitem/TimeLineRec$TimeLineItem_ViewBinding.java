/*
 * Wires the seven views of a timeline row's holder. The constructor looks each one up in the
 * inflated row by id and requires it to exist. The two line containers are fetched as plain Views,
 * and the text views, the icon and the TimelineView are cast to their types. unbind drops all
 * seven references and detaches the binding from its holder.
 */
package com.velriren.gdnet.flows.flexitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.github.vipulasri.timelineview.TimelineView;

public class TimeLineRec$TimeLineItem_ViewBinding implements Unbinder {
    private TimeLineRec.TimeLineItem target;

    @UiThread
    public TimeLineRec$TimeLineItem_ViewBinding(TimeLineRec.TimeLineItem target, View source) {
        this.target = target;
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        target.content_event = Utils.findRequiredViewAsType(source, R.id.content_event, "field 'content_event'", TextView.class);
        target.title_main = Utils.findRequiredViewAsType(source, R.id.title_main, "field 'title_main'", TextView.class);
        target.line_title = Utils.findRequiredView(source, R.id.line_title, "field 'line_title'");
        target.line_event = Utils.findRequiredView(source, R.id.line_event, "field 'line_event'");
        target.ic_big = Utils.findRequiredViewAsType(source, R.id.ic_big, "field 'ic_big'", ImageView.class);
        target.time_line_ic = Utils.findRequiredViewAsType(source, R.id.time_line_ic, "field 'time_line_ic'", TimelineView.class);
    }

    @Override
    public void unbind() {
        TimeLineRec.TimeLineItem target = this.target;
        // target is nulled first, so a second call fails here instead of silently touching a
        // holder it no longer owns.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_text = null;
        target.content_event = null;
        target.title_main = null;
        target.line_title = null;
        target.line_event = null;
        target.ic_big = null;
        target.time_line_ic = null;
    }
}
