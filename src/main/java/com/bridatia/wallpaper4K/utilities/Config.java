package com.bridatia.wallpaper4K.utilities;

/**
 * The settings that ActivitySplash.Passe_Data copies from SharedPref, read by the screens.
 */
public class Config {
    public static String JSN = "";
    public static int NUM_OF_COLUMNS_Category_Detail;
    public static String APP_NAME = "";
    public static String APP_VERSION = "";
    public static String AUTHOR = "";
    public static String EMAIL = "";
    public static String DEVELOPED_BY = "";
    public static boolean APP_IN_STARTUP;
    public static boolean ENABLE_SET_WALLPAPER_WITH_OTHER_APPS;
    public static boolean SHOW_VIEW_COUNT;
    public static boolean SHOW_FAVORITE;
    public static String EXIT_DIALOG = "";
    public static boolean BANNER_ON_MAIN_PAGE;
    public static boolean BANNER_ON_WALLPAPER_DETAIL;
    public static boolean BANNER_ON_SEARCH;
    public static boolean BANNER_ON_IMAGE_SLIDER;
    public static boolean INTERSTITIAL_ON_MAIN_PAGE;
    public static boolean INTERSTITIAL_ON_WALLPAPER_DETAIL;
    public static boolean INTERSTITIAL_ON_IMAGE_SLIDER;
    public static boolean INTERSTITIAL_ON_SET_WALLPAPER;
    public static boolean INTERSTITIAL_ON_SEARCH;
    public static boolean NATIVE_ON_WALLPAPER_DETAIL;
    public static String AD_STATUS = "off";
    public static String AD_TYPE = "admob";
    public static String ADMOB_APP_OPEN_AD_UNIT_ID = "";
    public static String ADMOB_BANNER_UNIT_ID = "";
    public static String ADMOB_INTERSTITIAL_UNIT_ID = "";
    public static String ADMOB_NATIVE_UNIT_ID = "";
    public static String APPLOVIN_BANNER_UNIT_ID = "";
    public static String APPLOVIN_INTERSTITIAL_UNIT_ID = "";
    public static String APPLOVIN_NATIVE_UNIT_ID = "";
    public static String STARTAPP_APP_ID = "";
    public static String UNITY_GAME_ID = "";
    public static String UNITY_BANNER_PLACEMENT_ID = "";
    public static String UNITY_INTERSTITIAL_PLACEMENT_ID = "";
    public static int INTERSTITIAL_AD_INTERVAL;
    public static boolean FIRST_LOAD_CATEGORY;
    public static boolean FIRST_LOAD_FEATURED;
    public static boolean FIRST_LOAD_LIVE;
    public static boolean FIRST_LOAD_RANDOM;
    public static boolean FIRST_LOAD_TRENDING;
}
