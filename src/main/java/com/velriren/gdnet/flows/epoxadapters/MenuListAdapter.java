/*
 * Holds a context and a link-page callback for an Epoxy adapter, with diffing on so that model
 * changes reach the list as computed item changes.
 */
package com.velriren.gdnet.flows.epoxadapters;

import android.content.Context;

import com.airbnb.epoxy.EpoxyAdapter;
import com.velriren.gdnet.flowepxmodules.callback.linkPage;

public class MenuListAdapter extends EpoxyAdapter {
    private Context context;
    private linkPage linkCallback;
    public MenuListAdapter(Context ctx, linkPage clk){
        this.context = ctx;
        this.linkCallback = clk;
        enableDiffing();
    }
}
