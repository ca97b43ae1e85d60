/*
 * Defines an Epoxy row that shows a program group's banner, styled title and description above a
 * horizontal list of program entries inside a collapsible section. Epoxy fills the attribute
 * fields. bind then takes the context from api, loads the banner, builds a fresh list adapter over
 * a copy of listItems, attaches the nested RecyclerView to the passed-in view pool and starts the
 * section collapsed. bind writes the context field that setupRecycler and setStyledText read, so
 * those helpers work only after bind has set it. Tapping a list entry reports that entry to
 * listener.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import static com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.aakira.expandablelayout.Utils;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.flowepxmodules.callback.SpListener;
import com.velriren.gdnet.flowepxmodules.helper.BaseEpoxyHolder;
import com.velriren.gdnet.flows.animators.FadeInItemAnimator;
import com.velriren.gdnet.flows.flexitem.SpecialProgramListAdapter;
import com.velriren.gdnet.flows.flexitem.SpecialProgramListItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;

@EpoxyModelClass(layout = R.layout.i_special_badget)
public abstract class SpecialProgramItem extends EpoxyModelWithHolder<SpecialProgramItem.ProgramItem> {

    /**
     * Set from api on every bind and null until the first one; setupRecycler and setStyledText
     * depend on it.
     */
    Context context;

    @EpoxyAttribute(DoNotHash)
    SpListener listener;

    @EpoxyAttribute(DoNotHash)
    movieHDetail movieDetail;

    @EpoxyAttribute(DoNotHash)
    ArrayList<SpecialProgramListItem> listItems;

    @EpoxyAttribute(DoNotHash)
    MovieTicketingAPI api;

    /**
     * Handed to the nested list so its item views come from and return to this pool rather than a
     * private one.
     */
    @EpoxyAttribute(DoNotHash)
    RecyclerView.RecycledViewPool recycledViewPool;

    private globalLayoutControl layoutControl;

    private void setupRecycler(RecyclerView mRev, RecyclerView.RecycledViewPool recycledViewPool, RecyclerView.Adapter adapter){

        mRev.setRecycledViewPool(recycledViewPool);
        mRev.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Runs after the pool is set, so the cap applies to the passed-in pool: views of the
        // i_post_sp type are kept up to Integer.MAX_VALUE instead of the per-type default limit.
        mRev.getRecycledViewPool().setMaxRecycledViews(R.layout.i_post_sp, Integer.MAX_VALUE);
        mRev.setAdapter(adapter);
        mRev.setHasFixedSize(true);
        mRev.setItemAnimator(new FadeInItemAnimator());
        mRev.setVisibility(View.VISIBLE);

    }

    private void setupExpandable(ExpandableRelativeLayout mLay, boolean state){
        layoutControl = new globalLayoutControl();
        layoutControl.init(mLay, state);
        mLay.getViewTreeObserver().addOnGlobalLayoutListener(layoutControl);
    }

    private void setStyledText(TextView tv, String title){
        // The font is read from the app assets on every call through context, so bind must have
        // set context first.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/AGaramondPro-Bold.otf");
        tv.setTypeface(typeface);
        tv.setText(title);
    }

    @Override
    public void bind(ProgramItem holder) {

        context = api.getContext();
        // The cast requires api.getContext() to return the Application object; any other Context
        // fails here with ClassCastException.
        Application application = (Application) context;

        // Any exception thrown while starting the banner load is ignored, so the description,
        // title and list below are still bound.
        try{
            Glide.with(application)
                    .load(movieDetail.movieGroupBanner_url_pattern)
                    .apply(ComSetup.cachedLogoRequestOptions())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.image_hold);
        }catch (Exception ignored){
        }

        holder.extra_description.setText(movieDetail.description==null?"":movieDetail.description);

        // The adapter gets its own list, so adding or removing entries in listItems afterwards
        // does not change the adapter's data.
        ArrayList<SpecialProgramListItem> lis = new ArrayList<>();
        lis.addAll(listItems);

        final SpecialProgramListAdapter adapter_dated = new SpecialProgramListAdapter(lis, null);
        adapter_dated.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position) {

                SpecialProgramListItem item = listItems.get(position);
                // Reports the entry's own sequence and position values, not the adapter index,
                // always with false as the third argument.
                listener.onSpUpdated(item.getSequence(), item.getPosition(), false);

                return false;
            }
        });

        setStyledText(holder.title_main, api.getMovieGroupName(movieDetail));

        adapter_dated.setAnimationOnForwardScrolling(true);
        adapter_dated.setMode(0);
        setupRecycler(holder.mRev, recycledViewPool, adapter_dated);

        // Ties the toggle button's icon to the layout's expanded or collapsed state, using the two
        // green drawables.
        Utils.bindToggleIcon(holder.exp_layout, holder.toggle,
                R.drawable.btn_detail_close_green, R.drawable.btn_detail_open_green);
        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.exp_layout.toggle();
            }
        });

        // initLayout runs before the global-layout listener is registered; that listener then
        // applies the collapsed state (false) once the layout has real measurements.
        holder.exp_layout.initLayout();
        setupExpandable(holder.exp_layout, false);

    }

    /**
     * Its fields are filled by SpecialProgramItem$ProgramItem_ViewBinding, which needs each
     * annotated id to be present in the i_special_badget layout.
     */
    static class ProgramItem extends BaseEpoxyHolder {

        @BindView(R.id.image_hold) public ImageView image_hold;
        @BindView(R.id.title_main) public TextView title_main;
        @BindView(R.id.extra_description) public TextView extra_description;
        @BindView(R.id.l_btn_toggle) public ImageButton toggle;
        @BindView(R.id.l_recycler) public RecyclerView mRev;
        @BindView(R.id.component_expandable_layout) public ExpandableRelativeLayout exp_layout;

    }

    @Override
    protected ProgramItem createNewHolder(ViewParent parent) {
        return new ProgramItem();
    }

    /**
     * Drops the toggle's click listener so a recycled holder does not react through a listener
     * left from an earlier bind.
     */
    public void unbind(ProgramItem holder) {
        super.unbind(holder);
        holder.toggle.setOnClickListener(null);
    }

    @Override
    public boolean shouldSaveViewState() {
        // Returning true asks Epoxy to save and restore this row's view state, such as the nested
        // list's scroll position, when the view is recycled.
        return true;
    }

    // Applies the initial expanded state once, after the layout has been laid out.
    private class globalLayoutControl implements ViewTreeObserver.OnGlobalLayoutListener {

        private ExpandableRelativeLayout layout;
        private boolean expanded;

        void init(ExpandableRelativeLayout layout, boolean expanded){
            this.layout = layout;
            this.expanded = expanded;
        }

        @Override
        public void onGlobalLayout() {
            // Unregistering first keeps later layout passes from resetting the state after the
            // user has toggled it.
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            layout.setExpanded(expanded);

        }
    }
}
