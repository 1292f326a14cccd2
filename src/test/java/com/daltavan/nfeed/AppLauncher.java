/*
 * Starts MainActivity through the shared AppTest setup and waits until the feed list has entries.
 * It then prints each adapter page's name and draws the laid-out decor view into an ARGB bitmap
 * saved as PNG, so the run asserts nothing beyond the wait.
 */
package com.daltavan.nfeed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches MainActivity with the news API replacement serving, prints
 * the titles on the pager and saves the screen as target/nfeed-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        // waitFor fails the run after its timeout if no entry arrives, so nothing is printed or
        // saved.
        waitFor(() -> !activity.newsList.isEmpty());
        for (int i = 0; i < activity.newsAdapter.getCount(); i++) {
            System.out.println("page " + i + ": " + activity.newsList.get(i).name);
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view must already have a size here, because createBitmap throws for a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist.
        File file = new File("target/nfeed-start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file.getAbsolutePath());
    }
}
