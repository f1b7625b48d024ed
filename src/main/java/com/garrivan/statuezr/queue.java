/*
 * Lists the downloads whose ids MainActivity.recentIds holds, each as its title and a status word.
 * It queries DownloadManager once, in onCreate, so the list does not refresh while the screen is
 * open. showList builds either the list or a single empty-state text. It is shared with
 * recyclerview, which passes a tap handler.
 */
package com.garrivan.statuezr;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Download queue: the downloads this run started (MainActivity.recentIds), with their status.
 */
public class queue extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<>();
        // With no ids, the query is skipped and the empty text is shown.
        if (!MainActivity.recentIds.isEmpty()) {
            // The Long ids are copied into a primitive array because setFilterById takes long
            // values.
            long[] ids = new long[MainActivity.recentIds.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = MainActivity.recentIds.get(i);
            }
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // Rows come back in the manager's order, not the order of recentIds. An id the manager
            // no longer knows produces no row.
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(ids));
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                // A download with a null or empty title is shown by its source URI instead.
                if (title == null || title.isEmpty()) {
                    title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                }
                rows.add(title + "\n" + statusText(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))));
            }
            cursor.close();
        }
        showList(this, rows, "No downloads yet.", null);
    }

    /**
     * STATUS_PENDING, and any code not listed here, falls through to "Waiting".
     */
    static String statusText(int status) {
        switch (status) {
            case DownloadManager.STATUS_RUNNING:
                return "Downloading";
            case DownloadManager.STATUS_PAUSED:
                return "Paused";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "Downloaded";
            case DownloadManager.STATUS_FAILED:
                return "Failed";
            default:
                return "Waiting";
        }
    }

    /**
     * Shows rows in a list, or the empty text when there are none.
     */
    static void showList(AppCompatActivity activity, ArrayList<String> rows, String empty, AdapterView.OnItemClickListener onTap) {
        // When there are no rows, only the text is shown and onTap is never attached. Each call
        // replaces the activity's whole content view.
        if (rows.isEmpty()) {
            TextView text = new TextView(activity);
            text.setPadding(32, 32, 32, 32);
            text.setText(empty);
            activity.setContentView(text);
            return;
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // A null onTap, as the queue screen passes, sets no tap handler.
        list.setOnItemClickListener(onTap);
        activity.setContentView(list);
    }
}
