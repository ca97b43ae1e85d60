/*
 * FlexibleAdapter for MealPlanSet rows. The constructor gives the items to the base adapter with
 * stable ids on, keeps its own copy of the starting list, and replaces the adapter's handler with
 * one on the main looper. fromMap turns a key-value map into plan rows. getItems copies the rows
 * the adapter holds now.
 */
package com.velriren.gdnet.flows.flexitem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MealPlanAdapter extends FlexibleAdapter<MealPlanSet> {
    private static final String TAG = MealSelectionAdapter.class.getSimpleName();

    private ArrayList<MealPlanSet> planSets = new ArrayList<>();

    public MealPlanAdapter(List<MealPlanSet> items, Object listener) {
        super(items, listener, true);
        // planSets is a snapshot of the list passed in. It holds the same item objects, but later
        // additions to or removals from the adapter don't change it.
        planSets.clear();
        planSets.addAll(items);
        // mHandler is replaced so that the adapter's queued messages pass through
        // MyHandlerCallback on the main thread.
        this.mHandler = new Handler(Looper.getMainLooper(), new MealPlanAdapter.MyHandlerCallback());
    }

    public MealPlanSet getItemAt(int position) {
        return getItem(position);
    }

    public List<MealPlanSet> getItems() {
        List<MealPlanSet> items = new ArrayList<>();
        // Reads positions 0 to getItemCount() - 1, so the result shows the adapter's current
        // contents, not the list given to the constructor.
        for (int i = 0; i < getItemCount(); i++) items.add(getItem(i));
        return items;
    }

    /**
     * Copying into a LinkedHashMap keeps the source HashMap's iteration order. Each entry becomes
     * one MealPlanSet, with the key's string form as code and the value's as title. For example,
     * "A1" -> "Combo" gives code "A1" and title "Combo"; a null value gives the title "null".
     */
    public static List<MealPlanSet> fromMap(HashMap<?, ?> set) {
        final List<MealPlanSet> result = new ArrayList<>();
        Map<Object, Object> map = new LinkedHashMap<>();
        map.putAll(set);

        Iterator<Map.Entry<Object, Object>> iterator = map.entrySet().iterator();
        Map.Entry<Object, Object> mapEntry;
        MealPlanSet move;
        while (iterator.hasNext()) {
            // Each id is a random double scaled to the range 0 to 100000 and written as text. It
            // isn't derived from the entry.
            String itemId = String.valueOf(Math.random() * 100000);
            mapEntry = iterator.next();
            move = new MealPlanSet(itemId);
            move.setTitle(String.valueOf(mapEntry.getValue()));
            move.setCode(mapEntry.getKey().toString());
            result.add(move);
        }

        return result;
    }

    private class MyHandlerCallback extends HandlerCallback {

        @Override
        public boolean handleMessage(Message msg) {
            // The base callback runs first for every message, so its side effects happen even when
            // a different result is returned below.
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
            // Any other code is reported as unhandled, whatever the base callback returned.
            return false;
        }
    }
}
