// Stand-in of eu.davidea FlexibleAdapter 5.0.x (IFlexible): the served builds are Java 21 class files with another API.
package eu.davidea.flexibleadapter.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * A row of a {@link FlexibleAdapter}: its layout is also its view type.
 */
public interface IFlexible<VH extends RecyclerView.ViewHolder> {

    int getLayoutRes();

    VH createViewHolder(View view, FlexibleAdapter<IFlexible> adapter);

    void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads);

    void onViewAttached(FlexibleAdapter<IFlexible> adapter, VH holder, int position);
}
