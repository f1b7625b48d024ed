package com.garrivan.statuezr;

/**
 * Tumblr links: instaapi's screen with Tumblr's example link and app.
 */
public class tumblr extends instaapi {
    {
        exampleLink = "https://XXXX.tumblr.com/post/XXXXXXXX";
        appPackage = "com.tumblr";
    }
}
