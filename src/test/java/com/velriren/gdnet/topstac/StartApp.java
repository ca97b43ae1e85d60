package com.velriren.gdnet.topstac;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.velriren.gdnet.flows.selectionadapters.RollerPosterAdapter;

import com.emperor.cinemas.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README "Start the app"): starts the replacement server, launches SetupDash, lets the start-up
 * run to InitialPage's home page and prints what the screen shows. With native graphics (the pom turns them on for
 * this class on x86 only) it also saves the screen as target/start-screen.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        InitialPage home = AppStart.start();
        RecyclerView roller = home.findViewById(R.id.home_roller);
        Async.waitUntil(() -> roller.getChildCount() > 0
                && ((ImageView) roller.getChildAt(0).findViewById(R.id.image_hold)).getDrawable() != null);
        View screen = home.getWindow().getDecorView();
        System.out.println("\n=== " + home.getClass().getSimpleName() + ", the home page, shows the posters of:");
        for (moviePromotionDetail poster : ((RollerPosterAdapter) roller.getAdapter()).getPosters()) {
            System.out.println("  " + poster.movieName + " (" + poster.itemType + ")");
        }
        for (String text : AppStart.texts(home.findViewById(R.id.drawer_content))) System.out.println("  " + text);
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            AppStart.frames(home);
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screen saved as " + png.getPath());
        }
        AppStart.openDrawer(home);
        System.out.println("=== its drawer (the menu button):");
        for (String text : AppStart.texts(home.findViewById(R.id.drawer_sections))) System.out.println("  " + text);
    }
}
