// Stand-in for the Facebook Audience Network SDK (an ad service): loads answer at once with plain text.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.List;

public class NativeAd implements Ad {
    public interface NativeLoadAdConfig {
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener l) {
            listener = l;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new Config(listener);
        }
    }

    private static class Config implements NativeLoadAdConfig {
        final NativeAdListener listener;

        Config(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public NativeAd(Context context, String placementId) {
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "Sample advertiser";
    }

    public String getAdBodyText() {
        return "Sample ad text";
    }

    public String getAdSocialContext() {
        return "Sponsored content";
    }

    public String getAdCallToAction() {
        return "Install Now";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView,
            List<View> clickableViews) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * Always reports success on the next main-looper turn with no request and never calls onError;
     * the SDK fetches an ad and may fail.
     */
    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener =
                config instanceof Config ? ((Config) config).listener : null;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }
}
