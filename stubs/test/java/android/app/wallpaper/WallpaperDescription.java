// Stand-in for the SDK 36 class android.app.wallpaper.WallpaperDescription, which Robolectric 4.18.1's
// WallpaperManager shadow links and android-all 15 lacks. Empty: nothing here calls it.
package android.app.wallpaper;

public class WallpaperDescription {
}
