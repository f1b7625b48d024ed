/*
 * Runs the link screens under Robolectric against a local HTTP server that answers every path with
 * the current page field and records each requested path. Each test sets page and opens a screen
 * with open. It then submits a link by clipboard, button, keyboard action or shared intent, and
 * idles the main looper so the fetched result reaches the UI. The results dialog is read back
 * through rows and results and compared as one joined list. The server's path log and the toasts
 * show whether a fetch was made and how it ended. A started download is read from the shadow
 * DownloadManager using the last id in MainActivity.recentIds.
 */
package com.garrivan.statuezr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkScreensTest {
    private static final String POST = "<meta property=\"og:video\" content=\"http://cdn.test/v.mp4\">"
            + "<meta property=\"og:image\" content=\"http:\\/\\/cdn.test\\/i.jpg\">\n\"caption\": \"nice day\"";
    private HttpServer server;
    /**
     * Read on every request, so a test sets it before the fetch it triggers and may change it
     * between fetches.
     */
    private String page = "";
    /**
     * Paths the server received, in order; it stays empty when a screen makes no request.
     */
    private final List<String> requested = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; link reads it back, so no test hard-codes one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            // An empty page gives length 0, which HttpServer takes as a chunked body of unknown
            // length; closing the stream ends it.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The page fetch runs where it is started, its result then waits on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The buttons ignore taps in the first 2 s after boot.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    @After
    public void stop() {
        // A delay of 0 stops at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    private String link(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * setup runs the activity through create, start and resume; the idle then runs what the screen
     * posted, such as a fetch started from its intent. A null intent is allowed.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fills the link field, taps the show button, then idles so the result or toast is in place
     * before any assertion.
     */
    private static void show(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.webobo)).setText(text);
        activity.findViewById(R.id.btnshow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the results dialog: its description first, then one download button a link. */
    private static ViewGroup rows(android.support.v4.app.FragmentActivity activity) {
        // The dialog is found by its tag; if none was shown this gives null and the next line
        // throws.
        ResultFragment dialog = (ResultFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_info");
        return (ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(0);
    }

    private static List<String> results(android.support.v4.app.FragmentActivity activity) {
        ViewGroup rows = rows(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aPastedPostOpensTheResultsWithItsVideoImageAndCaption() {
        page = POST;
        instaapi activity = open(instaapi.class, null);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The spaces around the link check that the pasted text is trimmed before it reaches
        // urlInput.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "  " + link("/www.instagram.com/p/abc") + " "));
        activity.findViewById(R.id.btndl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link("/www.instagram.com/p/abc"), activity.urlInput.getText().toString());
        // The order is description, image, then video, and the image's escaped slashes come back
        // plain.
        assertEquals("[nice day, Download http://cdn.test/i.jpg, Download http://cdn.test/v.mp4]", results(activity).toString());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void dailymotionKeepsTheMp4QualitiesElseTheQuotedMp4Links() {
        page = "<meta property=\"og:image\" content=\"http://cdn.test/d.jpg\">"
                + "<meta property=\"og:description\" content=\"A clip\">\n"
                + "\"qualities\":{\"auto\":[{\"type\":\"application/x-mpegURL\",\"url\":\"http://cdn.test/a.m3u8\"}],"
                + "\"720\":[{\"type\":\"video/mp4\",\"url\":\"http://cdn.test/720.mp4\"}]}}";
        dailymotion activity = open(dailymotion.class, null);
        show(activity, link("/www.dailymotion.com/video/x1"));
        // The m3u8 entry under auto is dropped and only the video/mp4 quality is kept.
        assertEquals("[A clip, Download http://cdn.test/d.jpg, Download http://cdn.test/720.mp4]", results(activity).toString());

        // This page has no meta tags, so the description row is empty and the quoted,
        // slash-escaped mp4 link is taken with its query string.
        page = "<script>var src = \"http:\\/\\/cdn.test\\/clip.mp4?q=1\";</script>";
        activity = open(dailymotion.class, null);
        activity.urlInput.setText(link("/www.dailymotion.com/video/x2"));
        // Submits from the keyboard's Go action instead of the button.
        activity.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[, Download http://cdn.test/clip.mp4?q=1]", results(activity).toString());
    }

    @Test
    public void textWithoutALinkAsksToCheckItAndAPageWithNothingOrNoAnswerSaysSo() throws Exception {
        instaapi activity = open(instaapi.class, null);
        show(activity, "no link here");
        assertEquals("Please Check Url. if correct!", ShadowToast.getTextOfLatestToast());
        // Text with no link is rejected before any request reaches the server.
        assertTrue(requested.isEmpty());
        assertFalse(activity.progressDialog.isShowing());

        page = "<html>nothing</html>";
        // Moves the clock on 3 s again before the next tap, as the setup does before the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        show(activity, link("/www.instagram.com/p/empty"));
        assertEquals("There is No result to show. please try Other Link!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());

        // A server that takes the connection and never answers, until it hangs up after 15 s.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread hangUp = new Thread(() -> {
                try {
                    Thread.sleep(15000);
                    silent.close();
                } catch (Exception e) {
                }
            });
            hangUp.start();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            // Clears the earlier, identical toast so the next assertion can only pass on a new
            // one.
            ShadowToast.reset();
            show(activity, "http://127.0.0.1:" + silent.getLocalPort() + "/p/stalled");
            // The fetch runs on this thread, so show returns only once it ends; a hang-up thread
            // that is still alive proves the fetch gave up before the 15 s hang-up.
            assertTrue(hangUp.isAlive());
            assertEquals("There is No result to show. please try Other Link!", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.progressDialog.isShowing());
            // Wakes the sleeping thread so it ends now; its catch swallows the interruption.
            hangUp.interrupt();
        }
    }

    @Test
    public void aSiteScreenFetchesItsSharedLinkAndADownloadGoesToTheSaveFolder() {
        page = POST;
        // The shared link in the intent is fetched on start with no tap, and only that path is
        // requested.
        tweetapi activity = open(tweetapi.class, new Intent().putExtra("sharedurl", link("/twitter.com/u/status/1")));
        assertEquals("[/twitter.com/u/status/1]", requested.toString());
        // Row 2 is the video's button, after the description and the image.
        rows(activity).getChildAt(2).performClick();

        // The newest download is the last id added to recentIds.
        long id = MainActivity.recentIds.get(MainActivity.recentIds.size() - 1);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.foldername));
        // The file is named after the last segment of the video URL and placed in the save folder
        // under external storage.
        assertEquals(new File(folder, "v.mp4").getPath(), shadowOf(request).getDestination().getPath());
        assertEquals("http://cdn.test/v.mp4", shadowOf(request).getUri().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
    }
}
