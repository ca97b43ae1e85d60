package com.velriren.gdnet.flows.flexitem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class MealSelectionAdapter extends FlexibleAdapter<MealItemPick> {

    private List<MealItemPick> selections = new ArrayList<>();

    /**
     * selections is a copy taken at construction and does not follow later adapter changes.
     */
    public MealSelectionAdapter(List<MealItemPick> items, Object listener) {
        super(items, listener, true);
        selections.clear();
        selections.addAll(items);
        // Replaces the base handler so that callbacks run on the main looper with the filtered
        // result below.
        this.mHandler = new Handler(Looper.getMainLooper(), new MealSelectionAdapter.MyHandlerCallback());
    }

    private class MyHandlerCallback extends HandlerCallback {

        @Override
        public boolean handleMessage(Message msg) {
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
            return false;
        }
    }
}
