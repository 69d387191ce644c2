/*
 * Runs as a JUnit test but is used by hand: apart from waitUntil's check it asserts nothing,
 * printing what the launched screen shows and saving a picture of it. Unlike AppTestBase it starts
 * no MockWebServer, so the config load goes to whatever serves json_url, and the retry layout is
 * what appears when nothing answers.
 */
package com.galsalor.amoledwallpapers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher icon does (Robolectric is its host here), waits until the config
 * load has ended, prints the texts on the screen and saves it as target/screen.png.
 * Run: mvn -q test -Dtest=Launcher (with stubs/server served, see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppTestBase.waitUntil(() -> activity.mainLayout.isShown() || activity.retryLayout.isShown());
        View screen = activity.getWindow().getDecorView();
        System.out.print(AppTestBase.texts(screen));
        System.out.print(AppTestBase.shownDialogs());
        // Sized to the decor view's laid-out size after setup; draw renders the whole view tree
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative path, so target must already exist under the working directory or the stream
        // cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/screen.png");
    }
}
