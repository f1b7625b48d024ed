/*
 * Shows the guide string resource as one padded TextView, the screen's only view.
 */
package com.garrivan.statuezr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Help screen: how to save media with the app.
 */
public class guideapp extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        // setPadding takes pixels, so the 32-pixel margin looks smaller on denser screens.
        guide.setPadding(32, 32, 32, 32);
        guide.setText(R.string.guide);
        setContentView(guide);
    }
}
