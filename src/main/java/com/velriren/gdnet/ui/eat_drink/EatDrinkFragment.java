/*
 * Lists eat-and-drink entries and opens one on tap. onCreateView sets up the adapter, then
 * onActivityCreated gets an activity-scoped EatDrinkViewModel, starts its load once per fragment
 * instance and observes its drinks, which showDrinks hands to the adapter. Selecting an entry with
 * a non-empty section fetches that section for the current locale while progress is shown, and on
 * success launches EatDrinkActivity with the response; on error the progress is only hidden. The
 * adapter exists before the observer can fire, because onCreateView runs before onActivityCreated.
 */
package com.velriren.gdnet.ui.eat_drink;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.eat_drink.EatDrink;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.ui.BaseFragment;
import com.velriren.gdnet.ui.adapter.EatDrinkMainAdapter;
import com.velriren.gdnet.ui.eat_drink.viewmodel.EatDrinkViewModel;

import java.util.List;

public class EatDrinkFragment extends BaseFragment {
    @BindView(R.id.rv_eat_drink)
    RecyclerView recyclerView;

    private EatDrinkMainAdapter adapter;
    private EatDrinkViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aet_drink;
    }

    private void fetchEatDrink(String section){
        showProgress();
        // Both callbacks hide progress, so the indicator shown here is cleared whether the request
        // succeeds or fails.
        Appliance.getCinemaServer().getMovieTicketingApi().fetchEatDrink(section, LocaleUtils.getLocaleCode(getActivity()), new ObjectCallback<EatDrink>() {
            @Override
            public void onSuccess(EatDrink response) {
                hideProgress();
                // The response can arrive after the fragment has left its activity; then
                // getActivity is null and nothing is started.
                if (getActivity() != null) {
                    EatDrinkActivity.start(getActivity(), response);
                }
            }

            @Override
            public void onError(Throwable error, int statusCode) {
                hideProgress();
            }
        });
    }

    private void setupAdapter() {
        adapter = new EatDrinkMainAdapter(this::onDrinkSelected);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void onDrinkSelected(EatDrink drinks) {
        // A null entry, or one without a section, is ignored, since there is nothing to fetch for
        // it.
        if (drinks != null && !TextUtils.isEmpty(drinks.getSection())) {
            fetchEatDrink(drinks.getSection());
        }
    }

    private void showDrinks(List<EatDrink> drinks) {
        adapter.setDrinks(drinks);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewModel is a field of this fragment, so a new fragment instance calls load again even
        // when the activity-scoped ViewModel already holds data.
        if (viewModel == null) {
            // Scoping to the activity shares one ViewModel with anything else in that activity and
            // keeps it across this fragment's recreation; the cast fails if the host is not an
            // AppCompatActivity.
            viewModel = ViewModelProviders.of((AppCompatActivity) getActivity()).get(EatDrinkViewModel.class);
            viewModel.load(LocaleUtils.getLocaleCode(getActivity()));
        }
        // The observer is tied to the activity's lifecycle; the one of an earlier view is removed first.
        viewModel.getDrinks().removeObservers((AppCompatActivity) getActivity());
        viewModel.getDrinks().observe((AppCompatActivity) getActivity(), this::showDrinks);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // setupAdapter needs recyclerView from the inflated layout, so it runs after
        // super.onCreateView returns.
        setupAdapter();
        return view;
    }
}
