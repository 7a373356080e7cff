/*
 * Shows one wallpaper picked from a list passed in the launching intent, first as a thumbnail,
 * then as a blurred backdrop, then as the full image, which is cached in the app's cache directory
 * before it is displayed. Loading is a chain of callbacks: LoadThumb, then LoadBlur, then
 * loadWallpaper, which either reuses a cached file of the expected size or starts
 * DownloadFileFromURL, and both routes end in setWallpaperToImageview. That last step sets
 * readySet, and sharing, setting the wallpaper and the full-screen view all wait for it because
 * they read the cached file at fileDirectory/fileName. After a download or after setting a
 * wallpaper, a one-time in-app review prompt may run, followed by a delayed interstitial chosen by
 * Config.AD_TYPE. The typeInterstitial flag tells the ad-dismissal handlers which of the two flows
 * triggered the ad. Pausing or destroying the screen cancels a running download, and resuming
 * restarts it.
 */
package com.bridatia.wallpaper4K.activities;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.adapters.AdapterTags;
import com.bridatia.wallpaper4K.models.Wallpaper;
import com.bridatia.wallpaper4K.utilities.Ads;
import com.bridatia.wallpaper4K.utilities.Config;
import com.bridatia.wallpaper4K.utilities.Constant;
import com.bridatia.wallpaper4K.utilities.DBHelper;
import com.bridatia.wallpaper4K.utilities.SharedPref;
import com.bridatia.wallpaper4K.utilities.Tools;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import hk.ids.gws.android.sclick.SClick;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityImageSlider extends AppCompatActivity {

    ImageView blur_image;
    /**
     * Cache folder path, filled in by loadWallpaper as <cache dir>/<app name>/cache; together with
     * fileName it gives the file that every later step reads.
     */
    public String fileDirectory = "";
    Tools tools;
    Ads ads;
    SwipeRefreshLayout lyt_spinner;
    DBHelper dbHelper;
    /**
     * Last path segment of the image URL, for example "abc.jpg", used as the cached file's name.
     */
    public String fileName = "";
    CoordinatorLayout container;
    /**
     * Points at fileDirectory/fileName; the download writes to the same path, so exists() on this
     * field shows whether a download left a file.
     */
    File fileWallpaper;
    TextView valueSize, valueDownload, valueResolution;
    List<Wallpaper> items = new ArrayList<>();
    Wallpaper wallpaper;
    /**
     * Index into items; the wallpaper shown is items.get(position), not the separate object extra.
     */
    int position;
    ArrayList<String> arrayListTags;
    AdapterTags adapterTags;
    /**
     * readySet turns true once the full image is shown. typeInterstitial is true while an ad
     * follows a download, so dismissing that ad reloads it instead of finishing the activity.
     */
    Boolean readySet, typeInterstitial;
    ImageButton close, btn_favorite, info,set_wallpaper;
    public SharedPref sharedPref;
    ImageView image_slider_thumb;
    ImageView imageWallpaper;
    private AdView adView;
    private InterstitialAd adMobInterstitialAd;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * The running download, kept so onPause, onDestroy and onBackPressed can cancel it and
     * onResume can see that it was cancelled.
     */
    private AsyncTask mTask;
    private MaxInterstitialAd maxInterstitialAd;
    /**
     * Number of consecutive AppLovin load failures; it sets the retry back-off and drops back to
     * zero on a successful load.
     */
    private int retryAttempt;
    /**
     * Created only by LoadInterstitial under the startapp ad type, so it may still be null when an
     * ad is shown.
     */
    private StartAppAd startAppAd;


    // Start on Create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before setContentView so the inflated views pick it up.
        super.onCreate(savedInstanceState);
        Tools.getTheme(this);
        setContentView(R.layout.activity_image_slider);
        typeInterstitial = false;
        readySet = false;
        // The bundle under "key.BUNDLE" must be present and hold the list, otherwise args or items
        // is null and onCreate throws; position must be a valid index into that list.
        position = getIntent().getIntExtra("POSITION_ID", 0);
        wallpaper = (Wallpaper) getIntent().getSerializableExtra("key.EXTRA_OBJC");
        Bundle args = getIntent().getBundleExtra("key.BUNDLE");
        items = (List<Wallpaper>) args.getSerializable("key.ARRAY_LIST");
        wallpaper = items.get(position);

        blur_image = findViewById(R.id.blur_image);
        image_slider_thumb = findViewById(R.id.imgThumb);
        imageWallpaper = findViewById(R.id.img);
        lyt_spinner = findViewById(R.id.refreshwallpaper);
        // Disabled, so the refresh layout works only as a progress spinner that the code turns on
        // and off, never as pull-to-refresh.
        lyt_spinner.setEnabled(false);
        container = findViewById(R.id.container);
        tools = new Tools(this);
        ads = new Ads(this);
        // Starts the image chain. By this point container and tools are set, which the failure
        // snackbar needs; the remaining views are looked up afterwards.
        LoadThumb();

        btn_favorite = findViewById(R.id.favorite);
        info = findViewById(R.id.info);
        valueSize = findViewById(R.id.size);
        valueDownload = findViewById(R.id.downloads);
        valueResolution = findViewById(R.id.resolution);
        close = findViewById(R.id.close);
        set_wallpaper = findViewById(R.id.setwall);

        // toolbar
        Toolbar toolbar = findViewById(R.id.toolbar2);
        // The toolbar becomes the action bar, so onCreateOptionsMenu inflates the download, reload
        // and share items into it.
        setSupportActionBar(toolbar);

        // shared pref
        sharedPref = new SharedPref(this);

        // init Favorites
        dbHelper = new DBHelper(ActivityImageSlider.this);

        // Must run after btn_favorite, info, set_wallpaper and imageWallpaper have been found,
        // because it attaches their click listeners.
        loadViewed(position);

        // load value
        FirstFavAndValue();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The completion callback is empty; AdMob loads only happen later, from LoadInterstitial.
        MobileAds.initialize(this, initializationStatus -> {
        });
    }


    /**
     * The menu is inflated on every creation and true keeps it visible.
     */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.image_details_menu, menu);
        return true;
    }

    /**
     * The handlers read the wallpaper field at click time, so they always act on the currently
     * shown item.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();

        // A "url" type downloads image_url as it is; any other type downloads Constant.SERVER_URL
        // + image_upload.
        if (id == R.id.downlaod) {
            if (wallpaper.type.equals("url")) {
                downloadWallpaper(wallpaper.image_url);
            } else {
                downloadWallpaper(Constant.SERVER_URL + wallpaper.image_upload);
            }
            return true;
        } else if (id == R.id.reload) {
            // Deletes the cached file and calls loadWallpaper, which then finds no file and
            // downloads it again. When the file does not exist, nothing happens, and any exception
            // is swallowed.
            try {
                if (fileWallpaper.exists()) {
                    fileWallpaper.delete();
                    loadWallpaper();
                }
            } catch (Exception e) {
            }
            return true;
        } else if (id == R.id.share) {
            // Sharing reads the cached file, so it needs readySet and a network connection. Only
            // the "upload" and "url" types share anything.
            if (readySet) {
                if (tools.isNetworkAvailable()) {
                    if (wallpaper.type.equals("upload")) {
                        shareWallpaper(Constant.SERVER_URL + wallpaper.image_upload);
                    } else if (wallpaper.type.equals("url")) {
                        shareWallpaper(wallpaper.image_url);
                    }
                } else {
                    Tools.toastMessage(this, getResources().getString(R.string.alert_share));
                }
            } else {
                Tools.toastMessage(this, getResources().getString(R.string.msg_set));
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Attaches click handlers that read wallpaper, readySet and the cached-file path when they
     * run, not when they are attached.
     */
    private void loadViewed(int position) {

        // Set On Favorites
        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SClick.check gates rapid repeat clicks. The favorite and set-wallpaper buttons
                // use the same key, so they share one gate.
                if (SClick.check("sclick:button-click", 1000)) {
                    // Toggles membership by image_id: an existing favorite is deleted, otherwise
                    // it is added. favToggle then reads the database again to set the icon.
                    if (dbHelper.isFavoritesExist(wallpaper.image_id)) {
                        dbHelper.deleteFavorites(wallpaper);
                        Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.favorite_removed));
                    } else {
                        dbHelper.addOneFavorite(wallpaper);
                        Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.favorite_added));
                    }
                    favToggle(wallpaper);
                }
            }
        });

        // Set On Set Wallpaper
        set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SClick.check("sclick:button-click", 1000)) {
                    // From Android R onward no storage check is made. On older versions
                    // verifyPermissions may show the permission prompt and return false, and then
                    // this click does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || verifyPermissions()) {
                        if (readySet) {
                            if (wallpaper.type.equals("url")) {
                                // GIFs go to setGif. From Android N a dialog offers home, lock,
                                // both, crop or other apps, because WallpaperManager.setBitmap
                                // with FLAG_SYSTEM or FLAG_LOCK needs API 24. Older versions set
                                // the whole image directly.
                                if (wallpaper.image_url.endsWith(".gif")) {
                                    setGif(wallpaper.image_url);
                                } else {
                                    //Start with Android N
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        dialogOptionSetWallpaper(wallpaper.image_url);
                                    } else {
                                        setWallpaper(wallpaper.image_url);
                                    }
                                }
                            } else {
                                if (wallpaper.image_upload.endsWith(".gif")) {
                                    setGif(Constant.SERVER_URL + wallpaper.image_upload);
                                } else {
                                    //Start with Android N
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        dialogOptionSetWallpaper(Constant.SERVER_URL + wallpaper.image_upload);
                                    } else {
                                        setWallpaper(Constant.SERVER_URL + wallpaper.image_upload);
                                    }
                                }
                            }
                        } else {
                            Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_set));
                        }
                    }
                }
            }
        });

        // Set On Dialog info
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflates a new info layout on each click, so the layout manager and spacing
                // decoration are attached to a fresh RecyclerView each time.
                AlertDialog.Builder alert = new AlertDialog.Builder(ActivityImageSlider.this);
                View view = getLayoutInflater().inflate(R.layout.display_item_info, null);
                alert.setView(view);
                AlertDialog alertDialog = alert.show();
                // A transparent window background lets the inflated layout's own background and
                // shape show instead of the dialog frame.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView content_id = view.findViewById(R.id.itemid);
                TextView category = view.findViewById(R.id.txt_category_name);
                TextView resolution = view.findViewById(R.id.txt_resolution);
                TextView size = view.findViewById(R.id.txt_size);
                TextView mimeType = view.findViewById(R.id.txt_mime_type);
                TextView viewCount = view.findViewById(R.id.txt_view_count);
                TextView downloadCount = view.findViewById(R.id.txt_download_count);
                LinearLayout lytTags = view.findViewById(R.id.lyt_tags);
                RecyclerView tagRecyclerView = view.findViewById(R.id.recycler_view_tags);
                RecyclerView.LayoutManager layoutManager = ChipsLayoutManager.newBuilder(getApplicationContext()).setOrientation(RecyclerView.VERTICAL).build();
                tagRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.chips_space), getResources().getDimensionPixelOffset(R.dimen.chips_space)));
                tagRecyclerView.setLayoutManager(layoutManager);

                content_id.setText(wallpaper.image_id);
                category.setText(wallpaper.category_name);
                resolution.setText(wallpaper.resolution);
                size.setText(wallpaper.size);
                mimeType.setText(wallpaper.mime);
                viewCount.setText(String.valueOf(wallpaper.views));
                downloadCount.setText(String.valueOf(wallpaper.downloads));
                // adapterTags was built in FirstFavAndValue from the comma-split tags and is
                // reused across dialog openings.
                tagRecyclerView.setAdapter(adapterTags);
                // "".split(",") returns one empty string, so an empty tags value would otherwise
                // show a single blank chip; hiding the section avoids that.
                if (wallpaper.tags.equals("")) {
                    lytTags.setVisibility(View.GONE);
                } else {
                    lytTags.setVisibility(View.VISIBLE);
                }
            }
        });

        imageWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen viewer on the cached file only after it has been
                // displayed, which means it exists on disk.
                if (readySet) {
                    Intent intent = new Intent(getApplicationContext(), FullScreenImageView.class);
                    intent.putExtra("fullscreen", fileDirectory+"/"+fileName);
                    startActivity(intent);
                }
            }
        });
    }

    // Favorites
    private void favToggle(Wallpaper obj) {
        // The icon follows the database state: red star when image_id is a favorite, white star
        // when it is not.
        if (dbHelper.isFavoritesExist(obj.image_id)) {
            btn_favorite.setImageResource(R.drawable.ic_star_red);
        } else {
            btn_favorite.setImageResource(R.drawable.ic_star_white);
        }
    }

    /**
     * Fills the size, download and resolution fields from the list item, reports a view, and
     * prepares the tag adapter. dbHelper and the value views must already be set.
     */
    public void FirstFavAndValue() {
        favToggle(wallpaper);

        // Set values
        valueSize.setText(wallpaper.size);
        // Downloads is numeric and goes through String.valueOf; setText(int) would look it up as a
        // resource id.
        valueDownload.setText(String.valueOf(wallpaper.downloads));
        valueResolution.setText(wallpaper.resolution);

        // Api View
        if (tools.isNetworkAvailable()) {
            // Fire-and-forget view report, sent only when online. CounterTask keeps nothing from
            // the reply.
            new CounterTask().execute(Constant.SERVER_URL + "api/api.php?action=view_count&id=" + wallpaper.image_id);
        }

        // Set Tags
        arrayListTags = new ArrayList<>(Arrays.asList(wallpaper.tags.split(",")));
        // Tags are split on commas without trimming, so "sky, blue" gives "sky" and " blue".
        adapterTags = new AdapterTags(this, arrayListTags);
    }

    // Thumbnail
    private void LoadThumb() {
        // The spinner stays on through the whole chain. It goes off only when the cached image is
        // shown or the download task finishes.
        lyt_spinner.setRefreshing(true);

        // Only the "upload" type has a server thumbnail; other types go straight to the blur step.
        if (wallpaper.type.equals("upload")) {
            // Uses the part of image_upload after its first slash, so "upload/abc.jpg" becomes
            // "upload/thumbs/abc.jpg". A value without a slash throws
            // ArrayIndexOutOfBoundsException here.
            String thumbURL = "upload/thumbs/" + wallpaper.image_upload.split("/")[1];
            Glide.with(ActivityImageSlider.this).load(Constant.SERVER_URL + thumbURL.replace(" ", "%20"))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the chain stops and the snackbar's retry starts it again
                            // from LoadThumb.
                            showRetrySnackbar();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The blur step is started from the success callback, so it runs only
                            // once the thumbnail has loaded. Returning false lets Glide still put
                            // the image into the view.
                            LoadBlur();
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_transparent).into(image_slider_thumb);
        } else {
            LoadBlur();
        }
    }

    private void LoadBlur() {
        // The blurred backdrop uses the full image for "url" wallpapers and the server thumbnail
        // for uploads, with the same slash rule as LoadThumb.
        String bluredImageURL = "";
        // blur
        if (wallpaper.type.equals("url")) {
            bluredImageURL = wallpaper.image_url;
        } else {
            String blurURL = "upload/thumbs/" + wallpaper.image_upload.split("/")[1];
            bluredImageURL = Constant.SERVER_URL + blurURL;
        }

        // Spaces become %20 so the built URL stays valid, for example "my pic.jpg" becomes
        // "my%20pic.jpg".
        Glide.with(ActivityImageSlider.this).load(bluredImageURL.replace(" ", "%20"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        showRetrySnackbar();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The full image is loaded only after the backdrop is ready; a failure
                        // here stops the chain and offers a retry instead.
                        loadWallpaper();
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_transparent).into(blur_image);
    }

    // Loadwallpaper
    public void loadWallpaper() {
        // Below Android R without storage permission nothing happens here. The permission result
        // handler then restarts the chain from LoadThumb when access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || verifyPermissions()) {
            // Save Cache
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getCacheDir();
            // The cache folder lives under the app's internal cache, named after the app, and
            // mkdirs creates any missing parent folders.
            File create_file = new File(directory, getApplicationContext().getString(R.string.app_name) + File.separator + "cache");
            fileDirectory = create_file.toString();
            if (!create_file.exists()) {
                create_file.mkdirs();
            }

            String URL = "";
            // Set Name
            if (wallpaper.type.equals("url")) {
                URL = wallpaper.image_url;
            } else {
                URL = Constant.SERVER_URL + wallpaper.image_upload;
            }
            // The file name is everything after the last slash, so ".../upload/abc.jpg" gives
            // "abc.jpg". Two wallpapers with the same file name share one cache file.
            fileName = URL.substring(URL.lastIndexOf('/') + 1, URL.length());
            fileWallpaper = new File(fileDirectory + "/" + fileName);

            // A missing file starts a download. The task is kept in mTask so lifecycle callbacks
            // can cancel it.
            if (!fileWallpaper.exists()) {
                mTask = new DownloadFileFromURL().execute(URL);
            } else {
                // An existing file is accepted only if its size in KB, using integer division, is
                // within 10 of wallpaper.size. That value must read "<number> <unit>": "KB" is
                // taken as is and any other unit is multiplied by 1024.
                Double sizeInKb = 0.0;
                String size = wallpaper.size;
                String[] separated = size.split(" ");
                int file_length = (int) (fileWallpaper.length() / 1024);
                if (separated[1].equals("KB")) {
                    sizeInKb = Double.parseDouble(separated[0]);
                } else {
                    sizeInKb = Double.parseDouble(separated[0]) * 1024;
                }
                // Example: size "850 KB" and an 875,000-byte file give 875000/1024 = 854, which
                // lies within 840 to 860, so the file is shown. A 2,600,000-byte file against "2.5
                // MB" gives 2539 against 2560, so it is rejected.
                if (file_length >= sizeInKb - 10 && file_length <= sizeInKb + 10) {
                    lyt_spinner.setRefreshing(false);
                    setWallpaperToImageview();
                } else {
                    try {
                        if (fileWallpaper.exists()) {
                            // A file of the wrong size is deleted, so the retry from the snackbar
                            // downloads it again from scratch.
                            fileWallpaper.delete();
                            showRetrySnackbar();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void setWallpaperToImageview() {
        // Builds the path from fileDirectory and fileName, so loadWallpaper must have set both
        // before this runs.
        File imgFile = new File(Uri.parse(fileDirectory + "/" + fileName).getPath());

        // load image
        Glide.with(this).load(imgFile).into(imageWallpaper);
        // The banner and the interstitial load only after the image is visible. Each successful
        // reload runs this again.
        ads.loadBanner(Config.BANNER_ON_IMAGE_SLIDER);
        LoadInterstitial();
        // Unlocks share, set-wallpaper and full-screen, which all read the cached file shown just
        // above.
        readySet = true;
    }

    private void showRetrySnackbar() {
        // The offline text replaces the generic error only when no network is available, so the
        // user can tell connectivity apart from server failures.
        String message = getResources().getString(R.string.msg_error);
        if (!tools.isNetworkAvailable()) {
            message = getResources().getString(R.string.msg_offline);
        }

        // LENGTH_INDEFINITE keeps the snackbar up until the user acts. Retry restarts from the
        // thumbnail, not just from the step that failed.
        Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setBackgroundTint(getResources().getColor(R.color.extraGrey));
        snackbar.setActionTextColor(getResources().getColor(R.color.light));
        snackbar.setAction(getResources().getString(R.string.option_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadThumb();
            }
        });
        snackbar.show();
    }


    // Verify Permission and Request Result

    public Boolean verifyPermissions() {
        // Check for storage permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
            // Returns false right away while the prompt is showing. The answer arrives in
            // onRequestPermissionsResult with request code 1.
            return false;
        }
        return true;
    }

    /**
     * Case 1 matches the request code used in verifyPermissions. Granting restarts the image
     * chain, and refusing leaves the screen through onBackPressed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LoadThumb();
                } else {
                    onBackPressed();
                }
            }
        }
    }

    // Share Wallpaper
    public void shareWallpaper(String URL) {
        // Glide.download on the local cached file yields a File for the share helper. The URL
        // argument is used only for naming the shared file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || verifyPermissions()) {
            Glide.with(ActivityImageSlider.this).download(new File(Uri.parse(fileDirectory + "/" + fileName).getPath())).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<File> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, @Nullable Object model, Target<File> target, @Nullable DataSource dataSource, boolean isFirstResource) {
                    try {
                        // The MIME type comes from the extension of image_upload or image_url,
                        // checked in that order: .gif becomes image/gif, .png becomes image/png,
                        // and anything else becomes image/jpeg.
                        if (wallpaper.image_upload.endsWith(".gif") || wallpaper.image_url.endsWith(".gif")) {
                            Tools.shareImage(ActivityImageSlider.this, Tools.getBytesFromFile(resource), Tools.createName(URL), "image/gif");
                        } else if (wallpaper.image_upload.endsWith(".png") || wallpaper.image_url.endsWith(".png")) {
                            Tools.shareImage(ActivityImageSlider.this, Tools.getBytesFromFile(resource), Tools.createName(URL), "image/png");
                        } else {
                            Tools.shareImage(ActivityImageSlider.this, Tools.getBytesFromFile(resource), Tools.createName(URL), "image/jpeg");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Returning true tells Glide this listener consumed the result; submit() has
                    // no view target to receive it.
                    return true;
                }
            }).submit();
        }
    }

    // Download Wallpaper
    public void downloadWallpaper(String URL) {
        // Turns the spinner on; it is turned off by handleShowAdAfterDownload after its 5 second
        // delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || verifyPermissions()) {
            lyt_spinner.setRefreshing(true);
            // For ".../a/b.jpg" the name is "b.jpg", the base passed on is "b" and the extension
            // ".jpg". A last segment without a dot throws StringIndexOutOfBoundsException.
            String image_name = URL.substring(URL.lastIndexOf('/') + 1, URL.length());
            Tools.downloadImageLegacy(ActivityImageSlider.this, image_name.substring(0, image_name.lastIndexOf(".")), URL, URL.substring(URL.lastIndexOf(".")));

            // The review prompt is offered until a flow completes. On an error the flag stays
            // false, so the next download tries again, and both outcomes go on to the ad.
            if (!sharedPref.GET_FIRST_REVIEW_AFTER_DOWNLOAD()) {
                showInAppReview(new InAppReviewCallback() {
                    @Override
                    public void onSuccess() {
                        sharedPref.SET_FIRST_REVIEW_AFTER_DOWNLOAD(true);
                        handleShowAdAfterDownload();
                    }

                    @Override
                    public void onError() {
                        handleShowAdAfterDownload();
                    }
                });
            } else {
                handleShowAdAfterDownload();
            }

        }
    }

    /**
     * After 5000 ms the spinner stops and typeInterstitial is set to true, so the ad's dismissal
     * toasts "saved" and reloads instead of finishing. Any AD_TYPE other than admob, applovin or
     * startapp falls through to Unity.
     */
    private void handleShowAdAfterDownload() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            lyt_spinner.setRefreshing(false);
            switch (Config.AD_TYPE) {
                case "admob":
                    typeInterstitial = true;
                    showInterstitialAd();
                    break;
                case "applovin":
                    typeInterstitial = true;
                    showInterstitialApplovinAd();
                    break;
                case "startapp":
                    typeInterstitial = true;
                    showStartAppInterstitialAd();
                    break;
                default:
                    typeInterstitial = true;
                    showUnityInterstitialAd();
            }
            // The download counter is sent after the ad step without a network check, unlike the
            // view counter.
            new CounterTask().execute(Constant.SERVER_URL + "api/api.php?action=download_count&id=" + wallpaper.image_id);
        }, 5000);
    }

    // setGif

    public void setGif(String URL) {
        // Reads the cached file like shareWallpaper. The GIF wallpaper helper is called only when
        // either stored name ends in .gif.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || verifyPermissions()) {
            Glide.with(ActivityImageSlider.this).download(new File(Uri.parse(fileDirectory + "/" + fileName).getPath())).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<File> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, @Nullable Object model, Target<File> target, @Nullable DataSource dataSource, boolean isFirstResource) {
                    try {
                        if (wallpaper.image_upload.endsWith(".gif") || wallpaper.image_url.endsWith(".gif")) {
                            Tools.setGifWallpaper(ActivityImageSlider.this, Tools.getBytesFromFile(resource), Tools.createName(URL), "image/gif");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }).submit();
        }
    }

    // Set Wallpaper
    public void setWallpaper(String URL) {
        // The pre-Android N path sets the whole decoded image with setBitmap(Bitmap). The cast
        // requires Glide to return a BitmapDrawable, and GIFs never get here because they go to
        // setGif.
        Glide.with(ActivityImageSlider.this).load(new File(Uri.parse(fileDirectory + "/" + fileName).getPath())).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Bitmap wallpaperBitmap = ((BitmapDrawable) resource).getBitmap();
                try {
                    WallpaperManager.getInstance(ActivityImageSlider.this).setBitmap(wallpaperBitmap);

                    // handlerShowAd leaves typeInterstitial unchanged. While it is false,
                    // dismissing an admob or applovin ad finishes this activity with a success
                    // toast.
                    if (!sharedPref.GET_FIRST_REVIEW_AFTER_SET_WALLPAPER()) {
                        showInAppReview(new InAppReviewCallback() {
                            @Override
                            public void onSuccess() {
                                sharedPref.SET_FIRST_REVIEW_AFTER_SET_WALLPAPER(true);
                                handlerShowAd();
                            }

                            @Override
                            public void onError() {
                                handlerShowAd();
                            }
                        });
                    } else {
                        handlerShowAd();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_failed));
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_failed));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    // SetDialog option
    public void dialogOptionSetWallpaper(String URL) {
        // Each option dismisses the dialog first and turns the spinner on. The URL parameter is
        // used only by the other-apps option; the rest read the cached file.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.setwallpaper, null);
        alert.setView(view);
        AlertDialog alertDialog = alert.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout HomeScreen = view.findViewById(R.id.Home);
        RelativeLayout LockScreen = view.findViewById(R.id.Lock);
        RelativeLayout BothScreen = view.findViewById(R.id.Both);
        RelativeLayout CropWallpaper = view.findViewById(R.id.crop);
        RelativeLayout OtherApps = view.findViewById(R.id.Otherapp);

        // The other-apps row is shown only when Config.ENABLE_SET_WALLPAPER_WITH_OTHER_APPS is on.
        if (Config.ENABLE_SET_WALLPAPER_WITH_OTHER_APPS) {
            OtherApps.setVisibility(View.VISIBLE);
        } else {
            OtherApps.setVisibility(View.GONE);
        }

        HomeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Home Screen
                lyt_spinner.setRefreshing(true);
                // Decodes the cached file again instead of reusing imageWallpaper's drawable, so
                // the full-resolution image is passed to WallpaperManager.
                Glide.with(ActivityImageSlider.this).load(new File(Uri.parse(fileDirectory + "/" + fileName).getPath())).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Bitmap wallpaperBitmap = ((BitmapDrawable) resource).getBitmap();
                                try {
                                    // With the full-screen preference set, the image is first
                                    // scaled and center-cropped to the display size. A null crop
                                    // hint sets the whole bitmap, and true allows the wallpaper to
                                    // be backed up.
                                    if (sharedPref.getIsFullScreen()) {
                                        WallpaperManager.getInstance(ActivityImageSlider.this).setBitmap(cropBitmapFromCenterAndScreenSize(wallpaperBitmap), null, true, WallpaperManager.FLAG_SYSTEM);
                                    } else {
                                        WallpaperManager.getInstance(ActivityImageSlider.this).setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                    }

                                    // On success the spinner is turned off later by
                                    // handlerShowAd's delayed task. Only the IOException path
                                    // turns it off here.
                                    if (!sharedPref.GET_FIRST_REVIEW_AFTER_SET_WALLPAPER()) {
                                        showInAppReview(new InAppReviewCallback() {
                                            @Override
                                            public void onSuccess() {
                                                sharedPref.SET_FIRST_REVIEW_AFTER_SET_WALLPAPER(true);
                                                handlerShowAd();
                                            }

                                            @Override
                                            public void onError() {
                                                handlerShowAd();
                                            }
                                        });
                                    } else {
                                        handlerShowAd();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            lyt_spinner.setRefreshing(false);
                                            Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_failed));
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                lyt_spinner.setRefreshing(false);
                                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_failed));
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        });

        LockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Lock Screen
                lyt_spinner.setRefreshing(true);
                // Same flow as the home option, but FLAG_LOCK applies the image to the lock screen
                // only.
                Glide.with(ActivityImageSlider.this).load(new File(Uri.parse(fileDirectory + "/" + fileName).getPath())).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Bitmap wallpaperBitmap = ((BitmapDrawable) resource).getBitmap();
                                try {
                                    if (sharedPref.getIsFullScreen()) {
                                        WallpaperManager.getInstance(ActivityImageSlider.this).setBitmap(cropBitmapFromCenterAndScreenSize(wallpaperBitmap), null, true, WallpaperManager.FLAG_LOCK);
                                    } else {
                                        WallpaperManager.getInstance(ActivityImageSlider.this).setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK);
                                    }

                                    if (!sharedPref.GET_FIRST_REVIEW_AFTER_SET_WALLPAPER()) {
                                        showInAppReview(new InAppReviewCallback() {
                                            @Override
                                            public void onSuccess() {
                                                sharedPref.SET_FIRST_REVIEW_AFTER_SET_WALLPAPER(true);
                                                handlerShowAd();
                                            }

                                            @Override
                                            public void onError() {
                                                handlerShowAd();
                                            }
                                        });
                                    } else {
                                        handlerShowAd();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            lyt_spinner.setRefreshing(false);
                                            Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_failed));
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                lyt_spinner.setRefreshing(false);
                                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_failed));
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        });


        BothScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Both Scr
                lyt_spinner.setRefreshing(true);
                // setBitmap(Bitmap) without flags applies the image to both the home and lock
                // screens.
                Glide.with(ActivityImageSlider.this).load(new File(Uri.parse(fileDirectory + "/" + fileName).getPath())).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Bitmap wallpaperBitmap = ((BitmapDrawable) resource).getBitmap();
                                try {
                                    if (sharedPref.getIsFullScreen()) {
                                        WallpaperManager.getInstance(ActivityImageSlider.this).setBitmap(cropBitmapFromCenterAndScreenSize(wallpaperBitmap));
                                    } else {
                                        WallpaperManager.getInstance(ActivityImageSlider.this).setBitmap(wallpaperBitmap);
                                    }

                                    if (!sharedPref.GET_FIRST_REVIEW_AFTER_SET_WALLPAPER()) {
                                        showInAppReview(new InAppReviewCallback() {
                                            @Override
                                            public void onSuccess() {
                                                sharedPref.SET_FIRST_REVIEW_AFTER_SET_WALLPAPER(true);
                                                handlerShowAd();
                                            }

                                            @Override
                                            public void onError() {
                                                handlerShowAd();
                                            }
                                        });
                                    } else {
                                        handlerShowAd();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            lyt_spinner.setRefreshing(false);
                                            Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_failed));
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                lyt_spinner.setRefreshing(false);
                                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_failed));
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        });

        CropWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Crop Scr
                lyt_spinner.setRefreshing(true);
                // The crop option hands the cached path to ActivitySetAsWallpaper, but only after
                // Glide has decoded the file, so a corrupt file ends in the failure toast.
                Glide.with(ActivityImageSlider.this).load(new File(Uri.parse(fileDirectory + "/" + fileName).getPath())).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), ActivitySetAsWallpaper.class);
                                intent.putExtra("WALLPAPER_IMAGE_URL", fileDirectory + "/" + fileName);
                                startActivity(intent);
                                lyt_spinner.setRefreshing(false);
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        lyt_spinner.setRefreshing(false);
                        Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_failed));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        });

        OtherApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Other Apps
                lyt_spinner.setRefreshing(true);
                // The spinner is turned off inside setWallpaperFromOtherApp's callbacks, whether
                // the file loads or fails.
                setWallpaperFromOtherApp(URL);
            }
        });
    }


    // Set Wallpaper Other App
    public void setWallpaperFromOtherApp(String URL) {
        // Unlike shareWallpaper, the MIME type here comes from the URL argument's extension: .gif,
        // .png, or image/jpeg for anything else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || verifyPermissions()) {
            Glide.with(ActivityImageSlider.this).download(new File(Uri.parse(fileDirectory + "/" + fileName).getPath())).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<File> target, boolean isFirstResource) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            lyt_spinner.setRefreshing(false);
                            Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_failed));
                        }
                    });
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, @Nullable Object model, Target<File> target, @Nullable DataSource dataSource, boolean isFirstResource) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            lyt_spinner.setRefreshing(false);
                            try {
                                if (URL.endsWith(".gif")) {
                                    Tools.setWallpaperFromOtherApp(ActivityImageSlider.this, Tools.getBytesFromFile(resource), Tools.createName(URL), "image/gif");
                                } else if (URL.endsWith(".png")) {
                                    Tools.setWallpaperFromOtherApp(ActivityImageSlider.this, Tools.getBytesFromFile(resource), Tools.createName(URL), "image/png");
                                } else {
                                    Tools.setWallpaperFromOtherApp(ActivityImageSlider.this, Tools.getBytesFromFile(resource), Tools.createName(URL), "image/jpeg");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return true;
                }
            }).submit();
        }
    }

    // Load Interstitial
    public void LoadInterstitial() {
        // An ad is loaded only when interstitials are enabled for this screen, ads are on, and
        // nothing has been purchased. Unity loads nothing here, and its readiness is checked when
        // the ad is shown.
        if (Config.INTERSTITIAL_ON_IMAGE_SLIDER && Config.AD_STATUS.equals("on") && !Constant.PURCHASED) {
            if (Config.AD_TYPE.equals("admob")) {
                loadInterstitialAd();
            } else if (Config.AD_TYPE.equals("applovin")) {
                loadInterstitialAdApplovin();
            } else if (Config.AD_TYPE.equals("startapp")) {
                startAppAd = new StartAppAd(this);
            }
        }
    }

    ///////////////////////////////////////////////////////
    // Asynctask downlaod
    ///////////////////////////////////////////////////////
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Writes the image to fileDirectory/fileName on a background thread. Success is judged
         * afterwards only by whether that file exists.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // Asking for the identity encoding keeps a compressing server from gzipping the
                // response, so getContentLength matches the bytes actually written.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(fileDirectory + "/" + fileName);

                // Copies 4096 bytes at a time. Progress is total*100/lengthOfFile, for example
                // 409,600 of 1,024,000 bytes gives 40, and onProgressUpdate ignores it.
                byte data[] = new byte[4096];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A broken download closes its streams and drops the partial file, so
                // onPostExecute shows the retry snackbar rather than a cut-off image.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                fileWallpaper.delete();
            }
            // The result is not used; onPostExecute looks at fileWallpaper instead.
            return null;
        }

        protected void onProgressUpdate(String... progress) {

        }

        /**
         * Not called for a cancelled task. After a cancel, onResume restarts loadWallpaper, whose
         * size check decides whether any file left behind is kept.
         */
        @Override
        protected void onPostExecute(String file_url) {
            lyt_spinner.setRefreshing(false);
            if (fileWallpaper.exists()) {
                setWallpaperToImageview();
            } else {
                showRetrySnackbar();
            }
        }
    }

    /**
     * Static, so it holds no reference to the activity. It only sends a counting request and
     * parses the reply.
     */
    private static class CounterTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs the request off the main thread; a null or empty result is logged in
            // onPostExecute.
            return Tools.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONArray jsonArray;
            if (result == null || result.length() == 0) {
                Log.d("TAG", "no data found!");
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Expects an object with a "result" array. The loop only reads each element,
                    // nothing from the reply is kept, and parse errors are printed and then
                    // ignored.
                    jsonArray = mainJson.getJSONArray("result");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a download still in progress so it no longer runs for this destroyed screen.
        checkStatusTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, even briefly, cancels a running download; onResume starts it again.
        checkStatusTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a download that was cancelled. Clearing mTask first lets loadWallpaper
        // store the new task, and the first resume after onCreate does nothing because mTask is
        // still null.
        if (mTask != null && mTask.isCancelled()) {
            mTask = null;
            loadWallpaper();
        }
    }

    public void checkStatusTask() {
        try {
            // Only a RUNNING task is cancelled, with interruption. When no download has started
            // mTask is null, and the exception is caught so this is a no-op.
            if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
                mTask.cancel(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the running download is cancelled as
        // it leaves.
        super.onBackPressed();
        checkStatusTask();
        finish();
    }

    // Crop Bitmap from center and scren size
    private Bitmap cropBitmapFromCenterAndScreenSize(Bitmap bitmap_image) {

        // Scales the image so it covers the whole screen while keeping its aspect ratio, then cuts
        // out the centered screen-sized area.
        float bitmap_width = bitmap_image.getWidth();
        float bitmap_height = bitmap_image.getHeight();

        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        // The real size is the full display, system bars included.
        float screenHeight = screenSize.y;
        float screenWidth = screenSize.x;

        Log.i("TAG", "bitmap_width " + bitmap_width);
        Log.i("TAG", "bitmap_height " + bitmap_height);

        float bitmap_ratio = bitmap_width / bitmap_height;
        float screen_ratio = screenWidth / screenHeight;

        Log.i("TAG", "bitmap_ratio " + bitmap_ratio);
        Log.i("TAG", "screen_ratio " + screen_ratio);

        float bitmapNewX, bitmapNewY;
        // Example: a 2000x1000 image (ratio 2.0) on a 1080x2400 screen (ratio 0.45) takes the else
        // branch, so it becomes 4800x2400 and gapX = (4800-1080)/2 = 1860, gapY = 0.
        if (screen_ratio > bitmap_ratio) {
            // A 1000x3000 image (ratio 0.333) on the same screen takes this branch: width 1080,
            // height 3240, and gapY = (3240-2400)/2 = 420.
            bitmapNewX = screenWidth;
            bitmapNewY = bitmapNewX / bitmap_ratio;
        } else {
            bitmapNewY = screenHeight;
            bitmapNewX = bitmapNewY * bitmap_ratio;
        }

        Bitmap mutableBitmap = Bitmap.createScaledBitmap(bitmap_image, (int) (bitmapNewX), (int) (bitmapNewY), true);

        Log.i("TAG", "screenWidth " + screenWidth);
        Log.i("TAG", "screenHeight " + screenHeight);
        Log.i("TAG", "bitmapNewWidth " + (int) bitmapNewX);
        Log.i("TAG", "bitmapNewHeight " + (int) bitmapNewY);

        int bitmapGapX, bitmapGapY;
        bitmapGapX = (int) ((bitmapNewX - screenWidth) / 2);
        bitmapGapY = (int) ((bitmapNewY - screenHeight) / 2);

        Log.i("TAG", "bitmapGapX " + bitmapGapX);
        Log.i("TAG", "bitmapGapY " + bitmapGapY);

        // Cuts the screen-sized window starting at the gaps. One of the two gaps is always zero
        // because one scaled side equals the screen.
        return Bitmap.createBitmap(mutableBitmap, bitmapGapX, bitmapGapY, Math.round(screenWidth), Math.round(screenHeight));
    }

    ///////////////////////////////////////////////////////
    // Interstitial admob
    ///////////////////////////////////////////////////////
    private void loadInterstitialAd() {
        // On load, stores the ad and sets the callback that decides between the download flow and
        // the set-wallpaper flow when the ad is dismissed.
        InterstitialAd.load(this, Config.ADMOB_INTERSTITIAL_UNIT_ID, Tools.getAdRequest(this), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                adMobInterstitialAd = interstitialAd;
                adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After a download the ad shows a "saved" toast, loads the next ad and
                        // clears the flag. After setting a wallpaper it finishes the screen with a
                        // success toast.
                        if(typeInterstitial) {
                            Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.snack_bar_saved));
                            loadInterstitialAd();
                            typeInterstitial = false;
                        } else {
                            finish();
                            Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_success));
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.d("Interstitial", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // An AdMob interstitial can be shown only once, so the reference is
                        // cleared as it shows. Until a new load succeeds, showInterstitialAd falls
                        // back to a toast.
                        adMobInterstitialAd = null;
                        Log.d("Interstitial", "The ad was shown.");
                    }
                });
                Log.i("Interstitial", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("Interstitial", loadAdError.getMessage());
                // A failed load leaves no ad, so a later show falls back to a toast.
                adMobInterstitialAd = null;
                Log.d("Interstitial", "Failed load AdMob Interstitial Ad");
            }
        });
    }


    ///////////////////////////////////////////////////////
    // Interstitial applovin
    ///////////////////////////////////////////////////////
    private void loadInterstitialAdApplovin() {
        // Builds the AppLovin interstitial and loads it right away. The listener reloads after
        // each hide or display failure.
        maxInterstitialAd = new MaxInterstitialAd(Config.APPLOVIN_INTERSTITIAL_UNIT_ID, this);

        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                retryAttempt = 0;
            }
            @Override
            public void onAdDisplayed(MaxAd ad) { }
            @Override
            public void onAdClicked(MaxAd ad) { }
            @Override
            public void onAdHidden(MaxAd ad) {
                // Same choice as the AdMob dismissal handler: reload and toast after a download,
                // finish with a success toast otherwise.
                if (typeInterstitial) {
                    Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.snack_bar_saved));
                    maxInterstitialAd.loadAd();
                    typeInterstitial = false;
                } else {
                    finish();
                    Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_success));
                }
            }
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                retryAttempt++;
                // Exponential back-off capped at 2^6: the first failure waits 2 s, the second 4 s,
                // and the sixth and later failures wait 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                // new Handler() uses the calling thread's looper, which here is the thread that
                // delivers the AppLovin callback.
                new Handler().postDelayed(() -> maxInterstitialAd.loadAd(), delayMillis);
            }
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                maxInterstitialAd.loadAd();
            }
        });

        maxInterstitialAd.loadAd();
    }

    // Show interstitial AdMob
    private void showInterstitialAd() {
        // Without a loaded ad, only the matching toast appears. The flag is reset in the download
        // case, and the screen stays open in the other case.
        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.show(ActivityImageSlider.this);
        } else {
            if(typeInterstitial){
                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.snack_bar_saved));
                typeInterstitial = false;
            }else {
                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_success));
            }
        }
    }

    // Show interstitial AppLovin
    private void showInterstitialApplovinAd() {
        // Shows only when the ad exists and reports ready; otherwise the same toast fallback as
        // the AdMob path is used.
        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
        } else {
            if (typeInterstitial) {
                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.snack_bar_saved));
                typeInterstitial = false;
            } else {
                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_success));
            }
        }
    }

    // Show interstitial StartApp
    private void showStartAppInterstitialAd() {
        // StartApp gives no dismissal callback here, so the toast appears and the flag resets
        // first, and the ad follows 1500 ms later.
        if(typeInterstitial){
            Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.snack_bar_saved));
            typeInterstitial = false;
        }else{
            Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_success));
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The ad is only created when interstitials are enabled
            if (startAppAd != null) {
                startAppAd.showAd();
            }
        }, 1500);
    }


    ///////////////////////////////////////////////////////
    // Interstitial unity
    ///////////////////////////////////////////////////////
    private void showUnityInterstitialAd() {
        // The toast appears first and the ad follows after 1500 ms. The show listener's methods
        // are all empty, so nothing depends on how the ad ends.
        if (UnityAds.isReady(Config.UNITY_INTERSTITIAL_PLACEMENT_ID)){
            if(typeInterstitial){
                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.snack_bar_saved));
                typeInterstitial = false;
            }else{
                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_success));
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                UnityAds.show(ActivityImageSlider.this, Config.UNITY_INTERSTITIAL_PLACEMENT_ID, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {}
                    @Override
                    public void onUnityAdsShowStart(String s) {}
                    @Override
                    public void onUnityAdsShowClick(String s) {}
                    @Override
                    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                    }
                });
            }, 1500);

        }else{
            if(typeInterstitial){
                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.snack_bar_saved));
                typeInterstitial = false;
            }else{
                Tools.toastMessage(ActivityImageSlider.this, getResources().getString(R.string.msg_success));
            }

        }
    }

    ///////////////////////////////////////////////////////
    // InApp Review
    ///////////////////////////////////////////////////////
    private interface InAppReviewCallback {
        /**
         * Tells the caller whether the review flow ran. onSuccess means the flow completed, not
         * that the user left a review.
         */
        void onSuccess();

        void onError();
    }

    // Method untuk menampilkan prompt review
    private void showInAppReview(InAppReviewCallback callback) {
        // Requests ReviewInfo, then launches the flow with it. Any failed request goes to onError,
        // and every completed launch goes to onSuccess.
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Dapatkan objek ReviewInfo.
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(ActivityImageSlider.this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // Panggil callback untuk memperbarui status pertama kali.
                    callback.onSuccess();
                });
            } else {
                callback.onError();
            }
        });
    }

    /**
     * Used after setting a wallpaper. After 2500 ms it stops the spinner and shows the configured
     * ad, leaving typeInterstitial unchanged, and falls back to Unity for unknown AD_TYPE values.
     */
    private void handlerShowAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            lyt_spinner.setRefreshing(false);
            switch (Config.AD_TYPE) {
                case "admob":
                    showInterstitialAd();
                    break;
                case "applovin":
                    showInterstitialApplovinAd();
                    break;
                case "startapp":
                    showStartAppInterstitialAd();
                    break;
                default:
                    showUnityInterstitialAd();
            }

        }, 2500);
    }


}
