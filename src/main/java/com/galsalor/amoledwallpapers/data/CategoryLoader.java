/*
 * Builds the category list for one wallpaper type from the data held on the application object.
 * Names and counts are read as parallel arrays and joined into Category objects by index. When
 * that data is not loaded yet, it starts MainActivity with an "ifnull" flag instead and returns an
 * empty list.
 */
package com.galsalor.amoledwallpapers.data;

import android.content.Context;
import android.content.Intent;

import com.galsalor.amoledwallpapers.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryLoader {
    public static List<Category> loadCategories(Context context, int wallpaperType) {
        List<Category> categories = new ArrayList<>();
        String[] names = new String[0];
        int[] counts = new int[0];

        // The cast requires the app's Application class to be JSONData, or it throws
        // ClassCastException.
        JSONData dataStore = (JSONData) context.getApplicationContext();

        if (dataStore.isLoaded()) {
            // Type 1 selects the primary arrays and type 2 the secondary ones; any other value
            // leaves both arrays empty, so the result is empty.
            if (wallpaperType == 1) {
                names = dataStore.getPrimaryNames();
                counts = dataStore.getPrimaryCounts();
            } else if (wallpaperType == 2) {
                names = dataStore.getSecondaryNames();
                counts = dataStore.getSecondaryCounts();
            }

            // The counts array must be at least as long as the names array, since each index i
            // reads counts[i].
            for (int i = 0; i < names.length; i++) {

                Category category = new Category();
                category.setName(names[i]);
                category.setCount(counts[i]);

                categories.add(category);
            }
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("ifnull", true);
            context.startActivity(intent);
        }

        return categories;
    }
}
