// Stand-in for the StartApp ad SDK (an ad service, not served): interstitial loads at once, shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public enum AdMode {
        AUTOMATIC
    }

    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode) {
        loaded = true;
    }

    public boolean isReady() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
    }

    public void onBackPressed() {
    }
}
