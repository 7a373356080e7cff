package com.bridatia.wallpaper4K.activities;

import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.utilities.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.nio.file.Files;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActionsTest {
    @Before
    public void boot() {
        Host.boot();
    }

    private static ActivityImageSlider open(int i) {
        ActivityImageSlider s = Host.openWallpaper(Host.mainScreen(), i);
        Host.waitUntil(() -> s.readySet);
        return s;
    }

    /**
     * Read from disk relative to the working directory, as the expected bytes.
     */
    private static byte[] served(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/server/data/upload", name).toPath());
    }

    /**
     * Reads every byte behind the URI the app handed out, through its content resolver.
     */
    private static byte[] read(ActivityImageSlider s, Uri uri) throws Exception {
        return s.getContentResolver().openInputStream(uri).readAllBytes();
    }

    /**
     * Waits for a start, checks that it is a chooser, and returns the intent wrapped inside it.
     */
    private static Intent chooser() {
        Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent c = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        return c.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Waits for a toast whose text matches exactly, not just any toast.
     */
    private static void toast(ActivityImageSlider s, int res) {
        Host.waitUntil(() -> s.getString(res).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Resets toasts so toast() waits on the new one; returns the option view so callers can check
     * its visibility.
     */
    private static View pick(ActivityImageSlider s, int option) {
        ShadowToast.reset();
        s.findViewById(R.id.setwall).performClick();
        View v = ShadowDialog.getLatestDialog().findViewById(option);
        v.performClick();
        return v;
    }

    // Download saves the served bytes under Pictures/<app_name>/, then says saved and counts the download.
    @Test
    public void downloadSavesImageAndCounts() throws Exception {
        ActivityImageSlider s = open(0);
        // The count is read first, so the +1 check does not depend on earlier downloads.
        long before = Host.server.downloads("1");
        shadowOf(s).clickMenuItem(R.id.downlaod);
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), s.getString(R.string.app_name) + "/city-night.jpg");
        byte[] want = served("city-night.jpg");
        toast(s, R.string.snack_bar_saved);
        // Waits on both the count and the full file length, because the toast can come before the
        // write has finished.
        Host.waitUntil(() -> Host.server.downloads("1") == before + 1 && f.length() == want.length);
        assertArrayEquals(want, Files.readAllBytes(f.toPath()));
    }

    // Share before the image has loaded says so; once loaded it offers the served PNG as image/png through a chooser.
    @Test
    public void shareSendsServedBytes() throws Exception {
        MainActivity main = Host.mainScreen();
        // The paused executor holds the AsyncTask work, so the image is not ready yet and the
        // first share gets msg_set.
        PausedExecutorService bg = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(bg);
        ActivityImageSlider s = Host.openWallpaper(main, 2);
        shadowOf(s).clickMenuItem(R.id.share);
        assertEquals(s.getString(R.string.msg_set), ShadowToast.getTextOfLatestToast());
        // runAll drains the queued tasks on every poll; the >= 0 only lets it run inside the
        // condition.
        Host.waitUntil(() -> bg.runAll() >= 0 && s.readySet);
        shadowOf(s).clickMenuItem(R.id.share);
        Intent send = chooser();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertArrayEquals(served("ocean-blue.png"), read(s, send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    // Home, Lock and Both set their screens; with full screen on, the image is cut to the display from the centre.
    @Test
    public void setWallpaperOnScreens() {
        ActivityImageSlider s = open(0);
        ShadowWallpaperManager wm = shadowOf(WallpaperManager.getInstance(s));
        pick(s, R.id.Home);
        toast(s, R.string.msg_success);
        // Without full screen, Home keeps the image's own 640 height and leaves the lock screen
        // unset.
        assertEquals(640, wm.getBitmap(FLAG_SYSTEM).getHeight());
        assertNull(wm.getBitmap(FLAG_LOCK));
        new SharedPref(s).setIsFullScreen(true);
        pick(s, R.id.Lock);
        toast(s, R.string.msg_success);
        Bitmap b = wm.getBitmap(FLAG_LOCK);
        Point p = new Point();
        s.getWindowManager().getDefaultDisplay().getRealSize(p);
        // With full screen on, the lock bitmap has exactly the display's real size.
        assertEquals(p, new Point(b.getWidth(), b.getHeight()));
        int[] rgby = {0xffff3f3f, 0xff3fff3f, 0xff3f3fff, 0xffffff3f};
        for (int i = 0; i < 4; i++) {
            // Samples four pixels 4 px around the centre, top-left, top-right, bottom-left and
            // bottom-right in turn (i=3 gives x+4, y+4). OR-ing 0x3f3f3f sets the low six bits of
            // each channel, so only the top two bits are compared, which tolerates blending.
            assertEquals(rgby[i], b.getPixel(p.x / 2 + i % 2 * 8 - 4, p.y / 2 + i / 2 * 8 - 4) | 0x3f3f3f);
        }
        // Setting Lock left Home unchanged.
        assertEquals(640, wm.getBitmap(FLAG_SYSTEM).getHeight());
        pick(s, R.id.Both);
        toast(s, R.string.msg_success);
        assertEquals(p.y, wm.getBitmap(FLAG_SYSTEM).getHeight());
        // Both sets one full-screen bitmap as both wallpapers.
        assertSame(wm.getBitmap(FLAG_SYSTEM), wm.getBitmap(FLAG_LOCK));
    }

    // Other apps gets the JPEG and a GIF gets image/gif, each through a set-as chooser; switched off, the option is hidden.
    @Test
    public void otherAppsAndGif() throws Exception {
        ActivityImageSlider s = open(0);
        assertEquals(View.VISIBLE, pick(s, R.id.Otherapp).getVisibility());
        Intent set = chooser();
        assertEquals(Intent.ACTION_ATTACH_DATA, set.getAction());
        assertEquals("image/jpeg", set.getType());
        assertArrayEquals(served("city-night.jpg"), read(s, set.getData()));
        ActivityImageSlider gif = open(3);
        // For a GIF the set button goes straight to the chooser with no dialog, so pick is not
        // used.
        gif.findViewById(R.id.setwall).performClick();
        set = chooser();
        assertEquals(Intent.ACTION_ATTACH_DATA, set.getAction());
        assertEquals("image/gif", set.getType());
        assertArrayEquals(served("pink-neon.gif"), read(gif, set.getData()));
        // The setting is switched off on the server only for this check and restored in finally.
        Host.server.setSetting("set_wall_other_apps", "false");
        try {
            open(0).findViewById(R.id.setwall).performClick();
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.Otherapp).getVisibility());
        } finally {
            Host.server.setSetting("set_wall_other_apps", "true");
        }
    }
}
