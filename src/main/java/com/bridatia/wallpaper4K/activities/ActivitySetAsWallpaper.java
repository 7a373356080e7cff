/*
 * Shows a locally stored image in a crop view, applies the cropped region as the device wallpaper,
 * and then returns the user to MainActivity, often through an interstitial ad. onCreate reads the
 * image path from the intent, loads it into the crop view with Glide and, depending on Config,
 * prepares one ad network's interstitial. The set button opens a home, lock or both chooser on
 * Android N and later, or a plain confirmation before that. Each choice crops the image, sets the
 * wallpaper, may ask once for an in-app review, and then calls handlerShowAd. After two seconds
 * that method picks the show method for Config.AD_TYPE, which returns to MainActivity directly
 * when no ad is ready, or from the close callback for AdMob and AppLovin.
 */
package com.bridatia.wallpaper4K.activities;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.utilities.Config;
import com.bridatia.wallpaper4K.utilities.Constant;
import com.bridatia.wallpaper4K.utilities.SharedPref;
import com.bridatia.wallpaper4K.utilities.Tools;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.startapp.sdk.adsbase.StartAppAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ActivitySetAsWallpaper extends AppCompatActivity {

    Button btn_set_wallpaper;
    /**
     * Starts null, holds the full decoded image once Glide delivers it, and is replaced by the
     * cropped result each time a wallpaper option is applied.
     */
    Bitmap bitmap = null;
    /**
     * URI string from the launching intent; only its path part is used, so it is opened as a local
     * file.
     */
    String str_image;
    private InterstitialAd adMobInterstitialAd;
    private MaxInterstitialAd maxInterstitialAd;
    /**
     * Counts consecutive AppLovin load failures to size the retry delay, and is reset to zero on a
     * successful load.
     */
    private int retryAttempt;
    /**
     * Created in onCreate only when AD_TYPE is startapp, so it stays null for every other network
     * and showStartAppInterstitialAd then navigates straight back.
     */
    private StartAppAd startAppAd;

    private CropImageView mCropImageView;
    ProgressBar progressBar;
    private SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.getTheme(ActivitySetAsWallpaper.this);
        setContentView(R.layout.activity_set_as_wallpaper);

        str_image = getIntent().getStringExtra("WALLPAPER_IMAGE_URL");
        mCropImageView = findViewById(R.id.CropImageView);
        // Loading starts before the button and progress views are looked up; the Glide callback
        // touches only mCropImageView and bitmap, and mCropImageView is already assigned above.
        loadWallpaper();

        btn_set_wallpaper = findViewById(R.id.btn_set_wallpaper);
        progressBar = findViewById(R.id.lyt_progress);

        MobileAds.initialize(this, initializationStatus -> {
        });
        sharedPref = new SharedPref(this);

        // Ads
        if (Config.INTERSTITIAL_ON_SET_WALLPAPER && Config.AD_STATUS.equals("on") && !Constant.PURCHASED) {
            // Unity has no case here, so its show path depends only on UnityAds.isReady at show
            // time.
            switch (Config.AD_TYPE) {
                case "admob":
                    loadInterstitialAd();
                    break;
                case "applovin":
                    loadInterstitialAdApplovin();
                    break;
                case "startapp":
                    startAppAd = new StartAppAd(ActivitySetAsWallpaper.this);
                    break;
            }
        }

        btn_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The per-screen flags passed to WallpaperManager.setBitmap need API 24 (N), so
                // older devices get only the single confirmation, which sets both screens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dialogSetWallpaperOption();
                } else {
                    dialogSetWallpaper();
                }
            }
        });
    }

    public void loadWallpaper() {
        // Glide decodes the file off the main thread and delivers the result to onResourceReady on
        // the main thread, so the crop view can be updated there directly.
        Glide.with(this).load(new File(Uri.parse(str_image).getPath())).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                // The drawable is used as a BitmapDrawable, and the bitmap stored here is what the
                // crop view shows until a crop replaces it.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                mCropImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure the crop view stays empty and a toast is the only signal to the user.
                Tools.toastMessage(ActivitySetAsWallpaper.this, "error");
            }
        });
    }

    public void dialogSetWallpaperOption() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater
                .inflate(R.layout.setwallpaper, null);
        builder.setView(dialogView);
        final AlertDialog alert = builder.show();
        // The transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final RelativeLayout homeLayout = dialogView.findViewById(R.id.Home);
        final RelativeLayout lockLayout = dialogView.findViewById(R.id.Lock);
        final RelativeLayout bothLayout = dialogView.findViewById(R.id.Both);
        final RelativeLayout crop = dialogView.findViewById(R.id.crop);
        final RelativeLayout otherLayout = dialogView.findViewById(R.id.Otherapp);
        // Only Home, Lock and Both stay selectable; the other-app and crop rows in the shared
        // layout are hidden.
        otherLayout.setVisibility(View.GONE);
        crop.setVisibility(View.GONE);

        // Each option dismisses the chooser, shows the progress bar, and replaces bitmap with the
        // current crop selection before applying it.
        homeLayout.setOnClickListener(view -> {
            alert.dismiss();
            progressBar.setVisibility(View.VISIBLE);
            bitmap = mCropImageView.getCroppedImage();
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                // A null crop hint applies the whole cropped bitmap, true allows backup, and
                // FLAG_SYSTEM limits the change to the home screen.
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);

                // The review is requested until one review flow completes and the flag is stored;
                // after that, later sets go straight to the ad step. Both callbacks reach
                // handlerShowAd, so a failed review request still leads on to the ad and
                // navigation.
                if (!sharedPref.GET_FIRST_REVIEW_AFTER_CROP()) {
                    showInAppReview(new InAppReviewCallback() {
                        @Override
                        public void onSuccess() {
                            sharedPref.SET_FIRST_REVIEW_AFTER_CROP(true);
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
                // On an IOException the progress bar is hidden and a failure toast shown, and no
                // ad or navigation follows, so the user stays here and can try again.
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Tools.toastMessage(ActivitySetAsWallpaper.this, getResources().getString(R.string.msg_failed));
            }

        });

        lockLayout.setOnClickListener(view -> {
            alert.dismiss();
            progressBar.setVisibility(View.VISIBLE);
            bitmap = mCropImageView.getCroppedImage();
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                // FLAG_LOCK targets only the lock screen; the review and ad sequence that follows
                // matches the home option.
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);

                if (!sharedPref.GET_FIRST_REVIEW_AFTER_CROP()) {
                    showInAppReview(new InAppReviewCallback() {
                        @Override
                        public void onSuccess() {
                            sharedPref.SET_FIRST_REVIEW_AFTER_CROP(true);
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
                progressBar.setVisibility(View.GONE);
                Tools.toastMessage(ActivitySetAsWallpaper.this, getResources().getString(R.string.msg_failed));
            }
        });
        bothLayout.setOnClickListener(view -> {
            alert.dismiss();
            progressBar.setVisibility(View.VISIBLE);
            bitmap = mCropImageView.getCroppedImage();
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                // The single-argument setBitmap applies the image to both the home and lock
                // screens.
                wallpaperManager.setBitmap(bitmap);

                if (!sharedPref.GET_FIRST_REVIEW_AFTER_CROP()) {
                    showInAppReview(new InAppReviewCallback() {
                        @Override
                        public void onSuccess() {
                            sharedPref.SET_FIRST_REVIEW_AFTER_CROP(true);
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
                alert.dismiss();
                progressBar.setVisibility(View.GONE);
                Tools.toastMessage(ActivitySetAsWallpaper.this, getResources().getString(R.string.msg_failed));
            }

        });

    }

    public void dialogSetWallpaper() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ActivitySetAsWallpaper.this);
        // Only a positive button is set, so cancelling or tapping outside closes the dialog with
        // no wallpaper change.
        builder.setMessage(R.string.msg_title_set_wallpaper)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.option_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The crop and the wallpaper write run on the main thread inside the
                            // click handler, before the review or ad step begins.
                            bitmap = mCropImageView.getCroppedImage();
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                            wallpaperManager.setBitmap(bitmap);

                            ProgressDialog pDialog = new ProgressDialog(ActivitySetAsWallpaper.this);
                            pDialog.setMessage(getResources().getString(R.string.msg_apply_wallpaper));
                            if (!sharedPref.GET_FIRST_REVIEW_AFTER_CROP()) {
                                showInAppReview(new InAppReviewCallback() {
                                    @Override
                                    public void onSuccess() {
                                        sharedPref.SET_FIRST_REVIEW_AFTER_CROP(true);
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
                            Tools.toastMessage(ActivitySetAsWallpaper.this, getResources().getString(R.string.msg_failed));
                        }
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    private void backToMainActivity() {
        Intent i = new Intent(ActivitySetAsWallpaper.this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and finishes the
        // activities above it, including this one, instead of stacking a new instance.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        // The success toast appears only on paths that actually reach this method.
        Tools.toastMessage(this, this.getResources().getString(R.string.msg_success));
    }

    private void loadInterstitialAd() {
        // The ad loads asynchronously; if the user applies a wallpaper before onAdLoaded fires,
        // adMobInterstitialAd is still null and showInterstitialAd navigates without an ad.
        InterstitialAd.load(this, Config.ADMOB_INTERSTITIAL_UNIT_ID, Tools.getAdRequest(this), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NotNull InterstitialAd interstitialAd) {
                adMobInterstitialAd = interstitialAd;
                adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // Dismissal is where the AdMob path navigates after an ad has been shown.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        backToMainActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("Interstitial", "The ad failed to show.");
                    }

                    // The loaded ad is dropped once shown so it cannot be shown twice; a later
                    // showInterstitialAd then goes straight to backToMainActivity.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        adMobInterstitialAd = null;
                        Log.d("Interstitial", "The ad was shown.");
                    }
                });
                Log.i("Interstitial", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("Interstitial", loadAdError.getMessage());
                // Clearing the field on failure makes showInterstitialAd take its fallback branch
                // straight to MainActivity.
                adMobInterstitialAd = null;
                Log.d("Interstitial", "Failed load AdMob Interstitial Ad");
            }
        });
    }

    private void showInterstitialAd() {
        // The ad flags are checked again at show time; INTERSTITIAL_ON_SET_WALLPAPER is not
        // rechecked, because with it off no AdMob ad was loaded and the null check below falls
        // through to navigation.
        if (Config.AD_STATUS.equals("on") && !Constant.PURCHASED) {
            if (adMobInterstitialAd != null) {
                adMobInterstitialAd.show(ActivitySetAsWallpaper.this);
            } else {
                backToMainActivity();
            }
        } else {
            backToMainActivity();
        }
    }

    private void loadInterstitialAdApplovin() {
        // The ad object is created here and loaded at the end of this method; the listener handles
        // both the retry timing and the navigation after the ad closes.
        maxInterstitialAd = new MaxInterstitialAd(Config.APPLOVIN_INTERSTITIAL_UNIT_ID, this);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                retryAttempt = 0;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // On the AppLovin path, navigation happens when the shown ad is closed.
                backToMainActivity();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                retryAttempt++;
                // Exponential backoff in seconds, capped at 2^6: 2 s after the first failure, 8 s
                // after the third, and 64 s from the sixth failure on.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                new Handler().postDelayed(() -> maxInterstitialAd.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure triggers an immediate reload, without the backoff delay.
                maxInterstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

        });
        // Starts the first load; later loads come only from the failure callbacks above.
        maxInterstitialAd.loadAd();
    }

    private void showInterstitialApplovinAd() {
        // isReady is false while a load is pending or after a failure, so the user is sent back at
        // once rather than waiting for an ad.
        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();

        } else {
            backToMainActivity();
        }
    }

    private void showStartAppInterstitialAd() {
        if (startAppAd != null) {
            // This activity is finished before the ad is shown, so backToMainActivity is not reached
            // on this path and no success toast appears.
            finish();
            startAppAd.showAd();
        } else {
            backToMainActivity();
        }
    }

    private void showUnityInterstitialAd() {
        if (UnityAds.isReady(Config.UNITY_INTERSTITIAL_PLACEMENT_ID)) {
            // As with StartApp, the activity finishes first and backToMainActivity is not called
            // once a Unity ad is ready.
            finish();
            UnityAds.show(this, Config.UNITY_INTERSTITIAL_PLACEMENT_ID, new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                }

                @Override
                public void onUnityAdsShowStart(String s) {

                }

                @Override
                public void onUnityAdsShowClick(String s) {

                }

                @Override
                public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {

                }
            });
        } else {
            backToMainActivity();
        }
    }

    /**
     * Requests review info and then launches the flow. onSuccess runs once the launch task
     * completes, whatever its result, and onError only when the info request fails, so at most one
     * callback runs per call.
     */
    private void showInAppReview(InAppReviewCallback callback) {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    callback.onSuccess();
                });
            } else {
                // There was some problem, continue regardless of the result.
                callback.onError();
            }
        });
    }

    private void handlerShowAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The progress bar is hidden before dispatch, so it is gone whether an ad appears
                // or navigation happens.
                progressBar.setVisibility(View.GONE);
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
                    // Any AD_TYPE other than the three named ones goes to the Unity path. Each
                    // show path falls back to backToMainActivity when no ad was created or loaded
                    // in onCreate.
                    default:
                        showUnityInterstitialAd();
                        break;
                }
            }
        }, 2000);
    }

    /**
     * Lets the four wallpaper handlers share showInAppReview and decide per call what follows;
     * here both methods lead to handlerShowAd, and only onSuccess records the review flag.
     */
    private interface InAppReviewCallback {
        void onSuccess();
        void onError();
    }
}
