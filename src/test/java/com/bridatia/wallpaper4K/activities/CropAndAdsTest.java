package com.bridatia.wallpaper4K.activities;

import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.utilities.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class CropAndAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() {
        Host.boot();
    }

    /**
     * Waits for readySet because set and crop actions need the image loaded.
     */
    private ActivityImageSlider slider(MainActivity main) {
        ActivityImageSlider s = Host.openWallpaper(main, 0);
        Host.waitUntil(() -> s.readySet);
        return s;
    }

    /**
     * Resets toasts first, so later waits on shownToastCount only see toasts caused by this click;
     * the option is then clicked in the dialog the button just opened.
     */
    private void choose(Activity a, int button, int option) {
        ShadowToast.reset();
        a.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    private ActivitySetAsWallpaper cropScreen(MainActivity main) {
        choose(slider(main), R.id.setwall, R.id.crop);
        // Follows only once a start is queued; otherwise follow would find nothing.
        Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivitySetAsWallpaper a = Host.follow(ActivitySetAsWallpaper.class);
        Host.waitUntil(() -> a.bitmap != null);
        return a;
    }

    /**
     * A one-step gesture with zero timestamps: down at the start point, a single move to the
     * target, then up.
     */
    private static void drag(View v, float x, float y, float toX, float toY) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Compares red, green and blue separately, each within 39, and ignores alpha; scaling blends
     * pixels, so exact equality would be too strict. The failure message is the actual colour in
     * hex.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    // Shrinking the crop window to a quadrant and dragging it sets exactly that region for Home, Lock and Both.
    @Test
    public void cropWindowSetsDraggedRegion() {
        MainActivity main = Host.mainScreen();
        // Each row holds the dialog option, the x and y offsets to drag the window by, the colour
        // expected at the window's centre, and the wallpaper flags to check.
        int[][] cases = {{R.id.Home, 180, 0, Color.GREEN, FLAG_SYSTEM}, {R.id.Lock, 0, 320, Color.BLUE, FLAG_LOCK},
                {R.id.Both, 180, 320, Color.YELLOW, FLAG_SYSTEM | FLAG_LOCK}};
        for (int[] c : cases) {
            ActivitySetAsWallpaper a = cropScreen(main);
            View crop = a.findViewById(R.id.CropImageView);
            // Robolectric does not lay out this view, so it is measured and placed at 360x640 by
            // hand; every drag coordinate below depends on that size.
            crop.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            crop.layout(0, 0, 360, 640);
            // Dragging the bottom-right corner from (360,640) to (180,320) shrinks the window to
            // the 180x320 top-left quadrant.
            drag(crop, 360, 640, 180, 320);
            // Drags from the window's centre (90,160) by the row's offsets; Home moves 180 right
            // into the top-right quadrant, and Both moves into the bottom-right.
            drag(crop, 90, 160, 90 + c[1], 160 + c[2]);
            choose(a, R.id.btn_set_wallpaper, c[0]);
            Host.waitUntil(() -> ShadowToast.shownToastCount() > 0);
            for (int flag : new int[]{FLAG_SYSTEM, FLAG_LOCK}) {
                // Only the row's own flags are checked; Both checks system and lock.
                if ((c[4] & flag) != 0) {
                    Bitmap b = shadowOf(WallpaperManager.getInstance(app)).getBitmap(flag);
                    // The set bitmap has the window's size, and (90,160) is its centre, so the
                    // colour shows which quadrant was taken.
                    assertEquals(180, b.getWidth());
                    assertEquals(320, b.getHeight());
                    assertNear(c[3], b.getPixel(90, 160));
                }
            }
            // Each set ends by returning to MainActivity with CLEAR_TOP and SINGLE_TOP, which
            // reuses the existing main screen.
            Intent back = Host.nextStarted();
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
            assertEquals(app.getString(R.string.msg_success), ShadowToast.getTextOfLatestToast());
        }
        // After three crop sets, the crop review flag still reads false.
        assertFalse(new SharedPref(app).GET_FIRST_REVIEW_AFTER_CROP());
    }

    // Per ad type (and ads off): download keeps the screen with the saved message; crop and plain sets end as coded.
    @Test
    public void eachAdTypeEndsItsFlows() {
        String success = app.getString(R.string.msg_success);
        try {
            // null stands for ads off: status "off" with startapp as the type.
            for (String type : new String[]{"admob", "applovin", "startapp", "unity", null}) {
                Host.server.setSetting("ad_status", type == null ? "off" : "on");
                Host.server.setSetting("ad_type", type == null ? "startapp" : type);
                // Only admob and applovin are expected to show an ad in these flows.
                boolean shown = "admob".equals(type) || "applovin".equals(type);
                MainActivity main = Host.mainScreen();

                ActivityImageSlider s = slider(main);
                ShadowToast.reset();
                shadowOf(s).clickMenuItem(R.id.downlaod);
                Host.waitUntil(() -> ShadowToast.shownToastCount() > 0);
                assertEquals(app.getString(R.string.snack_bar_saved), ShadowToast.getTextOfLatestToast());
                // A download never finishes the slider, whatever the ad type.
                assertFalse(s.isFinishing());

                ActivitySetAsWallpaper a = cropScreen(main);
                choose(a, R.id.btn_set_wallpaper, R.id.Home);
                // Waits for either ending, because which one happens depends on the type.
                Host.waitUntil(() -> a.isFinishing() || ShadowToast.shownToastCount() > 0);
                // When closes holds, the crop screen starts MainActivity and shows success without
                // finishing itself. Otherwise it finishes with no new activity and no toast. The
                // type is the assertion message, so a failure names it.
                boolean closes = shown || type == null;
                assertEquals(type, !closes, a.isFinishing());
                assertEquals(type, closes, Host.nextStarted() != null);
                assertEquals(type, closes ? success : null, ShadowToast.getTextOfLatestToast());

                ActivityImageSlider s2 = slider(main);
                choose(s2, R.id.setwall, R.id.Home);
                Host.waitUntil(() -> ShadowToast.shownToastCount() > 0);
                assertEquals(success, ShadowToast.getTextOfLatestToast());
                // A plain set from the slider always shows success, but finishes the slider only
                // when an ad is shown.
                assertEquals(type, shown, s2.isFinishing());
            }
        } finally {
            Host.server.setSetting("ad_status", "off");
            Host.server.setSetting("ad_type", "admob");
        }
        SharedPref pref = new SharedPref(app);
        // None of the three review flags is set by any of these flows.
        assertFalse(pref.GET_FIRST_REVIEW_AFTER_DOWNLOAD() || pref.GET_FIRST_REVIEW_AFTER_SET_WALLPAPER() || pref.GET_FIRST_REVIEW_AFTER_CROP());
    }
}
