/*
 * Shows TimeItem rows in the i_selection_time layout, each holder styled by the type code given at
 * construction. A row's text is the item's formatted value, passed through cell.formatDayText only
 * while mode is 1. The list is the caller's own reference, not a copy, so later changes to it need
 * a notify call on this adapter.
 */
package com.velriren.gdnet.flows.selectionadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.flows.BaseRVHolder;
import com.velriren.gdnet.flows.modelbind.TimeItem;

import java.util.List;

public class RollerDayAdapter extends RecyclerView.Adapter<RollerDayAdapter.DayHolder>
{
  private int type;
  /**
   * -1 leaves the text unformatted, as does any value other than 1.
   */
  private int mode = -1;
  private List<TimeItem> items;

  public RollerDayAdapter(int type, List<TimeItem> items)
  {
    this.type = type;
    // Only type 106 is handed to sortTimesByTime, and nothing is returned from it, so any ordering
    // has to come from changes made to the list itself.
    if(106 == type) MovieDataFactory.sortTimesByTime(items);
    this.items = items;
  }
  public TimeItem getItem(int position)
  {
    return items.get(position);
  }
  public void setMode(int mode)
  {
    this.mode = mode;
  }
  @NonNull @Override public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_selection_time, parent, false);
    final DayHolder holder = new DayHolder(itemView, type);
    holder.setPosition(type);
    return holder;
  }
  @Override public void onBindViewHolder(@NonNull DayHolder holder, int position)
  {
    TimeItem item = items.get(position);
    String text = item.getFormatted();
    if(mode == 1) text = cell.formatDayText(text);
    holder.mText.setText(text);
  }
  @Override public int getItemCount()
  {
    return items.size();
  }

  public static class DayHolder extends BaseRVHolder
  {
    @BindView(R.id.gd_disbox) TextView mText;
    public DayHolder(View view, int type)
    {
      super(view);
      if(103 == type) cell.styleSelectionText(mText);
      else if(105 == type) cell.styleTimeText(mText);
    }
  }
}
