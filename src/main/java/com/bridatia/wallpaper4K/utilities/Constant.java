package com.bridatia.wallpaper4K.utilities;

public class Constant {
    public static final String SERVER_URL = "https://www.wallpaper-host.example/aestheticwall4k/";
    public static final String URL_SETTINGS = SERVER_URL + "api/api.php?action=settings";
    public static final String URL_WALLPAPERS = SERVER_URL + "api/api.php?action=wallpapers";
    /**
     * Set only from SharedPref.GET_PURCHASED when the splash starts.
     */
    public static boolean PURCHASED = false;
}
