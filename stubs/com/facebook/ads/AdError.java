// Stand-in for the Facebook Audience Network SDK (not served): ad error.
package com.facebook.ads;

public class AdError {
}
