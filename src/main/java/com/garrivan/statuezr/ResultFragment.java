/*
 * Builds a scrollable dialog from its arguments: the text under "desc", then one button for each
 * link in the string lists "imagelist", "videolist" and "m3u8list", in that order. A tap passes
 * the link to download. download queues the link with the system DownloadManager into the folder
 * from MediaGridAdapter.getSaveDirectory. It then adds the returned id to MainActivity.recentIds,
 * the list the queue screen reads. Whether a notification shows comes from the preferences file
 * that SettingsFragment writes.
 */
package com.garrivan.statuezr;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * The results of a link: its text (arg "desc") and a download button for each link of the args
 * "imagelist", "videolist" and "m3u8list".
 */
public class ResultFragment extends DialogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(32, 32, 32, 32);
        TextView desc = new TextView(getActivity());
        // The arguments must be set before the dialog is created, because they are read here
        // without a null check.
        desc.setText(getArguments().getString("desc"));
        rows.addView(desc);
        for (String list : new String[]{"imagelist", "videolist", "m3u8list"}) {
            // All three keys must be present. A missing key makes getStringArrayList return null,
            // and the loop then throws NullPointerException. An empty list adds no buttons.
            for (final String link : getArguments().getStringArrayList(list)) {
                Button download = new Button(getActivity());
                download.setText("Download " + link);
                // link is final and belongs to this loop pass, so each button downloads its own
                // link.
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download(link);
                    }
                });
                rows.addView(download);
            }
        }
        // The rows sit inside a ScrollView so that a long run of buttons can still be reached.
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(rows);
        return scroll;
    }

    /**
     * Hands the link to Android's DownloadManager, saving into the save folder, and records its id
     * for the download queue.
     */
    void download(String link) {
        Uri uri = Uri.parse(link);
        String name = uri.getLastPathSegment() == null ? "download" : uri.getLastPathSegment();
        // A MediaGridAdapter with no files and no ads manager is built here only to ask it for the
        // save folder.
        String dir = new MediaGridAdapter(getActivity(), new File[0], null).getSaveDirectory();
        // When this preference was never written, the notification is shown.
        boolean notify = getActivity().getSharedPreferences(getString(R.string.pref_appname), Context.MODE_PRIVATE)
                .getBoolean(getString(R.string.pref_notificationdownloader), true);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(name)
                .setDestinationUri(Uri.fromFile(new File(dir, name)))
                .setNotificationVisibility(notify ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        : DownloadManager.Request.VISIBILITY_HIDDEN);
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // The id from enqueue is what the queue screen later passes to DownloadManager to look up
        // this download's status.
        MainActivity.recentIds.add(manager.enqueue(request));
        Toast.makeText(getActivity(), "Download started: " + name, Toast.LENGTH_SHORT).show();
    }
}
