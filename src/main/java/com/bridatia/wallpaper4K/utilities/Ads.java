package com.bridatia.wallpaper4K.utilities;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.bridatia.wallpaper4K.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Puts the banner of the network that Config.AD_TYPE names into R.id.banner_container.
 */
public class Ads {

    private final Activity activity;

    public Ads(Activity activity) {
        this.activity = activity;
    }

    public void loadBanner(boolean show) {
        if (!show || !Config.AD_STATUS.equals("on") || Constant.PURCHASED) return;
        FrameLayout container = activity.findViewById(R.id.banner_container);
        switch (Config.AD_TYPE) {
            case "admob":
                AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Config.ADMOB_BANNER_UNIT_ID);
                container.addView(adView);
                adView.loadAd(Tools.getAdRequest(activity));
                break;
            case "applovin":
                MaxAdView maxAdView = new MaxAdView(Config.APPLOVIN_BANNER_UNIT_ID, activity);
                container.addView(maxAdView);
                maxAdView.loadAd();
                break;
            case "startapp":
                // StartApp's banner loads itself once attached.
                container.addView(new Banner(activity));
                break;
            default:
                BannerView bannerView = new BannerView(activity, Config.UNITY_BANNER_PLACEMENT_ID, new UnityBannerSize(320, 50));
                container.addView(bannerView);
                bannerView.load();
        }
    }
}
