package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class; on SDK 35 an empty one
 * lets the wallpaper be set.
 */
public class WallpaperDescription {
}
