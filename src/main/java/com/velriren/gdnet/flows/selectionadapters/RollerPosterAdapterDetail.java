/*
 * Shows a movieHDetail list as poster rows, loading each movie's photo_pattern with Glide and
 * reporting taps on the poster to an itemClickMovieDetail listener. The list is kept by reference,
 * so the caller must notify the adapter after changing it.
 */
package com.velriren.gdnet.flows.selectionadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.velriren.gdnet.flowepxmodules.callback.itemClickMovieDetail;
import com.velriren.gdnet.flows.BaseRVHolder;

import java.util.List;

public class RollerPosterAdapterDetail extends RecyclerView.Adapter<RollerPosterAdapterDetail.PosHolder> {
    private List<movieHDetail> movies;
    private itemClickMovieDetail listener;

    public RollerPosterAdapterDetail(List<movieHDetail> movies, itemClickMovieDetail listener) {
        this.movies = movies;
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull PosHolder holder, final int position) {
        movieHDetail movie = movies.get(position);

        // Glide ties the request to the ImageView, so loading into a recycled view replaces its
        // earlier request.
        Glide.with(holder.itemView.getContext())
                .load(movie.photo_pattern)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);

        // The listener goes on the image, not the whole row, and captures the movie bound here, so
        // a tap reports that object; with a null listener, taps do nothing.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) listener.onMovieClick(movie);
            }
        });
    }
    @NonNull @Override public PosHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_movie_post, parent, false);
        return new PosHolder(v);
    }
    @Override public int getItemCount()
    {
        return movies.size();
    }

    public class PosHolder extends BaseRVHolder
    {
        @BindView(R.id.image_hold) ImageView image;

        public PosHolder(View view)
        {
            super(view);
        }
    }
}
