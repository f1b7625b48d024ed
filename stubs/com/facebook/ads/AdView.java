// Stand-in for the Facebook Audience Network SDK (an ad service): banner shows a plain "Ad" placeholder.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setBackgroundColor(0xFFDDDDDD);
        addView(text);
    }
}
