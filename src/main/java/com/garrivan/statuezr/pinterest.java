package com.garrivan.statuezr;

/**
 * Pinterest links: instaapi's screen with Pinterest's example link and app.
 */
public class pinterest extends instaapi {
    {
        exampleLink = "https://www.pinterest.com/pin/XXXXXXXX";
        appPackage = "com.pinterest";
    }
}
