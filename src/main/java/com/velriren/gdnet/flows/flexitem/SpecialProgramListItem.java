/*
 * Models one poster tile in a FlexibleAdapter list. Each item holds an id, a poster URL and two
 * int slots that also carry a version group id or a movie id through their named setters. The id
 * alone decides equality. On bind, the item loads the poster into the holder's image with Glide
 * and a cross-fade. The holder hides the bookmark button and slides rows in from the bottom while
 * scrolling.
 */
package com.velriren.gdnet.flows.flexitem;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.emperor.cinemas.R;
import com.velriren.gdnet.core.ComSetup;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class SpecialProgramListItem extends AbstractFlexibleItem<SpecialProgramListItem.ULSViewHolder> {
    /**
     * This is the only value equals compares, so two items with the same id are equal whatever
     * their poster, position or sequence.
     */
    private int itemId;
    private String posterUrl;

    /**
     * This is not the adapter position passed to bindViewHolder; setVersionGroupId also writes the
     * version group id here.
     */
    private int position;

    /**
     * setMovieId writes the movie id here.
     */
    private int sequence;

    public SpecialProgramListItem(int id) {
        itemId = id;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SpecialProgramListItem) {
            SpecialProgramListItem inItem = (SpecialProgramListItem) o;
            return this.itemId == inItem.itemId;
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ULSViewHolder holder, int position, List payloads) {

        // The bookmark button is hidden; clicks on it do nothing
        holder.bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // An exception thrown while building or starting the Glide request is printed and
        // swallowed, so binding the rest of the row still completes.
        try {
            Glide
                    .with(holder.itemView.getContext())
                    .load(getPosterUrl())
                    .apply(ComSetup.getImageOptions())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.image_hold);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.i_post_sp;
    }

    @Override
    public ULSViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ULSViewHolder(view, adapter);
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public int getPosition() {
        return position;
    }

    public int getSequence() {
        return sequence;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /** A version group's tile opens the group by its id, kept as the position. */
    public void setVersionGroupId(int versionGroupId) {
        setPosition(versionGroupId);
    }

    /** A single movie's tile opens the movie by its id, kept as the sequence. */
    public void setMovieId(int movieId) {
        setSequence(movieId);
    }

    static class ULSViewHolder extends FlexibleViewHolder {
        @BindView(R.id.bookmark)
        ImageButton bookmark;
        @BindView(R.id.image_poster)
        ImageView image_hold;

        ULSViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding has to come before the bookmark is touched on the next line, since
            // ButterKnife fills both fields here.
            ButterKnife.bind(this, view);
            bookmark.setVisibility(View.GONE);
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> list, int i, boolean b) {
            // Only itemView and the adapter's RecyclerView are used; the list is filled with a
            // slide-in-from-bottom animator and the int and boolean arguments are ignored.
            AnimatorHelper.slideInFromBottomAnimator(list, itemView, mAdapter.getRecyclerView());
        }
    }
}
