/*
 * Tests MainActivity's start screen against the dispatcher in AppTestBase. They check what
 * JSONData keeps from a good load, the retry screen with its two error texts, that a failed load
 * keeps the earlier config, the what's-new and rating dialogs over repeated starts in one test,
 * where the category, favourites and exit buttons lead, and the fallback to a single wallpaper or
 * a toast when a category is short or empty. Several tests swap the config field and press retry
 * to reload in place.
 */
package com.galsalor.amoledwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.galsalor.amoledwallpapers.data.FavoritesStore;
import com.galsalor.amoledwallpapers.data.JSONData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startKeepsTheConfigAndShowsTheMenu() throws Exception {
        MainActivity main = startMain();
        assertTrue(main.mainLayout.isShown());
        assertFalse(main.retryLayout.isShown());
        JSONData data = (JSONData) main.getApplication();
        assertTrue(data.isLoaded());
        // The base URL comes from the config's url field, which config() fills with the server
        // base.
        assertEquals(base, data.getBaseUrl());
        assertEquals("walls", data.getWallpapersFolder());
        // Two primary names come from Nature and Space in category1; 3 is the count of Abstract,
        // the first category2 entry.
        assertEquals(2, data.getPrimaryNames().length);
        assertEquals(3, data.getSecondaryCounts()[0]);
    }

    @Test
    public void failedLoadShowsTheMessageAndRetryLoadsAgain() throws Exception {
        // Null makes the dispatcher answer the config path with 404.
        config = null;
        MainActivity main = startMain();
        assertTrue(main.retryLayout.isShown());
        // A 404 gives this message; the connection message in another test comes when no server
        // answers at all.
        assertEquals("Error: API not working, please try again after some time.", main.retryTextView.getText().toString());
        // Any complete config will do for the retry.
        config = config(NATURE, ABSTRACT);
        click(main.findViewById(R.id.retry_button));
        waitUntil(() -> main.mainLayout.isShown());
        assertFalse(main.retryLayout.isShown());
    }

    @Test
    public void loadErrorsLeaveTheKeptConfigAsItWas() throws Exception {
        MainActivity main = startMain();
        // An incomplete config makes the load fail, and the base URL kept from the first load must
        // stay as it was.
        config = "{\"url\":\"elsewhere\"}";
        click(main.findViewById(R.id.retry_button));
        waitUntil(() -> main.retryLayout.isShown());
        assertEquals(base, ((JSONData) main.getApplication()).getBaseUrl());
        // With the server down the request cannot connect, which gives the second message.
        server.shutdown();
        click(main.findViewById(R.id.retry_button));
        waitUntil(() -> main.retryTextView.getText().toString()
                .equals("Error: Internet connection not working, or unable to connect to host."));
    }

    @Test
    public void whatsNewShowsTheUpdateOncePerVersionAndOnItsButton() throws Exception {
        startMain();
        assertTrue(shownDialogs().contains("Fresh walls"));
        // Forgets the first dialog so shownDialogs sees only the second start's; the app still
        // remembers which version it already showed.
        ShadowDialog.reset();
        MainActivity again = startMain();
        assertFalse(shownDialogs().contains("Fresh walls"));
        // The button shows the update text under its title even after it was seen.
        click(again.findViewById(R.id.whatsnew));
        assertTrue(shownDialogs().contains("What's New!\nFresh walls"));
    }

    /** Starts twice; the rating prompt comes on the second start. Gives it stars and OK. */
    private MainActivity rateOnSecondStart(int stars) throws Exception {
        startMain();
        // No rating prompt on the first start.
        assertFalse(shownDialogs().contains("Did you like this app ?"));
        MainActivity main = startMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("Did you like this app ?"));
        // The RatingBar is the first child of the first child of the dialog's custom frame, so
        // this path breaks if that layout changes.
        ViewGroup custom = (ViewGroup) dialog.findViewById(android.R.id.custom);
        ((RatingBar) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).setRating(stars);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        return main;
    }

    @Test
    public void lowRatingOnTheSecondStartMailsTheSupportAddress() throws Exception {
        MainActivity main = rateOnSecondStart(2);
        // Two stars leads to a mail intent, while five stars opens the store page.
        assertEquals("mailto:feedback@mail.example", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void highRatingOnTheSecondStartOpensTheStorePage() throws Exception {
        MainActivity main = rateOnSecondStart(5);
        assertEquals("market://details?id=com.galsalor.amoledwallpapers", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void categoryButtonsOpenTheListTheGridOrTheSingleWallpaper() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.category1));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        // category1 opens the list for category 1; category2, whose config lists one entry, goes
        // straight to its grid at index 0 and sets wallpaper type 2.
        assertEquals(1, list.getIntExtra("category", 0));
        click(main.findViewById(R.id.category2));
        Intent grid = shadowOf(main).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(0, grid.getIntExtra("index", -1));
        assertEquals(2, ((JSONData) main.getApplication()).getWallpaperType());

        // Reloads with an empty category1 and a category2 holding only Space with one image.
        config = config("", SPACE);
        click(main.findViewById(R.id.retry_button));
        // Waits for the reload to replace the names before pressing buttons.
        waitUntil(() -> ((JSONData) main.getApplication()).getPrimaryNames().length == 0);
        click(main.findViewById(R.id.category2));
        Intent single = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), single.getComponent().getClassName());
        // One category with one image skips the grid and opens that image's walls URL.
        assertEquals(base + "/space/walls/s1.png", single.getStringExtra("URL"));
        click(main.findViewById(R.id.category1));
        // An empty category1 shows a toast instead of opening a list.
        assertEquals("There are no wallpapers present currently", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesOpenTheirGridOrToastAndClose() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.favorites));
        GridActivity empty = next(main, GridActivity.class);
        assertEquals("There are no favorites present", ShadowToast.getTextOfLatestToast());
        // GridActivity still starts with no favourites, then shows its toast and finishes itself.
        assertTrue(empty.isFinishing());

        // One stored favourite gives a grid of one.
        FavoritesStore.addFavorite(main, base + "/space/walls/s1.png");
        click(main.findViewById(R.id.favorites));
        GridActivity grid = next(main, GridActivity.class);
        assertFalse(grid.isFinishing());
        assertEquals(1, grid.adapter.getItemCount());
    }

    @Test
    public void exitClosesTheApp() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.exit_button));
        assertTrue(main.isFinishing());
    }
}
