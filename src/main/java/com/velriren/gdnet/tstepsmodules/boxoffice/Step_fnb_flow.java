/*
 * Runs the food and beverage step of a ticketing stepper, in one of two modes chosen by the
 * ts_bool_vip_standard flag in the shared stepArgs bundle. In VIP mode, each seat of the seat plan
 * is a row in a MealPlanAdapter; a click opens a meal plan popup, and the returned result is
 * merged into the ts_map_fnb list. Otherwise the show's a la carte menu is fetched and split over
 * up to three cuisine lists, and long clicks edit the ts_a_lacarfnbj list. The bundle keys carry
 * all selections to later steps, and the static helpers at the end turn those lists into totals,
 * discounts and summary text.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.fnb;
import com.draribex.sdk.model.gdboxoffice.fnbcategory;
import com.draribex.sdk.model.gdboxoffice.fnbcuisine;
import com.draribex.sdk.model.gdboxoffice.fnbitem;
import com.draribex.sdk.model.parcel.seatSelectionItem;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.dialogs.Utils;
import com.velriren.gdnet.flows.flexitem.MealItemPick;
import com.velriren.gdnet.flows.flexitem.MealPlanAdapter;
import com.velriren.gdnet.flows.flexitem.MealPlanSet;
import com.velriren.gdnet.flows.flexitem.MealSelectionAdapter;
import com.velriren.gdnet.topstac.MealPlanSelectionPopup;
import com.velriren.gdnet.topstac.uievents.PaymentEvent;
import com.velriren.gdnet.tstepsmodules.BaseStepper;

import de.tornetra.persistingstepper.annotations.StepVariable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.parceler.Parcels;

/**
 * The step is the click listener of the VIP seat adapter, so onItemClick below receives clicks on
 * seat rows.
 */
public class Step_fnb_flow extends BaseStepper implements FlexibleAdapter.OnItemClickListener {
    public static boolean fnbSessionActive = false;
    @BindView(R.id.fnb_title_ala)
    TextView fnb_title_ala;
    @BindView(R.id.vip_fnb_title)
    TextView vip_fnb_title;
    @BindView(R.id.l_recycler)
    RecyclerView l_recycler_outlist;

    @BindView(R.id.plan_title_1)
    TextView cate_1;
    @BindView(R.id.plan_title_2)
    TextView cate_2;
    @BindView(R.id.plan_title_3)
    TextView cate_3;

    @BindView(R.id.l_recycler_no1)
    RecyclerView l_recycler_outlist_no1;
    @BindView(R.id.l_recycler_no2)
    RecyclerView l_recycler_outlist_no2;
    @BindView(R.id.l_recycler_no3)
    RecyclerView l_recycler_outlist_no3;

    /**
     * One pool is handed to all four recyclers through setupRecyclerView, so they can share their
     * view holders.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    private MealPlanAdapter vipAdapter;

    /**
     * Adapter row of the seat whose popup result came back last; -1 means there is none. Being a
     * step variable, it is kept across step recreation.
     */
    @StepVariable
    private int fnbAdapterPosition = -1;

    /**
     * Items of the last popup result, which belong to one seat; they are passed back into the
     * popup on the next click.
     */
    private ArrayList<seatSelectionItem> vipSelectedItems = new ArrayList<>();
    /**
     * Once populateAlacarteRecycler has run, this same list object is held by each
     * SelectionListener, so long-click edits land here too.
     */
    private ArrayList<seatSelectionItem> alacarteItems = new ArrayList<>();

    /**
     * Text shown as the subtitle of the seat row at fnbAdapterPosition.
     */
    private String fnbMapList;
    private String seatLabel;
    private String seatId;
    /**
     * Seat id given to every a la carte pick and to each entry that updatePickItem creates.
     */
    private String alaSeatId;
    /**
     * Set while a cancel request from onBackClicked is running, and reset in clearFnbSession.
     */
    private boolean submitting = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.f_fnb_listing;
    }

    @Override
    protected int getStepIndex() {
        return 1;
    }


    /**
     * Handles result code 3512. On RESULT_OK it reads the chosen seat row, its items, subtitle and
     * seat from the extras; on RESULT_CANCELED it clears only the row position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3512) {
            if (resultCode == Activity.RESULT_OK) {
                vipSelectedItems.clear();
                this.fnbAdapterPosition = data.getExtras().getInt("ts_int_fnb_adapter_position");
                this.vipSelectedItems = Parcels.unwrap(data.getParcelableExtra("ts_map_fnb"));
                this.fnbMapList = data.getExtras().getString("ts_map_fnb_list");
                this.seatLabel = data.getExtras().getString("meal_seat_label");
                this.seatId = data.getExtras().getString("meal_seat_id");
            } else if (resultCode == Activity.RESULT_CANCELED) { //this is change adapter postion back without seletion by the user.
                // The popup was closed without a choice, so restoreMealSelection will skip the row
                // update.
                this.fnbAdapterPosition = -1;
            }
            // Runs for every result code of this request, not only OK and canceled, and rebuilds
            // the VIP list from the bundle.
            refreshFnbSelection();
            Log.d("step", "return intent meta data" + requestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the mode and seat data from stepArgs each time the step is shown, then rebuilds both
     * sections.
     */
    @Override
    protected void onStepActivated() {
        getTicketingActivity().resetSession();

        boolean isvip = super.stepArgs.getBoolean("ts_bool_vip_standard");
        String seatLables = super.stepArgs.getString("ts_seat_labels");
        alaSeatId = super.stepArgs.getString("ts_str_alaseid");
        populateViews();
        submitting = false;
        // A show already known to have no food is reported as skipped at once, without any
        // loading.
        if (super.stepArgs.getBoolean("ts_T_404_fnb")) {
            markNoFnb();
            return;
        }
        // Without seat labels the step returns before the wait dialog appears, so no dismissal is
        // needed.
        if (seatLables == null || seatLables.isEmpty()) {
            return;
        }
        // applyVipState dismisses this dialog: at once in VIP mode, or in the fetch callbacks
        // otherwise.
        showWaitDialog();
        if (isvip) {
            HashMap<String, seatSelectionItem> map = Parcels.unwrap(super.stepArgs.getParcelable("seat_plan_objects"));
            this.vipAdapter = new MealPlanAdapter(MealPlanAdapter.fromMap(map), this);
            setupRecyclerView(l_recycler_outlist, recycledViewPool, this.vipAdapter);
            ArrayList<seatSelectionItem> selection = Parcels.unwrap(super.stepArgs.getParcelable("ts_map_fnb"));
            // An empty list, as opposed to a null one, means the selection was cleared, so the
            // popup state held by this step is dropped as well.
            if (selection != null && selection.size() == 0) { // reset everything ......
                fnbAdapterPosition = -1;
                vipSelectedItems.clear();
                fnbMapList = "";
            }
            // Rows named in the bundle get their subtitles first; restoreMealSelection then
            // handles the row of the latest popup result, which is why that row is skipped here.
            restoreAdapterSelections(selection, this.vipAdapter, fnbAdapterPosition);

            restoreMealSelection(selection);
            vip_fnb_title.setVisibility(View.VISIBLE);
        } else {
            vip_fnb_title.setVisibility(View.GONE);
            l_recycler_outlist.setVisibility(View.GONE);
        }

        // A missing or empty list leaves alacarteItems as an empty list rather than null, which
        // the SelectionListener constructor relies on to share it.
        ArrayList<seatSelectionItem> setOfItems = Parcels.unwrap(super.stepArgs.getParcelable("ts_a_lacarfnbj"));
        if (setOfItems == null || setOfItems.size() == 0) {
            alacarteItems.clear();
        } else {
            alacarteItems = setOfItems;
        }
        applyVipState(isvip);
        onFnbLoaded();
    }

    /**
     * Applies the latest popup result to its seat row and writes the merged list back to
     * ts_map_fnb. It does nothing unless there are returned items, a subtitle and a row position.
     */
    private void restoreMealSelection(@Nullable ArrayList<seatSelectionItem> selection) {
        if (this.vipSelectedItems.size() == 0) return;
        if (this.fnbMapList == null) return;
        if (this.fnbAdapterPosition == -1) return;

        // Returns null when there is no such row, and the update is skipped.
        MealPlanSet item = this.vipAdapter.getItemAt(this.fnbAdapterPosition);
        if (item == null) return;
        {
            item.setQuantity(1);
            item.setSubtitle(this.fnbMapList);
            if (this.fnbAdapterPosition > -1) {
                this.vipAdapter.updateItem(this.fnbAdapterPosition, item, null);
            }

            // drop the earlier selection of this seat, then add the new one.
            ArrayList<seatSelectionItem> lx = MealPlanSelectionPopup.excludeSeatId(selection, item.getCode());

            // For example, if the bundle holds [A:x, B:y] and the popup returned [A:z] for seat A,
            // the stored list becomes [B:y, A:z].
            lx.addAll(this.vipSelectedItems);

            // Later steps and verifyStep read the merged selection from this key.
            super.stepArgs.putParcelable("ts_map_fnb", Parcels.wrap(lx));
        }
    }

    /**
     * Like the VIP part of onStepActivated, but it keeps an empty selection as it is and does not
     * reload the a la carte list from the bundle.
     */
    private void refreshFnbSelection() {
        showWaitDialog();
        boolean vip_mode = super.stepArgs.getBoolean("ts_bool_vip_standard");
        if (vip_mode) {
            HashMap<String, seatSelectionItem> map = Parcels.unwrap(super.stepArgs.getParcelable("seat_plan_objects"));
            this.vipAdapter = new MealPlanAdapter(MealPlanAdapter.fromMap(map), this);
            setupRecyclerView(l_recycler_outlist, recycledViewPool, this.vipAdapter);
            ArrayList<seatSelectionItem> selection = Parcels.unwrap(super.stepArgs.getParcelable("ts_map_fnb"));
            restoreAdapterSelections(selection, vipAdapter, fnbAdapterPosition);

            restoreMealSelection(selection);
        } else {
            l_recycler_outlist.setVisibility(View.GONE);
        }

        applyVipState(vip_mode);
        onFnbLoaded();
    }

    @Override
    public VerificationError verifyStep() {

        if (super.stepArgs.getBoolean("ts_bool_vip_standard")) {

            if (super.stepArgs.getParcelable("ts_map_fnb") == null) {
                return new VerificationError("please selection food for each seat no.");
            } else {

                // compare selection

                ArrayList<seatSelectionItem> map_selection = Parcels.unwrap(super.stepArgs.getParcelable("ts_map_fnb"));

                // For example, with seats A and B in the plan and a selection of [A:x, A:y],
                // countSeats gives 1, which is less than 2, so the error is returned.
                HashMap<String, seatSelectionItem> map = Parcels.unwrap(super.stepArgs.getParcelable("seat_plan_objects"));

                // by right this should not take place..
                if (map == null) {
                    return new VerificationError("seat plan is missing. check bundle data.");
                }
                // compare count.
                if (countSeats(map_selection) < map.size()) {
                    return new VerificationError("please selection food for each seat no.");
                }
            }
        }
        return super.verifyStep();
    }

    /**
     * Counts distinct seat ids by exact string equality, so "a1" and "A1" count as two, unlike
     * matchesSeat, which ignores case.
     */
    private static int countSeats(@Nullable ArrayList<seatSelectionItem> ix) {
        if (ix == null) return 0;

        ArrayList<String> labels = new ArrayList<>();
        for (seatSelectionItem items : ix) {
            if (labels.indexOf(items.getSeat_id()) == -1) {
                labels.add(items.getSeat_id());
            }
        }
        return labels.size();
    }

    /**
     * Marks each adapter row that has VIP items in the selection: its quantity is set to 1 and its
     * subtitle to the names of all its seat's items. Exceptions are printed and stop the loop.
     */
    private static void restoreAdapterSelections(@Nullable ArrayList<seatSelectionItem> selection, MealPlanAdapter adapter, int sub_position) {
        if (selection == null) return;

        try {
            for (int index = 0; index < adapter.getItemCount(); index++) {
                MealPlanSet item = adapter.getItemAt(index);
                String id = item.getCode();
                // Only VIP-flagged items of this seat decide whether the row is marked.
                ArrayList<seatSelectionItem> filter = filterSeatItems(id, item.getTitle(), selection);
                if (filter.size() > 0) {
                    // The subtitle still lists every item of the seat, whatever its VIP flag.
                    item.setSubtitle(joinItemNames(id, selection));
                    item.setQuantity(1);
                    // The row at sub_position is updated by restoreMealSelection, which uses the
                    // popup's own subtitle.
                    if (sub_position != index) {
                        adapter.updateItem(index, item, null);
                    }
                }
            }
        } catch (IndexOutOfBoundsException ignored) {
            ignored.printStackTrace();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Returns the VIP-flagged items whose seat id matches, ignoring case; a null list or id gives
     * an empty list.
     */
    private static ArrayList<seatSelectionItem> filterSeatItems(String seat_id, String seat_row, @Nullable ArrayList<seatSelectionItem> selection) {

        if (selection == null || seat_id == null) return new ArrayList<>();

        ArrayList<seatSelectionItem> list = new ArrayList<>();
        for (seatSelectionItem item : selection) {
            if (isVipSeatItem(seat_id, item)) {
                list.add(item);
            }
        }
        return list;

    }

    /**
     * True when the item belongs to the seat, ignoring case, and is flagged as a VIP food item.
     */
    public static boolean isVipSeatItem(String seat, seatSelectionItem item) {
        return matchesSeat(seat, item) && item.isVipSelectedFoodItem();
    }

    public static boolean matchesSeat(String seat_id, seatSelectionItem item) {
        return item.getSeat_id().equalsIgnoreCase(seat_id);
    }

    /**
     * Items are matched by seat only, not by the VIP flag. Matching names are joined with "/".
     * For example, for seat A in [A:x, A:y, B:z], it gives "x/y".
     */
    private static String joinItemNames(String seat_id, @Nullable ArrayList<seatSelectionItem> selection) {
        if (selection == null || seat_id == null) return "";
        StringBuilder names = new StringBuilder();

        int I = 0;
        for (seatSelectionItem item : selection) {
            if (matchesSeat(seat_id, item)) {
                if (I > 0) {
                    names.append("/");
                }
                names.append(item.getItem_name());
                I++;
            }
        }

        return names.toString();
    }

    @Override
    public boolean onItemClick(int position) {
        boolean is_vip = super.stepArgs.getBoolean("ts_bool_vip_standard");

        if (is_vip) {
            // The position is passed to the popup and later comes back as
            // ts_int_fnb_adapter_position, which lets the result be matched to this row.
            MealPlanSet item = this.vipAdapter.getItems().get(position);
            MealPlanSelectionPopup.launch(getTicketingActivity(),
                    item.getTitle(), item.getCode(),
                    super.stepArgs.getInt("ts_int_show_id"),
                    // vip mode .
                    true
                    , position, vipSelectedItems);
        }

        // Returning false leaves the adapter's own selection state unchanged.
        return false;
    }

    /**
     * Copies the stored quantity onto a pick whose portion id matches its note, ignoring case; if
     * several entries match, the last one wins.
     */
    private static void applyPickQty(@Nullable ArrayList<seatSelectionItem> selectionlist, MealItemPick item) {
        if (selectionlist == null) return;
        for (seatSelectionItem i : selectionlist) {
            if (matchesPortion(i, item)) {
                item.setQuantity(i.getQty());
            }
        }
    }

    /**
     * Picks carry the portion id in their note field, as set in populateAlacarteRecycler.
     */
    public static boolean matchesPortion(seatSelectionItem items, MealItemPick pick) {
        return items.getPortion_id_id().equalsIgnoreCase(pick.getNote());
    }

    /**
     * Writes the pick's quantity into the list entry with the same portion id; with no match, a
     * new entry is built from the pick.
     */
    private static void updatePickItem(@NonNull ArrayList<seatSelectionItem> selectionlist, MealItemPick item, String seat) {

        // The list is non-null when called from SelectionListener, since its constructor swaps null
        // for an empty list.
        if (selectionlist == null) return;

        Iterator<seatSelectionItem> iterator = selectionlist.iterator();
        // a quantity of 0 removes the matching entry.
        int quantity = item.getQuantity();
        // For example, with [p1 qty 2] and a pick for p1 with quantity 3, the entry becomes qty 3;
        // with quantity 0, it is removed.
        boolean remove_item_logs = quantity == 0;
        int removeIndex = -1;
        int I = 0;
        int map_size = 0;
        while (iterator.hasNext()) {
            seatSelectionItem items = iterator.next();
            if (matchesPortion(items, item)) {
                // here we are remove / update journal
                if (remove_item_logs == false) {
                    items.setQty(quantity);
                } else {
                    // Only the index of the last match is kept, so one entry is removed per call.
                    removeIndex = I; // remove the object from array.
                }
                map_size++;
            }
            I++;
        }

        // The removal happens after the loop, since removing from the list while iterating would
        // break the iterator.
        if (remove_item_logs && removeIndex > -1) {
            selectionlist.remove(removeIndex);
        }

        // A new entry is added whenever nothing matched, even with quantity 0; the summary helpers
        // skip entries whose quantity is not above 0.
        if (map_size == 0) {
            seatSelectionItem items = new seatSelectionItem();
            items.setQty(quantity);
            items.setType(1);
            // Reverses the field mapping of populateAlacarteRecycler: description holds the item
            // code, price text the region, detail the group code, note the portion id, and text
            // res the price.
            items.setItem_code(item.getDescription());
            items.setRegion(item.getPriceText());
            items.setMc_id(item.getDetail());
            items.setPortion_id_id(item.getNote());
            items.setItem_name(item.getTitle());
            items.setSeat_id(seat);
            items.setPrice(item.getTextRes());
            selectionlist.add(items);
        }

        Log.d("ffnbk", "items for a la carte" + String.valueOf(selectionlist.size()));
    }

    /**
     * Builds one pick per menu item, fills in quantities saved earlier, and attaches a listener
     * that writes edits to alacarteItems and the bundle.
     */
    private void populateAlacarteRecycler(RecyclerView recyclerView, List<fnbitem> pickList, String groupCode) {
        Iterator<fnbitem> iterator = pickList.iterator();
        ArrayList<MealItemPick> list = new ArrayList<>();
        while (iterator.hasNext()) {
            fnbitem pick = iterator.next();
            // The pick id comes from Math.random, so it differs on each build; entries are matched
            // by portion id, not by this id.
            String id = String.valueOf(Math.random() * 100000);
            MealItemPick item = new MealItemPick(id);
            item.setTitle(MealPlanSelectionPopup.describeItem(this.ticketingApi, pick));
            item.setTextRes(pick.getTextRes());
            item.setPriceText(pick.getPriceText());
            item.setDescription(pick.itemCode);
            item.setImageUrl(pick.imageUrl);
            // The pick's generic fields are used as carriers: code holds the a la carte seat id,
            // detail the cuisine group code and note the portion id.
            item.setCode(alaSeatId);
            item.setDetail(groupCode);
            item.setSelected(true);
            item.setNote(pick.portionId);

            // Restores a quantity chosen earlier, so a rebuilt list shows the same counts.
            applyPickQty(alacarteItems, item);

            list.add(item);
        }

        MealSelectionAdapter selectionAdapter = new MealSelectionAdapter(list, null);

        // The listener gets the alacarteItems object itself, so its changes show up in this step's
        // list.
        SelectionListener selectionListener = new SelectionListener(selectionAdapter, alacarteItems);
        selectionAdapter.setSelectionListener(selectionListener);

        // Multi-select is on with a limit of one selection, as the adapter's own rules define.
        selectionAdapter.setMultiSelect(true);
        selectionAdapter.setMaxSelection(1);
        setupRecyclerView(recyclerView, recycledViewPool, selectionAdapter);
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        callback.goToNextStep();

        // computeDiscountedAmount and fillSummary read this flag to decide whether the a la carte
        // discount applies.
        boolean vip = sessionApi.isLoggedIn() && sessionApi.isVipMember();
        super.stepArgs.putBoolean("ts_is_vip_login", vip);
        PaymentEvent.create(super.stepArgs).postPending();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        applyFont(vip_fnb_title);
        applyFont(fnb_title_ala);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * VIP mode hides the a la carte section and closes the wait dialog; otherwise the menu fetch
     * closes it when it finishes.
     */
    private void applyVipState(boolean isvip) {
        if (isvip) // vip standard has selected. scrap alacarte.
        {
            hideAlacarteTitle();
            dismissDialog();
        } else {
            loadFnbMenu();
        }
    }

    /**
     * Hides the a la carte heading and all three cuisine lists with their titles.
     */
    private void hideAlacarteTitle() {
        fnb_title_ala.setVisibility(View.GONE);
        MealPlanSelectionPopup.hidePlan(l_recycler_outlist_no1, cate_1);
        MealPlanSelectionPopup.hidePlan(l_recycler_outlist_no2, cate_2);
        MealPlanSelectionPopup.hidePlan(l_recycler_outlist_no3, cate_3);
    }

    // loads the a la carte menu of the show and fills up to three cuisine lists.
    private void loadFnbMenu() {
        // All three lists start hidden, and only the slots that get a cuisine are shown again.
        MealPlanSelectionPopup.hidePlan(l_recycler_outlist_no1, cate_1);
        MealPlanSelectionPopup.hidePlan(l_recycler_outlist_no2, cate_2);
        MealPlanSelectionPopup.hidePlan(l_recycler_outlist_no3, cate_3);
        // Fetches the menu for the show in the bundle; both callbacks close the wait dialog.
        this.ticketingApi.fetchFnb(super.stepArgs.getInt("ts_int_show_id"), new ObjectCallback<fnb>() {
            @Override
            public void onError(Throwable t, int statusCode) {
                dismissDialog();
                if (statusCode != 404) {
                    try {
                        Log.d("TAG", t.getMessage());
                    } catch (Exception ignored) {

                    }

                }
            }

            @Override
            public void onSuccess(fnb data) {
                // A null or empty cuisine list is treated like a show without food, so it is
                // reported as skipped.
                if (data.cuisines == null || data.cuisines.size() == 0) {
                    markNoFnb();
                    dismissDialog();
                } else {
                    // Clears the no-food flag, so the next activation loads the menu again.
                    Step_fnb_flow.super.stepArgs.putBoolean("ts_T_404_fnb", false);
                    // computeDiscountedAmount and fillSummary read this rate for logged-in VIP
                    // members.
                    Step_fnb_flow.super.stepArgs.putFloat("ts_float_vip_discount_alacarte", data.getDiscountRate());
                    int index = 0;

                    // get 1 2 3 for the separation ;

                    for (fnbcuisine cuisine : data.cuisines) {
                        // The first three cuisines fill slots 1 to 3 in order, and any later
                        // cuisine is not shown. The index also grows when a cuisine fails, so its
                        // slot stays hidden.
                        String groupCode = cuisine.groupCode;
                        try {

                            Iterator<fnbcategory> iterator = cuisine.categories.iterator();
                            ArrayList<fnbitem> items = new ArrayList<>();
                            String title = ticketingApi.getCuisineName(cuisine);
                            while (iterator.hasNext()) {
                                fnbcategory cat_in = iterator.next();
                                items.addAll(cat_in.items);
                            }

                            // Each item gets the menu's VIP discount before it is turned into a
                            // pick.
                            for (fnbitem i_x : items) {
                                i_x.setVipDiscount(data.vipDiscount);
                            }

                            if (index == 0) {
                                cate_1.setVisibility(View.VISIBLE);
                                cate_1.setText(title);
                                populateAlacarteRecycler(l_recycler_outlist_no1, items, groupCode);
                            } else if (index == 1) {
                                cate_2.setVisibility(View.VISIBLE);
                                cate_2.setText(title);
                                populateAlacarteRecycler(l_recycler_outlist_no2, items, groupCode);
                            } else if (index == 2) {
                                cate_3.setVisibility(View.VISIBLE);
                                cate_3.setText(title);
                                populateAlacarteRecycler(l_recycler_outlist_no3, items, groupCode);
                            }
                        } catch (Exception ignored) {

                        }
                        // For example, if the second of three cuisines throws, slot 2 stays hidden
                        // and the third cuisine goes in slot 3.
                        index++;
                    }
                    dismissDialog();
                }
            }
        });
    }

    // no food and beverage for this show: flag it and report it.
    private void markNoFnb() {
        // Stores the login flag and the no-food flag, then posts a skipped payment event with the
        // bundle.
        boolean vip = sessionApi.isLoggedIn() && sessionApi.isVipMember();
        super.stepArgs.putBoolean("ts_is_vip_login", vip);
        super.stepArgs.putBoolean("ts_T_404_fnb", true);
        // The flag set above makes onStepActivated report the skip again on its next run, without
        // a fetch.
        PaymentEvent.create(super.stepArgs).postSkipped();
    }

    private void onFnbLoaded() {
    }

    /**
     * Handles clicks on the picks of one cuisine list; only long clicks change the stored
     * selection.
     */
    private class SelectionListener implements FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnItemLongClickListener {
        private final MealSelectionAdapter adapter;

        private ArrayList<seatSelectionItem> selectedList;

        public SelectionListener(MealSelectionAdapter singleSelectionAdapter, ArrayList<seatSelectionItem> selectedList) {
            this.adapter = singleSelectionAdapter;
            // A null list is swapped for a new one, which is not shared with the step, so later
            // edits would not reach alacarteItems.
            if (selectedList == null) {
                this.selectedList = new ArrayList<>();
            } else {
                this.selectedList = selectedList;
            }
        }

        @Override
        public void onItemLongClick(int position) {
            MealItemPick pick = this.adapter.getItemAt(position);
            updatePickItem(this.selectedList, pick, alaSeatId);
            Step_fnb_flow.super.stepArgs.putParcelable("ts_a_lacarfnbj", Parcels.wrap(this.selectedList));
        }

        @Override
        public boolean onItemClick(int position) {
            Log.d("step", "control item check position" + position);
            return false;
        }
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        String orderId = super.stepArgs.getString("ts_order_id");
        // While a cancel is already running, the press is ignored. Without an order, the step goes
        // back at once and reports a failure with no arguments.
        if (submitting) {
            return;
        }
        if (orderId == null || orderId.isEmpty()) {
            callback.goToPrevStep();
            PaymentEvent.create(null).postFailure();
            return;
        }
        // The flag is set before the request starts, so a second press during the cancel is
        // ignored.
        showWaitDialog();
        submitting = true;
        // Success and error both end the same way, so the step always goes back once the request
        // completes.
        this.ticketingApi.submitTicketAction(orderId, new ObjectCallback<Void>() {
            @Override
            public void onError(Throwable t, int statusCode) {
                clearFnbSession(callback);
            }

            @Override
            public void onSuccess(Void data) {
                clearFnbSession(callback);
            }
        });
    }

    /**
     * Clears the order, the seat labels and both selections in the bundle, then goes back and
     * posts a failure event.
     */
    private void clearFnbSession(StepperLayout.OnBackClickedCallback callback) {
        // Empty seat labels make onStepActivated return early if this step is shown again before
        // new seats are chosen.
        super.stepArgs.putString("ts_order_id", "");
        super.stepArgs.putString("ts_seat_labels", "");
        super.stepArgs.putParcelable("seat_plan_objects", null);
        super.stepArgs.putParcelable("ts_a_lacarfnbj", null);
        super.stepArgs.putParcelable("ts_map_fnb", null);
        dismissDialog();
        callback.goToPrevStep();
        PaymentEvent.create(super.stepArgs).postFailure();
        // Reset last, so a second back press during the cancel is ignored.
        submitting = false;
    }

    /**
     * Merges the two selections into one list. If only one is non-null, that list is returned as
     * it is, including entries with quantity 0; if both are null, the result is an empty list.
     */
    public static ArrayList<seatSelectionItem> mergeItems(@Nullable ArrayList<seatSelectionItem> vip_session, @Nullable ArrayList<seatSelectionItem> alacarte_session) {

        // merge the items

        ArrayList<seatSelectionItem> lists = new ArrayList<>();
        ArrayList<seatSelectionItem> displayItems = new ArrayList<>();

        if (vip_session != null && alacarte_session == null) {
            return vip_session;
        }

        if (alacarte_session != null && vip_session == null) {
            return alacarte_session;
        }


        if (vip_session == null || alacarte_session == null) {
            return lists;
        }

        // For example, VIP [A:x qty 1] and a la carte [c qty 2, d qty 0] give [A:x, c], so a la
        // carte entries with quantity 0 are dropped while all VIP entries stay.
        lists.addAll(vip_session);
        //  now we merge the sets
        for (seatSelectionItem item : alacarte_session) {
            if (item.getQty() > 0 /* no zero adds !!!!!!!!!! */) {
                lists.add(item);
            }
        }
        return lists;
    }

    /**
     * Adds price times quantity over all entries, with no discount. For example, 2 × 50 plus 1 ×
     * 30 gives 130.
     */
    public static int sumAmount(@Nullable ArrayList<seatSelectionItem> session) {
        if (session == null) return 0;
        int fnb_amount = 0;
        for (seatSelectionItem item : session) {
            int quantity = item.getQty();
            fnb_amount += (item.getPrice() * quantity);
        }
        Log.i("ffnbk", "fnb_amount is " + String.valueOf(fnb_amount));

        return fnb_amount;
    }

    /**
     * Same sum as sumAmount, but in float. For a logged-in VIP member the rate is taken as the
     * discount fraction, so 200 with a rate of 0.1 becomes 180.
     */
    public static int computeDiscountedAmount(@Nullable ArrayList<seatSelectionItem> session, Bundle bundle) {
        if (session == null) return 0;
        float fnb_amount = 0;
        for (seatSelectionItem item : session) {
            int quantity = item.getQty();
            fnb_amount += ((float) quantity * item.getPrice());
        }
        // vip login: apply the a la carte discount.
        if (bundle.getBoolean("ts_is_vip_login", false)) {
            float rate = bundle.getFloat("ts_float_vip_discount_alacarte", 1);
            // The value is rounded through cell.formatAmount and parsed back, so the result
            // follows that method's format.
            fnb_amount = Float.parseFloat(cell.formatAmount(fnb_amount * (1.0 - rate)));
        }
        Log.i("ffnbk", "fnb_amount discounted - " + String.valueOf(fnb_amount));

        // The cast cuts off any fraction, so 179.6 becomes 179.
        return (int) fnb_amount;
    }

    /**
     * Adds up all quantities, including entries with quantity 0 or less.
     */
    public static int totalCount(@Nullable ArrayList<seatSelectionItem> session) {
        if (session == null) return 0;
        int fnb_total_count = 0;
        for (seatSelectionItem item : session) {
            int quantity = item.getQty();
            fnb_total_count += quantity;
        }
        Log.i("fnb", "fnb_total_count is " + String.valueOf(fnb_total_count));
        return fnb_total_count;
    }

    /**
     * Fills the payment summary: one line per VIP seat label, a row for each a la carte entry with
     * a positive quantity, the total quantity, and the amount after any VIP discount. It hides the
     * meal container when there is nothing to show.
     */
    public static void fillSummary(Context context,
                                   TextView text_amount,
                                   TextView text_total_qty,
                                   Step_pmt_method.TakerLedgerType paymentSummaryViewHolder,
                                   @Nullable ArrayList<seatSelectionItem> vip_session,
                                   @Nullable ArrayList<seatSelectionItem> alacarte_session,
                                   View meal_container, Bundle bundle) {

        StringBuilder sb = new StringBuilder();
        ArrayList<String> seat_labels = new ArrayList<>();
        int total_qty = 0;

        // The region starts from the bundle, and each counted a la carte entry then replaces it,
        // so the last one decides the currency label.
        String region = bundle.getString("ts_region");

        // Seat labels are gathered in order of first appearance. The VIP quantity total includes
        // every entry, even those with a quantity of 0 or less.
        if (vip_session != null && vip_session.size() > 0) {
            for (seatSelectionItem item : vip_session) {
                String seat_label = item.getSeat_label();
                if (seat_labels.indexOf(seat_label) == -1) {
                    seat_labels.add(seat_label);
                }
                total_qty += item.getQty();
            }

            // Each label gives a line such as "A1: x / y"; only items with a positive quantity are
            // named.
            for (String seat_label : seat_labels) {
                ArrayList<String> seats = new ArrayList<>();
                Iterator<seatSelectionItem> iterator = vip_session.iterator();
                sb.append(seat_label);
                sb.append(": ");
                while (iterator.hasNext()) {
                    seatSelectionItem item = iterator.next();
                    if (seat_label.equalsIgnoreCase(item.getSeat_label()) == false || item.getQty() <= 0) {
                        continue;
                    } else {
                        seats.add(item.getItem_name());
                    }
                }

                Iterator<String> nameIterator = seats.iterator();
                while (nameIterator.hasNext()) {
                    sb.append(nameIterator.next());
                    if (nameIterator.hasNext()) {
                        sb.append(" / ");
                    } else {
                        sb.append("\n");
                    }
                }
            }
        }
        // Old rows are removed first, so repeated calls do not add them twice.
        paymentSummaryViewHolder.alacarte_session.removeAllViews();

        Log.d("ffnbk", "total qty for vip" + total_qty);

        int price_total = 0;
        float payable_amount = 0f;
        if (alacarte_session != null) {
            int total_qty_alacarte = 0;
            for (seatSelectionItem item : alacarte_session) {
                if (item.getQty() > 0) {
                    // Only entries with a positive quantity count toward the price, the quantities
                    // and the rows.
                    region = item.getRegion();
                    int amout = item.getPrice() * item.getQty();
                    price_total += amout;
                    total_qty += item.getQty();
                    total_qty_alacarte += item.getQty();
                    // add alacarte view
                    Step_pmt_method.TakerLedgerTypeSub viewer = new Step_pmt_method.TakerLedgerTypeSub(paymentSummaryViewHolder.alacarte_session);
                    viewer.setDesc(item.getItem_name());
                    viewer.setQty(item.getQty());
                    viewer.setAmount(amout, item.getRegion());
                    paymentSummaryViewHolder.alacarte_session.addView(viewer.getRootView());
                }
            }

            if (total_qty_alacarte > 0) { // adding this title.
                sb.append(context.getString(R.string.fb_selection_label_alacarte));
                sb.append(": \n");
                // vip login: show the discount.
                if (bundle.getBoolean("ts_is_vip_login", false)) {
                    paymentSummaryViewHolder.discount_row.setVisibility(View.VISIBLE);
                    float vipRate = bundle.getFloat("ts_float_vip_discount_alacarte", 1);
                    // Here payable_amount holds the discount itself. For example, a total of 130
                    // with a rate of 0.2 shows 26 in the discount row.
                    payable_amount = price_total * vipRate;
                    StringBuilder pyString = new StringBuilder();
                    pyString.append("(");
                    pyString.append(Utils.getPaymentLabel(context, region));
                    pyString.append(cell.formatAmount(payable_amount));
                    pyString.append(")");
                    paymentSummaryViewHolder.discount_hkd.setText(pyString);
                }
                paymentSummaryViewHolder.alacarte_session.setVisibility(View.VISIBLE);
            }
        }

        // Continuing the example, 130 - 26 shows as 104; without a VIP login, payable_amount stays
        // 0 and the full total is shown.
        text_amount.setText(cell.formatPrice(context, region, price_total - payable_amount));
        text_total_qty.setText(String.valueOf(total_qty));

        Log.d("ffnbk", "total qty " + total_qty + " and the paying amount is " + price_total);

        paymentSummaryViewHolder.description.setText(sb.toString());

        // The container is hidden when both lists are null or no quantities were counted; it is
        // never made visible here.
        if ((vip_session == null && alacarte_session == null) || total_qty == 0) {
            meal_container.setVisibility(View.GONE);
        }
    }

    /**
     * Builds plain text with one "name x qty" line per entry with a positive quantity: VIP entries
     * first, then the a la carte entries under their heading.
     */
    public static StringBuilder buildSummaryText(@Nullable ArrayList<seatSelectionItem> vip_session, @Nullable ArrayList<seatSelectionItem> alacarte_session, Context context) {

        StringBuilder sb = new StringBuilder();
        if (vip_session != null) {
            Iterator<seatSelectionItem> seatALL = vip_session.iterator();
            while (seatALL.hasNext()) {
                seatSelectionItem item = seatALL.next();
                if (item.getQty() <= 0) {
                    continue;
                }

                sb.append(item.getItem_name());
                sb.append(" x ");
                sb.append(item.getQty());
                if (seatALL.hasNext()) {
                    sb.append("\n");
                }
            }
        }

        if (alacarte_session != null) {

            Iterator<seatSelectionItem> alaCar = alacarte_session.iterator();
            // The heading is added whenever the list is non-empty, even if every entry has a
            // quantity of 0.
            if (alaCar.hasNext()) {
                sb.append("\n");
                sb.append(context.getString(R.string.fb_selection_label_alacarte));
                sb.append(":");
                sb.append("\n");
            }
            while (alaCar.hasNext()) {
                seatSelectionItem item = alaCar.next();
                if (item.getQty() <= 0) {
                    continue;
                }
                // The "(Regular)" tag is removed from a la carte names, so "Popcorn (Regular)"
                // becomes "Popcorn ".
                sb.append(item.getItem_name().replace("(Regular)", ""));
                sb.append(" x ");
                sb.append(item.getQty());
                if (alaCar.hasNext()) {
                    sb.append("\n");
                }
            }
        }
        return sb;
    }
}
