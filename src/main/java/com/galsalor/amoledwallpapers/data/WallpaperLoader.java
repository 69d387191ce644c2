/*
 * Builds the list of wallpaper entries for either a category or the favorites. Position -1 uses
 * the stored favorites as finished links. Any other position indexes the JSONData category arrays
 * of the selected type and builds numbered thumbnail URLs. Both paths fill a link array and a
 * count, and the final loop turns these into WallpaperItem objects.
 */
package com.galsalor.amoledwallpapers.data;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLoader {
    /**
     * The context supplies the JSONData application; the activity is used to read preferences and
     * is finished when there are no favorites.
     */
    public static List<WallpaperItem> loadWallpapers(Context context, Activity activity, int position) {
        List<WallpaperItem> items = new ArrayList<>();
        String[] fullLinks = new String[0];
        int count = 0;

        // A position of -1 stands for the favorites list rather than a category index.
        if (position == -1) {
            String[] favorites = FavoritesStore.getFavorites(activity);
            count = favorites.length;
            fullLinks = new String[count];
            for (int z = 0; z < count; z++) {
                fullLinks[z] = favorites[z];
            }
            // With no stored favorites the split yields a single empty entry, so a count of 1 with
            // an empty first link also counts as having no favorites.
            if ((count == 1 && fullLinks[0].equals("")) || count == 0) {
                Toast.makeText(context, "There are no favorites present", Toast.LENGTH_LONG).show();
                activity.finish();
            }
        } else {
            JSONData dataStore = (JSONData) context.getApplicationContext();
            int wallpaperType = dataStore.getWallpaperType();

            // position must be a valid index into the counts, folders and prefixes arrays of the
            // selected type.
            if (wallpaperType == 1) {
                count = dataStore.getPrimaryCounts()[position];
                fullLinks = new String[count];
                for (int i = 0; i < count; i++) {
                    // Builds base/folder/thumbnails/prefixN.ext with N from 1 to count. For
                    // example, folder "f", thumbnails folder "t", prefix "p" and extension "ext"
                    // give base/f/t/p3.ext as the third item.
                    fullLinks[i] = dataStore.getBaseUrl() + "/" + dataStore.getPrimaryFolders()[position] + "/" + dataStore.getThumbnailsFolder() + "/" + dataStore.getPrimaryPrefixes()[position] + (i + 1) + "." + dataStore.getExtension();
                }
            }

            // This is a separate if, not an else-if; for type 1 its test is false, so the type 1
            // links are kept. Any other type leaves count at 0 and the list empty.
            if (wallpaperType == 2) {
                count = dataStore.getSecondaryCounts()[position];
                fullLinks = new String[count];
                for (int i = 0; i < count; i++) {
                    fullLinks[i] = dataStore.getBaseUrl() + "/" + dataStore.getSecondaryFolders()[position] + "/" + dataStore.getThumbnailsFolder() + "/" + dataStore.getSecondaryPrefixes()[position] + (i + 1) + "." + dataStore.getExtension();
                }
            }

        }

        for (int i = 0; i < count; i++) {

            WallpaperItem wallpaperItem = new WallpaperItem();
            wallpaperItem.setUrl(fullLinks[i]);
            items.add(wallpaperItem);

        }

        return items;
    }
}
