/*
 * FlexibleAdapter over plain Object items. The constructor passes the items to the base with
 * stable ids on, copies them into offers, and installs a main-looper handler. Its callback lets
 * the base process every message and then decides the reported result from the message code.
 */
package com.velriren.gdnet.flows.flexitem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class RedeemOfferAdapter extends FlexibleAdapter<Object> {
    private static final String TAG = MealSelectionAdapter.class.getSimpleName();

    private List<Object> offers = new ArrayList<>();

    public RedeemOfferAdapter(List<Object> items, Object listener) {
        super(items, listener, true);
        offers.clear();
        // offers is a snapshot of the starting list. Later adapter changes don't reach it.
        offers.addAll(items);
        this.mHandler = new Handler(Looper.getMainLooper(), new RedeemOfferAdapter.MyHandlerCallback());
    }

    private class MyHandlerCallback extends HandlerCallback {

        @Override
        public boolean handleMessage(Message msg) {
            // The base handling always runs first, so its effects occur even for codes reported as
            // unhandled.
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
            // Any code not listed is reported as unhandled.
            return false;
        }

    }
}
