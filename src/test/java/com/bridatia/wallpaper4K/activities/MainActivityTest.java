package com.bridatia.wallpaper4K.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.models.Wallpaper;
import com.bridatia.wallpaper4K.utilities.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.boot();
    }

    /**
     * Joins image ids with commas, so a whole ordered list compares as one string.
     */
    private static String ids(List<Wallpaper> list) {
        return list.stream().map(w -> w.image_id).collect(Collectors.joining(","));
    }

    private static Menu menu(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * The favourite button toggles, so calling this on a starred wallpaper unstars it; the 1 s
     * idle lets the change settle.
     */
    private static ActivityImageSlider star(MainActivity main, int position) {
        ActivityImageSlider slider = Host.openWallpaper(main, position);
        slider.findViewById(R.id.favorite).performClick();
        Host.idle(1000);
        return slider;
    }

    // Grid lists every served wallpaper in order; a tap opens that one with the whole list.
    @Test
    public void gridShowsServedWallpapersAndTapOpensSlider() {
        MainActivity main = Host.mainScreen();
        assertEquals(4, Host.grid(main).getAdapter().getItemCount());
        assertEquals("1,2,3,4", ids(main.items));
        // Positions are zero-based, so position 2 is id "3"; the slider also gets the full list
        // for swiping.
        ActivityImageSlider slider = Host.openWallpaper(main, 2);
        assertEquals("3", slider.wallpaper.image_id);
        assertEquals(2, slider.position);
        assertEquals("1,2,3,4", ids(slider.items));
    }

    // Favorite menu lists exactly the starred ones, follows an unstar on return, and toggles back.
    @Test
    public void favoritesViewListsStarredOnes() {
        MainActivity main = Host.mainScreen();
        star(main, 0);
        star(main, 2);
        MenuItem fav = menu(main).findItem(R.id.menu_favorite);
        assertTrue(main.onOptionsItemSelected(fav));
        assertTrue(fav.isChecked());
        assertEquals(app.getString(R.string.menu_favorite), main.getTitle().toString());
        // Ids 1 and 3 were starred in that order, and the list shows the later one first.
        assertEquals("3,1", ids(main.items));
        assertEquals(2, Host.grid(main).getAdapter().getItemCount());
        // In the favourites view position 0 is id 3, and clicking its star again unstars it.
        assertEquals("3", star(main, 0).wallpaper.image_id);
        // Pausing and resuming reloads the favourites, so the unstarred id 3 drops out.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals("1", ids(main.items));
        // Selecting the item again unchecks it and brings back the full list and the app title.
        main.onOptionsItemSelected(fav);
        assertFalse(fav.isChecked());
        assertEquals(app.getString(R.string.app_name), main.getTitle().toString());
        assertEquals("1,2,3,4", ids(main.items));
    }

    // The checkable full-screen item flips the stored preference both ways.
    @Test
    public void fullScreenItemTogglesPreference() {
        MainActivity main = Host.mainScreen();
        MenuItem full = menu(main).findItem(R.id.menu_full_screen);
        assertFalse(full.isChecked());
        main.onOptionsItemSelected(full);
        assertTrue(full.isChecked());
        assertTrue(new SharedPref(app).getIsFullScreen());
        main.onOptionsItemSelected(full);
        assertFalse(full.isChecked());
        assertFalse(new SharedPref(app).getIsFullScreen());
    }

    // Offline: the main screen says so and lists nothing.
    @Test
    public void offlineShowsMessage() {
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Marks onboarding as shown, so the splash goes straight to the main screen.
        new SharedPref(app).SET_LATEST_SHOW_SLIDER_VERSION("1.2");
        Host.launch(ActivitySplash.class, new Intent(Intent.ACTION_MAIN));
        Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = Host.follow(MainActivity.class);
        assertEquals(app.getString(R.string.msg_offline), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.grid(main).getAdapter().getItemCount());
    }
}
