package config;

/**
 * Ad placement ids of the ads flag "3" setup.
 */
public class AdIds {
    public static final String bannerPlacementId = "BANNER_PLACEMENT_ID";
    public static final String interstitialPlacementId = "INTERSTITIAL_PLACEMENT_ID";
}
