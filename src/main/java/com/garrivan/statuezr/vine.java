package com.garrivan.statuezr;

/**
 * Vine links: instaapi's screen with Vine's example link and app.
 */
public class vine extends instaapi {
    {
        exampleLink = "https://vine.co/v/XXXXXXXX";
        appPackage = "co.vine.android";
    }
}
