/*
 * Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, on the test classpath only:
 * Robolectric 4.18.1's WallpaperManager shadow names this class, which SDK 35 does not have.
 */
package android.app.wallpaper;

/**
 * Has no members, unlike Android's class.
 */
public final class WallpaperDescription {
}
