/*
 * Keeps the user's favorites as one comma-separated string under the "favorites" key in the
 * default SharedPreferences. Adding appends ",name" and then tidies the commas. Removing wraps the
 * string in commas so that only whole entries match. Reading splits the string on commas. Both
 * writes go through savePreference, which commits synchronously.
 */
package com.galsalor.amoledwallpapers.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class FavoritesStore {
    /**
     * Loops until no ",," remains and the first character is not a comma; for example ",,a,,b"
     * becomes ",a,b" and then "a,b". A trailing comma is kept.
     */
    public static String removeDuplicateCommas(String s) {
        if (s != null) {
            Boolean commas = true, first = true;
            while (commas || first) {
                if (s.contains(",,")) s = s.replace(",,", ",");
                else commas = false;
                String temp = "" + s.charAt(0);
                if (temp.equals(",")) s = s.substring(1);
                else first = false;
            }
        }
        return s;
    }
    public static boolean addFavorite(Activity activity, String name) {
        // A null default tells a missing key apart from a stored value, so the first favorite is
        // stored alone, without a comma.
        String allFavorites = getPreference(activity, null, "favorites");
        if (allFavorites != null)
            allFavorites = removeDuplicateCommas(allFavorites + "," + name);
        else
            allFavorites = name;
        return savePreference(activity, allFavorites, "favorites");
    }
    private static boolean savePreference(Context context, String value, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // The result of commit() is ignored, so this method returns true in every case.
        editor.commit();
        return true;
    }
    public static String[] getFavorites(Activity activity) {
        // The empty default makes a missing key split into one empty string, which WallpaperLoader
        // treats as having no favorites.
        return splitFavorites(getPreference(activity, "", "favorites"));
    }
    private static String getPreference(Context context, String defaultValue, String name) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(name, defaultValue);
    }
    public static boolean removeFavorite(Activity activity, String name) {
        String allFavorites = getPreference(activity, null, "favorites");
        if (allFavorites != null) {
            // A comma on each end lets only a whole entry match; each match leaves one comma,
            // and the two end commas are then cut off.
            allFavorites = ("," + allFavorites + ",").replace("," + name + ",", ",");
            // Example: "a,b,c" without "b" gives ",a,c," and then "a,c". Removing the only entry
            // "a" leaves ",", and Math.max keeps the end index at 1, so the result is "".
            allFavorites = allFavorites.substring(1, Math.max(1, allFavorites.length() - 1));
        }
        return savePreference(activity, allFavorites, "favorites");
    }
    private static String[] splitFavorites(String commaSeparatedItems) {
        // String.split drops trailing empty strings, so "a,b," gives two entries.
        return commaSeparatedItems.split(",");
    }
}
