package com.garrivan.statuezr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Hosts SettingsFragment in the activity's content area.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().Y(true);
            getSupportActionBar().A0(getResources().getString(R.string.mn_settings));
            getSupportActionBar().m0(true);
        }
        getSupportFragmentManager().beginTransaction()
                .v(android.R.id.content, new SettingsFragment())
                .l();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home/up item is handled here; it finishes the activity instead of
        // navigating to a parent.
        if (item.getItemId()!= android.R.id.home)
            return super.onOptionsItemSelected(item);
        finish();
        return true;
    }

}
