package config;

/**
 * App id of the ads flag "2" setup.
 */
public class AppIds {
    public static final String appId = "APP_ID";
}
