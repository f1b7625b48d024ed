/*
 * Checks the WhatsApp statuses grid. Setup writes seven files of different types into the statuses
 * folder, opens whatsappapi, and lays the RecyclerView out at 1080 by 4000 so view holders exist
 * for every position. The adapter lists every file, whatever its type, plus one native ad at
 * position 5. The position helper maps a file name to its grid slot around that ad. Tests tap a
 * card's buttons and check the started intents, toasts and copied bytes, then rebind holders to
 * check what binding resets.
 */
package com.garrivan.statuezr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StatusesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in listFiles order; grid positions are matched against this array, so the adapter's
     * order must agree with it.
     */
    private File[] statuses;
    private RecyclerView grid;

    @Before
    public void openTheStatuses() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        folder.mkdirs();
        for (String name : new String[]{"a.jpg", "b.mp4", "c.gif", "d.mp3", "e.pdf", "f.png", "g.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // Each file holds its own name, so the copy check compares distinct, non-empty
                // contents.
                out.write(name.getBytes());
            }
        }
        statuses = folder.listFiles();
        whatsappapi activity = Robolectric.buildActivity(whatsappapi.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is the only child of the content view.
        grid = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Without measure and layout no holders are created, and findViewHolderForAdapterPosition
        // gives null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
    }

    /**
     * Works only for positions laid out within the 4000 px height; for others the holder is null
     * and this throws.
     */
    private View view(int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The grid position of a status: the ad slot at 5 moves the files from the sixth on by one. */
    private int position(String name) {
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i].getName().equals(name)) {
                // For example, index 4 stays at 4, while index 5 moves to 6.
                return i < 5 ? i : i + 1;
            }
        }
        // An unknown name gives -1.
        return -1;
    }

    @Test
    public void theStatusesFillTheGridWithAnAdAtFiveThatStaysOnRebind() {
        // Seven files plus one ad.
        assertEquals(8, grid.getAdapter().getItemCount());
        view(6, R.id.view).performClick();
        // Grid position 6 holds statuses[5], one past the ad.
        assertEquals(Uri.fromFile(statuses[5]), shadowOf(app).getNextStartedActivity().getData());
        // The title is the stub's fixed advertiser name.
        assertEquals("Sample advertiser", ((TextView) view(5, R.id.native_ad_title)).getText().toString());
        MediaGridAdapter adapter = (MediaGridAdapter) grid.getAdapter();
        Object shown = adapter.loadedAds.get(0);
        adapter.bindViewHolder(grid.findViewHolderForAdapterPosition(5), 5);
        assertEquals(1, adapter.loadedAds.size());
        // Rebinding the ad slot reuses the loaded ad instead of adding another.
        assertSame(shown, adapter.loadedAds.get(0));
    }

    @Test
    public void saveCopiesTheStatusIntoTheSaveFolder() throws Exception {
        view(0, R.id.save).performClick();
        assertEquals("Saved Successful.", ShadowToast.getTextOfLatestToast());
        File saved = new File(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.foldername)),
                statuses[0].getName());
        assertArrayEquals(Files.readAllBytes(statuses[0].toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aSaveThatCannotCopySaysSorry() throws Exception {
        File notAFolder = new File(app.getFilesDir(), "plain-file");
        notAFolder.createNewFile();
        app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.pref_dir), notAFolder.getPath()).commit();
        view(0, R.id.save).performClick();
        assertEquals("Sorry we can't save file. try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGifOpensInGifanimateOtherFilesInTheirViewerAndARecycledCardLosesItsIcons() {
        int gif = position("c.gif");
        // A gif card tap opens gifanimate with the file path, not an external viewer.
        view(gif, R.id.card_view).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(gifanimate.class.getName(), started.getComponent().getClassName());
        assertEquals(statuses[gif].getAbsolutePath(), started.getStringExtra("gif"));

        int video = position("b.mp4");
        view(video, R.id.view).performClick();
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.fromFile(statuses[video]), started.getData());
        assertEquals("video/mp4", started.getType());

        RecyclerView.ViewHolder videoHolder = grid.findViewHolderForAdapterPosition(video);
        assertEquals(View.VISIBLE, videoHolder.itemView.findViewById(R.id.iconplayer).getVisibility());
        // Rebinding the video holder to an image hides the play icon, so binding resets the icon
        // and does not only set it for videos.
        grid.getAdapter().bindViewHolder(videoHolder, position("a.jpg"));
        assertEquals(View.GONE, videoHolder.itemView.findViewById(R.id.iconplayer).getVisibility());
    }
}
