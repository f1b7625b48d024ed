/*
 * Takes a video page link from the text field, the clipboard or a "sharedurl" intent extra,
 * downloads that page in a background task and pulls out its og:image, og:description and mp4
 * links. startFetch resets the three result lists and launches PageFetchTask; its onPostExecute
 * fills the lists, then showResults filters them and opens a ResultFragment. If the activity is
 * stopped when the download ends, the static flags isForeground and pendingResultDisplay hold the
 * display back until onResume. The same screen also loads a native ad and a banner, and it
 * advances the interstitial counter held in static fields on MainActivity.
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
import config.AdIds;
import config.AppIds;
import util.AppUtils;
import util.TextSanitizer;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dailymotion  extends android.support.v7.app.AppCompatActivity {
	EditText urlInput;
	Button downloadButton, showButton;
	ProgressDialog progressDialog;
	/**
	 * description comes from og:description and is cut to 200 characters in showResults. url is
	 * rewritten by startFetch to the first http(s) link found in the field.
	 */
	String pageHtml = "", description = "", url = "";
	/**
	 * startFetch clears these lists. onPostExecute fills them, and showResults swaps each one for
	 * a new filtered list, so the fragment receives the filtered copies.
	 */
	ArrayList<String> videoUrls = new ArrayList<String>(), imageUrls = new ArrayList<String>(),m3u8Urls=new ArrayList<String>();
	/**
	 * These are static, so every instance shares them. onStart and onStop flip isForeground.
	 * pendingResultDisplay is set when a download finishes while the activity is stopped, and
	 * onResume clears it.
	 */
	static boolean isForeground, pendingResultDisplay;
	static int attemptCount = 5;
	TextView exampleText;
	private ImageView backIcon;
	private TextView goButton;
	/**
	 * Both buttons share this timestamp, so a press on either one blocks both for the next 2000
	 * ms.
	 */
	private long lastClickTime = 0;
	private LinearLayout bannerContainer;
	private NativeAd nativeAd;
	private NativeAdLayout nativeAdLayout;
	private LinearLayout adContainer,nativeAdContainer;
	/**
	 * Called only from onAdLoaded for the current ad. It inflates the item layout into
	 * native_ad_container and puts the ad-choices view at index 0 of a cleared
	 * ad_choices_container, so the choices icon never stacks. It then fills the text views from
	 * the ad and registers the title and call-to-action as the only clickable views.
	 */
	private void bindNativeAd(NativeAd nativeAd) {
		// Unregister last ad
		nativeAd.unregisterView();

		// Add the Ad view into the ad container.
		nativeAdLayout = findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(dailymotion.this);
		// Inflate the Ad view.
		nativeAdContainer=(LinearLayout) inflater.inflate(R.layout.item_layout_native_ad, nativeAdLayout, false);
		nativeAdLayout.addView(nativeAdContainer);

		// Add the AdOptionsView
		LinearLayout adChoicesContainer = (LinearLayout)findViewById(R.id.ad_choices_container);
		// The options view is tied to the outer NativeAdLayout, not to the inflated item.
		AdOptionsView adOptionsView = new AdOptionsView(dailymotion.this, nativeAd, nativeAdLayout);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// Create native UI using the ad metadata.
		MediaView nativeAdIcon = (MediaView) nativeAdContainer.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) nativeAdContainer.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = (MediaView) nativeAdContainer.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (TextView) nativeAdContainer.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = (TextView) nativeAdContainer.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView)nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = (Button) nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		// INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
		// call-to-action.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Create a list of clickable views
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// Register the Title and CTA button to listen for clicks.
		nativeAd.registerViewForInteraction(
				nativeAdContainer,
				nativeAdMedia,
				nativeAdIcon,
				clickableViews);
	}

	/**
	 * Each call stores a fresh NativeAd in the field, built from the placement id in resources.
	 * Load errors, clicks and impressions are ignored, so a failed load simply leaves the
	 * container empty.
	 */
	private void loadNativeAd() {
		nativeAd = new NativeAd(this, getResources().getString(R.string.fb_placement_native_id));
		NativeAdListener nativeAdListener = new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {}

			@Override
			public void onError(Ad ad, AdError adError) {}

			@Override
			public void onAdLoaded(Ad ad) {
				// The identity check drops a callback for an ad that the field no longer holds,
				// such as one from an earlier request.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				// Inflate Native Ad into Container
				bindNativeAd(nativeAd);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Native ad clicked
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Native ad impression
			}
		};

		// Request an ad
		nativeAd.loadAd(
				nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
	}


	void startFetch() {
		videoUrls.clear();
		imageUrls.clear();
		m3u8Urls.clear();
		description = "";
		View view = dailymotion.this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		url = TextSanitizer.sanitize(urlInput.getText().toString());
		// When no link is found the dialog is dismissed and a toast is shown, and no request is
		// made.
		if (AppUtils.extractFirst(url, "(http(s)?:\\/\\/[^\\s\"']+)").isEmpty()) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Toast.makeText(getApplicationContext(), "Please Check Url. if correct!", Toast.LENGTH_LONG).show();
			return;
		}
		url = AppUtils.extractFirst(url, "(http(s)?:\\/\\/[^\\s\"']+)");
		// The parameters are the address, the method ("get") and an empty request body.
		new PageFetchTask().execute(url, "get", "");
	}

	void showResults() {
		// removeAll with Arrays.asList(null, "") removes every null and every empty entry, such as
		// the empty og:image match from a page with no image tag.
		imageUrls.removeAll(Arrays.asList(null, ""));
		videoUrls.removeAll(Arrays.asList(null, ""));
		m3u8Urls.removeAll(Arrays.asList(null, ""));
		ArrayList<String> newimagelist = new ArrayList<String>();
		for (int i = 0; i < imageUrls.size(); i++) {
			if (imageUrls.get(i).toLowerCase().startsWith("http")) {
				newimagelist.add(AppUtils.unescape(imageUrls.get(i)));
			}
		}
		imageUrls = newimagelist;
		ArrayList<String> newvideolist = new ArrayList<String>();
		for (int i = 0; i < videoUrls.size(); i++) {
			if (videoUrls.get(i).toLowerCase().startsWith("http")) {
				newvideolist.add(videoUrls.get(i));
			}
		}
		videoUrls = newvideolist;
		ArrayList<String> newm3u8list = new ArrayList<String>();
		for (int i = 0; i < m3u8Urls.size(); i++) {
			if (m3u8Urls.get(i).toLowerCase().startsWith("http")) {
				newm3u8list.add(m3u8Urls.get(i));
			}
		}
		m3u8Urls = newm3u8list;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (videoUrls.size() > 0 || imageUrls.size() > 0 ||m3u8Urls.size()>0) {
			FragmentManager manager = getSupportFragmentManager();
			ResultFragment dialog = new ResultFragment();
			Bundle args = new Bundle();
			args.putStringArrayList("imagelist", imageUrls);
			args.putStringArrayList("videolist", videoUrls);
			args.putStringArrayList("m3u8list", m3u8Urls);
			if (description.length() > 200) {
				description = description.substring(0, 200);
			}
			args.putString("desc", description);
			dialog.setArguments(args);

			// show can throw if the fragment manager rejects the transaction. The code then
			// commits an empty transaction and tries once more, and a second failure only shows a
			// toast.
			try {
				dialog.show(manager, "fragment_info");
			}catch (Exception e){
				try{
					manager.beginTransaction().commit();
					dialog.show(manager, "fragment_info");
				}catch (Exception s){
					Toast.makeText(this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), "There is No result to show. please try Other Link!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed(){
		// The ad helper runs before super, because super finishes the activity.
		AdHelper.onActivityExit(this);
		super.onBackPressed();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailymotion);
		if(getSupportActionBar()!=null){
			getSupportActionBar().hide();
		}
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 5000);
		bannerContainer = findViewById(R.id.banner_container);
		// AdHelper decides what goes into banner_container.
		AdHelper.loadBanner(this, bannerContainer);
		backIcon = findViewById(R.id.ivBack);
		goButton = findViewById(R.id.Go);

		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdHelper.onActivityExit(dailymotion.this);
				dailymotion.this.finish();
			}
		});
		// The Go button hands off to AppUtils.openApp with the package name "com.whatsapp".
		goButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppUtils.openApp("com.whatsapp",
						getApplicationContext());

			}
		});
		loadNativeAd();
		// The lowercase value of the "ads" string resource picks the banner path into unitads. Any
		// exception in a branch is caught and swallowed, so a failed ad never stops the screen
		// from loading.
		if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
			try {			int adtype= new Random().nextInt(2);
				switch (adtype) {
					case 0: {
						LinearLayout unitAds = (LinearLayout) findViewById(R.id.unitads);
						break;
					}
					case 1: {
						DisplayMetrics displayMetrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
						int adWidthPixels = displayMetrics.widthPixels;
						if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
							float adWidth = AppUtils.pixelsToDp(adWidthPixels, this) - 70;
						}
						LinearLayout unitAds = (LinearLayout) findViewById(R.id.unitads);
						break;
					}
				}
			} catch (Exception e) {
				try{
					LinearLayout unitAds = (LinearLayout) findViewById(R.id.unitads);
				}catch (Exception ex){
					ex.getStackTrace();
				}

			}

		}else if (getResources().getString(R.string.ads).toLowerCase().equals("2")){

			try{
				// The StartApp SDK is initialised with AppIds.appId before its Banner view is
				// created and added.
				StartAppSDK.init(this,AppIds.appId,true);
				((LinearLayout)findViewById(R.id.unitads)).addView(new Banner(this));
			}catch (Exception e){
				e.getStackTrace();
			}


		}else if(getResources().getString(R.string.ads).toLowerCase().equals("3")){
			try {
				LinearLayout unitAds = (LinearLayout) findViewById(R.id.unitads);
				// A 320x50 banner is built from AdIds.bannerPlacementId, added to unitads and then
				// loaded.
				AdView adView = new AdView(this,
						AdIds.bannerPlacementId,
						AdSize.BANNER_320_50);
				unitAds.addView(adView);
				adView.loadAd();


			} catch (Exception e) {
				e.getStackTrace();
			}
		}




		exampleText = (TextView) findViewById(R.id.example);
		// From API 24 on, the overload that takes a mode flag is used. Older versions only have
		// the single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			exampleText.setText(Html.fromHtml("<b><font>Example:</font></b> http://www.dailymotion.com/video/XXXX",Html.FROM_HTML_MODE_LEGACY));
		} else {
			exampleText.setText(Html.fromHtml("<b><font>Example:</font></b> http://www.dailymotion.com/video/XXXX"));
		}
		urlInput = (EditText) findViewById(R.id.webobo);
		downloadButton = (Button) findViewById(R.id.btndl);
		showButton = (Button) findViewById(R.id.btnshow);
		progressDialog = new ProgressDialog(this);
		// The dialog cannot be cancelled, so it goes away only when startFetch rejects the link or
		// showResults runs.
		progressDialog.setCancelable(false);
		// Any editor action with non-empty text starts a fetch. Returning false lets the default
		// handling of that action go on.
		urlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (!v.getText().toString().isEmpty()) {
					url = TextSanitizer.sanitize(v.getText().toString());
					progressDialog.setMessage("Loading...");
					progressDialog.show();
					startFetch();
				}
				return false;
			}
		});

		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				   // mis-clicking prevention, using threshold of 2000 ms
				if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				// The clipboard text is sanitised and written into the field, and startFetch then
				// reads it back from there.
				urlInput.setText(TextSanitizer.sanitize(AppUtils.readClipboard(dailymotion.this)));
				url = urlInput.getText().toString();
				progressDialog.setMessage("Loading...");
				progressDialog.show();
				startFetch();
			}
		});
		showButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mis-clicking prevention, using threshold of 2000 ms
				if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				// The show button fetches whatever the field holds now, without reading the
				// clipboard.
				url = TextSanitizer.sanitize(urlInput.getText().toString());
				progressDialog.setMessage("Loading...");
				progressDialog.show();
				startFetch();
			}
		});
		// Only ad flags "2" and "3" touch the interstitial counter. The counter lives in static
		// fields on MainActivity, so counts carry across openings.
		if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
			// The ads flag "1" shows no interstitial here.
		}else if(getResources().getString(R.string.ads).toLowerCase().equals("2")){

			// The counter climbs to adShowLimit. At that point the ad shows if it is ready and the
			// counter resets. If not ready, the counter stays put so the next opening tries again.
			// Starting from 0 with frequency 3, the fourth opening shows it.
			if (MainActivity.adShowCount==MainActivity.adShowLimit) {
				if ( MainActivity.interstitialHelper.isReady()) {
					MainActivity.adShowCount = 0;
					MainActivity.interstitialHelper.showAd();
				}else{
					MainActivity.interstitialHelper.loadAd(StartAppAd.AdMode.AUTOMATIC);
				}
			} else
				MainActivity.adShowCount++;
		}else if(getResources().getString(R.string.ads).toLowerCase().equals("3")){
			// This follows the same counter rule as the StartApp branch, using MainActivity's
			// Facebook interstitial: show and reset when loaded, otherwise request a load and
			// leave the count at the limit.
			if (MainActivity.adShowCount==MainActivity.adShowLimit) {
				if (MainActivity.interstitialAd.isAdLoaded()) {
					MainActivity.adShowCount = 0;
					MainActivity.interstitialAd.show();
				} else
					MainActivity.interstitialAd.loadAd();
			} else
				MainActivity.adShowCount++;
		}
		// The extra is removed after use. onResume runs right after onCreate and checks the same
		// extra, so without the removal one shared link would be fetched twice.
		if (getIntent().hasExtra("sharedurl")) {
			urlInput.setText(TextSanitizer.sanitize(getIntent().getStringExtra("sharedurl")));
			url = urlInput.getText().toString();
			progressDialog.setMessage("Loading...");
			progressDialog.show();
			startFetch();
			getIntent().removeExtra("sharedurl");
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dailymotion_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// "go" opens the app package "com.dailymotion.dailymotion". home hides the keyboard first,
		// then closes the activity.
		switch (item.getItemId()) {
			case R.id.go:
				AppUtils.openApp("com.dailymotion.dailymotion",
						getApplicationContext());
				return true;
			case android.R.id.home:
				View view = this.getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				this.finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onPause() {
		super.onPause();

	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// This catches a "sharedurl" extra that is still on the intent when the activity
			// resumes, for example one left there if onCreate skipped it. Any exception is
			// swallowed.
			if (getIntent().hasExtra("sharedurl")) {
				urlInput.setText(TextSanitizer.sanitize(getIntent().getStringExtra("sharedurl")));
				url = urlInput.getText().toString();
				progressDialog.setMessage("Loading...");
				progressDialog.show();
				startFetch();
				getIntent().removeExtra("sharedurl");

			}
		}catch (Exception e){
			e.getStackTrace();
		}
		// isForeground is true here because onStart always runs before onResume. The effect is to
		// show results that were held back while the activity was stopped.
		if (isForeground & pendingResultDisplay) {
			pendingResultDisplay = false;
			showResults();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A download that finishes from now on shows its results at once instead of being held
		// back.
		isForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isForeground = false;
	}

	/**
	 * params[0] is the address, params[1] the method name in any case, and params[2] the body
	 * written for "post". The result is the response text, or "" when reading fails.
	 */
	private class PageFetchTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// A permit-all policy is set on the worker thread before any network call.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			StringBuilder builder = new StringBuilder("");
			HttpURLConnection conn = null;
			try {
				URL url = new URL(params[0]);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod(params[1].toUpperCase());
				conn.setReadTimeout(5500);
				conn.setConnectTimeout(5500);
				// The request sends a desktop browser user agent string.
				conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
				conn.setUseCaches(false);
				conn.setInstanceFollowRedirects(true);
				HttpURLConnection.setFollowRedirects(true);
				// getResponseCode sends the request. Its status decides whether the one manual
				// redirect below happens.
				int status = conn.getResponseCode();
				boolean redirect = false;
				// Only 301, 302 and 303 are followed by hand, and for one hop only. The new
				// connection gets the same method, agent and 5.5 s timeouts. A missing
				// Location header throws and ends with an empty result.
				if (status != HttpURLConnection.HTTP_OK) {
					if (status == HttpURLConnection.HTTP_MOVED_PERM
							|| status == HttpURLConnection.HTTP_MOVED_TEMP
							|| status == HttpURLConnection.HTTP_SEE_OTHER)
						redirect = true;
				}
				if (redirect) {
					String newUrl = conn.getHeaderField("Location");
					conn.disconnect();
					conn = (HttpURLConnection) new URL(newUrl).openConnection();
					conn.setRequestMethod(params[1].toUpperCase());
					conn.setReadTimeout(5500);
					conn.setConnectTimeout(5500);
					conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
					conn.setUseCaches(false);
					conn.setInstanceFollowRedirects(true);
					HttpURLConnection.setFollowRedirects(true);
				}
				// POST writes params[2] as raw bytes and joins the response lines with no
				// separator. GET keeps a newline after each line.
				if (params[1].toLowerCase().equals("post")) {
					try {
						conn.setDoOutput(true);
						DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
						wr.writeBytes(params[2]);
						wr.flush();
						wr.close();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(conn.getInputStream()));
						String line = null;
						while ((line = reader.readLine()) != null) {
							builder.append(line);
						}
						reader.close();
					} catch (Exception e) {
						conn.disconnect();
						return "";
					} finally {
						conn.disconnect();
					}
				} else {
					try {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(conn.getInputStream()));
						String line = null;
						while ((line = reader.readLine()) != null) {
							builder.append(line);
							builder.append("\n");
						}
						reader.close();
					} catch (
							Exception e) {
						conn.disconnect();
						return "";
					} finally {
						conn.disconnect();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return builder.toString();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String jsonOBJ = "";
			pageHtml = result;
			imageUrls.add(AppUtils.extractFirst(pageHtml, "property=\"og:image\" content=\"([^\"]+)\""));
			description = AppUtils.extractFirst(pageHtml, "property=\"og:description\" content=\"([^\"]+)\"");
			jsonOBJ = AppUtils.extractFirst(pageHtml, "\"qualities\":((.+?))\\}\\]\\}");
			if (!jsonOBJ.isEmpty()) {
				jsonOBJ = jsonOBJ + "}]}";
			}
			// An empty match makes new JSONObject("") throw, and so does any value that is not an
			// array. Either way the loop ends, keeping whatever links it had already collected.
			try {
				JSONObject finalObj = new JSONObject(jsonOBJ);

				for (int i = 0; i < finalObj.length(); i++) {
					JSONArray finalArray1 = finalObj.getJSONArray(finalObj.names().get(i).toString());
					for (int j = 0; j < finalArray1.length(); j++) {
						String videoUrl = finalArray1.getJSONObject(j).getString("url");
						// Only links containing ".mp4" are kept from each quality entry; other
						// formats are skipped.
						if (videoUrl.contains(".mp4")) {
							videoUrls.add(videoUrl);
						}
					}
				}
			} catch (JSONException e) {
				e.getStackTrace();
			}
			if (videoUrls.size() == 0) {
				videoUrls = AppUtils.extractAll(AppUtils.unescape(pageHtml), "\"(http([^\\s\"]+)?\\.mp4([^\\s\"]+)?)\"");
				for (int i = 0; i < videoUrls.size(); i++) {
					videoUrls.set(i, videoUrls.get(i).replace("\\", ""));
				}
			}
			// If the activity is stopped, the results wait for onResume, which sees
			// pendingResultDisplay and calls showResults.
			if (isForeground) {
				if (attemptCount != 5) {
					attemptCount += 1;
				}
				showResults();
			} else {
				pendingResultDisplay = true;
			}
		}

	}

}
