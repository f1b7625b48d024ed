// Stand-in for the StartApp ad SDK (an ad service, not served): banner shows a plain "Ad" placeholder.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        setText("Ad");
    }
}
