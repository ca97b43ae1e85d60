/*
 * Fills one grid cell for either a movie or a promotion with a poster image, a bold title, an
 * optional opening-date line and a bookmark button. Callers use bindMovie or bindPromotion, which
 * first store the MovieTicketingAPI, because every render step reads the application through that
 * field. Both paths share bindTitle to pick the title text, load the poster through
 * MovieDataFactory, and set the bookmark's background to null. setBookmarkHidden is called
 * separately to show or hide the bookmark, and its click handler also reads the stored API.
 */
package com.velriren.gdnet.flowepxmodules.epholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flowepxmodules.helper.BaseEpoxyHolder;
import com.velriren.gdnet.flows.modelbind.TimeItem;

public class GridHolder extends BaseEpoxyHolder {
    @BindView(R.id.bookmark)
    public ImageButton bookmark;
    /**
     * May be null when the layout has no view with this id, so renderMovieDetail checks it before
     * writing the date.
     */
    @Nullable
    @BindView(R.id.on_show_date)
    public TextView on_show_date;
    @BindView(R.id.title_post)
    public TextView title_post;
    @BindView(R.id.image_hold)
    public ImageView image_hold;
    /**
     * Assigned on every bind call and read by the font, date, poster and bookmark code, so it must
     * be set before any of them run.
     */
    public MovieTicketingAPI ticketingAPI;

    /**
     * Builds the typeface from the app's assets again on each call.
     */
    private void applyBoldFont(TextView target) {
        Typeface AGaramondProBold
                = Typeface.createFromAsset(ticketingAPI.getApplication().getAssets(), "fonts/AGaramondPro-Bold.otf");
        target.setTypeface(AGaramondProBold);
    }

    private void setStyledText(TextView target, StringBuilder string_text) {
        target.setText(string_text);
        applyBoldFont(target);
    }

    private void renderMovieDetail(@NonNull movieHDetail movie_detail) {
        final int language = LocaleUtils.getLanguageIndex(ticketingAPI.getApplication());

        ticketingAPI.getMovieName(movie_detail);

        bindTitle(movie_detail);

        if (on_show_date != null) {
            final StringBuilder on_show_text = new StringBuilder();
            // language 0 shows "dd MMM yyyy", any other uses the year/month/day characters
            final TimeItem show_date = new TimeItem(this.ticketingAPI.getApplication(),
                    0, movie_detail.openingDate, "dd/MM/yyyy", (language == 0)? "dd MMM yyyy" : "yyyy'\u5e74'MM'\u6708'dd'\u65e5'");

            on_show_text.append(show_date.getFormatted());

            setStyledText(on_show_date, on_show_text);
        }

        MovieDataFactory.loadMoviePoster(this.ticketingAPI.getApplication(), movie_detail, image_hold);

        bookmark.setBackground(null);
    }

    private void renderPromotionDetail(@NonNull moviePromotionDetail promo_detail) {
        LocaleUtils.getLanguageIndex(ticketingAPI.getApplication());

        ticketingAPI.getMovieName(promo_detail);

        bindTitle(promo_detail);

        MovieDataFactory.loadMoviePoster(this.ticketingAPI.getApplication(), promo_detail, image_hold);

        bookmark.setBackground(null);
    }

    /**
     * The first matching kind wins, tested in this order: version group, single movie, offer,
     * special program, poster. If none matches, the text is left as it was, so a recycled holder
     * keeps its earlier title.
     */
    private void bindTitle(movieOBase object_target) {
        final StringBuilder post_title = new StringBuilder();

        if (object_target.isMovieVersionGroupID()) {
            post_title.append(ticketingAPI.getMovieVersionGroupName(object_target));
            title_post.setText(post_title.toString());
        } else if (object_target.isSingleMovie()) {
            post_title.append(ticketingAPI.getMovieName(object_target));
            title_post.setText(post_title.toString());
        } else if (object_target.isOffer()) {
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // throwing.
            title_post.setText("" + object_target.posterName);
        } else if (object_target.isSpecialProgram()) {
            title_post.setText("" + object_target.movieGroupName);
        } else if (object_target.isPoster()) {
            title_post.setText("" + object_target.posterName);
        }

        // The bold font is applied even when no branch set the text.
        applyBoldFont(title_post);
    }

    public void bindMovie(movieHDetail movie, MovieTicketingAPI callerAPI) {
        // This must come before rendering, because renderMovieDetail reads the API on its first
        // line.
        this.ticketingAPI = callerAPI;

        renderMovieDetail(movie);
    }

    public void bindPromotion(moviePromotionDetail promo, MovieTicketingAPI callerAPI) {
        this.ticketingAPI = callerAPI;
        renderPromotionDetail(promo);
    }

    /**
     * Despite the parameter name, true hides the bookmark and false makes it visible and clickable,
     * so a recycled holder shows it again when bound with false.
     */
    public void setBookmarkHidden(boolean show) {
        if (show) {
            bookmark.setVisibility(View.GONE);
        } else {
            bookmark.setVisibility(View.VISIBLE);
            // Each call with false sets a new listener that replaces the earlier one; a click only
            // swaps the icon to the bookmarked drawable.
            bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookmark.setImageDrawable(ContextCompat.getDrawable(ticketingAPI.getApplication(), R.drawable.icon_bookmarked));
                }
            });
        }
    }
}
