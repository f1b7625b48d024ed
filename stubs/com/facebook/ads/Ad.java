// Stand-in for the Facebook Audience Network SDK (not served): common ad type.
package com.facebook.ads;

public interface Ad {
}
