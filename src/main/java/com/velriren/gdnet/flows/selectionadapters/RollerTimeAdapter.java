/*
 * Lists TimeItem rows by their time text in the i_selection_time layout, after handing the list to
 * sortTimesByTime for every type. RollerDayAdapter instead shows getFormatted and sorts only for
 * type 106. Here the time text's marker is rewritten at bind time on a local string, so the stored
 * items are not changed by that rewrite.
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

public class RollerTimeAdapter extends RecyclerView.Adapter<RollerTimeAdapter.TimeHolder>
{
  private int type;
  private List<TimeItem> items;

  public RollerTimeAdapter(int type, List<TimeItem> items)
  {
    // Runs for every type, so the rows follow whatever order this call leaves in the caller's
    // list.
    MovieDataFactory.sortTimesByTime(items);
    this.items = items;
    this.type = type;
  }
  public TimeItem getItem(int position)
  {
    return items.get(position);
  }
  @Override public void onBindViewHolder(@NonNull TimeHolder holder, int position)
  {
    TimeItem item = items.get(position);
    // The chain below replaces at most one marker kind, the first one found of the three, and text
    // containing none is shown unchanged.
    String text = item.getTimeText();
    // Replace the Chinese morning / noon / afternoon markers with AM or PM
    if(text.contains("上午")) text = text.replace("上午", "AM");
    else if(text.contains("中午")) text = text.replace("中午", "PM");
    else if(text.contains("下午")) text = text.replace("下午", "PM");
    holder.mText.setText(text);
  }
  @NonNull @Override public TimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_selection_time, parent, false);
    final TimeHolder holder = new TimeHolder(itemView, type);
    holder.setPosition(type);
    return holder;
  }
  @Override public int getItemCount()
  {
    return items.size();
  }

  public static class TimeHolder extends BaseRVHolder
  {
    @BindView(R.id.gd_disbox) TextView mText;
    public TimeHolder(View view, int type)
    {
      super(view);
      // Only type 103 is styled here, with styleTimeText; RollerDayAdapter.DayHolder uses
      // styleSelectionText for that same code.
      if(103 == type) cell.styleTimeText(mText);
    }
  }
}
