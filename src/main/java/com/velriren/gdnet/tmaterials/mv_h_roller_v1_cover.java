/*
 * The home cover. onViewCreated sets up a horizontal roller, attaches click handling to each
 * poster view as it attaches, and fetches the promotions into a RollerPosterAdapter. rollIndex
 * starts from the argument and then follows the roller's current item through onItemChanged. A tap
 * goes through openPoster, which picks the target page by the kind of promotion.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.velriren.gdnet.flows.selectionadapters.RollerPosterAdapter;
import com.velriren.gdnet.tmaterials.fbase.material_base;
import com.velriren.gdnet.topstac.InitialPage;
import com.velriren.gdnet.topstac.SpecialProgramDetail;
import com.velriren.gdnet.topstac.TicketingDetail;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;

/**
 * The home page: a roller of the posters of every running promotion (movies, version groups,
 * special programmes, offers). A tap opens the movie, the special programme, or the promotions
 * page for an offer or a poster of no movie. The argument poster_roll_index starts the roller at
 * that poster.
 */
public class mv_h_roller_v1_cover extends material_base {

    private DiscreteScrollView roller;
    private RollerPosterAdapter adapter;
    /**
     * The starting poster from the arguments, then the roller's current position as it changes.
     */
    private int rollIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.c_home_cover;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments Bundle, or no poster_roll_index in it, the roller starts at poster 0.
        rollIndex = getArguments() == null ? 0 : getArguments().getInt("poster_roll_index", 0);
        roller = view.findViewById(R.id.home_roller);
        roller.setOrientation(DSVOrientation.HORIZONTAL);
        roller.addOnItemChangedListener(this);
        // Listeners are set as views attach and cleared as they detach, so a recycled view never
        // carries an old handler. The position is read from the view at click time, so it follows
        // rebinding.
        roller.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                child.setOnClickListener(v -> openPoster(roller.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
                child.setOnClickListener(null);
            }
        });
        ticketingApi.fetchPromotionDetails(new ObjectCallback<List<moviePromotionDetail>>() {
            @Override
            public void onSuccess(List<moviePromotionDetail> promotions) {
                // The answer can arrive after the fragment is removed; then the roller is left
                // alone.
                if (!isAdded()) return;
                adapter = new RollerPosterAdapter(101, promotions);
                roller.setAdapter(adapter);
                // An index past the list is ignored; for example, 5 with 3 posters leaves the
                // roller at its start.
                if (rollIndex < adapter.getItemCount()) roller.scrollToPosition(rollIndex);
            }

            @Override
            public void onError(Throwable error, int statusCode) {
                // The roller stays empty.
            }
        }, false, false, false);
    }

    @Override
    public void onItemChanged(@Nullable RecyclerView.ViewHolder currentActiveHolder, int position) {
        // Keeps rollIndex current as the user scrolls.
        rollIndex = position;
    }

    private void openPoster(int position) {
        // There is no adapter before the fetch succeeds, and getChildAdapterPosition gives
        // RecyclerView.NO_POSITION (-1) for a view that is no longer bound. Both cases do nothing.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) return;
        moviePromotionDetail poster = adapter.getPosters().get(position);
        AppCompatActivity host = (AppCompatActivity) getActivity();
        // A single movie or a version group opens the movie details with style value 2, and a
        // special programme opens by its group id. Anything else calls openPromotionPage on the
        // host, so this page must sit in an InitialPage or the cast fails.
        if (poster.isSingleMovie() || poster.isMovieVersionGroupID()) {
            TicketingDetail.start(host, poster, 2, false, false, false);
        } else if (poster.isSpecialProgram()) {
            SpecialProgramDetail.start(host, poster.movieGroupID);
        } else {
            ((InitialPage) host).openPromotionPage();
        }
    }
}
