/*
 * Shows the items of one EatDrink in a two-column grid whose first cell spans the full width, and
 * opens an item's detail on tap. The EatDrink comes from the arguments given to newInstance, under
 * Extra.DATA, and setupRecyclerView runs from onCreateView once the layout is inflated. openDetail
 * swaps the detail fragment into R.id.container and adds that swap to the back stack, so Back
 * returns to the grid.
 */
package com.velriren.gdnet.ui.eat_drink;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.eat_drink.EatDrink;
import com.velriren.gdnet.core.ItemDecorationColumns;
import com.velriren.gdnet.ui.BaseFragmentV4;
import com.velriren.gdnet.ui.adapter.EatDrinkAdapter;
import com.velriren.gdnet.ui.enums.Extra;

public class ListEatDrinkFragment extends BaseFragmentV4 {
    @BindView(R.id.rv_eat_drink)
    RecyclerView recyclerView;

    private void setupRecyclerView() {
        // Two columns; with the span lookup below, position 0 takes 2 spans and each later
        // position takes 1, so items 1 and 2 share the second row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first item spans both columns
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Spacing between cells is the pixel size of R.dimen._10sdp, laid out for the same 2
        // columns as the grid.
        recyclerView.addItemDecoration(new ItemDecorationColumns(getResources().getDimensionPixelSize(R.dimen._10sdp), 2, true));
        // Relies on the arguments set by newInstance holding the EatDrink under Extra.DATA; each
        // tapped item is handed to openDetail.
        recyclerView.setAdapter(new EatDrinkAdapter((EatDrink) getArguments().getParcelable(Extra.DATA.name()), this::openDetail));
    }

    public static ListEatDrinkFragment newInstance(Bundle bundle) {
        ListEatDrinkFragment listEatDrinkFragment = new ListEatDrinkFragment();
        listEatDrinkFragment.setArguments(bundle);

        return listEatDrinkFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setupRecyclerView();

        return view;
    }

    public void openDetail(EatDrink.Item data) {
        // Uses getActivity directly, so the fragment must be attached; the back-stack entry is
        // named after the item title and the detail fragment gets no tag.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, EatDrinkDetailFragment.newInstance(data), null)
                .addToBackStack(data.getTitle())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aet_drink;
    }
}
