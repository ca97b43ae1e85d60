package com.velriren.gdnet.tmaterials.fbase;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.ui.BaseFragment;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Base of the drawer's pages (platform fragments, as the drawer shows them): the layout of
 * getLayoutId with its views bound (BaseFragment), the session and ticketing APIs, and the current
 * item of a poster roller (onItemChanged).
 */
public abstract class material_base extends BaseFragment implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {

    protected UserSessionAPI sessionApi;
    protected MovieTicketingAPI ticketingApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionApi = Appliance.getCinemaServer().getUserSessionApi();
        ticketingApi = Appliance.getCinemaServer().getMovieTicketingApi();
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        onItemChanged(viewHolder, adapterPosition);
    }

    /** The roller of the page now shows this item. */
    public void onItemChanged(@Nullable RecyclerView.ViewHolder currentActiveHolder, int position) {
    }
}
