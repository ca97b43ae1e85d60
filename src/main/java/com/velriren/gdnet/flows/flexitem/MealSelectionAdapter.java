/*
 * FlexibleAdapter for MealItemPick rows that caps how many rows can be selected. setMultiSelect
 * switches the base adapter between single and multi selection. setMaxSelection sets the cap, and
 * the addSelection override enforces it. Like the other adapters here, it keeps a copy of its
 * starting list and installs a main-looper handler callback.
 */
package com.velriren.gdnet.flows.flexitem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class MealSelectionAdapter extends FlexibleAdapter<MealItemPick> {

    private List<MealItemPick> selections = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public MealSelectionAdapter(List<? extends AbstractItem> items, Object listener) {
        // The list is cast without a check, so callers must pass MealItemPick elements.
        super((List<MealItemPick>) items, listener, true);
        selections.clear();
        // selections is a snapshot of the starting list and doesn't follow later adapter changes.
        selections.addAll((List<MealItemPick>) items);
        this.mHandler = new Handler(Looper.getMainLooper(), new MealSelectionAdapter.MyHandlerCallback());
    }

    /**
     * The default Integer.MAX_VALUE means no cap until setMaxSelection is called.
     */
    private int maxSelection = Integer.MAX_VALUE;

    public MealItemPick getItemAt(int position) {
        return getItem(position);
    }

    /** The listener gets the row clicks and long clicks (a long click sets a row's quantity). */
    public void setSelectionListener(Object listener) {
        addListener(listener);
    }

    public void setMultiSelect(boolean multiSelect) {
        setMode(multiSelect ? MODE_MULTI : MODE_SINGLE);
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    /** A row past the maximum number of selected rows is not selected. */
    @Override
    public boolean addSelection(int position) {
        // Counts the selected rows by checking every position. A row that is already selected
        // passes even at the cap. For example, with a cap of 2 and rows 0 and 3 selected,
        // addSelection(5) returns false without calling super, while addSelection(3) still reaches
        // super.
        int selected = 0;
        for (int i = 0; i < getItemCount(); i++) if (isSelected(i)) selected++;
        return (isSelected(position) || selected < maxSelection) && super.addSelection(position);
    }

    private class MyHandlerCallback extends HandlerCallback {

        @Override
        public boolean handleMessage(Message msg) {
            // The base callback runs first; only the value returned depends on the code below.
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
            // Codes not listed are reported as unhandled.
            return false;
        }
    }
}
