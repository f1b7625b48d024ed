package com.garrivan.statuezr;

/**
 * Vimeo links: instaapi's screen with Vimeo's example link and app.
 */
public class vimeo extends instaapi {
    {
        exampleLink = "https://vimeo.com/XXXXXXXX";
        appPackage = "com.vimeo.android.videoapp";
    }
}
