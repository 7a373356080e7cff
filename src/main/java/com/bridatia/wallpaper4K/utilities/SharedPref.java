package com.bridatia.wallpaper4K.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and flags. Each value has a GET_ and a SET_ under the key of its name.
 */
public class SharedPref {

    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public void SET_APP_NAME(String value) {
        sharedPreferences.edit().putString("APP_NAME", value).apply();
    }

    public String GET_APP_NAME() {
        return sharedPreferences.getString("APP_NAME", "");
    }

    public void SET_APP_VERSION(String value) {
        sharedPreferences.edit().putString("APP_VERSION", value).apply();
    }

    public String GET_APP_VERSION() {
        return sharedPreferences.getString("APP_VERSION", "");
    }

    public void SET_AUTHOR(String value) {
        sharedPreferences.edit().putString("AUTHOR", value).apply();
    }

    public String GET_AUTHOR() {
        return sharedPreferences.getString("AUTHOR", "");
    }

    public void SET_EMAIL(String value) {
        sharedPreferences.edit().putString("EMAIL", value).apply();
    }

    public String GET_EMAIL() {
        return sharedPreferences.getString("EMAIL", "");
    }

    public void SET_DEVELOPED_BY(String value) {
        sharedPreferences.edit().putString("DEVELOPED_BY", value).apply();
    }

    public String GET_DEVELOPED_BY() {
        return sharedPreferences.getString("DEVELOPED_BY", "");
    }

    public void SET_EXIT_DIALOG(String value) {
        sharedPreferences.edit().putString("EXIT_DIALOG", value).apply();
    }

    public String GET_EXIT_DIALOG() {
        return sharedPreferences.getString("EXIT_DIALOG", "");
    }

    public void SET_AD_STATUS(String value) {
        sharedPreferences.edit().putString("AD_STATUS", value).apply();
    }

    public String GET_AD_STATUS() {
        return sharedPreferences.getString("AD_STATUS", "off");
    }

    public void SET_AD_TYPE(String value) {
        sharedPreferences.edit().putString("AD_TYPE", value).apply();
    }

    public String GET_AD_TYPE() {
        return sharedPreferences.getString("AD_TYPE", "admob");
    }

    public void SET_ADMOB_APP_OPEN_AD_UNIT_ID(String value) {
        sharedPreferences.edit().putString("ADMOB_APP_OPEN_AD_UNIT_ID", value).apply();
    }

    public String GET_ADMOB_APP_OPEN_AD_UNIT_ID() {
        return sharedPreferences.getString("ADMOB_APP_OPEN_AD_UNIT_ID", "");
    }

    public void SET_ADMOB_BANNER_UNIT_ID(String value) {
        sharedPreferences.edit().putString("ADMOB_BANNER_UNIT_ID", value).apply();
    }

    public String GET_ADMOB_BANNER_UNIT_ID() {
        return sharedPreferences.getString("ADMOB_BANNER_UNIT_ID", "");
    }

    public void SET_ADMOB_INTERSTITIAL_UNIT_ID(String value) {
        sharedPreferences.edit().putString("ADMOB_INTERSTITIAL_UNIT_ID", value).apply();
    }

    public String GET_ADMOB_INTERSTITIAL_UNIT_ID() {
        return sharedPreferences.getString("ADMOB_INTERSTITIAL_UNIT_ID", "");
    }

    public void SET_ADMOB_NATIVE_UNIT_ID(String value) {
        sharedPreferences.edit().putString("ADMOB_NATIVE_UNIT_ID", value).apply();
    }

    public String GET_ADMOB_NATIVE_UNIT_ID() {
        return sharedPreferences.getString("ADMOB_NATIVE_UNIT_ID", "");
    }

    public void SET_APPLOVIN_BANNER_UNIT_ID(String value) {
        sharedPreferences.edit().putString("APPLOVIN_BANNER_UNIT_ID", value).apply();
    }

    public String GET_APPLOVIN_BANNER_UNIT_ID() {
        return sharedPreferences.getString("APPLOVIN_BANNER_UNIT_ID", "");
    }

    public void SET_APPLOVIN_INTERSTITIAL_UNIT_ID(String value) {
        sharedPreferences.edit().putString("APPLOVIN_INTERSTITIAL_UNIT_ID", value).apply();
    }

    public String GET_APPLOVIN_INTERSTITIAL_UNIT_ID() {
        return sharedPreferences.getString("APPLOVIN_INTERSTITIAL_UNIT_ID", "");
    }

    public void SET_APPLOVIN_NATIVE_UNIT_ID(String value) {
        sharedPreferences.edit().putString("APPLOVIN_NATIVE_UNIT_ID", value).apply();
    }

    public String GET_APPLOVIN_NATIVE_UNIT_ID() {
        return sharedPreferences.getString("APPLOVIN_NATIVE_UNIT_ID", "");
    }

    public void SET_STARTAPP_APP_ID(String value) {
        sharedPreferences.edit().putString("STARTAPP_APP_ID", value).apply();
    }

    public String GET_STARTAPP_APP_ID() {
        return sharedPreferences.getString("STARTAPP_APP_ID", "");
    }

    public void SET_UNITY_GAME_ID(String value) {
        sharedPreferences.edit().putString("UNITY_GAME_ID", value).apply();
    }

    public String GET_UNITY_GAME_ID() {
        return sharedPreferences.getString("UNITY_GAME_ID", "");
    }

    public void SET_UNITY_BANNER_PLACEMENT_ID(String value) {
        sharedPreferences.edit().putString("UNITY_BANNER_PLACEMENT_ID", value).apply();
    }

    public String GET_UNITY_BANNER_PLACEMENT_ID() {
        return sharedPreferences.getString("UNITY_BANNER_PLACEMENT_ID", "");
    }

    public void SET_UNITY_INTERSTITIAL_PLACEMENT_ID(String value) {
        sharedPreferences.edit().putString("UNITY_INTERSTITIAL_PLACEMENT_ID", value).apply();
    }

    public String GET_UNITY_INTERSTITIAL_PLACEMENT_ID() {
        return sharedPreferences.getString("UNITY_INTERSTITIAL_PLACEMENT_ID", "");
    }

    public void SET_LATEST_SHOW_SLIDER_VERSION(String value) {
        sharedPreferences.edit().putString("LATEST_SHOW_SLIDER_VERSION", value).apply();
    }

    public String GET_LATEST_SHOW_SLIDER_VERSION() {
        return sharedPreferences.getString("LATEST_SHOW_SLIDER_VERSION", "");
    }

    public void SET_NUM_OF_COLUMNS_Category_Detail(int value) {
        sharedPreferences.edit().putInt("NUM_OF_COLUMNS_Category_Detail", value).apply();
    }

    public int GET_NUM_OF_COLUMNS_Category_Detail() {
        return sharedPreferences.getInt("NUM_OF_COLUMNS_Category_Detail", 3);
    }

    public void SET_INTERSTITIAL_AD_INTERVAL(int value) {
        sharedPreferences.edit().putInt("INTERSTITIAL_AD_INTERVAL", value).apply();
    }

    public int GET_INTERSTITIAL_AD_INTERVAL() {
        return sharedPreferences.getInt("INTERSTITIAL_AD_INTERVAL", 0);
    }

    public void SET_APP_IN_STARTUP(boolean value) {
        sharedPreferences.edit().putBoolean("APP_IN_STARTUP", value).apply();
    }

    public boolean GET_APP_IN_STARTUP() {
        return sharedPreferences.getBoolean("APP_IN_STARTUP", false);
    }

    public void SET_ENABLE_SET_WALLPAPER_WITH_OTHER_APPS(boolean value) {
        sharedPreferences.edit().putBoolean("ENABLE_SET_WALLPAPER_WITH_OTHER_APPS", value).apply();
    }

    public boolean GET_ENABLE_SET_WALLPAPER_WITH_OTHER_APPS() {
        return sharedPreferences.getBoolean("ENABLE_SET_WALLPAPER_WITH_OTHER_APPS", false);
    }

    public void SET_SHOW_VIEW_COUNT(boolean value) {
        sharedPreferences.edit().putBoolean("SHOW_VIEW_COUNT", value).apply();
    }

    public boolean GET_SHOW_VIEW_COUNT() {
        return sharedPreferences.getBoolean("SHOW_VIEW_COUNT", false);
    }

    public void SET_SHOW_FAVORITE(boolean value) {
        sharedPreferences.edit().putBoolean("SHOW_FAVORITE", value).apply();
    }

    public boolean GET_SHOW_FAVORITE() {
        return sharedPreferences.getBoolean("SHOW_FAVORITE", false);
    }

    public void SET_BANNER_ON_MAIN_PAGE(boolean value) {
        sharedPreferences.edit().putBoolean("BANNER_ON_MAIN_PAGE", value).apply();
    }

    public boolean GET_BANNER_ON_MAIN_PAGE() {
        return sharedPreferences.getBoolean("BANNER_ON_MAIN_PAGE", false);
    }

    public void SET_BANNER_ON_WALLPAPER_DETAIL(boolean value) {
        sharedPreferences.edit().putBoolean("BANNER_ON_WALLPAPER_DETAIL", value).apply();
    }

    public boolean GET_BANNER_ON_WALLPAPER_DETAIL() {
        return sharedPreferences.getBoolean("BANNER_ON_WALLPAPER_DETAIL", false);
    }

    public void SET_BANNER_ON_SEARCH(boolean value) {
        sharedPreferences.edit().putBoolean("BANNER_ON_SEARCH", value).apply();
    }

    public boolean GET_BANNER_ON_SEARCH() {
        return sharedPreferences.getBoolean("BANNER_ON_SEARCH", false);
    }

    public void SET_BANNER_ON_IMAGE_SLIDER(boolean value) {
        sharedPreferences.edit().putBoolean("BANNER_ON_IMAGE_SLIDER", value).apply();
    }

    public boolean GET_BANNER_ON_IMAGE_SLIDER() {
        return sharedPreferences.getBoolean("BANNER_ON_IMAGE_SLIDER", false);
    }

    public void SET_INTERSTITIAL_ON_MAIN_PAGE(boolean value) {
        sharedPreferences.edit().putBoolean("INTERSTITIAL_ON_MAIN_PAGE", value).apply();
    }

    public boolean GET_INTERSTITIAL_ON_MAIN_PAGE() {
        return sharedPreferences.getBoolean("INTERSTITIAL_ON_MAIN_PAGE", false);
    }

    public void SET_INTERSTITIAL_ON_WALLPAPER_DETAIL(boolean value) {
        sharedPreferences.edit().putBoolean("INTERSTITIAL_ON_WALLPAPER_DETAIL", value).apply();
    }

    public boolean GET_INTERSTITIAL_ON_WALLPAPER_DETAIL() {
        return sharedPreferences.getBoolean("INTERSTITIAL_ON_WALLPAPER_DETAIL", false);
    }

    public void SET_INTERSTITIAL_ON_IMAGE_SLIDER(boolean value) {
        sharedPreferences.edit().putBoolean("INTERSTITIAL_ON_IMAGE_SLIDER", value).apply();
    }

    public boolean GET_INTERSTITIAL_ON_IMAGE_SLIDER() {
        return sharedPreferences.getBoolean("INTERSTITIAL_ON_IMAGE_SLIDER", false);
    }

    public void SET_INTERSTITIAL_ON_SET_WALLPAPER(boolean value) {
        sharedPreferences.edit().putBoolean("INTERSTITIAL_ON_SET_WALLPAPER", value).apply();
    }

    public boolean GET_INTERSTITIAL_ON_SET_WALLPAPER() {
        return sharedPreferences.getBoolean("INTERSTITIAL_ON_SET_WALLPAPER", false);
    }

    public void SET_INTERSTITIAL_ON_SEARCH_WALLPAPER(boolean value) {
        sharedPreferences.edit().putBoolean("INTERSTITIAL_ON_SEARCH_WALLPAPER", value).apply();
    }

    public boolean GET_INTERSTITIAL_ON_SEARCH_WALLPAPER() {
        return sharedPreferences.getBoolean("INTERSTITIAL_ON_SEARCH_WALLPAPER", false);
    }

    public void SET_NATIVE_ON_WALLPAPER_DETAIL(boolean value) {
        sharedPreferences.edit().putBoolean("NATIVE_ON_WALLPAPER_DETAIL", value).apply();
    }

    public boolean GET_NATIVE_ON_WALLPAPER_DETAIL() {
        return sharedPreferences.getBoolean("NATIVE_ON_WALLPAPER_DETAIL", false);
    }

    public void SET_FIRST_REVIEW_AFTER_DOWNLOAD(boolean value) {
        sharedPreferences.edit().putBoolean("FIRST_REVIEW_AFTER_DOWNLOAD", value).apply();
    }

    public boolean GET_FIRST_REVIEW_AFTER_DOWNLOAD() {
        return sharedPreferences.getBoolean("FIRST_REVIEW_AFTER_DOWNLOAD", false);
    }

    public void SET_FIRST_REVIEW_AFTER_SET_WALLPAPER(boolean value) {
        sharedPreferences.edit().putBoolean("FIRST_REVIEW_AFTER_SET_WALLPAPER", value).apply();
    }

    public boolean GET_FIRST_REVIEW_AFTER_SET_WALLPAPER() {
        return sharedPreferences.getBoolean("FIRST_REVIEW_AFTER_SET_WALLPAPER", false);
    }

    public void SET_FIRST_REVIEW_AFTER_CROP(boolean value) {
        sharedPreferences.edit().putBoolean("FIRST_REVIEW_AFTER_CROP", value).apply();
    }

    public boolean GET_FIRST_REVIEW_AFTER_CROP() {
        return sharedPreferences.getBoolean("FIRST_REVIEW_AFTER_CROP", false);
    }

    /**
     * Written only by a completed purchase; nothing in this app sets it.
     */
    public boolean GET_PURCHASED() {
        return sharedPreferences.getBoolean("PURCHASED", false);
    }

    public boolean GET__FIREST_Load_Category() {
        return sharedPreferences.getBoolean("FIRST_LOAD_CATEGORY", true);
    }

    public boolean GET_FIREST_Load_FEATURED() {
        return sharedPreferences.getBoolean("FIRST_LOAD_FEATURED", true);
    }

    public boolean GET_FIREST_Load_LIVE() {
        return sharedPreferences.getBoolean("FIRST_LOAD_LIVE", true);
    }

    public boolean GET_FIREST_Load_RANDOM() {
        return sharedPreferences.getBoolean("FIRST_LOAD_RANDOM", true);
    }

    public boolean GET_FIREST_Load_TRENDING() {
        return sharedPreferences.getBoolean("FIRST_LOAD_TRENDING", true);
    }

    public void setIsFullScreen(boolean value) {
        sharedPreferences.edit().putBoolean("FULL_SCREEN", value).apply();
    }

    public boolean getIsFullScreen() {
        return sharedPreferences.getBoolean("FULL_SCREEN", false);
    }
}
