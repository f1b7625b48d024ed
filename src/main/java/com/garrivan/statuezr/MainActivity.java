/*
 * Hosts the home screen: a toolbar with a navigation drawer, a two-column grid of six share tiles,
 * and ad slots whose network is chosen at runtime by the ads string resource ("1", "2" or "3").
 * onCreate builds everything in a fixed order: ads, first-run preferences, the drawer, an
 * interstitial, an optional notification, any pending shared URL, then the grid. A link left in
 * sharedFile.pendingUrl is consumed in both onCreate and onResume and routed by host to a per-site
 * activity through openSharedUrl. Drawer and toolbar items start other activities or open store,
 * browser and mail intents. Static fields hold state that other classes in the package can read.
 */
package com.garrivan.statuezr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import util.AppUtils;
import ads.helper.AdHelper;
import config.AdIds;
import config.AppIds;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private NativeAdLayout nativeAdLayout;
    /**
     * The NativeAd most recently requested; onAdLoaded compares the loaded ad against it so only
     * the latest request is rendered.
     */
    private NativeAd nativeAd;
    private LinearLayout bannerContainer;
    private LinearLayout adContainer;
    private RecyclerView recyclerView;
    public static ArrayList<Long> recentIds = new ArrayList<>();
    FirebaseAnalytics analytics;
    /**
     * Static, so it outlives this activity instance; it is assigned in onCreate and stays null
     * until the first MainActivity has been created.
     */
    static SharedPreferences prefs;

    /**
     * Created only when the ads resource is "2"; onBackPressed uses it only under that same
     * condition.
     */
    static StartAppAd interstitialHelper;
    /**
     * True between onStart and onStop; being static, it reflects whichever MainActivity instance
     * started or stopped last.
     */
    static  boolean isForeground = false;
    /**
     * Created and loaded in onCreate only when ads is "3"; being public static, code outside this
     * class can reach it.
     */
    public static InterstitialAd interstitialAd;
    static int adShowLimit = 5;
    static int adShowCount = 5;

    /**
     * Inflates the native ad layout into native_ad_container, fills its text views from the loaded
     * ad and registers it for impressions and clicks. It is called from onAdLoaded once per
     * successful load, and each call appends another inflated view to the container with addView.
     */
    private void renderNativeAd(NativeAd ad) {
        // Detaches the ad from any views it was registered on earlier, so
        // registerViewForInteraction below starts from a clean state.
        ad.unregisterView();
        NativeAdLayout adLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout nativeAdView = (LinearLayout) inflater.inflate(R.layout.item_layout_native_ad, adLayout, false);
        adLayout.addView(nativeAdView);

        // Looked up on the activity, which searches the whole view hierarchy including the view
        // just added; old children are removed first so only one AdOptionsView is shown.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks; the media and icon views
        // are passed separately below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        ad.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Starts an asynchronous request for the placement id in fb_placement_native_id, and rendering
     * happens only in onAdLoaded. Errors, clicks, media downloads and impressions reach the
     * listener but are ignored.
     */
    private void loadNativeAd() {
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
                // Drops a callback for an ad that is not the current nativeAd, for example a late
                // load that arrives after a newer request has replaced the field.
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
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Handles drawer taps: each branch starts an activity or an external intent. Afterwards the
     * drawer is closed and true is returned for every id, including ids that match no branch.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent mintent;
        int id = menuItem.getItemId();


        if (id == R.id.queue) {
            mintent = new Intent(this, queue.class);
            startActivity(mintent);
        } else if (id == R.id.myvideo) {
            mintent = new Intent(this, recyclerview.class);
            startActivity(mintent);
        } else if (id == R.id.settings) {
            mintent = new Intent(this, SettingsActivity.class);
            startActivity(mintent);

        } else if (id == R.id.help) {
            mintent = new Intent(this, guideapp.class);
            startActivity(mintent);
        } else if (id == R.id.rateus) {
            // Opens the app's store page through the market: scheme; if no app handles it,
            // ActivityNotFoundException falls back to the same page over https.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
            }else if (id == R.id.sharethisapp) {
                // The shared text embeds a store link built from the package name, for example
                // ending in details?id=com.garrivan.statuezr.
                AppUtils.shareText("best statuezr for #androidapps #facebook \n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n", MainActivity.this);
            }else if (id == R.id.moreapp) {
                // Uses the same market-then-https fallback as rate us, searching by the publisher
                // name in the developer string resource.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + getResources().getString(R.string.developer))));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=pub:" + getResources().getString(R.string.developer))));
                }
            }else if (id == R.id.quit) {
                // finish() alone would only close this screen; System.exit(0) then ends the whole
                // process, so the drawer-closing code below is not reached for this item.
                finish();
                System.exit(0);
            } else if (id == R.id.privacy) {
                // Any failure, such as no app able to open the link, is caught, so the tap does
                // nothing instead of crashing.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://privacy.example/policy"));
                    startActivity(browserIntent);
                }catch (Exception e){
                    e.getStackTrace();
                }



            } else if (id == R.id.feedback) {
                try {
                    // ACTION_SENDTO with a mailto: URI limits the handlers to email apps; the
                    // package name is URI-encoded into the subject.
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    email.setData(Uri.parse("mailto:feedback@mail.example" + "?subject=" + Uri.encode(getPackageName())));
                    startActivity(email);
                }catch (Exception e){
                    e.getStackTrace();
                }
            }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Builds the six share tiles (ids 0 to 5) with their names and colours and shows them in a
     * two-column grid, which makes three rows. It reads recyclerView, so onCreate calls it only
     * after finding my_recycler_view.
     */
    void setupGrid(){
        ArrayList<ShareItem> items = new ArrayList<>();

        items.add(new ShareItem(0,"Facebook",ContextCompat.getColor(this,R.color.face)));
        items.add(new ShareItem(1,"Whatsapp",ContextCompat.getColor(this,R.color.whatsapp)));
        items.add(new ShareItem(2,"Instagram ",ContextCompat.getColor(this,R.color.insta)));
        items.add(new ShareItem(3,"Twitter",ContextCompat.getColor(this,R.color.tweet)));
         items.add(new ShareItem(4,"Pinterest",ContextCompat.getColor(this,R.color.pin)));
        items.add(new ShareItem(5, "Whatsapp Business",ContextCompat.getColor(this,R.color.daily)));


        ShareAdapter adapter = new ShareAdapter(this,items);

        RecyclerView.LayoutManager manager ;
        // Replaces the LinearLayoutManager that onCreate sets just before calling this method, so
        // the list is always shown as a grid.
        manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

         // banner_container2 gets a banner and a native ad is requested whatever the ads setting;
         // the switch below only fills the unitads slot.
         bannerContainer = findViewById(R.id.banner_container2);
        AdHelper.loadBanner(this,bannerContainer);
        loadNativeAd();

            // The ads string picks what goes into unitads: "1" uses AdHelper banners, "2" the
            // StartApp SDK, and "3" a com.facebook.ads AdView; any other value leaves the slot
            // empty.
            if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            try {
                // nextInt(2) returns 0 or 1 with equal odds, so each launch takes one of the two
                // paths below at random.
                int rand = new Random().nextInt(2);
                if (rand == 0) {
                    AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.unitads));

                } else if (rand ==1) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    // Worked numbers: dp 320 gives 320 - 70 = 250, which is below 280, so the
                    // banner loads; dp 360 gives 290, so it does not. The cut-off is any dp below
                    // 350.
                    float dp = AppUtils.pixelsToDp(widthPixels, this);

                    // The width check applies only when admobNative is "on"; otherwise the banner
                    // loads at any width.
                    if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
                        // wide screens get no banner here
                        if (dp - 70.0F < 280.0F) {
                            AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.unitads));

                        }
                    }else {
                        AdHelper.loadBanner(this,(LinearLayout)findViewById(R.id.unitads));

                    }
                }


            } catch (Exception e) {
                // If either random path throws, one more plain banner load is tried before the
                // error is dropped.
                try {
                    AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.unitads));

                } catch (Exception g) {
                    g.getStackTrace();
                }
            }

        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {

            try {
                // The SDK is initialised before the Banner view is created and before the
                // StartAppAd interstitial further down is made.
                StartAppSDK.init(MainActivity.this, AppIds.appId, true);
                LinearLayout unitAds = (LinearLayout) findViewById(R.id.unitads);
                unitAds.addView(new Banner(MainActivity.this));
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if(getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            try {
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.unitads);
                // A 320x50 banner for the placement in AdIds.bannerPlacementId; it is attached to
                // the layout and then told to load.
                AdView adView = new AdView(this, AdIds.bannerPlacementId, AdSize.BANNER_320_50);
                adContainer.addView(adView);
                adView.loadAd();
            } catch (Exception e) {
                e.getStackTrace();
            }
    }
        analytics=FirebaseAnalytics.getInstance(this);
        // A preferences file named by pref_appname and private to this app; it is kept in the
        // static prefs field.
        prefs = getSharedPreferences(
                getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
         // The "isFistTime" key defaults to true and this block sets it to false, so the block
         // runs once until the app's data is cleared.
         if (prefs.getBoolean("isFistTime", true)) {
            final String dirPath = getResources().getString(R.string.foldername);
            final SharedPreferences.Editor editor = prefs.edit();
            // Only on API 23 (M) and later is the folder created and its path saved under
            // pref_dir; on older versions no path is saved here, and any failure is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // For a foldername of X, the path is the external storage root plus "/X";
                    // mkdir creates only that last level.
                    String path = Environment.getExternalStorageDirectory() + File.separator + dirPath;
                    if (!new File(path).exists()) {
                        new File(path).mkdir();
                    }
                    editor.putString(this.getResources().getString(R.string.pref_dir), path);
                } catch (Exception e) {
                    e.getMessage();
                }

            }
             // apply() below writes these three values in one asynchronous commit.
             editor.putBoolean("isFistTime", false);
            editor.putBoolean(getResources().getString(R.string.pref_notification), false);
            editor.putBoolean(getResources().getString(R.string.pref_notificationdownloader), true);

            editor.apply();
        }


    // The toggle ties the drawer to the toolbar's navigation icon, and syncState makes the icon
    // match the drawer's current open state.
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
      // Interstitials are preloaded only for the same values "2" and "3" that chose the banner
      // network above; for "1" none is created here.
      if (getResources().getString(R.string.ads).toLowerCase().equals("2"))
        {
            interstitialHelper = new StartAppAd(this);
            interstitialHelper.loadAd(StartAppAd.AdMode.AUTOMATIC);
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            interstitialAd = new InterstitialAd(this, AdIds.interstitialPlacementId);
            interstitialAd.loadAd();
        }
         // The true default applies only when the key is missing; after the first-run block it is
         // false unless something later sets it to true.
         if (prefs.getBoolean(this.getResources().getString(R.string.pref_notification), true)) {
            try {
                AppUtils.showNotification(getResources().getString(R.string.app_name), "Click here to start download video!", R.mipmap.ic_launcher, this, MainActivity.class);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        // The pending URL is cleared before it is opened, so the onResume that follows onCreate
        // finds it empty and the link does not open twice.
        try {
            if (!sharedFile.pendingUrl.isEmpty()) {
                String url = sharedFile.pendingUrl;
                sharedFile.pendingUrl = "";
                openSharedUrl(url);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        // This must be assigned before setupGrid, which reads the field.
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setupGrid();

}





    void openSharedUrl(String url) {
        Intent intent = null;
        if (url.toLowerCase().contains("twitter.com")) {
            intent = new Intent(this, tweetapi.class);

        } else if (url.toLowerCase().contains("instagram.com")) {

            intent = new Intent(this, instaapi.class);
        }
        else if (url.toLowerCase().contains("pinterest.com") || url.toLowerCase().contains("pin.it")) {
            intent = new Intent(this, pinterest.class);
        }else if (url.toLowerCase().contains("dailymotion.com") || url.toLowerCase().contains("dai.ly")) {
            intent = new Intent(this, dailymotion.class);
        }else if(url.toLowerCase().contains("keek.com") || url.toLowerCase().contains("www.k.to")){
                intent = new Intent(this,keek.class);
        }else if(url.toLowerCase().contains("tumblr.com")){
            intent = new Intent(this,tumblr.class);
        }
        else if(url.toLowerCase().contains("vimeo.com")){
            intent = new Intent(this,vimeo.class);
        }else if(url.toLowerCase().contains("vine.co")){
            intent = new Intent(this,vine.class);
        }
        else {
            return;
        }
        intent.putExtra("sharedurl", url);
        startActivity(intent);
    }

    /**
     * Back first closes an open drawer, and only a back press with the drawer closed reaches the
     * activity. With ads "2", the StartApp helper created in onCreate under that same value is
     * told first, and then the default handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (getResources().getString(R.string.ads).toLowerCase().equals("2"))
            {
        interstitialHelper.onBackPressed();

            }
            super.onBackPressed();
        }

    }

    /**
     * Returns true without inflating any menu resource here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Each listed item maps to one site activity or to the guide and returns true after starting
     * it; any other id goes to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent mintent;

        switch (id) {


            case R.id.gofacebook:
                mintent = new Intent(this, faceapi.class);
                break;
            case R.id.goinstagram:
                mintent = new Intent(this, instaapi.class);
                break;
            case R.id.gowhatsapp:
                mintent=new Intent(this,whatsappapi.class);
                break;
            case R.id.gotwitter:
                mintent = new Intent(this, tweetapi.class);
                break;
            case R.id.govine:
                mintent=new Intent(this,vine.class);
                break;
            case R.id.gopinterest:
                mintent=new Intent(this,pinterest.class);
                break;
            case R.id.gokeek:
                mintent=new Intent(this,keek.class);
                break;
            case R.id.gotumblr:
                mintent = new Intent(this, tumblr.class);
                break;
            case R.id.govimeo:
                mintent = new Intent(this, vimeo.class);
                break;
            case R.id.godailymotion:
                mintent = new Intent(this, dailymotion.class);
                break;
            case R.id.gohelp:
                mintent=new Intent(this,guideapp.class);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(mintent);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Picks up a URL put into sharedFile.pendingUrl while this activity already existed, using the
     * same clear-then-open order as onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!sharedFile.pendingUrl.isEmpty()) {
                String url = sharedFile.pendingUrl;
                sharedFile.pendingUrl = "";
                openSharedUrl(url);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

     }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;

    }
    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;

    }
}
