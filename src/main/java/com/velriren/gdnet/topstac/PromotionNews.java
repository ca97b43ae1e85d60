/*
 * Shows one promotion or news item chosen by a post id. start() packs the post id, title and type
 * into intent extras and opens the screen for a result. onCreate attaches the toolbar, stops early
 * when there is no post id, and otherwise asks the inherited ticketingApi for the item. It hands
 * the first result to showPromotion, which fills the title, date, body, image and type icon and
 * marks the item read. It also wires the optional close button and logs a view_promotion analytics
 * event carrying the post id.
 */
package com.velriren.gdnet.topstac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.emperor.cinemas.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdboxoffice.promotionNewsItem;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.dialogs.PromotionNewsPhoto;
import com.velriren.gdnet.topstac.base.Mainase;

import java.util.List;
import java.util.regex.Pattern;

public class PromotionNews extends Mainase {
  @BindView(R.id.tnc) TextView tnc;
  @BindView(R.id.toolbar) Toolbar mtoolbar;
  @BindView(R.id.image_holder) ImageView image_holder;
  @BindView(R.id.back_button_be_transaction) @Nullable Button back_button_be_transaction;
  @BindView(R.id.topic) TextView topic;
  @BindView(R.id.date) TextView date;
  @BindView(R.id.story) TextView story;
  @BindView(R.id.ic) ImageView type_icon;

  private BeastBar beastBar;
  private Pattern tagPattern = Pattern.compile("<(\"[\"]\"|'[^']'|[^'\">])>/>");

  /**
   * Called from the fetch callback with the first item only; each call overwrites the views and
   * marks the item read again.
   */
  private void showPromotion(final promotionNewsItem pni) {
    cell.applyText(topic, pni.title);
    // The stored date is parsed with the first pattern and written out with one of the two output
    // patterns; which output is used is decided inside Util.formatDate.
    date.setText(Util.formatDate(this, "yyyy-MM-dd HH:mm:ss", pni.date, "dd MMM yyyy", "yyyy'\u5e74'MM'\u6708'dd'\u65e5'"));
    cell.applyText(story, pni.content);
    // The image and its tap handler are set only when there is a URL, so an item without an image
    // has no tap action; the isDestroyed check keeps Glide.with from receiving a destroyed
    // activity.
    if (pni.imageUrl != null && !isDestroyed()) {
      Glide.with(this)
          .load(pni.imageUrl)
          .into(image_holder);
      image_holder.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          PromotionNewsPhoto.start(PromotionNews.this, pni.imageUrl);
        }
      });
    }
    MovieDataFactory.markPromotionRead(pni);
    cell.styleText(getBaseContext(), topic);
    // isBook is tested first, so an item that matches both gets the book icon; if neither matches,
    // the icon keeps whatever the layout gave it.
    if (pni.isBook()){
      type_icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_book));
    }else if (pni.isLoudspeaker() ){
      type_icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_loudspeaker));
    }
  }

  /**
   * Yields -1 when the extra is absent; -1 is the same "no post" value that start() refuses.
   */
  private int getPostId() {
    return getIntent().getExtras().getInt("post_id", -1);
  }

  /**
   * A post_id of -1 returns before any intent is built, so the screen is never opened without a
   * post. The launch is also skipped when the host is already destroyed.
   */
  public static void start(AppCompatActivity host, int post_id, String title, int promotion_news_type) {
    if (post_id == -1) {
      return;
    }
    Intent styleInt = new Intent(host, PromotionNews.class);
    Bundle dataPkg = new Bundle();
    dataPkg.putString("title", title);
    dataPkg.putInt("post_id", post_id);
    dataPkg.putInt("promotion_news_type", promotion_news_type);
    styleInt.putExtras(dataPkg);
    if (!host.isDestroyed()) {
      host.startActivityForResult(styleInt, 5916);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // mtoolbar must already be bound when super.onCreate returns, because BeastBar is attached to
    // it here.
    beastBar = BeastBar.withToolbar(this, mtoolbar, ComSetup.promotionBarSetup(getApplication()));
    beastBar.setOnButtonPressListener(buttonPressListener);
    beastBar.showLogo();
    beastBar.hideTitle();

    // The early return also skips the close-button wiring and the analytics event, not just the
    // fetch.
    if (getPostId() == -1) {
      return;
    }

    ticketingApi.fetchPromotionNews(getPostId(), new ObjectCallback<List<promotionNewsItem>>() {
      @Override public void onSuccess(List<promotionNewsItem> promotionNewsItems) {
        // Only the first item is shown; an empty list leaves the views as laid out.
        if (promotionNewsItems.size() > 0) {
          showPromotion(promotionNewsItems.get(0));
        }
      }

      // Errors are dropped, so a failed fetch leaves an empty screen with no message.
      @Override public void onError(Throwable throwable, int i) {

      }
    });
    // The button is optional in the layout, so it may be null here.
    if (back_button_be_transaction != null) {
      back_button_be_transaction.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });
    }

    {
      Bundle analytics = new Bundle();
      // The numeric post id is sent as a string under PROMOTION_ID.
      analytics.putString(FirebaseAnalytics.Param.PROMOTION_ID, String.valueOf(getPostId()));
      FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
      mFirebaseAnalytics.logEvent("view_promotion", analytics);
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.c_news_detail;
  }
}
