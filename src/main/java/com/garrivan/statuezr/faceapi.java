package com.garrivan.statuezr;

/**
 * Facebook links: instaapi's screen with Facebook's example link and app.
 */
public class faceapi extends instaapi {
    {
        exampleLink = "https://www.facebook.com/XXXX/videos/XXXXXXXX";
        appPackage = "com.facebook.katana";
    }
}
