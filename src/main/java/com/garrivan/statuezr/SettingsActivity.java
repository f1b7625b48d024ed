/*
 * Shows SettingsFragment under an action bar titled from mn_settings with an up arrow, and closes
 * itself when that arrow is tapped.
 */
package com.garrivan.statuezr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_settings));
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // No layout is set; the fragment replaces whatever is in the window's content root,
        // android.R.id.content.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the up arrow goes to the superclass.
        if (item.getItemId()!= android.R.id.home)
            return super.onOptionsItemSelected(item);
        finish();
        return true;
    }

}
