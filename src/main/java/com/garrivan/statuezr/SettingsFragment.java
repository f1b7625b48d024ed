package com.garrivan.statuezr;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * The switches of the settings screen, kept in the preferences file that MainActivity reads.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName(getString(R.string.pref_appname));
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
