package com.bridatia.wallpaper4K.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.utilities.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import standin.Host;
import standin.HostRouting;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {

    @Before
    public void boot() {
        Host.boot();
    }

    /**
     * Returns null on any read failure, including a missing file, so assertArrayEquals against the
     * served bytes fails instead of throwing.
     */
    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] served(String name) {
        return read(new File("stubs/server/data/upload/" + name));
    }

    /**
     * The file the app is expected to write for a wallpaper, under the application's cache
     * directory.
     */
    private static File cached(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "Wallpaper 4K/cache/" + name);
    }

    /**
     * Returns only after the full image has a drawable, so later checks see the loaded state.
     */
    private static ActivityImageSlider loaded(MainActivity main, int position) {
        ActivityImageSlider s = Host.openWallpaper(main, position);
        Host.waitUntil(() -> ((ImageView) s.findViewById(R.id.img)).getDrawable() != null);
        return s;
    }

    private static int width(ActivityImageSlider s, int id) {
        android.graphics.drawable.Drawable d = ((ImageView) s.findViewById(id)).getDrawable();
        // 0 when no drawable is set, so the "> 1" checks fail rather than throw on an empty view.
        return d == null ? 0 : d.getIntrinsicWidth();
    }

    private static String text(TextView t) {
        return t.getText().toString();
    }

    private static void snack(ActivityImageSlider s, int msg) {
        // The snackbar's text view is null until a snackbar is shown, so this polls until one
        // exists and carries the expected message.
        Host.waitUntil(() -> {
            TextView t = s.findViewById(com.google.android.material.R.id.snackbar_text);
            return t != null && text(t).equals(s.getString(msg));
        });
    }

    // Upload and url wallpapers load thumb/blur/image into the cache, show values, count a view; reload refetches.
    @Test
    public void loadsUploadAndUrlWallpaper() throws Exception {
        MainActivity main = Host.mainScreen();
        ActivityImageSlider s = null;
        // Each row is wallpaper id, file name and expected resolution; the grid position is the id
        // minus 1, so "2" opens position 1.
        for (String[] w : new String[][]{{"1", "city-night.jpg", "360x640"}, {"2", "green-forest.jpg", "400x600"}}) {
            // Read before opening, because opening the screen makes the server count one more
            // view, awaited at the end of the loop.
            long views = Host.server.views(w[0]);
            s = loaded(main, Integer.parseInt(w[0]) - 1);
            // Only wallpaper 1 is expected to show a thumbnail wider than 1 pixel; for wallpaper 2
            // the check requires the opposite.
            assertEquals(w[0].equals("1"), width(s, R.id.imgThumb) > 1);
            assertTrue(width(s, R.id.blur_image) > 1 && width(s, R.id.img) > 1);
            assertArrayEquals(served(w[1]), read(cached(w[1])));
            assertEquals("6 KB", text(s.findViewById(R.id.size)));
            assertEquals(String.valueOf(Host.server.downloads(w[0])), text(s.findViewById(R.id.downloads)));
            assertEquals(w[2], text(s.findViewById(R.id.resolution)));
            // The view is counted asynchronously, so this waits for it instead of asserting at
            // once.
            Host.waitUntil(() -> Host.server.views(w[0]) == views + 1);
        }
        // Overwrites the cached file of the last screen opened (green-forest) with 3 zero bytes,
        // so only a real refetch on reload restores the served bytes.
        Files.write(cached("green-forest.jpg").toPath(), new byte[3]);
        shadowOf(s).clickMenuItem(R.id.reload);
        Host.waitUntil(() -> java.util.Arrays.equals(served("green-forest.jpg"), read(cached("green-forest.jpg"))));
    }

    // Server down shows msg_error, offline msg_offline; Retry loads once the server is back.
    @Test
    public void retrySnackbarWhileServerDown() {
        MainActivity main = Host.mainScreen();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored after the offline part of the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The server is restarted on this same port below, so the routing installed by Host.boot
        // stays valid without being reinstalled.
        int port = Host.server.port();
        Host.server.stop();
        ActivityImageSlider s;
        try {
            s = Host.openWallpaper(main, 0);
            // With the network up but nothing listening, the failure is expected to be reported as
            // msg_error.
            snack(s, R.string.msg_error);
            // A null active network makes the next retry count as offline, giving msg_offline
            // instead.
            shadowOf(cm).setActiveNetworkInfo(null);
            s.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
            snack(s, R.string.msg_offline);
        } finally {
            // Runs even if the waits above time out, since every later test relies on a live
            // shared server.
            Host.server = StandInServer.start(port);
        }
        shadowOf(cm).setActiveNetworkInfo(network);
        // Retrying after the network is back must now fetch the image and write the cache file.
        s.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Host.waitUntil(() -> s.readySet);
        assertArrayEquals(served("city-night.jpg"), read(cached("city-night.jpg")));
    }

    // A download cut off midway leaves no cache file and shows the retry snackbar, not the cut image.
    @Test
    public void cutDownloadLeavesNoFile() throws Exception {
        MainActivity main = Host.mainScreen();
        // A first full load fills Glide's cache for the thumbnail and blur; deleting the file then
        // forces the full image to be downloaded again.
        loaded(main, 0);
        File f = cached("city-night.jpg");
        f.delete();
        // Port 0 picks a free loopback port; try-with-resources closes the socket at the end,
        // which makes accept throw and ends the thread through the empty catch.
        try (ServerSocket cut = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    // Every connection is cut the same way, so retries the app makes are cut too.
                    while (true) {
                        Socket c = cut.accept();
                        BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
                        // Reads and drops request lines up to the blank line that ends the HTTP
                        // headers.
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        }
                        OutputStream out = c.getOutputStream();
                        // Promises 6000 bytes but sends 3000, then after 500 ms closes with a zero
                        // linger, which resets the connection instead of ending it normally.
                        out.write("HTTP/1.1 200 OK\r\nContent-Length: 6000\r\n\r\n".getBytes());
                        out.write(new byte[3000]);
                        out.flush();
                        Thread.sleep(500);
                        c.setSoLinger(true, 0);
                        c.close();
                    }
                } catch (Exception e) {
                }
            }).start();
            // The thumbnail and blur come from Glide's cache; the full image from the server that drops.
            HostRouting.install(cut.getLocalPort());
            ActivityImageSlider s = Host.openWallpaper(main, 0);
            snack(s, R.string.msg_error);
            assertFalse(s.readySet);
            // The partial 3000 bytes must not be left behind as a cache file.
            assertFalse(f.exists());
        } finally {
            // Restores the routing to the shared server for the following tests.
            HostRouting.install(Host.server.port());
        }
    }

    // A download cancelled by leaving the screen starts again on return, and the image shows.
    @Test
    public void downloadCancelledOnPauseRestartsOnResume() {
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks are collected in held instead of run, so the test decides when they execute.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityImageSlider s = Host.openWallpaper(Host.mainScreen(), 0);
        // Waits until the screen has queued two tasks, none of which has run yet.
        Host.waitUntil(() -> held.size() == 2);
        // Pause and resume happen before any held task runs, so the download is cancelled before
        // it starts.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(s);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(s);
        // held.size() is read on every pass, so tasks queued while earlier ones run are also
        // executed.
        for (int i = 0; i < held.size(); i++) {
            held.get(i).run();
        }
        Host.waitUntil(() -> s.readySet);
        assertArrayEquals(served("city-night.jpg"), read(cached("city-night.jpg")));
    }

    // A cached file is reused only within 10 KB of the server's size, else deleted with the retry snackbar.
    @Test
    public void cachedFileReusedOnlyWithinTenKb() throws Exception {
        MainActivity main = Host.mainScreen();
        File f = cached("city-night.jpg");
        f.getParentFile().mkdirs();
        // With the served file shown as 6 KB, a 16 KB cached file is within the 10 KB margin and a
        // 17 KB one (below) is beyond it.
        Files.write(f.toPath(), new byte[16 * 1024]);
        ActivityImageSlider s = Host.openWallpaper(main, 0);
        Host.waitUntil(() -> s.readySet);
        // The length is unchanged, so the cached file was reused rather than downloaded again.
        assertEquals(16 * 1024, f.length());
        Files.write(f.toPath(), new byte[17 * 1024]);
        snack(Host.openWallpaper(main, 0), R.string.msg_error);
        assertFalse(f.exists());
    }

    // The star adds and removes the favorite with toast, icon and database row.
    @Test
    public void starTogglesFavorite() {
        ActivityImageSlider s = Host.openWallpaper(Host.mainScreen(), 0);
        ImageButton star = s.findViewById(R.id.favorite);
        DBHelper db = new DBHelper(s);
        // The first tap adds the favorite and the second removes it; the toast, star drawable and
        // database row are checked after each.
        for (boolean added : new boolean[]{true, false}) {
            star.performClick();
            assertEquals(s.getString(added ? R.string.favorite_added : R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
            assertEquals(added ? R.drawable.ic_star_red : R.drawable.ic_star_white, shadowOf(star.getDrawable()).getCreatedFromResId());
            assertEquals(added, db.isFavoritesExist("1"));
            Host.idle(1100);
        }
        db.close();
    }

    // Info shows the fields and a chip per tag; no tags row when the tags are empty.
    @Test
    public void infoShowsFieldsAndTags() {
        MainActivity main = Host.mainScreen();
        // Read before opening, because opening counts a view on the server and the dialog is
        // expected to show the counts from before.
        String views = String.valueOf(Host.server.views("1")), downloads = String.valueOf(Host.server.downloads("1"));
        Host.openWallpaper(main, 0).findViewById(R.id.info).performClick();
        Host.idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.itemid, R.id.txt_category_name, R.id.txt_resolution, R.id.txt_size, R.id.txt_mime_type, R.id.txt_view_count, R.id.txt_download_count};
        String[] values = {"1", "City", "360x640", "6 KB", "image/jpeg", views, downloads};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(d.findViewById(ids[i])));
        }
        ViewGroup tags = d.findViewById(R.id.recycler_view_tags);
        assertEquals(View.VISIBLE, d.findViewById(R.id.lyt_tags).getVisibility());
        // Wallpaper 1 is expected to have three tags, the third of which is "lights".
        assertEquals(3, tags.getChildCount());
        assertEquals("lights", text((TextView) tags.getChildAt(2)));
        // Position 2 is wallpaper 3, whose tags are empty, so the tags row is expected to be
        // hidden.
        Host.openWallpaper(main, 2).findViewById(R.id.info).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.lyt_tags).getVisibility());
    }

    // A tap on the loaded image opens FullScreenImageView on the cached file; a tap there closes it.
    @Test
    public void tapOpensAndClosesFullScreen() {
        ActivityImageSlider s = loaded(Host.mainScreen(), 0);
        s.findViewById(R.id.img).performClick();
        FullScreenImageView f = Host.follow(FullScreenImageView.class);
        // The "fullscreen" extra carries a file path, which must point at a file holding the
        // served bytes.
        assertArrayEquals(served("city-night.jpg"), read(new File(f.getIntent().getStringExtra("fullscreen"))));
        ImageView full = f.findViewById(R.id.imgfull);
        Host.waitUntil(() -> full.getDrawable() != null);
        full.performClick();
        // A tap on the full-screen image finishes that activity.
        assertTrue(f.isFinishing());
    }
}
