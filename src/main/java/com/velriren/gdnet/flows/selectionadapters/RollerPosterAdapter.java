/*
 * Shows promotion posters as image rows. The constructor puts into its own posters list only what
 * MovieDataFactory.filterPromotions selects from infoList for the given type. Each bind then asks
 * MovieDataFactory.loadPromotionPoster to put that entry's image into the row's ImageView.
 */
package com.velriren.gdnet.flows.selectionadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flows.BaseRVHolder;

import java.util.ArrayList;
import java.util.List;

public class RollerPosterAdapter extends RecyclerView.Adapter<RollerPosterAdapter.PosHolder>
{
  private ArrayList<moviePromotionDetail> posters;

  public RollerPosterAdapter(int type, List<moviePromotionDetail> infoList)
  {
    posters = new ArrayList<>();
    // infoList must be non-null, since its iterator is taken here; the type code is used only for
    // this filtering.
    MovieDataFactory.filterPromotions(posters, infoList.iterator(), type);
  }
  public final List<moviePromotionDetail> getPosters()
  {
    // Returns the adapter's own list, not a copy, so changing it changes the rows and needs a
    // notify call.
    return posters;
  }
  @Override public void onBindViewHolder(@NonNull PosHolder holder, final int position)
  {
    Context con = holder.image.getContext();
    MovieDataFactory.loadPromotionPoster(con, posters.get(position), holder.image);
  }
  @NonNull @Override public PosHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_movie_post, parent, false);
    return new PosHolder(v);
  }
  @Override public int getItemCount()
  {
    return posters.size();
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
