/*
 * Shows up to three rows of food-and-beverage items for one seat, lets the user pick one item per
 * row and returns the picks to the launching activity. launch passes the seat and show data in an
 * intent. onCreate fetches the menu for that show, and on success bindMenu fills one RecyclerView
 * per cuisine through populatePlan, which records each click in planSelections by row.
 * submitSelection pairs each row's list in planItemLists with its recorded position and builds
 * seatSelectionItem entries from them. It returns RESULT_OK only when every populated row has a
 * pick; back returns RESULT_CANCELED with the original extras.
 */
package com.velriren.gdnet.topstac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.draribex.sdk.model.gdboxoffice.fnb;
import com.draribex.sdk.model.gdboxoffice.fnbcategory;
import com.draribex.sdk.model.gdboxoffice.fnbcuisine;
import com.draribex.sdk.model.gdboxoffice.fnbitem;
import com.draribex.sdk.model.parcel.seatSelectionItem;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.flows.flexitem.AbstractItem;
import com.velriren.gdnet.flows.flexitem.MealItemPick;
import com.velriren.gdnet.flows.flexitem.MealSelectionAdapter;
import com.velriren.gdnet.topstac.base.Mainase;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.utils.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class MealPlanSelectionPopup extends Mainase {





    @BindView(R.id.close_window)
    ImageView close_window;


    @BindView(R.id.plan_1)
    RecyclerView plan1;

    @BindView(R.id.plan_2)
    RecyclerView plan2;

    @BindView(R.id.plan_3)
    RecyclerView plan3;

    @BindView(R.id.lreg_button_right)
    Button lreg_button_right;

    @BindView(R.id.plan_1_tx)
    TextView plan_1_tx;
    @BindView(R.id.plan_2_tx)
    TextView plan_2_tx;
    @BindView(R.id.plan_3_tx)
    TextView plan_3_tx;


    @BindView(R.id.seat_title)
    TextView seat_title;


    @BindView(R.id.loading_progress)
    ProgressBar progress_bar;


    /**
     * The same pool is passed to setupRecycler for every row.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();




    /**
     * Maps a row index (0 to 2) to the clicked cuisine code and adapter position; a later click in
     * the same row replaces the entry.
     */
    final HashMap<Integer, Map.Entry<String, Integer>> planSelections = new HashMap<>();
    /**
     * One item list per cuisine in menu order, with an empty list for a cuisine that failed, so a
     * list index matches the row index used as the key in planSelections.
     */
    final ArrayList<ArrayList<fnbitem>> planItemLists = new ArrayList<>();
    /**
     * Orders seats by label with String.compareTo, so the order is lexical and case-sensitive:
     * "A10" sorts before "A2". A null label throws.
     */
    public static Comparator<seatSelectionItem> seatLabelComparator = new Comparator<seatSelectionItem>() {

        @Override
        public int compare(seatSelectionItem seatSelectionItem, seatSelectionItem t1) {
            return seatSelectionItem.getSeat_label().compareTo(t1.getSeat_label());
        }
    };


    /**
     * Works on a copy, so the caller's list is left unchanged. It drops every entry whose seat id
     * matches seat_id ignoring case, and a null list gives a new empty list.
     */
    public static ArrayList<seatSelectionItem> excludeSeatId(@Nullable ArrayList<seatSelectionItem> allItemData, String seat_id) {
        if (allItemData == null) {
            return new ArrayList<>();
        }
        Collection<seatSelectionItem>  szColl_purge = (Collection<seatSelectionItem>) Lists.newArrayList(allItemData);
        Iterators.removeIf(szColl_purge.iterator(), new Predicate<seatSelectionItem>() {
            @Override
            public boolean apply(seatSelectionItem smap) {
                // An entry with a null seat id throws here, is caught, and is kept.
                try {
                    return smap.getSeat_id().equalsIgnoreCase(seat_id);
                }
                catch (NullPointerException e) {

                }
                return false;
            }
        });

        return new ArrayList<seatSelectionItem>(szColl_purge);
    }



    /**
     * Concatenation turns a null name from the API into the text "null" rather than a null result.
     */
    public static String describeItem(MovieTicketingAPI ticketingApi, fnbitem fnbitem) {
        String name = "";
        name += ticketingApi.getFnbItemName(fnbitem);
        return name;
    }


    /**
     * Puts "/" only between labels: ["Cola", "Popcorn"] gives "Cola/Popcorn", and a single label
     * comes back as it is.
     */
    private static String joinWithSlash(List<String> labels) {
        StringBuilder sb = new StringBuilder();
        int index = 0;

        for(String label : labels) {
            sb.append(label);

            // With size 2, index 0 satisfies 1 > 0 and gets a separator, while index 1 fails 1 > 1
            // and does not.
            if (labels.size() - 1 > index) {
                sb.append("/");
            }

            ++index;
        }

        return sb.toString();
    }


    /**
     * Starts the popup for a result with request code 3512, which the caller's onActivityResult
     * has to match. The seat list travels wrapped by Parceler under ts_map_fnb.
     */
    public static void launch(AppCompatActivity appCompatActivity, String seat_label, String seat_id, int showId, boolean vip_standard, int fnb_adapter_position, ArrayList<seatSelectionItem> forPack) {
    final Intent intent = new Intent(appCompatActivity, MealPlanSelectionPopup.class);
    Bundle data = new Bundle();
    data.putString("meal_seat_label", seat_label);
    data.putString("meal_seat_id", seat_id);
    data.putInt("ts_int_show_id", showId);
    data.putInt("ts_int_fnb_adapter_position", fnb_adapter_position);
    data.putBoolean("ts_bool_vip_standard", vip_standard);
    data.putParcelable("ts_map_fnb",   org.parceler.Parcels.wrap(forPack));
        intent.putExtras(data);
    appCompatActivity.startActivityForResult(intent, 3512);

}



/**
 * Counts the rows filled by populatePlan since bindMenu last reset it; submitSelection needs
 * exactly this many picks.
 */
private int populatedPlans = 0;


/**
 * Builds one MealItemPick per item in item order, so an adapter position is also an index into
 * items. submitSelection depends on this when it reads the same list back from planItemLists. The
 * click listener stores picks under plan_index.
 */
private void populatePlan(final RecyclerView recycler, List<fnbitem> items, final String cuisine, final int plan_index) {

    final Iterator<fnbitem> itemIterator = items.iterator();
    getIntent().getExtras().getBoolean("ts_bool_vip_standard");
    ArrayList<AbstractItem> aItems = new  ArrayList<AbstractItem>();
    // The row is counted no matter how many items it holds.
    populatedPlans += 1;
    while (itemIterator.hasNext()) {
        final fnbitem fnbitem = itemIterator.next();

        // Random id for each list entry
        String nbItem_id = ""+(Math.random() * 1000);
        AbstractItem item = new MealItemPick(nbItem_id);
        item.setDescription(fnbitem.code);
        item.setTitle(describeItem(ticketingApi, fnbitem));
        item.setTextRes(fnbitem.getTextRes());
        item.setNote(fnbitem.portionId);
        item.setDetail(cuisine);
        item.setImageUrl(fnbitem.imageUrl);


            aItems.add(item);







    }

    final MealSelectionAdapter adapter = new MealSelectionAdapter(aItems, null);

        adapter.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position) {
               Log.d("step", "control item check position"+position);
                // Clearing before adding keeps at most one highlighted item in each row.
                adapter.clearSelection();    adapter.addSelection(position);
                // The cuisine code stored here becomes the mc_id of the returned item.
                AbstractMap.SimpleEntry<String, Integer> selections = new AbstractMap.SimpleEntry<String, Integer>(cuisine, position);
                planSelections.put(plan_index, selections);

                return false;
            }
        });

    adapter.setAnimationOnForwardScrolling(true);




    // Mode 1 is FlexibleAdapter's single-selection mode.
    adapter.setMode(1);
    setupRecycler(recycler, recycledViewPool, adapter);
}



    /**
     * Walks planItemLists by index and looks up each row's pick. Each pick becomes a
     * seatSelectionItem with quantity 1, tagged with this seat. A row with no pick throws on the
     * null entry inside the try and is just not counted. For example, with two populated rows and
     * only row 0 clicked, selectedPlans ends at 1 rather than 2, so the dialog is shown and
     * nothing is returned.
     */
    private void submitSelection() {
        Bundle data = new Bundle();
        String seat_label = getIntent().getExtras().getString("meal_seat_label");
        String seat_id = getIntent().getExtras().getString("meal_seat_id");

        int selectedPlans = 0;
        ArrayList<seatSelectionItem> selectedItemItem = new ArrayList<>();
        ArrayList<String> selectedItems  = new ArrayList<>();
        int offset = 0;


        if (this.populatedPlans > 0) {

            for (ArrayList<fnbitem> list : planItemLists) {
                list.iterator();

                try {
                    Map.Entry<String, Integer> selection = planSelections.get(offset);
                    fnbitem sliceChoice  = list.get(selection.getValue());
                    seatSelectionItem st_item = new seatSelectionItem();
                    st_item.setType(0);
                    st_item.setQty(1);
                    st_item.setItem_code(sliceChoice.code);
                    st_item.setMc_id(selection.getKey());
                    st_item.setPortion_id_id(sliceChoice.portionId);

                    st_item.setItem_name(ticketingApi.getFnbItemName(sliceChoice));
                    st_item.setSeat_id(seat_id);
                    st_item.setSeat_label(seat_label);
                    st_item.setRegion(sliceChoice.getRegion());
                    selectedItemItem.add(st_item);

                    selectedItems.add(ticketingApi.getFnbItemName(sliceChoice));
                    selectedPlans++;
                } catch (Exception e) {
                }

                // The offset advances for every list, including failed ones, so it stays equal to
                // the row key.
                offset++;
            }
        }

        // Also rejects the case where no row was ever populated, for example before the menu has
        // loaded.
        if (selectedPlans != this.populatedPlans || this.populatedPlans <= 0) {

            showMessageDialog("Please select one item on each row");
            return;
        }

        // Copies all launch extras so the caller gets back the seat id, seat label, show id and
        // adapter position. The ts_map_fnb value put next replaces the one sent by launch.
        data.putAll(getIntent().getExtras());




        data.putParcelable("ts_map_fnb",   org.parceler.Parcels.wrap(selectedItemItem));
        // A readable summary of the picked names, such as "Cola/Popcorn".
        data.putString("ts_map_fnb_list", joinWithSlash(selectedItems));

        Intent intent = new Intent();
        intent.putExtras(data);
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * Sends back the launch extras unchanged with RESULT_CANCELED, so the caller still receives
     * the seat and adapter position it was editing.
     */
    @Override
    public void onBackPressed() {
        Bundle data = new Bundle();

      data.putAll(getIntent().getExtras());
      Intent intent = new Intent();
      intent.putExtras(data);
      setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }


    public static void hidePlan(RecyclerView plan, TextView tx) {
        // GONE also removes the row from layout, so the remaining rows close up.
        plan.setVisibility(View.GONE);
        tx.setVisibility(View.GONE);
    }


    /**
     * Hides all three rows, then shows and fills one row for each of the first three cuisines.
     * Cuisines after the third still get a list in planItemLists but no row. A cuisine that throws
     * while its categories are read gets an empty list, which keeps later indexes in line with row
     * numbers.
     */
    protected void bindMenu(fnb menu, LinkedHashMap<Integer, String> seatSelection) {


        // With no cuisines it returns before hiding anything, so the layout and counters stay as
        // they were.
        if (menu.cuisines == null || menu.cuisines.size() == 0) {
            return;
        }

        // Reset here because populatePlan increments it once for each row it fills.
        this.populatedPlans = 0;
        int offset = 0;

        hidePlan(this.plan1, this.plan_1_tx);
        hidePlan(this.plan2, this.plan_2_tx);
        hidePlan(this.plan3, this.plan_3_tx);
        for (fnbcuisine cuisine : menu.cuisines) {
            final String cuis_code = cuisine.code;
            try {
                Iterator<fnbcategory> iterator = cuisine.categories.iterator();
                String cuisine_name;
                ArrayList<fnbitem> itemList = new ArrayList<>();
                cuisine_name = this.ticketingApi.getCuisineName(cuisine);
                while (iterator.hasNext()) {
                    fnbcategory category = iterator.next();
                    // Categories are flattened in order into one list, so the adapter positions
                    // run across category boundaries.
                    itemList.addAll(category.items);
                }

                if (offset == 0) {
                    this.plan_1_tx.setVisibility(View.VISIBLE);
                   this.plan_1_tx.setText(cuisine_name);
                    populatePlan(this.plan1, itemList, cuis_code, offset);
                }

                if (offset == 1) {
                    this.plan_2_tx.setVisibility(View.VISIBLE);
                    this.plan_2_tx.setText(cuisine_name);
                    populatePlan(this.plan2, itemList, cuis_code, offset);
                }

                if (offset == 2) {
                    this.plan_3_tx.setVisibility(View.VISIBLE);
                    this.plan_3_tx.setText(cuisine_name);
                    populatePlan(this.plan3, itemList, cuis_code, offset);
                }

                this.planItemLists.add(itemList);
            } catch (Exception e) {
                this.planItemLists.add(new ArrayList<fnbitem>());
            }

            offset++;
        }

    }



  /**
   * Fades the bar to transparent and sets it GONE when the animation ends, so it stops taking up
   * layout space.
   */
  private void hideProgressBar() {
      this.progress_bar.animate().alpha(0.0F).withEndAction(new Runnable() {
          public void run() {
              MealPlanSelectionPopup.this.progress_bar.setVisibility(View.GONE);
          }
      });
  }





    @Override
    protected void onCreate(@Nullable     Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle data = getIntent().getExtras();
        final LinkedHashMap<Integer, String> seatSelection = (LinkedHashMap<Integer, String>)  Parcels.unwrap( data.getParcelable("meal_selection_items"));

        // Shown before the fetch; the success and error callbacks both hide it again.
        progress_bar.setVisibility(View.VISIBLE);
        this.ticketingApi.fetchFnb(data.getInt("ts_int_show_id"), new ObjectCallback<fnb>() {
            @Override
            public void onError(Throwable error, int requestCode) {
                MealPlanSelectionPopup.this.showErrorDialog(requestCode, error);
                MealPlanSelectionPopup.this.hideProgressBar();
            }

            @Override
            public void onSuccess(fnb menu) {
                MealPlanSelectionPopup.this.bindMenu(menu, seatSelection);
                MealPlanSelectionPopup.this.hideProgressBar();
            }
        });



        lreg_button_right.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

                 MealPlanSelectionPopup.this.submitSelection();

        }
    });


        // The title is the localized seat prefix, a space, then the launch seat label, for example
        // prefix + " " + "F12".
        String seatLabel = getString(R.string.fb_selection_label_seat);
        String seatName = data.getString("meal_seat_label");
        this.seat_title.setText(seatLabel +" "+seatName);

        if (this.close_window != null) {
            // Close behaves like back and returns RESULT_CANCELED with the launch extras.
            this.close_window.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MealPlanSelectionPopup.this.onBackPressed();
                }
            });
        }


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.c_plan_layout;
    }



}
