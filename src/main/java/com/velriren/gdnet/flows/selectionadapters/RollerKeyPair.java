/*
 * Turns an ordered Integer-to-String map into two parallel lists, keys and values, and shows each
 * value as a clickable row. Row index i pairs values.get(i) with keys.get(i) in the map's
 * insertion order. Callers translate a clicked position back to its key with getKey, and find a
 * key's row with indexOfKey. The layout and text style depend on the type code, and clicks go to
 * the one OnItemClickListener set at that time, if any.
 */
package com.velriren.gdnet.flows.selectionadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.flows.BaseRVHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RollerKeyPair extends RecyclerView.Adapter<RollerKeyPair.NamePair>
{
  /**
   * values and keys always have the same size and order; both are filled only in a constructor.
   */
  private List<String> values;
  private List<Integer> keys;
  private OnItemClickListener listener;
  private int type;

  public RollerKeyPair(int type, @Nullable LinkedHashMap<Integer, String> items)
  {
    // A null map gives empty lists, so the list shows no rows.
    if(items == null) items = new LinkedHashMap<>();
    Iterator<Map.Entry<Integer, String>> iterator = items.entrySet().iterator();
    keys = new ArrayList<>();
    values = new ArrayList<>();
    while (iterator.hasNext()) {
      Map.Entry<Integer, String> current = iterator.next();
      keys.add(current.getKey());
      values.add(current.getValue());
    }
    this.type = type;
  }
  /**
   * Same as the two-argument constructor, except each value passes through
   * MovieDataFactory.localizeMonth with the given context, which may be null.
   */
  public RollerKeyPair(int type, @Nullable LinkedHashMap<Integer, String> items, @Nullable Context context)
  {
    if(items == null) items = new LinkedHashMap<>();
    Iterator<Map.Entry<Integer, String>> iterator = items.entrySet().iterator();
    keys = new ArrayList<>();
    values = new ArrayList<>();
    while (iterator.hasNext()) {
      Map.Entry<Integer, String> current = iterator.next();
      keys.add(current.getKey());
      values.add(MovieDataFactory.localizeMonth(context, current.getValue()));
    }
    this.type = type;
  }

  /**
   * Linear scan for the key's index. With keys [5, 9, 12], key 9 returns 1, while an absent key 7
   * returns 3. That value equals keys.size() rather than -1, so getKey on it throws
   * IndexOutOfBoundsException.
   */
  public int indexOfKey(int key)
  {
    int index = 0;
    for(int item : keys) {
      if(key == item) return index;
      else index += 1;
    }
    return index;
  }
  public int getKey(int index)
  {
    return keys.get(index);
  }

  @Override public void onBindViewHolder(@NonNull final NamePair holder, int position)
  {
    String value = values.get(position);
    holder.selection_tv.setText(value);
    // A new lambda replaces the row's click listener on each bind; it reads the holder's position
    // at click time, not the position bound here.
    holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
  }
  @NonNull @Override public NamePair onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    NamePair holder = new NamePair(itemView, type);
    holder.setPosition(type);
    return holder;
  }
  public void setOnItemClickListener(OnItemClickListener listener)
  {
    this.listener = listener;
  }

  @Override public int getItemCount()
  {
    return values.size();
  }

  private void onItemClicked(NamePair holder, View view)
  {
    // Reports holder.getLayoutPosition(), not the adapter position, to the listener.
    if(listener != null) listener.onItemClick(holder.getLayoutPosition());
  }

  private int getLayoutId()
  {
    // Types 101 and 104 use the cinema row layout; every other type uses the time row layout.
    if(type == 101 || type == 104)
      return R.layout.i_selection_cinema;
    return R.layout.i_selection_time;
  }

  public static class NamePair extends BaseRVHolder
  {
    @BindView(R.id.gd_disbox) TextView selection_tv;

    public NamePair(View view, int type)
    {
      super(view);
      if(101 == type) cell.styleCinemaText(selection_tv, false);
      else if(104 == type) cell.styleCinemaSubText(selection_tv, false);
      else if(107 == type) cell.styleSelectionText(selection_tv);
    }
  }

  public interface OnItemClickListener
  {
    void onItemClick(int position);
  }
}
