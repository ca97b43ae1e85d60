/*
 * Adds one special-program model per map entry, showing that entry's movie detail and program
 * list. Each model shares the ticketing API, the listener and the constructor's view pool. Calls
 * append to the existing models, and because the input is a HashMap, rows come in its iteration
 * order, not insertion order.
 */
package com.velriren.gdnet.flows.epoxadapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyAdapter;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flowepxmodules.callback.SpListener;
import com.velriren.gdnet.flowepxmodules.epItems.SpecialProgramItem_;
import com.velriren.gdnet.flows.flexitem.SpecialProgramListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpecialProgramAdapter extends EpoxyAdapter {
    private SpListener spListener;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private Context context;
    private MovieTicketingAPI ticketingAPI;

    public SpecialProgramAdapter(MovieTicketingAPI movieTicketingAPI, SpListener listener, RecyclerView.RecycledViewPool viewPool) {
        this.ticketingAPI = movieTicketingAPI;
        this.context = movieTicketingAPI.getApplication();
        this.spListener = listener;
        this.recycledViewPool = viewPool;
        enableDiffing();

    }

    /**
     * mDataSet must be non-null; an empty map adds nothing.
     */
    public void addSpecialPrograms(HashMap<Map.Entry<Integer, movieHDetail>, ArrayList<SpecialProgramListItem>> mDataSet) {
        for (Map.Entry<Map.Entry<Integer, movieHDetail>, ArrayList<SpecialProgramListItem>> set : mDataSet.entrySet()) {
            SpecialProgramItem_ programItem = new SpecialProgramItem_();
            Map.Entry<Integer, movieHDetail> first_level = set.getKey();
            ArrayList<SpecialProgramListItem> IList = set.getValue();
            // The id comes from MovieDataFactory.randomGroupId rather than from the movie, and the
            // model shows the movie detail held in the key entry's value.
            programItem.id(MovieDataFactory.randomGroupId()).setTicketingAPI(ticketingAPI).setSpListener(spListener).setProgramItems(IList).setViewPool(recycledViewPool).setMovieDetail(first_level.getValue());
            addModel(programItem);
        }
    }


}
