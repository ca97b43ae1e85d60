/*
 * Adapter for timeline rows built on FlexibleAdapter. The constructor passes the items on with the
 * third flag set to true and keeps its own copy of the initial list. It then swaps the parent's
 * handler for one on the main looper whose callback forwards every message to the parent's
 * handling before deciding the return value.
 */
package com.velriren.gdnet.flows.flexitem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrxRecordsAdapter extends FlexibleAdapter<TimeLineRec> {
    private List<TimeLineRec> records = new ArrayList<>();

    public TrxRecordsAdapter(List<TimeLineRec> objects, Object listeners) {
        super(objects, listeners, true);
        records.clear();
        records.addAll(objects);
        // This runs after super, so it replaces the handler the parent set up; messages are then
        // handled on the main thread through MyHandlerCallback.
        mHandler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

    }

    private class MyHandlerCallback extends FlexibleAdapter<TimeLineRec>.HandlerCallback {

        private MyHandlerCallback() {
            super();
        }

        // Messages 1, 2, 3 and 8 keep the parent's result; 10 and 11 are always handled
        @Override
        public boolean handleMessage(Message message) {
            // The parent always processes the message first, and only its return value is changed
            // below. For example, what 10 returns true, what 5 returns false, and what 2 returns
            // whatever the parent returned.
            boolean mNotifyChange = super.handleMessage(message);
            int what = message.what;
            if (what != 1 && what != 2 && what != 3 && what != 8) {
                return what == 10 || what == 11;
            }
            return mNotifyChange;
        }
    }
}
