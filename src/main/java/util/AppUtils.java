/*
 * Static helpers with no shared state. They cover regex extraction and unescaping of page text,
 * reading the clipboard, starting other apps, sharing, notifications, file-type checks by
 * extension, copying files, and intents for the media scanner and file viewers. The type checks
 * and openFile all rely on extension, which takes the text after the last dot in lower case.
 */
package util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text, file, intent and notification helpers shared by the screens.
 */
public class AppUtils {

    /**
     * Group 1 of the first match of regex in text, or "" when nothing matches.
     */
    public static String extractFirst(String text, String regex) {
        // The regex must define a group 1; without one, group(1) throws IndexOutOfBoundsException.
        // The pattern is compiled again on every call. For example, text "id=42;" with regex
        // "id=(\\d+)" gives "42".
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // A match in which an optional group 1 took no part also gives "".
        return matcher.find() && matcher.group(1) != null ? matcher.group(1) : "";
    }

    /**
     * Group 1 of every match of regex in text, in order.
     */
    public static ArrayList<String> extractAll(String text, String regex) {
        ArrayList<String> matches = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            // Unlike extractFirst, a match in which group 1 took no part adds null to the list.
            matches.add(matcher.group(1));
        }
        return matches;
    }

    /**
     * Undoes the escapes that pages put in links: \/ becomes /, \\uXXXX its character, &amp; an
     * ampersand.
     */
    public static String unescape(String text) {
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text.replace("\\/", "/"));
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement stops a decoded $ or \ from being read as a group reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        return matcher.appendTail(result).toString().replace("&amp;", "&");
    }

    public static float pixelsToDp(int pixels, Context context) {
        // Divides by the screen's density factor: 300 pixels at density 3.0 give 100 dp.
        return pixels / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The text of the clipboard's first item, or "" when it holds none.
     */
    public static String readClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // A missing clipboard service, no clip, an empty clip, or a first item without text all
        // give "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * Starts the app of the given package, or its store page when it is not installed.
     */
    public static void openApp(String packageName, Context context) {
        // Returns null when no launchable app with that package is installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // A market: link needs an installed store app to handle it. Without one, startActivity
            // throws ActivityNotFoundException and the web store page is opened instead.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // NEW_TASK lets the app be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void shareText(String text, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // No NEW_TASK flag is added, so the context passed in must be able to start activities as
        // it is.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Posts a notification whose tap opens the activity target.
     */
    public static void showNotification(String title, String text, int icon, Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        // CLEAR_TOP reuses a target activity already in the task and closes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_ONE_SHOT, the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The id is fixed at 1, so each notification posted here replaces the previous one.
            manager.notify(1, builder.build());
        }
    }

    private static String extension(String path) {
        // With no dot, lastIndexOf returns -1 and the whole path becomes the extension. "clip.MP4"
        // gives "mp4", and "dir.v/file" gives "v/file".
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The comparison is exact against candidates that are written in lower case, to match what
     * extension returns.
     */
    private static boolean hasExtension(String path, String... extensions) {
        String extension = extension(path);
        for (String candidate : extensions) {
            if (candidate.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideo(String path) {
        return hasExtension(path, "mp4", "3gp", "mkv", "webm", "avi", "mov");
    }

    public static boolean isAudio(String path) {
        return hasExtension(path, "mp3", "aac", "m4a", "wav", "ogg", "opus", "amr");
    }

    public static boolean isImage(String path) {
        return hasExtension(path, "jpg", "jpeg", "png", "gif", "webp", "bmp");
    }

    public static boolean isPdf(String path) {
        return hasExtension(path, "pdf");
    }

    /**
     * Copies source into destinationDir under its own name; with move the source is then deleted.
     */
    public static void copyFile(File source, File destinationDir, boolean move) throws IOException {
        // A file of the same name already in destinationDir is overwritten, because
        // FileOutputStream truncates it.
        File target = new File(destinationDir, source.getName());
        // try-with-resources closes both streams even when a read or a write throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // The source is deleted only after the copy has closed without error. If the delete fails,
        // both files remain and an IOException is thrown.
        if (move && !source.delete()) {
            throw new IOException("Cannot delete " + source);
        }
    }

    /**
     * Has the media scanner look at the saved folder, so galleries show the new file.
     */
    public static void updateSaved(File savedDir, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedDir)));
    }

    /**
     * Opens the file in a viewer chosen by its type.
     */
    public static void openFile(String path, Context context) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can view the type, nothing opens and the caller gets no error.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getStackTrace();
        }
    }
}
