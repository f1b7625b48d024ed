/*
 * Lists the names of the files in the save folder and opens the tapped file with
 * AppUtils.openFile. The folder is read once, in onCreate.
 */
package com.garrivan.statuezr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

import util.AppUtils;

/**
 * My videos: the files in the save folder; a tap opens one.
 */
public class recyclerview extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listFiles returns null when the folder is missing or cannot be read. That case becomes
        // an empty array, so the empty text is shown.
        File[] listed = new File(new MediaGridAdapter(this, new File[0], null).getSaveDirectory()).listFiles();
        final File[] files = listed == null ? new File[0] : listed;
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        queue.showList(this, names, "No saved files yet.", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes files directly, because names was filled from files in the same
                // order.
                AppUtils.openFile(files[position].getAbsolutePath(), recyclerview.this);
            }
        });
    }
}
