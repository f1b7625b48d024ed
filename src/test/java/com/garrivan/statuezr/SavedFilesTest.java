/*
 * Checks the download queue and saved-files screens by reading back what each shows. The queue
 * test starts a download through a ResultFragment hosted in guideapp and expects it listed with
 * its name and state. The saved-files test creates a file in the save folder, expects it listed,
 * and checks the viewer intent that a tap on it starts.
 */
package com.garrivan.statuezr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the first child of the content view: a TextView is the empty message, and anything
     * else is cast to ListView and its items are joined, as in [clip.mp4].
     */
    private static String shown(android.app.Activity activity) {
        android.view.View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content instanceof TextView) {
            return ((TextView) content).getText().toString();
        }
        ListView list = (ListView) content;
        ArrayList<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows.toString();
    }

    @Test
    public void theQueueListsADownloadStartedFromTheResults() {
        // recentIds is static, so ids added earlier in the same run would otherwise show in the
        // queue.
        MainActivity.recentIds.clear();
        assertEquals("No downloads yet.", shown(Robolectric.buildActivity(queue.class).setup().get()));

        guideapp host = Robolectric.buildActivity(guideapp.class).setup().get();
        ResultFragment results = new ResultFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("imagelist", new ArrayList<String>());
        // With one video and no images, row 1, right after the description, is this video's
        // download button.
        args.putStringArrayList("videolist", new ArrayList<>(Arrays.asList("http://cdn.test/clip.mp4")));
        args.putStringArrayList("m3u8list", new ArrayList<String>());
        args.putString("desc", "A clip");
        results.setArguments(args);
        results.show(host.getSupportFragmentManager(), "fragment_info");
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((ViewGroup) results.getView()).getChildAt(0)).getChildAt(1).performClick();

        // Each queue item is the file name and its state on two lines.
        assertEquals("[clip.mp4\nWaiting]", shown(Robolectric.buildActivity(queue.class).setup().get()));
    }

    @Test
    public void savedFilesAreListedAndATapOpensOne() throws Exception {
        recyclerview empty = Robolectric.buildActivity(recyclerview.class).setup().get();
        assertEquals("No saved files yet.", shown(empty));

        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.foldername));
        new File(folder, "clip.mp4").createNewFile();
        recyclerview activity = Robolectric.buildActivity(recyclerview.class).setup().get();
        assertEquals("[clip.mp4]", shown(activity));
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The tap passes a null view and position 0; the expected intent opens the first file with
        // type video/mp4.
        list.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(new File(folder, "clip.mp4")), viewer.getData());
        assertEquals("video/mp4", viewer.getType());
    }
}
