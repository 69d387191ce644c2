/*
 * Exercises FavoritesStore against a Robolectric activity. Favorites read back as a string array
 * in insertion order: adds append, removes take out only the exact name given, and
 * removeDuplicateCommas tidies the comma-separated text.
 */
package com.galsalor.amoledwallpapers.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesStoreTest {
    /**
     * Each test starts from an empty store, and the first assertion of the first test relies on
     * that.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void addAppendsAfterTheFirstFavorite() {
        // An empty store reads back as one empty string, not an empty array, and the first add
        // replaces that entry instead of appending after it.
        assertArrayEquals(new String[]{""}, FavoritesStore.getFavorites(activity));
        FavoritesStore.addFavorite(activity, "a");
        assertArrayEquals(new String[]{"a"}, FavoritesStore.getFavorites(activity));
        FavoritesStore.addFavorite(activity, "b");
        FavoritesStore.addFavorite(activity, "c");
        assertArrayEquals(new String[]{"a", "b", "c"}, FavoritesStore.getFavorites(activity));
    }

    @Test
    public void removeTakesTheFirstMiddleOrLastAndAddAfterwardsStaysClean() {
        for (String name : new String[]{"a", "b", "c", "d"}) FavoritesStore.addFavorite(activity, name);
        FavoritesStore.removeFavorite(activity, "b");
        assertArrayEquals(new String[]{"a", "c", "d"}, FavoritesStore.getFavorites(activity));
        FavoritesStore.removeFavorite(activity, "a");
        assertArrayEquals(new String[]{"c", "d"}, FavoritesStore.getFavorites(activity));
        FavoritesStore.removeFavorite(activity, "d");
        assertArrayEquals(new String[]{"c"}, FavoritesStore.getFavorites(activity));
        // Emptying the store and then adding must give a single clean entry, with no leftover
        // empty name or comma before "e".
        FavoritesStore.removeFavorite(activity, "c");
        FavoritesStore.addFavorite(activity, "e");
        assertArrayEquals(new String[]{"e"}, FavoritesStore.getFavorites(activity));
        FavoritesStore.addFavorite(activity, "ee");
        FavoritesStore.addFavorite(activity, "xe");
        // Removing "e" leaves "ee" and "xe", so removal matches whole names, not substrings.
        FavoritesStore.removeFavorite(activity, "e");
        assertArrayEquals(new String[]{"ee", "xe"}, FavoritesStore.getFavorites(activity));
    }

    @Test
    public void removeDuplicateCommasCollapsesRunsAndLeadingCommas() {
        assertEquals("a,b", FavoritesStore.removeDuplicateCommas(",,a,,b"));
        // One trailing comma survives here: only leading commas are dropped, and inner runs shrink
        // to one.
        assertEquals("a,b,", FavoritesStore.removeDuplicateCommas("a,,,b,,"));
        assertEquals(null, FavoritesStore.removeDuplicateCommas(null));
    }
}
