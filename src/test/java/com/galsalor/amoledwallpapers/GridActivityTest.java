/*
 * Tests GridActivity through the real start flow and WallpaperLoader on its own. The first test
 * opens category2, which holds only Abstract, checks that its three thumbnails are fetched and
 * that a tap passes on the full-size walls URL. The second switches JSONData's wallpaper type to
 * choose which config list loadWallpapers reads, and uses position -1 to read favourites.
 */
package com.galsalor.amoledwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galsalor.amoledwallpapers.data.FavoritesStore;
import com.galsalor.amoledwallpapers.data.JSONData;
import com.galsalor.amoledwallpapers.data.WallpaperItem;
import com.galsalor.amoledwallpapers.data.WallpaperLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class GridActivityTest extends AppTestBase {
    @Test
    public void gridShowsTheCategoryThumbnailsAndOpensTheFullSizeWallpaper() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.category2));
        GridActivity grid = next(main, GridActivity.class);
        assertEquals(3, grid.adapter.getItemCount());
        // Four requests are the config plus three thumbnails; the loop then drains all recorded
        // requests, so the containsAll check ignores order and any extras.
        waitUntil(() -> server.getRequestCount() >= 4);
        List<String> paths = new ArrayList<>();
        for (RecordedRequest request; (request = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            paths.add(request.getPath());
        }
        assertTrue(paths.containsAll(List.of("/abstract/thumbs/a1.png", "/abstract/thumbs/a2.png", "/abstract/thumbs/a3.png")));

        // Position 2 is the third image, a3, whose walls path the intent must carry.
        click(grid.gridRecyclerView.findViewHolderForAdapterPosition(2).itemView);
        Intent wallpaper = shadowOf(grid).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), wallpaper.getComponent().getClassName());
        assertEquals(base + "/abstract/walls/a3.png", wallpaper.getStringExtra("URL"));
    }

    private static List<String> urls(MainActivity main, int position) {
        List<String> urls = new ArrayList<>();
        for (WallpaperItem item : WallpaperLoader.loadWallpapers(main, main, position)) urls.add(item.getUrl());
        return urls;
    }

    @Test
    public void loadWallpapersBuildsThumbnailUrlsOrReadsFavorites() throws Exception {
        MainActivity main = startMain();
        JSONData data = (JSONData) main.getApplication();
        data.setWallpaperType(1);
        // Type 1 with position 1 picks the second category1 entry, Space, whose count 1 gives only
        // s1.
        assertEquals(List.of(base + "/space/thumbs/s1.png"), urls(main, 1));
        data.setWallpaperType(2);
        // Type 2 with position 0 is Abstract; count 3 yields a1 to a3 under thumbs.
        assertEquals(List.of(base + "/abstract/thumbs/a1.png", base + "/abstract/thumbs/a2.png",
                base + "/abstract/thumbs/a3.png"), urls(main, 0));
        FavoritesStore.addFavorite(main, "x");
        FavoritesStore.addFavorite(main, "y");
        // Position -1 returns the stored favourites in the order they were added, untouched by
        // base or folders.
        assertEquals(List.of("x", "y"), urls(main, -1));
    }
}
