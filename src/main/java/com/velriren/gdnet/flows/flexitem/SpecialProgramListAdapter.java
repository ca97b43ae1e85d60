/*
 * FlexibleAdapter for SpecialProgramListItem rows. The constructor passes the items to the base
 * with stable ids on, keeps its own copy in programs, and swaps in a main-looper handler. Its
 * callback lets the base process each message first and then picks the result from the message
 * code.
 */
package com.velriren.gdnet.flows.flexitem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpecialProgramListAdapter extends FlexibleAdapter<SpecialProgramListItem> {
    private static final String TAG = MealSelectionAdapter.class.getSimpleName();

    private List<SpecialProgramListItem> programs = new ArrayList<>();

    public SpecialProgramListAdapter(List<SpecialProgramListItem> items, Object listener) {
        super(items, listener, true);
        programs.clear();
        // programs holds the starting items only. Rows added to or removed from the adapter later
        // aren't reflected here.
        programs.addAll(items);
        this.mHandler = new Handler(Looper.getMainLooper(), new SpecialProgramListAdapter.MyHandlerCallback());
    }

    private class MyHandlerCallback extends HandlerCallback {

        @Override
        public boolean handleMessage(Message msg) {
            // The base callback handles every message before the switch decides the returned
            // value.
            boolean handled = super.handleMessage(msg);
            // message codes that keep the base callback's result; 10 and 11 are always consumed
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                case 8:
                    return handled;

                case 10:
                case 11:
                    return true;
            }
            // Codes outside the listed cases are reported as unhandled.
            return false;
        }

    }
}
