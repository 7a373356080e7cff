package com.bridatia.wallpaper4K.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.utilities.Config;
import com.bridatia.wallpaper4K.utilities.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.Host;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static final String LINK = "https://example.com/news";
    private SharedPref sp;

    @Before
    public void setUp() {
        Host.boot();
        sp = new SharedPref(RuntimeEnvironment.getApplication());
        sp.SET_LATEST_SHOW_SLIDER_VERSION("1.2");
    }

    @After
    public void tearDown() {
        Host.server.setSetting("app_name", "Aesthetic Wallpapers 4K");
        Host.server.setSetting("ad_status", "off");
        Host.server.setSetting("interstitial_ad_interval", "3");
        Host.server.setSetting("num_columns_category_detail", "3");
    }

    private ActivitySplash launch(Intent intent) {
        return Host.launch(ActivitySplash.class, intent);
    }

    /**
     * Waits until a start is queued, then pops it, so callers get the next started intent or fail
     * on timeout.
     */
    private Intent next() {
        Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.nextStarted();
    }

    private static void assertMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * The stored name differs from the served one, so finding it in Config after launch shows the
     * response was not applied and the stored settings were used.
     */
    private void assertStoredUsed(String name) {
        sp.SET_APP_NAME(name);
        launch(new Intent());
        assertMain(next());
        assertEquals(name, Config.APP_NAME);
        assertEquals(name, sp.GET_APP_NAME());
    }

    // Served settings land in SharedPref and Config; a later launch opens MainActivity after the 1 s delay.
    @Test
    public void servedSettingsLandAndMainOpensAfterDelay() {
        Host.server.setSetting("app_name", "Changed");
        launch(new Intent());
        Host.waitUntil(() -> sp.GET_APP_NAME().equals("Changed"));
        assertEquals("Changed", Config.APP_NAME);
        // Nothing is started at 800 ms, but MainActivity is started by 1100 ms, which brackets the
        // 1 s delay.
        Host.idle(800);
        assertNull(Host.nextStarted());
        Host.idle(300);
        assertMain(Host.nextStarted());
    }

    // A response missing a key or with a number that is not an integer, and a failed request, go on with the stored settings.
    @Test
    public void missingKeyOrFailedRequestGoOnWithStored() {
        // A missing key, an empty number and a stopped server each keep the stored name.
        Host.server.removeSetting("interstitial_ad_interval");
        assertStoredUsed("Old");
        Host.server.setSetting("interstitial_ad_interval", "3");
        Host.server.setSetting("num_columns_category_detail", "");
        assertStoredUsed("Older");
        int port = Host.server.port();
        Host.server.stop();
        try {
            assertStoredUsed("Oldest");
        } finally {
            // The server is restarted on its old port, so later tests reach it again.
            Host.server = StandInServer.start(port);
        }
    }

    // admob with ads on: the app-open ad is shown and MainActivity opens exactly once.
    @Test
    public void appOpenAdShownThenMainOnce() throws Exception {
        Host.server.setSetting("ad_status", "on");
        ActivitySplash splash = launch(new Intent());
        assertMain(next());
        // Even after 8 s no second start appears, so the ad does not open MainActivity twice.
        Host.idle(8000);
        assertNull(Host.nextStarted());
        // isAdShown is private, so it is read by reflection.
        Field shown = ActivitySplash.class.getDeclaredField("isAdShown");
        shown.setAccessible(true);
        assertTrue(shown.getBoolean(splash));
    }

    // First launch shows the auto-sliding onboarding until Get started; a later launch skips it.
    @Test
    public void onboardingOnFirstLaunchOnly() {
        // An empty stored version means onboarding has not been shown.
        sp.SET_LATEST_SHOW_SLIDER_VERSION("");
        ActivitySplash splash = launch(new Intent());
        Host.waitUntil(() -> splash.findViewById(R.id.fl_slider).getVisibility() == View.VISIBLE);
        // The pager is the first child that ImageSliderLayout adds to itself.
        ViewPager pager = (ViewPager) ((ViewGroup) splash.findViewById(R.id.slider)).getChildAt(0);
        int page = pager.getCurrentItem();
        // One 4000 ms step advances exactly one page.
        Host.idle(4000);
        assertEquals(page + 1, pager.getCurrentItem());
        // Onboarding holds back MainActivity until Get started is clicked.
        assertNull(Host.nextStarted());
        splash.findViewById(R.id.cv_get_started).performClick();
        assertMain(Host.nextStarted());
        // After Get started, the next launch goes straight to MainActivity with the slider hidden.
        ActivitySplash later = launch(new Intent());
        assertMain(next());
        assertEquals(View.GONE, later.findViewById(R.id.fl_slider).getVisibility());
    }

    // nid 0 with external_link opens the link on top of MainActivity; a nonzero nid ignores the link.
    @Test
    public void externalLinkOpensOnTopOfMain() {
        // With nid 0 the VIEW intent for the link is started first and MainActivity second.
        launch(new Intent().putExtra("nid", 0L).putExtra("external_link", LINK));
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(LINK), link.getData());
        assertMain(Host.nextStarted());
        launch(new Intent().putExtra("nid", 7L).putExtra("external_link", LINK));
        assertMain(next());
        // With a nonzero nid, only MainActivity starts, and nothing follows within 2 s.
        Host.idle(2000);
        assertNull(Host.nextStarted());
    }
}
