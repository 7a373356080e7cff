package com.bridatia.wallpaper4K.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bridatia.wallpaper4K.R;
import com.google.android.gms.ads.AdRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Tools {

    private final Context context;

    public Tools(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void getTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getJSONString(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] getBytesFromFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        }
    }

    public static String createName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static void shareImage(Activity activity, byte[] bytes, String name, String mime) throws IOException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, cacheUri(activity, bytes, name));
        intent.setType(mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_share)));
    }

    public static void setWallpaperFromOtherApp(Activity activity, byte[] bytes, String name, String mime) throws IOException {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(cacheUri(activity, bytes, name), mime);
        intent.putExtra("mimeType", mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.set_wallpaper)));
    }

    public static void setGifWallpaper(Activity activity, byte[] bytes, String name, String mime) throws IOException {
        setWallpaperFromOtherApp(activity, bytes, name, mime);
    }

    public static void downloadImageLegacy(Activity activity, String name, String url, String ext) {
        new Thread(() -> {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
            dir.mkdirs();
            File file = new File(dir, name + ext);
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        }).start();
    }

    public static AdRequest getAdRequest(Activity activity) {
        return new AdRequest.Builder().build();
    }

    private static Uri cacheUri(Activity activity, byte[] bytes, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return FileProvider.getUriForFile(activity, "com.bridatia.wallpaper4K.fileprovider", file);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
