package com.garrivan.statuezr;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    /** Package name */
    public static final String APPLICATION_ID = "com.garrivan.statuezr";
    /** Build type */
    public static final String BUILD_TYPE = "release";

    /** Version code */
    public static final int VERSION_CODE = 3;
    /** Version name */
    public static final String VERSION_NAME = "3.0";
}
