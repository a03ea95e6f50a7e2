// Test-only placeholder of an API 36 class: Robolectric 4.18.1's ShadowWallpaperManager names it, and android-all 35 lacks it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
