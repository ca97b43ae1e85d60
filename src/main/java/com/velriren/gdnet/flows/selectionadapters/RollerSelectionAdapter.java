/*
 * Lists Sorter options as text rows in the i_selection_opt layout, showing each one's
 * getSortLabel. Callers map a chosen position back to its Sorter with getSorter. The list is the
 * caller's reference, not a copy.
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
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.flows.BaseRVHolder;
import com.velriren.gdnet.flows.modelbind.Sorter;

import java.util.List;

public class RollerSelectionAdapter extends RecyclerView.Adapter<RollerSelectionAdapter.SelectHol>
{
  private int type;
  private List<Sorter> sorters;

  public RollerSelectionAdapter(int type, List<Sorter> sorters)
  {
    this.sorters = sorters;
    // The type code reaches each holder, where only 102 changes the text style.
    this.type = type;
  }
  public Sorter getSorter(int position)
  {
    // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
    return sorters.get(position);
  }
  @NonNull @Override public SelectHol onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    View mRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_selection_opt, parent, false);
    SelectHol holder = new SelectHol(mRoot, type);
    holder.setPosition(type);
    return holder;
  }
  @Override public void onBindViewHolder(@NonNull SelectHol holder, int position)
  {
    Sorter item = sorters.get(position);
    holder.mText.setText(item.getSortLabel());
  }
  @Override public int getItemCount()
  {
    return sorters.size();
  }

  /**
   * Inner, not static, so each holder keeps a reference to its adapter.
   */
  public class SelectHol extends BaseRVHolder
  {
    @BindView(R.id.display_box) TextView mText;
    public SelectHol(View convertView, int type)
    {
      super(convertView);
      if(102 == type) cell.styleSelectionText(mText);
    }
  }
}
