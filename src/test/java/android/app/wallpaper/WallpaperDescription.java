package android.app.wallpaper;

/**
 * Host side (Robolectric): its WallpaperManager shadow names this Android 16 type, which SDK 35
 * lacks; without it WallpaperManager can't load there.
 */
public final class WallpaperDescription {
}
