/*
 * Shows the files of the status folder in a two-column grid through MediaGridAdapter, which also
 * gets a NativeAdsManager that asks for 5 native ads. The grid is built right away and again when
 * the ads finish loading. Each build re-reads the folder into a new adapter, and onFileSaved
 * rebuilds the grid the same way. The boolean extra EXTRA_BUSINESS picks the business folder over
 * the regular one.
 */
package com.garrivan.statuezr;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import java.io.File;

/**
 * WhatsApp statuses: the files of the status folder in a grid, with native ads between them.
 */
public class whatsappapi extends AppCompatActivity {
    /**
     * Boolean extra: show the WhatsApp Business status folder.
     */
    static final String EXTRA_BUSINESS = "business";
    private RecyclerView recyclerView;
    private NativeAdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        setContentView(recyclerView);
        adsManager = new NativeAdsManager(this, getResources().getString(R.string.fb_placement_native_id), 5);
        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The grid is rebuilt so that the new adapter gets the ads that are now loaded.
                showFiles();
            }

            @Override
            public void onAdError(AdError error) {
            }
        });
        adsManager.loadAds();
        // The grid is shown at once so the files appear without waiting for ads. After an ad
        // error, the grid stays as it is built here.
        showFiles();
    }

    void showFiles() {
        String folder = getIntent().getBooleanExtra(EXTRA_BUSINESS, false) ? "WhatsApp Business" : "WhatsApp";
        // The path is <external storage>/<folder>/Media/.Statuses. A missing or unreadable folder
        // makes listFiles return null, which becomes an empty grid.
        File[] files = new File(Environment.getExternalStorageDirectory(), folder + "/Media/.Statuses").listFiles();
        recyclerView.setAdapter(new MediaGridAdapter(this, files == null ? new File[0] : files, adsManager));
    }

    /**
     * Called by MediaGridAdapter after a status was saved.
     */
    void onFileSaved() {
        showFiles();
    }
}
