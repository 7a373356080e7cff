/*
 * Startup screen: it refreshes remote settings into SharedPref when a network is available, copies
 * the cached values into static Config fields, and then either shows an AdMob app-open ad or
 * routes straight on to MainActivity. Control runs from onCreate through getSettings or Passe_Data
 * to onSplashFinished, then either to launchAppOpenAd, where loadResources and LoopAppOpenAds
 * retry the ad, or to launchMainScreen. launchMainScreen shows the onboarding slider once for each
 * stored slider version; otherwise it waits SPLASH_SCREEN_DELAY and routes. Routing reads the
 * "nid" and "external_link" extras and may open the link after MainActivity. The ad callbacks, the
 * delayed checks and the back press coordinate only through the flags and counters held in the
 * fields.
 */
package com.bridatia.wallpaper4K.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.models.SliderItem;
import com.bridatia.wallpaper4K.utilities.AppOpenAdManager;
import com.bridatia.wallpaper4K.utilities.Config;
import com.bridatia.wallpaper4K.utilities.Constant;
import com.bridatia.wallpaper4K.utilities.SharedPref;
import com.bridatia.wallpaper4K.utilities.Tools;
import com.bridatia.wallpaper4K.widgets.AdapterImageSlider;
import com.bridatia.wallpaper4K.widgets.ImageSliderLayout;
import com.bridatia.wallpaper4K.widgets.InfinitePagerAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity {

    private static final String TAG = "AppOpenManager";
    /**
     * Milliseconds, as postDelayed takes them. It is both the wait between an ad show request and
     * its check in loadResources and the pause before routing in launchMainScreen.
     */
    private static final int SPLASH_SCREEN_DELAY = 1000;

    public SharedPref sharedPref;
    Tools tools;
    /**
     * Holds the intent's "nid" extra and stays 0 when that extra is absent; url is consulted only
     * while nid is 0.
     */
    long nid = 0;

    /**
     * Written by the ad callbacks and read by the delayed checks in loadResources. Nothing resets
     * these flags, so once an ad has shown, later checks stop retrying.
     */
    private boolean isAdShown = false;
    private boolean isAdDismissed = false;

    /**
     * Set only by onBackPressed and read just before each routing, so a pending delayed post does
     * not start MainActivity after the user has left.
     */
    Boolean isCancelled = false;
    /**
     * Set by the first launchMainScreen, so the retry loop and the ad's dismissal never both route.
     */
    private boolean isMainScreenLaunched = false;
    /**
     * Starts empty so the equals checks in routing work when the intent carries no extras. Both an
     * empty value and "no_url" mean no link is opened.
     */
    String url = "";
    /**
     * Counts the ad retries made by LoopAppOpenAds. It is never reset, so the limit covers every
     * request from this activity instance.
     */
    int loop = 0;

    AppOpenAdManager appOpenAdManager;

    private ImageSliderLayout imageSliderLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imageSliderLayout = findViewById(R.id.slider);

        // Set first, before the settings request or the preference copy starts.
        Config.JSN = getApplicationContext().getPackageName();
        sharedPref = new SharedPref(getApplicationContext());
        // Loaded before onSplashFinished can run, because that gate skips the app-open ad for
        // purchasers.
        Constant.PURCHASED = sharedPref.GET_PURCHASED();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars; it is applied on
            // KitKat and later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        tools = new Tools(this);
        // Offline starts go straight to the cached preferences, while online starts refresh them
        // first. Both paths end in Passe_Data.
        if (tools.isNetworkAvailable()) {
            getSettings();
        } else {
            Passe_Data();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // The slider is told the activity has left the foreground; onResume sets the status back
        // to true.
        imageSliderLayout.setActivityStatus(false);
    }

    @Override
    protected void onResume(){
        super.onResume();
        imageSliderLayout.setActivityStatus(true);
    }

    @Override
    public void onBackPressed() {
        // Leaving the splash drops the routing that the delay or the ad retries still hold.
        isCancelled = true;
        super.onBackPressed();
    }

    /**
     * Called only from launchMainScreen on the first launch for a slider version. On this path
     * routing waits for the Get Started tap instead of SPLASH_SCREEN_DELAY.
     */
    private void initSliderImage() {
        findViewById(R.id.fl_slider).setVisibility(View.VISIBLE);
        // Onboarding slides
        AdapterImageSlider slider = new AdapterImageSlider(
                new ArrayList<>(
                        Arrays.asList(
                                new SliderItem(R.drawable.onboarding1, "Free! Aesthetic Wallpapers", "Find new 650+ of unique aesthetic wallpapers." ),
                                new SliderItem(R.drawable.onboarding2, null, "Make your phone screen that 'WOW'\nanyone that sees them."),
                                new SliderItem(R.drawable.onboarding3, null, "Save your love wallpapers.\nIt will add to 'Favorite' menu.")
                        )
                )
        );

        // Add Adapter in Slider
        InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(slider);
        imageSliderLayout.setAdapter(infinitePagerAdapter);
        findViewById(R.id.cv_get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on the first tap, so repeated taps cannot start MainActivity more than
                // once.
                findViewById(R.id.cv_get_started).setEnabled(false);

                // The extras are read at tap time, because this path skips the read in
                // launchMainScreen's delayed branch.
                if (getIntent().hasExtra("nid")) {
                    nid = getIntent().getLongExtra("nid", 0);
                    url = getIntent().getStringExtra("external_link");
                }

                if (!isCancelled) {
                    if (nid == 0) {
                        if (url.equals("") || url.equals("no_url")) {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            // Started after MainActivity so the link view sits above it; finish
                            // then takes the splash off the back stack.
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent1);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                }
            }
        });
        imageSliderLayout.startAutoSlide();
    }

    /**
     * All three conditions must hold for the ad path. For example, AD_TYPE "admob" with AD_STATUS
     * "off" goes straight to launchMainScreen. The values come from Config, which Passe_Data has
     * just filled.
     */
    private void onSplashFinished() {
        if (Config.AD_TYPE.equals("admob") && Config.AD_STATUS.equals("on") && !Constant.PURCHASED) {
            launchAppOpenAd();
        } else {
            launchMainScreen();
        }
    }

    /**
     * Each call asks for the ad again and schedules its own check, so a retry chain runs as
     * request, check, request, and so on.
     */
    private void launchAppOpenAd() {
        appOpenAdManager = ((MyApplication) getApplication()).getAppOpenAdManager();
        // Posted before showAdIfAvailable, so the check fires SPLASH_SCREEN_DELAY after the
        // request whatever the ad does.
        loadResources();
        appOpenAdManager.showAdIfAvailable(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // This only marks the ad as shown; routing waits for the dismissal.
                isAdShown = true;
            }
            @Override
            public void onAdDismissedFullScreenContent() {
                // The one launch after an ad; the delayed check in loadResources never launches
                // once the ad has shown.
                isAdDismissed = true;
                launchMainScreen();
                Log.d(TAG, "isLoadCompleted and launch main screen...");
            }
        });
    }

    /**
     * loop starts at 0, and the first request comes from onSplashFinished. Each check that finds
     * no ad raises loop to 1, 2, 3 and then 4, sending a new request each time. The fifth failed
     * check, about 5 × 1000 ms = 5 s after the first request, sees loop at 4 and calls
     * launchMainScreen. That makes five show requests in all.
     */
    public void LoopAppOpenAds() {
        if (loop <= 3) {
            loop++;
            launchAppOpenAd();
        } else {
            launchMainScreen();
        }
    }

    /**
     * Checks the ad state once, SPLASH_SCREEN_DELAY after the show request. If the ad was shown,
     * open or already dismissed, do nothing: onAdDismissedFullScreenContent launches the main
     * screen. If nothing was shown, retry through LoopAppOpenAds, which holds the retry limit.
     */
    private void loadResources() {
        // The handler uses the main looper, so the check and any routing it triggers run on the UI
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isAdShown) {
                if (isAdDismissed) {
                    Log.d(TAG, "isAdDismissed...");
                } else {
                    Log.d(TAG, "Waiting...");
                }
            } else {
                LoopAppOpenAds();
            }
        }, SPLASH_SCREEN_DELAY);
    }


    /**
     * Any stored slider version other than "1.2", including none on a first launch, stores "1.2"
     * and shows onboarding. Later launches route after SPLASH_SCREEN_DELAY.
     */
    private void launchMainScreen() {
        if (isMainScreenLaunched) {
            return;
        }
        // Set before either branch, so a call that arrives while the delay is still pending is
        // ignored too.
        isMainScreenLaunched = true;
        if (!sharedPref.GET_LATEST_SHOW_SLIDER_VERSION().equals("1.2")) {
            // Written before the slides appear, so leaving without tapping Get Started still skips
            // onboarding on the next launch.
            sharedPref.SET_LATEST_SHOW_SLIDER_VERSION("1.2");
            initSliderImage();
        } else {
            if (getIntent().hasExtra("nid")) {
                nid = getIntent().getLongExtra("nid", 0);
                url = getIntent().getStringExtra("external_link");
            }
            // new Handler() binds to the calling thread's looper, and the callers here run on the
            // main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isCancelled) {
                        if (nid == 0) {
                            // For example, nid 0 with url "no_url" opens only MainActivity, and
                            // nid 0 with any other non-empty url also opens that url in a viewer.
                            // A nonzero nid ignores url.
                            if (url.equals("") || url.equals("no_url")) {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent1);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        }
                    }
                }
            }, SPLASH_SCREEN_DELAY);
        }
    }

    /**
     * Sends one GET to Constant.URL_SETTINGS through the application's Volley queue. A good
     * response, a malformed body and a network error all continue to Passe_Data, so the splash
     * moves on whether or not the refresh worked.
     */
    public void getSettings() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Constant.URL_SETTINGS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Every key is read before anything is stored, so a response missing
                            // any key throws JSONException before the cached preferences change,
                            // and the catch goes on with them. A number that is not a plain
                            // integer throws NumberFormatException, which the catch takes too.
                            String NUM_OF_COLUMNS_Category_Detail = response.getString("num_columns_category_detail");
                            String APP_NAME = response.getString("app_name");
                            String APP_VERSION = response.getString("app_version");
                            String AUTHOR = response.getString("author");
                            String EMAIL = response.getString("email");
                            String DEVELOPED_BY = response.getString("developed_by");
                            String APP_IN_STARTUP = response.getString("app_in_startup");
                            String ENABLE_SET_WALLPAPER_WITH_OTHER_APPS = response.getString("set_wall_other_apps");
                            String SHOW_VIEW_COUNT = response.getString("show_view_count");
                            String SHOW_FAVORITE = response.getString("show_fav_icon");
                            String EXIT_DIALOG = response.getString("exit_dialog");
                            String BANNER_ON_MAIN_PAGE = response.getString("banner_on_mainpage");
                            String BANNER_ON_WALLPAPER_DETAIL = response.getString("banner_on_wall_detail");
                            String BANNER_ON_SEARCH = response.getString("banner_on_search");
                            String BANNER_ON_IMAGE_SLIDER = response.getString("banner_on_img_slider");
                            String INTERSTITIAL_ON_MAIN_PAGE = response.getString("interstitial_on_mainpage");
                            String INTERSTITIAL_ON_WALLPAPER_DETAIL = response.getString("interstitial_on_wall_detail");
                            String INTERSTITIAL_ON_IMAGE_SLIDER = response.getString("interstitial_on_img_slider");
                            String INTERSTITIAL_ON_SET_WALLPAPER = response.getString("interstitial_on_set_wallpaper");
                            String INTERSTITIAL_ON_SEARCH = response.getString("interstitial_on_search");
                            String NATIVE_ON_WALLPAPER_DETAIL = response.getString("native_on_wall_detail");
                            String AD_STATUS = response.getString("ad_status");
                            String AD_TYPE = response.getString("ad_type");
                            String ADMOB_APP_OPEN_AD_UNIT_ID = response.getString("admob_app_open_ad_unit_id");
                            String ADMOB_BANNER_UNIT_ID = response.getString("admob_banner_unit_id");
                            String ADMOB_INTERSTITIAL_UNIT_ID = response.getString("admob_interstitial_unit_id");
                            String ADMOB_NATIVE_UNIT_ID = response.getString("admob_native_unit_id");
                            String APPLOVIN_BANNER_UNIT_ID = response.getString("applovin_banner_unit_id");
                            String APPLOVIN_INTERSTITIAL_UNIT_ID = response.getString("applovin_interstitial_unit_id");
                            String APPLOVIN_NATIVE_UNIT_ID = response.getString("applovin_native_unit_id");
                            String STARTAPP_APP_ID = response.getString("startapp_app_id");
                            String UNITY_GAME_ID = response.getString("unity_game_id");
                            String UNITY_BANNER_PLACEMENT_ID = response.getString("unity_banner_placement_id");
                            String UNITY_INTERSTITIAL_PLACEMENT_ID = response.getString("unity_interstitial_placement_id");
                            String INTERSTITIAL_AD_INTERVAL = response.getString("interstitial_ad_interval");

                            // Numbers and booleans are converted only when they are stored.
                            // Boolean.parseBoolean never throws and gives true only for "true" in
                            // any letter case, so "1" is stored as false.
                            sharedPref.SET_NUM_OF_COLUMNS_Category_Detail(Integer.parseInt(NUM_OF_COLUMNS_Category_Detail));
                            sharedPref.SET_APP_NAME(APP_NAME);
                            sharedPref.SET_APP_VERSION(APP_VERSION);
                            sharedPref.SET_AUTHOR(AUTHOR);
                            sharedPref.SET_EMAIL(EMAIL);
                            sharedPref.SET_DEVELOPED_BY(DEVELOPED_BY);
                            sharedPref.SET_APP_IN_STARTUP(Boolean.parseBoolean(APP_IN_STARTUP));
                            sharedPref.SET_ENABLE_SET_WALLPAPER_WITH_OTHER_APPS(Boolean.parseBoolean(ENABLE_SET_WALLPAPER_WITH_OTHER_APPS));
                            sharedPref.SET_SHOW_VIEW_COUNT(Boolean.parseBoolean(SHOW_VIEW_COUNT));
                            sharedPref.SET_SHOW_FAVORITE(Boolean.parseBoolean(SHOW_FAVORITE));
                            sharedPref.SET_EXIT_DIALOG(EXIT_DIALOG);
                            sharedPref.SET_BANNER_ON_MAIN_PAGE(Boolean.parseBoolean(BANNER_ON_MAIN_PAGE));
                            sharedPref.SET_BANNER_ON_WALLPAPER_DETAIL(Boolean.parseBoolean(BANNER_ON_WALLPAPER_DETAIL));
                            sharedPref.SET_BANNER_ON_SEARCH(Boolean.parseBoolean(BANNER_ON_SEARCH));
                            sharedPref.SET_BANNER_ON_IMAGE_SLIDER(Boolean.parseBoolean(BANNER_ON_IMAGE_SLIDER));
                            sharedPref.SET_INTERSTITIAL_ON_MAIN_PAGE(Boolean.parseBoolean(INTERSTITIAL_ON_MAIN_PAGE));
                            sharedPref.SET_INTERSTITIAL_ON_WALLPAPER_DETAIL(Boolean.parseBoolean(INTERSTITIAL_ON_WALLPAPER_DETAIL));
                            sharedPref.SET_INTERSTITIAL_ON_IMAGE_SLIDER(Boolean.parseBoolean(INTERSTITIAL_ON_IMAGE_SLIDER));
                            sharedPref.SET_INTERSTITIAL_ON_SET_WALLPAPER(Boolean.parseBoolean(INTERSTITIAL_ON_SET_WALLPAPER));
                            sharedPref.SET_INTERSTITIAL_ON_SEARCH_WALLPAPER(Boolean.parseBoolean(INTERSTITIAL_ON_SEARCH));
                            sharedPref.SET_NATIVE_ON_WALLPAPER_DETAIL(Boolean.parseBoolean(NATIVE_ON_WALLPAPER_DETAIL));
                            sharedPref.SET_AD_STATUS(AD_STATUS);
                            sharedPref.SET_AD_TYPE(AD_TYPE);
                            sharedPref.SET_ADMOB_APP_OPEN_AD_UNIT_ID(ADMOB_APP_OPEN_AD_UNIT_ID);
                            sharedPref.SET_ADMOB_BANNER_UNIT_ID(ADMOB_BANNER_UNIT_ID);
                            sharedPref.SET_ADMOB_INTERSTITIAL_UNIT_ID(ADMOB_INTERSTITIAL_UNIT_ID);
                            sharedPref.SET_ADMOB_NATIVE_UNIT_ID(ADMOB_NATIVE_UNIT_ID);
                            sharedPref.SET_APPLOVIN_BANNER_UNIT_ID(APPLOVIN_BANNER_UNIT_ID);
                            sharedPref.SET_APPLOVIN_INTERSTITIAL_UNIT_ID(APPLOVIN_INTERSTITIAL_UNIT_ID);
                            sharedPref.SET_APPLOVIN_NATIVE_UNIT_ID(APPLOVIN_NATIVE_UNIT_ID);
                            sharedPref.SET_STARTAPP_APP_ID(STARTAPP_APP_ID);
                            sharedPref.SET_UNITY_GAME_ID(UNITY_GAME_ID);
                            sharedPref.SET_UNITY_BANNER_PLACEMENT_ID(UNITY_BANNER_PLACEMENT_ID);
                            sharedPref.SET_UNITY_INTERSTITIAL_PLACEMENT_ID(UNITY_INTERSTITIAL_PLACEMENT_ID);
                            sharedPref.SET_INTERSTITIAL_AD_INTERVAL(Integer.parseInt(INTERSTITIAL_AD_INTERVAL));

                            // Passe_Data runs only after every store, so Config receives the fresh
                            // values.
                            Passe_Data();
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            Passe_Data();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure falls back to whatever the preferences already hold.
                Passe_Data();
            }
        });
        // The request runs asynchronously, so onCreate returns and the splash layout stays up
        // until a listener fires.
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Copies each cached preference into the static Config fields and then continues to
     * onSplashFinished. onCreate and every outcome of getSettings reach this method.
     */
    public void Passe_Data() {
        Config.NUM_OF_COLUMNS_Category_Detail = sharedPref.GET_NUM_OF_COLUMNS_Category_Detail();
        Config.APP_NAME = sharedPref.GET_APP_NAME();
        Config.APP_VERSION = sharedPref.GET_APP_VERSION();
        Config.AUTHOR = sharedPref.GET_AUTHOR();
        Config.EMAIL = sharedPref.GET_EMAIL();
        Config.DEVELOPED_BY = sharedPref.GET_DEVELOPED_BY();
        Config.APP_IN_STARTUP = sharedPref.GET_APP_IN_STARTUP();
        Config.ENABLE_SET_WALLPAPER_WITH_OTHER_APPS = sharedPref.GET_ENABLE_SET_WALLPAPER_WITH_OTHER_APPS();
        Config.SHOW_VIEW_COUNT = sharedPref.GET_SHOW_VIEW_COUNT();
        Config.SHOW_FAVORITE = sharedPref.GET_SHOW_FAVORITE();
        Config.EXIT_DIALOG = sharedPref.GET_EXIT_DIALOG();
        Config.BANNER_ON_MAIN_PAGE = sharedPref.GET_BANNER_ON_MAIN_PAGE();
        Config.BANNER_ON_WALLPAPER_DETAIL = sharedPref.GET_BANNER_ON_WALLPAPER_DETAIL();
        Config.BANNER_ON_SEARCH = sharedPref.GET_BANNER_ON_SEARCH();
        Config.BANNER_ON_IMAGE_SLIDER = sharedPref.GET_BANNER_ON_IMAGE_SLIDER();
        Config.INTERSTITIAL_ON_MAIN_PAGE = sharedPref.GET_INTERSTITIAL_ON_MAIN_PAGE();
        Config.INTERSTITIAL_ON_WALLPAPER_DETAIL = sharedPref.GET_INTERSTITIAL_ON_WALLPAPER_DETAIL();
        Config.INTERSTITIAL_ON_IMAGE_SLIDER = sharedPref.GET_INTERSTITIAL_ON_IMAGE_SLIDER();
        Config.INTERSTITIAL_ON_SET_WALLPAPER = sharedPref.GET_INTERSTITIAL_ON_SET_WALLPAPER();
        Config.INTERSTITIAL_ON_SEARCH = sharedPref.GET_INTERSTITIAL_ON_SEARCH_WALLPAPER();
        Config.NATIVE_ON_WALLPAPER_DETAIL = sharedPref.GET_NATIVE_ON_WALLPAPER_DETAIL();
        Config.AD_STATUS = sharedPref.GET_AD_STATUS();
        Config.AD_TYPE = sharedPref.GET_AD_TYPE();
        Config.ADMOB_APP_OPEN_AD_UNIT_ID = sharedPref.GET_ADMOB_APP_OPEN_AD_UNIT_ID();
        Config.ADMOB_BANNER_UNIT_ID = sharedPref.GET_ADMOB_BANNER_UNIT_ID();
        Config.ADMOB_INTERSTITIAL_UNIT_ID = sharedPref.GET_ADMOB_INTERSTITIAL_UNIT_ID();
        Config.ADMOB_NATIVE_UNIT_ID = sharedPref.GET_ADMOB_NATIVE_UNIT_ID();
        Config.APPLOVIN_BANNER_UNIT_ID = sharedPref.GET_APPLOVIN_BANNER_UNIT_ID();
        Config.APPLOVIN_INTERSTITIAL_UNIT_ID = sharedPref.GET_APPLOVIN_INTERSTITIAL_UNIT_ID();
        Config.APPLOVIN_NATIVE_UNIT_ID = sharedPref.GET_APPLOVIN_NATIVE_UNIT_ID();
        Config.STARTAPP_APP_ID = sharedPref.GET_STARTAPP_APP_ID();
        Config.UNITY_GAME_ID = sharedPref.GET_UNITY_GAME_ID();
        Config.UNITY_BANNER_PLACEMENT_ID = sharedPref.GET_UNITY_BANNER_PLACEMENT_ID();
        Config.UNITY_INTERSTITIAL_PLACEMENT_ID = sharedPref.GET_UNITY_INTERSTITIAL_PLACEMENT_ID();
        Config.INTERSTITIAL_AD_INTERVAL = sharedPref.GET_INTERSTITIAL_AD_INTERVAL();
        // The first-load values have no counterpart in the settings response, so they come only
        // from preferences.
        Config.FIRST_LOAD_CATEGORY = sharedPref.GET__FIREST_Load_Category();
        Config.FIRST_LOAD_FEATURED = sharedPref.GET_FIREST_Load_FEATURED();
        Config.FIRST_LOAD_LIVE = sharedPref.GET_FIREST_Load_LIVE();
        Config.FIRST_LOAD_RANDOM = sharedPref.GET_FIREST_Load_RANDOM();
        Config.FIRST_LOAD_TRENDING = sharedPref.GET_FIREST_Load_TRENDING();
        // This call must stay last, because the ad gate reads the Config.AD_TYPE and AD_STATUS
        // values set above.
        onSplashFinished();
    }
}
