/*
 * Shows the member's history as a filtered timeline. onViewCreated sets up two horizontal pickers
 * and asks the server once for the history. Each returned item becomes a TimeLineRec kept in
 * records. showRecords rebuilds the shown list from records after the fetch succeeds and after
 * each picker tap, so the two filters are the only state that changes after loading, and each pass
 * works out again which rows show their date.
 */
package com.velriren.gdnet.tmaterials;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draribex.sdk.model.membership.historyItem;
import com.draribex.sdk.model.membership.memberHist;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flows.flexitem.TimeLineRec;
import com.velriren.gdnet.flows.flexitem.TrxRecordsAdapter;
import com.velriren.gdnet.flows.selectionadapters.RollerKeyPair;
import com.velriren.gdnet.tmaterials.fbase.material_base;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * Records history: a timeline of the member's membership, ticketing and token records of the
 * past year and the next, under a "TODAY" header, filtered by category and by year.
 */
public class personal_check_records_history extends material_base {

    /**
     * Every fetched record, in the order the server returned them; filtering builds a new list
     * from this one and never removes anything from it.
     */
    private final List<TimeLineRec> records = new ArrayList<>();
    private RecyclerView timeline;
    /**
     * Category key 0 and the current calendar year are the filters until a picker is tapped.
     */
    private int category = 0;
    private int year = Calendar.getInstance().get(Calendar.YEAR);

    @Override
    protected int getLayoutId() {
        return R.layout.c_check_records;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        timeline = view.findViewById(R.id.time_line);
        timeline.setLayoutManager(new LinearLayoutManager(context));

        LinkedHashMap<Integer, String> categories = new LinkedHashMap<>();
        MovieDataFactory.fillCheckRecordLabels(context, categories);
        // The lambdas only store the tapped key; setupPicker then calls showRecords.
        setupPicker(view.findViewById(R.id.picker_versions), new RollerKeyPair(104, categories), key -> category = key);
        LinkedHashMap<Integer, String> years = new LinkedHashMap<>();
        MovieDataFactory.fillYearOptions(context, years);
        setupPicker(view.findViewById(R.id.picker_date), new RollerKeyPair(107, years), key -> year = key);

        TextView empty = view.findViewById(R.id.empty_xtv);
        // Until this succeeds, records is empty, so a picker tap shows only the header. On failure
        // only the empty note appears, and the timeline gets no adapter.
        Appliance.getCinemaServer().getUserSessionApi().fetchMemberHistory(0, 200, 0, new ObjectCallback<memberHist>() {
            @Override
            public void onSuccess(memberHist history) {
                for (historyItem item : history.items) records.add(new TimeLineRec(context, item));
                showRecords();
            }

            @Override
            public void onError(Throwable error, int code) {
                empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /** A row of choices; a tap chooses its key and filters the records again. */
    private void setupPicker(RecyclerView picker, RollerKeyPair choices, IntConsumer choose) {
        picker.setLayoutManager(new LinearLayoutManager(picker.getContext(), LinearLayoutManager.HORIZONTAL, false));
        picker.setAdapter(choices);
        choices.setOnItemClickListener(position -> {
            choose.accept(choices.getKey(position));
            showRecords();
        });
    }

    /** The "TODAY" header, then the records of the chosen category and year, each new day with its date. */
    private void showRecords() {
        List<TimeLineRec> shown = new ArrayList<>();
        // A TimeLineRec built with no history item is the header row and is always first, even
        // when no record matches.
        shown.add(new TimeLineRec(timeline.getContext(), null));
        // -1 matches no key, so the first kept record always shows its date.
        long lastDay = -1;
        for (TimeLineRec record : records) {
            // Integer division keeps the digits of the date key above its last five: a key of
            // 202412345 gives 2024 and is kept only when year is 2024.
            if (!record.isCategory(category) || record.getDateKey() / 100000 != year) continue;
            // A date shows only when the key differs from the last kept record, so a run of
            // records with one key shows it once. The flag is set on the shared record in every
            // pass, so it follows the current filter.
            record.setShowDate(record.getDateKey() != lastDay);
            lastDay = record.getDateKey();
            shown.add(record);
        }
        // A new adapter each pass replaces the old list outright.
        timeline.setAdapter(new TrxRecordsAdapter(shown, null));
    }
}
