/*
 * Shows a special program, a movie group, identified by a post id. start() puts the id in the
 * extras and opens the screen for a result. onCreate attaches the toolbar, reads the id and
 * fetches the group. It turns the whole response into list items with
 * MovieDataFactory.buildVersionItems and passes the first detail and those items to bindDetail.
 * bindDetail loads the banner, shows the description, fills the list with an adapter whose taps
 * open TicketingDetail by group or by movie, and wires a collapsible description panel that starts
 * closed.
 */
package com.velriren.gdnet.topstac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.aakira.expandablelayout.Utils;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flows.flexitem.SpecialProgramListAdapter;
import com.velriren.gdnet.flows.flexitem.SpecialProgramListItem;
import com.velriren.gdnet.topstac.base.Mainase;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpecialProgramDetail extends Mainase {
  @BindView(R.id.toolbar) public Toolbar mtoolbar;
  @BindView(R.id.image_hold) public ImageView image_hold;
  @BindView(R.id.title_main) public TextView title_main;
  @BindView(R.id.extra_description) public TextView extra_description;
  @BindView(R.id.l_btn_toggle) public ImageButton toggle;
  @BindView(R.id.l_recycler) public RecyclerView mRev;
  @BindView(R.id.component_expandable_layout) public ExpandableRelativeLayout exp_layout;

  private int postId;
  private BeastBar toolbarHelper;
  /**
   * A single pool per screen instance, handed to setupRecycler together with the list's adapter.
   */
  private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

  /**
   * Unlike PromotionNews.start, no post id value is rejected here.
   */
  public static void start(Activity ac, int movie_group_post_id) {
    Intent shint = new Intent(ac, SpecialProgramDetail.class);
    Bundle dataPkg = new Bundle();
    dataPkg.putInt("post_id", movie_group_post_id);
    shint.putExtras(dataPkg);
    ac.startActivityForResult(shint, 3033);
  }

  /**
   * Any exception from the banner load is swallowed, so the description and list are still bound.
   */
  private void bindDetail(movieHDetail movieDetail, final ArrayList<SpecialProgramListItem> items) {
    try {
      Glide.with(this)
          .load(movieDetail.movieGroupBanner_url_pattern)
          .apply(ComSetup.bannerRequestOptions())
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(image_hold);
    } catch (Exception expt) {
    }
    // A null description is shown as empty text.
    extra_description.setText(movieDetail.description == null ? "" : movieDetail.description);
    // The adapter and the click handler share this copy, so the position given to onItemClick
    // indexes the same items that are displayed.
    ArrayList<SpecialProgramListItem> listItems = new ArrayList<>();
    listItems.addAll(items);
    final SpecialProgramListAdapter adapter = new SpecialProgramListAdapter(listItems, null);
    adapter.addListener(new FlexibleAdapter.OnItemClickListener() {
      @Override public boolean onItemClick(int position) {
        SpecialProgramListItem listItem = listItems.get(position);
        // A positive getPosition() is treated as a group id, so 12 opens group 12. Zero or a
        // negative value opens a single movie using getSequence().
        if (listItem.getPosition() > 0) {
          TicketingDetail.startMovieGroupById(SpecialProgramDetail.this, listItem.getPosition(), false, false, false);
        } else {
          TicketingDetail.startMovieById(SpecialProgramDetail.this, listItem.getSequence(), false, false, false);
        }
        return false;
      }
    });

    // The inherited setTitleFromIntent fills title_main.
    setTitleFromIntent(title_main);
    adapter.setAnimationOnForwardScrolling(true);
    adapter.setMode(0);
    setupRecycler(mRev, recycledViewPool, adapter);
    // Swaps the toggle's drawable between the two given icons as exp_layout opens and closes.
    Utils.bindToggleIcon(exp_layout, toggle,
        R.drawable.btn_detail_close_green,
        R.drawable.btn_detail_open_green);
    toggle.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        exp_layout.toggle();
      }
    });
    // Collapsed is set before initLayout, so the panel first appears closed.
    exp_layout.setExpanded(false);
    exp_layout.initLayout();
  }

  @Override protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.toolbarHelper = BeastBar.withToolbar(this, mtoolbar, ComSetup.programBarSetup(getApplication()));
    toolbarHelper.setOnButtonPressListener(buttonPressListener);
    // getInt yields 0 when post_id is absent.
    this.postId = getIntent().getExtras().getInt("post_id");
    ticketingApi.fetchMovieGroup(this.postId, new ObjectCallback<List<movieHDetail>>() {
      @Override public void onSuccess(List<movieHDetail> host_response) {
        ArrayList<SpecialProgramListItem> items = new ArrayList<>();
        // Items are built from the whole response before the empty check.
        MovieDataFactory.buildVersionItems(host_response, items);
        // An empty response leaves the screen unbound.
        if (host_response.isEmpty()) return;
        bindDetail(host_response.get(0), items);
      }

      // Errors are dropped, leaving the screen unbound.
      @Override public void onError(Throwable throwable, int errorCode) {
      }
    }, false, false, false);
  }

  @Override protected int getLayoutResId() {
    return R.layout.c_mv_group_specialprogram;
  }
}
