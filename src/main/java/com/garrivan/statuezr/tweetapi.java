package com.garrivan.statuezr;

/**
 * Twitter links: instaapi's screen with Twitter's example link and app.
 */
public class tweetapi extends instaapi {
    {
        exampleLink = "https://twitter.com/XXXX/status/XXXXXXXX";
        appPackage = "com.twitter.android";
    }
}
