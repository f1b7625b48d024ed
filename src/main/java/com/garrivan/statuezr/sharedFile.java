package com.garrivan.statuezr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Share target for links from other apps: keeps the shared text for MainActivity, which opens the
 * matching screen, and closes.
 */
public class sharedFile extends Activity {
    /**
     * The shared text waiting for MainActivity; "" when none waits.
     */
    static String pendingUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        pendingUrl = text == null ? "" : text;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
