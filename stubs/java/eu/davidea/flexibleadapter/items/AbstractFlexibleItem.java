// Stand-in of eu.davidea FlexibleAdapter 5.0.x (AbstractFlexibleItem): the served builds are Java 21 class files with
// another API.
package eu.davidea.flexibleadapter.items;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Base of the rows: subclasses give the layout, create and bind their holder.
 */
public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {

    @Override
    public void onViewAttached(FlexibleAdapter<IFlexible> adapter, VH holder, int position) {
    }
}
