/*
 * A full-screen activity that shows one image, loaded with Glide from the URL in the "urlimage"
 * extra, and closes when the close icon is tapped. The two launchers differ only in how they start
 * it: startForResult uses request code 4017 so the caller gets a result callback, while start runs
 * it without one.
 */
package com.velriren.gdnet.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.emperor.cinemas.R;
import com.velriren.gdnet.topstac.base.Mainase;

public class PromotionNewsPhoto extends Mainase {

    @BindView(R.id.content_image) ImageView content_image;
    @BindView(R.id.close_window) ImageView close_window;
    private void closeWindow(final View view) { finish(); }

    public PromotionNewsPhoto() {}

    @Override protected int getLayoutResId() { return R.layout.dialog_photo; }

    public static void startForResult(
            final AppCompatActivity activity,
            final String newsUrl
    ) {
        final Intent prepareIntent = new Intent(activity, PromotionNewsPhoto.class);
        prepareIntent.putExtra("urlimage", newsUrl);
        // The caller gets onActivityResult with request code 4017 when this closes.
        activity.startActivityForResult(prepareIntent, 4017);
    }

    public static void start(
            final AppCompatActivity activity,
            final String photoUrl
    ) {
        final Intent prepareIntent = new Intent(activity, PromotionNewsPhoto.class);
        prepareIntent.putExtra("urlimage", photoUrl);
        activity.startActivity(prepareIntent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses close_window right after super.onCreate, so the views must already be bound by
        // then.
        close_window.setOnClickListener(view -> closeWindow(view));

        // Glide ties the load to this activity's lifecycle, so the request is dropped when the
        // activity is destroyed.
        Glide
                .with(this)
                .load(getIntent().getStringExtra("urlimage"))
                .into(content_image);
    }
}
