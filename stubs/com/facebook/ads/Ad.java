// Stand-in for the Facebook Audience Network SDK (an ad service): common ad type.
package com.facebook.ads;

public interface Ad {
}
