package com.velriren.gdnet.topstac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a movie's trailer: the YouTube embed player of the video, full screen in a web view.
 */
public class YoutubeVid extends AppCompatActivity {

    public static void start(Activity activity, String videoId) {
        Intent intent = new Intent(activity, YoutubeVid.class);
        intent.putExtra("video_id", videoId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView player = new WebView(this);
        // The embed player runs on JavaScript, and the chrome client lets it go full screen.
        player.getSettings().setJavaScriptEnabled(true);
        player.setWebChromeClient(new WebChromeClient());
        setContentView(player);
        player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id") + "?autoplay=1");
    }
}
