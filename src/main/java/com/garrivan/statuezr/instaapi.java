/*
 * Screen that takes a post link from the text field, the clipboard or a shared intent extra,
 * downloads that page and collects its video and image links and caption for a result dialog. Each
 * entry point cleans the text, shows a progress dialog the user cannot cancel and calls fetchPage.
 * fetchPage pulls out the first http(s) link and starts PageFetchTask, which reads the page on a
 * worker thread and, in onPostExecute, fills the url lists from og:video and og:image meta tags.
 * showResults then filters those lists and hands them to ResultFragment in a Bundle. If the screen
 * is stopped when a fetch ends, the static hasPendingResult flag holds the result until onResume
 * shows it.
 */
package com.garrivan.statuezr;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.FragmentManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import ads.helper.AdHelper;
import util.AppUtils;
import util.TextSanitizer;
import config.AdIds;
import config.AppIds;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Activity for one site: exampleLink feeds the example text and appPackage is the app opened by
 * the Go text and the go menu item. The url lists and caption are shared between fetchPage, the
 * background task's onPostExecute and showResults, and each new fetch clears them first.
 */
public class instaapi extends android.support.v7.app.AppCompatActivity {
    /*
        progress dialog shown
        while data is fetched
     */
    ProgressDialog progressDialog;
    /*
        example of link
     */
    TextView exampleText;
    /*
        input of web address
     */
    EditText urlInput;
    /*
        main button of click
        get url for fetch social data
     */
    Button downloadButton, showButton;
    /*
        represent helper data values
     */
    String pageHtml = "", caption = "", url = "";
    /*
        represent collector arrays for
        video urls, image urls
     */
    ArrayList<String> videoUrls = new ArrayList<>(), imageUrls = new ArrayList<>();
    /*
        m3u8
     */
    ArrayList<String> m3u8Urls = new ArrayList<>();
    /*
        activity is started or not,
        and whether a fetched result waits to be shown
     */
    static boolean isStarted, hasPendingResult;
    /*
        counter bumped on each shown result unless it is 5
     */
    static int retryCount = 5;
    /*
        site of this screen: example link shown, app that Go opens
     */
    String exampleLink = "https://www.instagram.com/p/XXXXXXXX", appPackage = "com.instagram.android";

    /**
     * Container that AdHelper.loadBanner fills in onCreate.
     */
    private LinearLayout bannerContainer;
    /**
     * Looked up in onCreate under ad settings 1, 2 and 3; settings 2 and 3 add a banner view to
     * it.
     */
    private  LinearLayout adLayout;
    /**
     * Tapping this opens appPackage through AppUtils.openApp.
     */
    private TextView goText;
    private ImageView backButton;

    /*
    FacebookAds
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * AdHelper.onActivityExit runs before super.onBackPressed, which finishes the activity, so the
     * ad helper sees the exit first.
     */
    public void onBackPressed() {
        AdHelper.onActivityExit(this);
        super.onBackPressed();
    }

    /**
     * Time of the last accepted button press, in SystemClock.elapsedRealtime milliseconds. It is
     * shared by the download and show buttons, so a press on either blocks both for 2000 ms.
     */
    private long lastClickTime = 0L;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta);

        // The back arrow does the same exit step as onBackPressed, then finishes.
        backButton = findViewById(R.id.ivBack);
        goText=findViewById(R.id.Go);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.onActivityExit(instaapi.this);
              finish();
            }
        });

        goText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openApp(appPackage,getApplicationContext());
            }
        });

        getSupportActionBar().hide();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 5000);
        bannerContainer = findViewById(R.id.banner_container);
        // The banner and the native ad are requested on every create, whatever the ads setting.
        AdHelper.loadBanner(this, bannerContainer);

        loadNativeAd();


        // The ads string resource picks the banner network: 1, 2 or 3, compared after lowercasing.
        // Any other value adds no banner to adLayout. Exceptions here are caught so an ad failure
        // does not stop the screen from opening.
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
                try {
                    switch (new Random().nextInt(2)) {
                        case 0: {
                            adLayout = (LinearLayout) findViewById(R.id.unitads);
                            break;
                        }
                        case 1: {
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int width = displayMetrics.widthPixels;
                            if (getResources().getString(R.string.admobNative).toLowerCase().equals("on") && AppUtils.pixelsToDp(width, this) - 70 <= 280) {
                                adLayout = (LinearLayout) findViewById(R.id.unitads);
                                } else {

                                adLayout = (LinearLayout) findViewById(R.id.unitads);
                            }
                        }
                    }
                } catch (Exception e) {
                    try {
                        adLayout = (LinearLayout) findViewById(R.id.unitads);
                    } catch (Exception i) {
                        i.getStackTrace();
                    }
                }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            try {
                StartAppSDK.init(this, AppIds.appId, true);
                                adLayout = (LinearLayout) findViewById(R.id.unitads);
                adLayout.addView(new Banner(this));
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            try {
                adLayout = (LinearLayout) findViewById(R.id.unitads);
                AdView adView = new AdView(this, AdIds.bannerPlacementId, AdSize.BANNER_320_50);
                                adLayout.addView(adView);
                adView.loadAd();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        exampleText = findViewById(R.id.example);
        // Html.fromHtml with a mode flag exists only from API 24 (N); older devices use the
        // one-argument form. Both render the bold label followed by exampleLink.
        exampleText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("<b><font>Example:</font></b> " + exampleLink, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml("<b><font>Example:</font></b> " + exampleLink));
        //binging views to context
        urlInput = (EditText) findViewById(R.id.webobo);
        downloadButton = (Button) findViewById(R.id.btndl);
        showButton = (Button) findViewById(R.id.btnshow);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog stays until fetchPage finds no link or showResults
        // dismisses it.
        progressDialog.setCancelable(false);
        //init interactions and other
        // input listener
        urlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!v.getText().toString().isEmpty()) {
                    url = TextSanitizer.sanitize(v.getText().toString());
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                    fetchPage();
                }
                return false;
            }
        });
        // download button listener
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses less than 2000 ms after the last accepted one are dropped. For example,
                // with an accepted press at 10000 ms, a press at 11500 is ignored and one at 12100
                // goes through and becomes the new lastClickTime.
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The clipboard text is cleaned and put into the field, since fetchPage reads its
                // url from the field and not from this variable.
                String clipboard = TextSanitizer.sanitize(AppUtils.readClipboard(instaapi.this));
                urlInput.setText(clipboard);

                url = urlInput.getText().toString();
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                fetchPage();
            }
        });
        // show button listener
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                url = TextSanitizer.sanitize(urlInput.getText().toString());
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                fetchPage();
            }
        });
        // interstitial ads: the ads setting selects network 1, 2 or 3
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            if (MainActivity.adShowCount != MainActivity.adShowLimit) {
                MainActivity.adShowCount++;
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            if (MainActivity.adShowCount == MainActivity.adShowLimit) {
                if (MainActivity.interstitialHelper.isReady()) {
                    MainActivity.adShowCount = 0;
                    MainActivity.interstitialHelper.showAd();
                } else {
                    MainActivity.interstitialHelper.loadAd(StartAppAd.AdMode.AUTOMATIC);
                }
            } else {
                MainActivity.adShowCount++;
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            if (MainActivity.adShowCount == MainActivity.adShowLimit) {
                if (MainActivity.interstitialAd.isAdLoaded()) {
                    MainActivity.adShowCount = 0;
                    MainActivity.interstitialAd.show();
                } else {
                    MainActivity.interstitialAd.loadAd();
                }
            } else {
                MainActivity.adShowCount++;
            }
        }
        // load a url shared from another app
        if (this.getIntent().hasExtra("sharedurl")) {
            urlInput.setText(TextSanitizer.sanitize(getIntent().getStringExtra("sharedurl")));
            url = urlInput.getText().toString();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            fetchPage();
            getIntent().removeExtra("sharedurl");
        }

    }

    /*
    Facebook native
     */

    private void renderNativeAd(NativeAd nativeAd) {
        // Detaches the ad from views it may already be bound to before new views are registered.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);

        // The native ad item is inflated without attaching, then added to native_ad_container by
        // hand. This lookup uses a local variable, not the field of the same name.
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        LinearLayout adContainer = (LinearLayout) inflater.inflate(R.layout.item_layout_native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adContainer);

        // The AdChoices container is found through the activity, which also searches the item just
        // added. It is cleared first so that a second render leaves only one AdOptionsView in it.
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIconView = adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are passed as clickable. The media and icon
        // views go to registerViewForInteraction in their own parameters.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adContainer,
                nativeAdMedia,
                nativeAdIconView,
                clickableViews);
    }

    private void loadNativeAd() {
        // The placement id comes from the fb_placement_native_id string resource.
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_placement_native_id));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a load callback for any ad other than the one held in the field now,
                // such as one loaded before the field was replaced.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                renderNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }



    /*
    Options Menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.instagram_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The home item hides the soft keyboard for the focused view, if any, before
                // finishing.
                View v = this.getCurrentFocus();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                this.finish();
                return true;
            case R.id.go:
                AppUtils.openApp(appPackage, getApplicationContext());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The shared-link check repeats here so that an intent extra still present on resume
        // triggers a fetch. Exceptions are caught so a missing view or extra cannot stop the
        // resume.
        super.onResume();
        try {
            // load a url shared from another app
            if (this.getIntent().hasExtra("sharedurl")) {
                urlInput.setText(TextSanitizer.sanitize(getIntent().getStringExtra("sharedurl")));
                url = urlInput.getText().toString();
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                fetchPage();
                getIntent().removeExtra("sharedurl");
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        // A fetch that ended while the screen was stopped set hasPendingResult; it is cleared
        // before showing so that the result is shown only once. isStarted is already true here
        // because onStart runs before onResume.
        if (isStarted & hasPendingResult) {
            hasPendingResult = false;
            showResults();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Static flag read by PageFetchTask.onPostExecute to decide between showing results now
        // and deferring them.
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, a finished fetch only sets hasPendingResult instead of opening the result
        // dialog.
        isStarted = false;
    }


    void fetchPage() {
        // The lists and caption are reset so that nothing from a previous link leaks into this
        // result; m3u8Urls is not refilled by PageFetchTask.
        videoUrls.clear();
        imageUrls.clear();
        m3u8Urls.clear();
        caption = "";

        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // This reads the text field again, cleaned as every caller cleans it.
        url = TextSanitizer.sanitize(urlInput.getText().toString());
        if (AppUtils.extractFirst(url, "(http(s)?:\\/\\/[^\\s\"']+)").isEmpty()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please Check Url. if correct!", Toast.LENGTH_LONG).show();
        } else {
            url = AppUtils.extractFirst(url, "(http(s)?:\\/\\/[^\\s\"']+)");
            //Instagram
            PageFetchTask pft = new PageFetchTask();
            // The three task parameters are the link, the HTTP method and the body; a GET is sent
            // with an empty body.
            pft.execute(url, "get", "");
        }
    }

    /**
     * Runs on the main thread after PageFetchTask fills the lists, either straight from
     * onPostExecute or later from onResume.
     */
    void showResults() {
        // Drops empty and null entries so the later startsWith checks never meet null.
        imageUrls.removeAll(Arrays.asList("", null));
        videoUrls.removeAll(Arrays.asList("", null));
        m3u8Urls.removeAll(Arrays.asList("", null));

        ArrayList<String> imageArray = new ArrayList<String>();
        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                if (imageUrls.get(i).toLowerCase().startsWith("http")) {
                    imageArray.add(AppUtils.unescape(imageUrls.get(i)));
                }
            }
        }
        imageUrls = imageArray;

        ArrayList<String> videoArray = new ArrayList<>();
        for (int i = 0; i < videoUrls.size(); i++) {
            if (videoUrls.get(i).toLowerCase().startsWith("http")) {
                videoArray.add(videoUrls.get(i));
            }
        }
        videoUrls = videoArray;

        ArrayList<String> m3u8Array = new ArrayList<String>();
        for (int i = 0; i < m3u8Urls.size(); i++) {
            if (m3u8Urls.get(i).toLowerCase().startsWith("http")) {
                m3u8Array.add(m3u8Urls.get(i));
            }
        }
        m3u8Urls = m3u8Array;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // if there is result
        if ((videoUrls.size() > 0 || imageUrls.size() > 0 || m3u8Urls.size() > 0)) {
            FragmentManager fm = getSupportFragmentManager();

            ResultFragment alertDialog = new ResultFragment();
            Bundle bundle = new Bundle();
            // ResultFragment reads these Bundle keys: imagelist, videolist, m3u8list and desc.
            bundle.putStringArrayList("imagelist", imageUrls);
            bundle.putStringArrayList("videolist", videoUrls);
            bundle.putStringArrayList("m3u8list", m3u8Urls);
            // The caption is cut to its first 200 characters; a 350-character caption becomes
            // characters 0 to 199.
            if (caption.length() > 200)
                caption = caption.substring(0, 200);
            bundle.putString("desc", caption);
            alertDialog.setArguments(bundle);
            // If showing the fragment throws, an empty transaction is committed and the show is
            // tried once more. A second failure only gives a toast.
            try {
                alertDialog.show(fm, "fragment_info");
            } catch (Exception ex) {
                try {
                    fm.beginTransaction().commit();
                    alertDialog.show(fm, "fragment_info");
                } catch (Exception exx) {
                    Toast.makeText(this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "There is No result to show. please try Other Link!", Toast.LENGTH_LONG).show();
        }

    }

    /*
        page content receiver
        from internet address
     */
    private class PageFetchTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // allow network access on this thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // This thread policy allows all operations on the task's worker thread.
            StrictMode.setThreadPolicy(policy);

            URL url;
            StringBuilder content = new StringBuilder("");
            try {
                /*
                    @params = link, http method (get/post), post content
                 */
                url = new URL(params[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod(params[1].toUpperCase());
                // Connecting and reading each time out after 5500 ms; a timeout ends in an empty
                // result.
                connection.setReadTimeout(5500);
                connection.setConnectTimeout(5500);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");

                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);

                boolean redirect = false;
                // normally, 3xx is redirect
                int status = connection.getResponseCode();
                // A 301, 302 or 303 that the connection returns without following is followed once
                // by hand using the Location header. A second redirect from the new address is not
                // followed here.
                if (status != HttpURLConnection.HTTP_OK) {
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP
                            || status == HttpURLConnection.HTTP_MOVED_PERM
                            || status == HttpURLConnection.HTTP_SEE_OTHER)
                        redirect = true;
                }

                if (redirect) {

                    // get redirect url from "location" header field
                    String newUrl = connection.getHeaderField("Location");

                    // open the new connnection again
                    connection.disconnect();
                    // The new connection gets the same method, timeouts, user agent and cache
                    // settings as the first one.
                    connection = (HttpURLConnection) new URL(newUrl).openConnection();
                    connection.setRequestMethod(params[1].toUpperCase());
                    connection.setReadTimeout(5500);
                    connection.setConnectTimeout(5500);
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                    connection.setUseCaches(false);
                    connection.setInstanceFollowRedirects(true);
                    HttpURLConnection.setFollowRedirects(true);
                }

                // For POST the body in params[2] is written before the response is read, and
                // response lines are joined with no separator. For GET each line keeps a trailing
                // newline. Both paths disconnect in finally, even when they return early.
                if (params[1].toLowerCase().equals("post")) {
                    try {
                        connection.setDoOutput(true);
                        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                        wr.writeBytes(params[2]);
                        wr.flush();
                        wr.close();

                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                        String input;

                        while ((input = in.readLine()) != null) {
                            content.append(input);
                        }
                        in.close();
                    } catch (Exception e) {
                        return "";
                    } finally {
                        connection.disconnect();
                    }
                } else {
                    try {
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                        String input;
                        while ((input = in.readLine()) != null) {
                            content.append(input).append("\n");
                        }
                        in.close();
                    } catch (Exception e) {
                        return "";
                    } finally {
                        connection.disconnect();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return content.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread. It replaces videoUrls and imageUrls with every og:video and
            // og:image content value and takes the first JSON "caption" value as the caption.
            pageHtml = result;

            videoUrls = AppUtils.extractAll(pageHtml, "property=\"og:video\" content=\"([^\"]+)\"");
            imageUrls = AppUtils.extractAll(pageHtml, "property=\"og:image\" content=\"([^\"]+)\"");
            caption = AppUtils.extractFirst(pageHtml, "\"caption\": \"([^\"]+)\"");

            // While the screen is started the result is shown at once; otherwise hasPendingResult
            // defers it to onResume. retryCount is raised by one only when it differs from 5.
            if (isStarted) {
                if (retryCount != 5) {
                    retryCount++;
                }
                showResults();
            } else {
                hasPendingResult = true;

            }

        }
    }
}
