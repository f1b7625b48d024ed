package com.garrivan.statuezr;

/**
 * Keek links: instaapi's screen with Keek's example link and app.
 */
public class keek extends instaapi {
    {
        exampleLink = "https://www.keek.com/keek/XXXXXXXX";
        appPackage = "com.keek";
    }
}
