/*
 * Each test gets a MockWebServer bound to the host and port of the json_url resource, so the app's
 * own config request reaches it unchanged. The dispatcher reads the mutable config field on every
 * request, so a test can change the config or set it to null and press retry to reload. Tests
 * start MainActivity with startMain, follow each started intent with next, and read screens
 * through texts and shownDialogs. waitUntil bridges loads that finish on other threads by idling
 * the main looper between checks.
 */
package com.galsalor.amoledwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Serves a config and solid-colour PNGs (thumbnails 40x60, wallpapers 120x240) at json_url's
 * address, and walks the app from its start screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Format arguments are the server base, then the category1 and category2 arrays; the url field
     * points every image request back at this server.
     */
    static final String CONFIG = "{\"url\":\"%s\",\"format\":\"png\",\"thumbnails\":\"thumbs\",\"wallpapers\":\"walls\","
            + "\"update\":\"Fresh walls\",\"version\":3,\"category1\":[%s],\"category2\":[%s]}";
    /**
     * count is how many numbered images a category has: prefix n with count 2 gives n1 and n2, as
     * the a1 to a3 paths in the tests show for ABSTRACT.
     */
    static final String NATURE = "{\"name\":\"Nature\",\"folder\":\"nature\",\"prefix\":\"n\",\"count\":2}";
    static final String SPACE = "{\"name\":\"Space\",\"folder\":\"space\",\"prefix\":\"s\",\"count\":1}";
    static final String ABSTRACT = "{\"name\":\"Abstract\",\"folder\":\"abstract\",\"prefix\":\"a\",\"count\":3}";

    /**
     * One server per test instance, shut down after each test in stopServer.
     */
    final MockWebServer server = new MockWebServer();
    String base;
    /** The config JSON served; null answers 404. */
    String config;

    @Before
    public void startServer() throws Exception {
        HttpUrl jsonUrl = HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.json_url));
        base = "http://" + jsonUrl.host() + ":" + jsonUrl.port();
        // Default config: category1 holds Nature and Space, category2 holds only Abstract.
        config = config(NATURE + "," + SPACE, ABSTRACT);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Only the exact encoded path of json_url returns the config; with config null it
                // falls through to the 404 at the end, as does any path outside thumbs and walls.
                if (path.equals(jsonUrl.encodedPath()) && config != null) return new MockResponse().setBody(config);
                if (path.contains("/thumbs/")) return new MockResponse().setBody(png(40, 60));
                if (path.contains("/walls/")) return new MockResponse().setBody(png(120, 240));
                return new MockResponse().setResponseCode(404);
            }
        });
        // The port must be free, or start throws and the test fails before it runs.
        server.start(InetAddress.getByName(jsonUrl.host()), jsonUrl.port());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    String config(String category1, String category2) {
        return String.format(CONFIG, base, category1, category2);
    }

    static Buffer png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel is opaque and the same colour, so tests can compare any single pixel with
        // this value.
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new Buffer().write(out.toByteArray());
    }

    /** Idles the main looper until the condition holds (async work ends on other threads). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 20 ms, roughly 10 seconds, before the final assert fails the
        // test; the sleep gives other threads time to finish.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns once the load has ended either way; callers check which of the two layouts
        // shows.
        waitUntil(() -> main.mainLayout.isShown() || main.retryLayout.isShown());
        return main;
    }

    /** Starts the activity that `from` asked for first, checking its class; drops later asks. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the first started intent, then empties the queue so a later getNextStartedActivity
        // in the test cannot return a stale intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (shadowOf(from).getNextStartedActivity() != null) continue;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts on the screen under view, one a line. */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // Only shown, non-empty TextViews add a line, so hidden layouts and empty boxes add
        // nothing; children are visited depth-first in order.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // For a view that is not a ViewGroup the instanceof check fails and the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The texts of the dialogs still showing. */
    static String shownDialogs() {
        StringBuilder texts = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing keeps only the dialogs still on screen out of all that were shown.
            if (dialog.isShowing()) texts.append(texts(dialog.getWindow().getDecorView()));
        }
        return texts.toString();
    }

    static void click(View view) {
        view.performClick();
        // Idling runs what the click posted to the main looper, so its effects are visible right
        // away; work on other threads still needs waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
