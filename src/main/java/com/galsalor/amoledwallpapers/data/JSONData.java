/*
 * Serves as the Application object and holds the catalogue that the screens share. It stores a
 * base URL, folder names, a file extension, update text and a version. For each of the two
 * wallpaper types it keeps parallel arrays of category names, folders, file prefixes and counts.
 * Loaders cast the application context to this class to read these values, and the loaded flag
 * decides whether CategoryLoader reads the arrays at all. The setters store the array references
 * directly, so the caller and this object share the same arrays.
 */
package com.galsalor.amoledwallpapers.data;

import android.app.Application;

public class JSONData extends Application {

    /**
     * WallpaperLoader joins baseUrl, thumbnailsFolder and extension into thumbnail URLs.
     */
    String baseUrl, wallpapersFolder, updateText, thumbnailsFolder, extension;
    /**
     * Parallel arrays per category: index i of each primary array, together with primaryCounts[i],
     * describes the same category, and the same holds for the secondary arrays.
     */
    String[] primaryNames, secondaryNames, primaryFolders, secondaryFolders, primaryPrefixes, secondaryPrefixes;
    /**
     * The number of wallpapers in each category; WallpaperLoader numbers the files from 1 up to
     * this count.
     */
    int[] primaryCounts, secondaryCounts;
    /**
     * A wallpaperType of 1 selects the primary arrays and 2 the secondary ones, matching the
     * checks in both loaders.
     */
    int wallpaperType, version;
    /**
     * Stays false until setLoaded(true) is called; while it is false, CategoryLoader redirects to
     * MainActivity instead of reading the arrays.
     */
    boolean loaded = false;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    /**
     * Set this to true only after the arrays are filled, because CategoryLoader reads them as soon
     * as the flag is true.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setPrimaryCounts(int[] primaryCounts) {
        this.primaryCounts = primaryCounts;
    }

    public void setPrimaryPrefixes(String[] primaryPrefixes) {
        this.primaryPrefixes = primaryPrefixes;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getUpdateText() {
        return updateText;
    }

    /**
     * WallpaperLoader reads this value to choose its arrays; values other than 1 or 2 give it an
     * empty list.
     */
    public void setWallpaperType(int wallpaperType) {
        this.wallpaperType = wallpaperType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setSecondaryPrefixes(String[] secondaryPrefixes) {
        this.secondaryPrefixes = secondaryPrefixes;
    }

    public void setSecondaryCounts(int[] secondaryCounts) {
        this.secondaryCounts = secondaryCounts;
    }

    public int getVersion() {
        return version;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSecondaryNames(String[] secondaryNames) {
        this.secondaryNames = secondaryNames;
    }

    public int getWallpaperType() {
        return wallpaperType;
    }

    public void setWallpapersFolder(String wallpapersFolder) {
        this.wallpapersFolder = wallpapersFolder;
    }

    public void setPrimaryNames(String[] primaryNames) {
        this.primaryNames = primaryNames;
    }

    public void setThumbnailsFolder(String thumbnailsFolder) {
        this.thumbnailsFolder = thumbnailsFolder;
    }

    public void setPrimaryFolders(String[] primaryFolders) {
        this.primaryFolders = primaryFolders;
    }

    public String[] getPrimaryPrefixes() {
        return primaryPrefixes;
    }

    public void setSecondaryFolders(String[] secondaryFolders) {
        this.secondaryFolders = secondaryFolders;
    }

    public String[] getSecondaryPrefixes() {
        return secondaryPrefixes;
    }

    public String[] getSecondaryNames() {
        return secondaryNames;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getExtension() {
        return extension;
    }

    public String getWallpapersFolder() {
        return wallpapersFolder;
    }

    public String getThumbnailsFolder() {
        return thumbnailsFolder;
    }

    public String[] getPrimaryNames() {
        return primaryNames;
    }

    public String[] getPrimaryFolders() {
        return primaryFolders;
    }

    public String[] getSecondaryFolders() {
        return secondaryFolders;
    }

    public int[] getPrimaryCounts() {
        return primaryCounts;
    }

    public int[] getSecondaryCounts() {
        return secondaryCounts;
    }

}
