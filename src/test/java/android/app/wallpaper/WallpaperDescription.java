package android.app.wallpaper;

/**
 * Test-only shim: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager could not load.
 * Only the name is needed; SDK 35 never calls those methods.
 */
public final class WallpaperDescription {
}
