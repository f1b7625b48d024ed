package com.garrivan.statuezr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import util.AppUtils;
import ads.helper.AdHelper;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @brief The Adapter for whatsapp media File grid.
 * @details This acts as an Adapter which shows the given files, with a native ad
 * placed at every fifth position.
 * @see whatsappapi
 */

public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // =============================================================================================
    // Section: CONSTRUCTORS
    // =============================================================================================
    /**
     * Holds ads already shown so an ad slot can reuse one by its index (position / 5 - 1).
     */
    List<NativeAd> loadedAds;
    private Activity activity;
    private File[] files;
    private NativeAdsManager mFBAdsManager;

    // ---------------------------------------------------------------------------------------------
    // Initialize Grid Adapter and set the base valus.
    //----------------------------------------------------------------------------------------------
    MediaGridAdapter(Activity activity, File[] dataSource, NativeAdsManager fbAdsManager) {
        files = dataSource;
        this.activity = activity;
        this.mFBAdsManager = fbAdsManager;
        loadedAds = new ArrayList<>();
    }

    // =============================================================================================
    // Section: VARIABLES
    // =============================================================================================
    private File currentFile;
    SharedPreferences prefs;
    Context context;
    ProgressDialog progressDialog;

    // =============================================================================================
    // Section: ADAPTER METHODS
    // =============================================================================================


    // ---------------------------------------------------------------------------------------------
    // Function to get the current type of the position.
    // ---------------------------------------------------------------------------------------------
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always media. Every later multiple of 5 (5, 10, 15, …) is an ad slot. Ad
        // slots are added to the count, so the file at a media position is files[position - position / 5].
        return position % AD_INTERVAL == 0 && position != 0 ? TYPE_AD : TYPE_MEDIA;
    }

    // ---------------------------------------------------------------------------------------------
    // Function to bind the view.
    // ---------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_MEDIA:
                // Bind media view holder.
                MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                // Get the current file.
                currentFile = fileAt(position);
                // A recycled holder may still show another file's icons and thumbnail.
                mediaViewHolder.playIcon.setVisibility(View.GONE);
                mediaViewHolder.gifIcon.setVisibility(View.GONE);
                mediaViewHolder.thumbnail.setImageDrawable(null);
                // Directories get no thumbnail or icon set.
                if (!currentFile.isDirectory()) {
                    if (AppUtils.isVideo(currentFile.getAbsolutePath())) {
                        // Show the play icon
                        mediaViewHolder.playIcon.setVisibility(View.VISIBLE);
                        // Show the thumbnail of the file.
                        try {
                            Glide.with(activity).load(currentFile).placeholder(R.drawable.thunbails).into(mediaViewHolder.thumbnail);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (AppUtils.isAudio(currentFile.getAbsolutePath())) {
                        mediaViewHolder.thumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.music));
                    } else {
                        String path = currentFile.getAbsolutePath();
                        if (AppUtils.isImage(path)) {
                            // The extension test is case-insensitive here, so ".GIF" also shows
                            // the gif icon.
                            if (path.toLowerCase().endsWith(".gif")) {
                                mediaViewHolder.gifIcon.setVisibility(View.VISIBLE);
                            }
                            Picasso.with(activity).load(currentFile).into(mediaViewHolder.thumbnail);
                        } else if (AppUtils.isPdf(path)) {
                            mediaViewHolder.thumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pdf));
                        }
                    }
                }
                break;
            case TYPE_AD:
                NativeAd nAd;
                // position / 5 - 1 turns an ad slot into its index in loadedAds: slot 5 gives 0,
                // slot 10 gives 1. A stored ad is reused when the list already holds it, otherwise
                // the next one is taken from the manager and only that new ad is stored.
                if (loadedAds.size() > position / AD_INTERVAL - 1) {
                    nAd = loadedAds.get(position / AD_INTERVAL - 1);
                } else {
                    nAd = mFBAdsManager.nextNativeAd();
                    if (nAd != null && !nAd.isAdInvalidated()) {
                        loadedAds.add(nAd);
                    }
                }
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                // Holders are recycled, so the previous AdOptionsView is removed before a new one
                // is added; otherwise they would pile up in the container.
                nativeAdViewHolder.adChoicesContainer.removeAllViews();

                // When no ad is available, the holder's fields are left as they were.
                if (nAd != null) {
                    nativeAdViewHolder.advertiserName.setText(nAd.getAdvertiserName());
                    nativeAdViewHolder.sponsoredLabel.setText("Sponsored");
                    // INVISIBLE keeps the button's space in the layout, so the card does not
                    // change size with or without a call to action.
                    nativeAdViewHolder.callToAction.setVisibility(nAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdViewHolder.callToAction.setText("Install Now");
                    AdOptionsView adOptionsView = new AdOptionsView(activity, nAd, nativeAdViewHolder.nativeAdLayout);
                    nativeAdViewHolder.adChoicesContainer.addView(adOptionsView, 0);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdViewHolder.adIcon);
                    clickableViews.add(nativeAdViewHolder.mediaView);
                    clickableViews.add(nativeAdViewHolder.callToAction);
                    // Only the icon, media view and call-to-action button react to clicks. The
                    // NativeAdLayout is registered as the ad's container.
                    nAd.registerViewForInteraction(nativeAdViewHolder.nativeAdLayout, nativeAdViewHolder.mediaView, nativeAdViewHolder.adIcon, clickableViews);
                }
                break;

        }
    }

    // ---------------------------------------------------------------------------------------------
    // The file shown at a media position: the ad slots before it are not files.
    // ---------------------------------------------------------------------------------------------
    private File fileAt(int position) {
        return files[position - position / AD_INTERVAL];
    }

    // ---------------------------------------------------------------------------------------------
    // Function to return the count of whatsapp files. Here it will return the length of the array.
    //----------------------------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        // Ad slots are added to this length: one after the first five files, then one after every
        // four more, so the last item is always a file.
        return files.length + (files.length - 2) / 4;
    }

    // ---------------------------------------------------------------------------------------------
    // Function to create a custom view to hold items.
    // ---------------------------------------------------------------------------------------------
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The ad layout's root must be a NativeAdLayout for this cast and for registering the ad.
        if (viewType == TYPE_AD) {
            NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_ad_unit, viewGroup, false);
            return new NativeAdViewHolder(adView);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.whatsapp_recylcer_children, viewGroup, false);
            return new MediaViewHolder(view);
        }
    }


    // =============================================================================================
    // Section: SAVE DIRECTORY
    // =============================================================================================

    // ---------------------------------------------------------------------------------------------
    // Locate the save directory to save files, creating it if needed. Without a stored choice the
    // default folder on external storage is used and stored.
    // ---------------------------------------------------------------------------------------------
    String getSaveDirectory() {
        String dir;
        prefs = activity.getSharedPreferences(activity.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // "DEFAULT" marks that no directory has been stored. A stored path whose folder is missing
        // gets only its last level created, since mkdir does not create parents; its result is not
        // checked.
        if (!prefs.getString(activity.getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            dir = prefs.getString(activity.getResources().getString(R.string.pref_dir), "DEFAULT");
            File dirs = new File(dir);
            if (!dirs.exists()) {
                dirs.mkdir();
            }

        } else {
            // The default is the foldername resource under the external storage root. It is stored
            // so later calls take the branch above.
            dir = Environment.getExternalStorageDirectory() + File.separator + activity.getResources().getString(R.string.foldername);
            File dirs = new File(dir);
            if (!dirs.exists()) {
                dirs.mkdir();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(activity.getResources().getString(R.string.pref_dir), dir);
            // apply writes in the background; the returned path does not wait for it.
            editor.apply();
        }
        return dir;
    }

    // =============================================================================================
    // Section: OWN VIEW HOLDER
    // =============================================================================================

    /**
     * @brief Custom View Holder for Whatsapp Files
     * @details This class is the custom view holder which is used to hold the whatsapp files
     * in specific component and applies click event listeners to the component to process more
     * for each element.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbnail, playIcon, gifIcon;
        private Button saveButton;
        private ImageButton viewButton;
        private CardView cardView;

        MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            playIcon = (ImageView) itemView.findViewById(R.id.iconplayer);
            gifIcon = (ImageView) itemView.findViewById(R.id.iconplayergif);
            saveButton = (Button) itemView.findViewById(R.id.save);
            viewButton = (ImageButton) itemView.findViewById(R.id.view);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            saveButton.setOnClickListener(this);
            viewButton.setOnClickListener(this);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The file is looked up when the click happens rather than being kept from bind time,
            // so it follows whatever item the recycled holder shows now.
            File file = fileAt(getAdapterPosition());
            if (R.id.save == v.getId()) {
                File source = new File(file.getAbsolutePath());
                File destinationFile = new File(getSaveDirectory());
                progressDialog = new ProgressDialog(activity);
                // The copy runs on this thread under a non-cancelable dialog. The dialog is
                // dismissed after both the success and the IOException paths.
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The toast, the ad hook, the saved-list update and the onFileSaved callback run
                // only when copyFile returns without an IOException. The cast requires the hosting
                // activity to be a whatsappapi.
                try {
                    AppUtils.copyFile(source, destinationFile, false);
                    Toast.makeText(activity, "Saved Successful.", Toast.LENGTH_SHORT).show();
					
					AdHelper.afterSave(activity);
                    AppUtils.updateSaved(destinationFile, activity);
                    ((whatsappapi) activity).onFileSaved();
                } catch (IOException e) {
                    Toast.makeText(activity, "Sorry we can't save file. try again!", Toast.LENGTH_LONG).show();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else if (R.id.view == v.getId()) {
                AppUtils.openFile(file.getAbsolutePath(), activity);
            } else if (R.id.card_view == v.getId()) {
                // GIFs open in gifanimate with the path under the "gif" extra. Every other type
                // goes to AppUtils.openFile.
                if (file.getAbsolutePath().toLowerCase().endsWith(".gif")) {
                    Intent i = new Intent(activity, gifanimate.class);
                    i.putExtra("gif", file.getAbsolutePath());
                    activity.startActivity(i);
                } else {
                    AppUtils.openFile(file.getAbsolutePath(), activity);

                }
            }
        }
    }

    /**
     * View holder of an ad slot: the views of R.layout.native_ad_unit that the ad is bound to.
     */
    class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout adChoicesContainer;
        private TextView advertiserName, sponsoredLabel;
        private Button callToAction;
        private NativeAdLayout nativeAdLayout;
        private MediaView adIcon, mediaView;

        NativeAdViewHolder(NativeAdLayout adView) {
            super(adView);
            nativeAdLayout = adView;
            adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            advertiserName = (TextView) adView.findViewById(R.id.native_ad_title);
            sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
            callToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
            adIcon = (MediaView) adView.findViewById(R.id.native_ad_icon);
            mediaView = (MediaView) adView.findViewById(R.id.native_ad_media);
        }
    }

    /**
     * These values are returned by getItemViewType and choose the layout in onCreateViewHolder.
     */
    private static final int TYPE_MEDIA = 0;
    private static final int TYPE_AD = 1;

    private static final int AD_INTERVAL = 5;

}
