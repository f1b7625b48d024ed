package ads.helper;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import com.garrivan.statuezr.MainActivity;

import config.AdIds;

/**
 * Ad hooks shared by the screens: the banner, and the interstitial shown when a screen is left or
 * a file is saved.
 */
public class AdHelper {
    public static void loadBanner(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity, AdIds.bannerPlacementId, AdSize.BANNER_320_50);
        container.addView(adView);
        adView.loadAd();
    }

    public static void onActivityExit(Activity activity) {
        showInterstitial();
    }

    public static void afterSave(Activity activity) {
        showInterstitial();
    }

    // The interstitial exists only under the ads flag "3" (MainActivity).
    private static void showInterstitial() {
        if (MainActivity.interstitialAd != null
                && MainActivity.interstitialAd.isAdLoaded()) {
            MainActivity.interstitialAd.show();
        }
    }
}
