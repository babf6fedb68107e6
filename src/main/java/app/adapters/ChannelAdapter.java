/*
 * Feeds a RecyclerView with one row per channel item plus a trailing add-channel button, where
 * channel positions listed in adIndexes are shown as native ad rows instead. getItemViewType picks
 * type 0, 1 or 2, onCreateViewHolder inflates the matching layout into a ChannelViewHolder, and
 * onBindViewHolder fills it. The button gets a label and click handler, an ad row builds a loader
 * and requests an ad each time it is bound, and a channel row gets its title, a click that opens
 * the channel page, and a thumbnail from ThumbnailLoadTask. The thumbnail task caches image files
 * on disk and records finished downloads in the shared preferences held in prefs.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.Preconditions;

import app.model.ItemInfo;

import c.c.b.b.a.d_2;
import c.c.b.b.a.y.b_2;
import c.c.b.b.h.a.mt;
import c.c.b.b.h.a.nt;
import c.c.b.b.h.a.op;
import c.c.b.b.h.a.pr;
import c.c.b.b.h.a.q50;
import c.c.b.b.h.a.s80;
import c.c.b.b.h.a.sq;
import c.c.b.b.h.a.t80;
import c.c.b.b.h.a.u80;
import c.c.b.b.h.a.wq;
import c.c.b.b.h.a.wt;
import c.c.b.b.h.a.xt;
import c.c.b.b.h.a.yp;
import c.c.b.b.h.a.yq;
import c.c.b.b.h.a.zu;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.YtChannelWebActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

import java.io.File;
import java.util.ArrayList;

/**
 * Row order is channels first, then the add button at addButtonPosition; adIndexes marks channel
 * positions shown as native ads instead.
 */
public class ChannelAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<ItemInfo> channels;
    /**
     * Set once in the constructor to the channel count, so 5 channels put the button at position
     * 5.
     */
    public int addButtonPosition;
    /**
     * Must be non-null, since getItemViewType calls contains on it for every position other than
     * the button.
     */
    public ArrayList<Integer> adIndexes;
    /**
     * Holds one boolean per downloaded thumbnail, keyed as built in doInBackground.
     */
    public SharedPreferences prefs;

    public ChannelAdapter(Context context, ArrayList<ItemInfo> channels, ArrayList<Integer> adIndexes) {
        this.context = context;
        this.channels = channels;
        this.adIndexes = adIndexes;
        // With a null list the button position is 0, but getItemCount then reports no rows, so
        // nothing is shown.
        this.addButtonPosition = channels == null ? 0 : channels.size();
        prefs = context.getSharedPreferences("com.mlm.billionaireDEMO", Context.MODE_PRIVATE);
    }

    /**
     * One extra row for the add button: 3 channels give 4 rows, positions 0 to 2 for channels and
     * 3 for the button.
     */
    @Override public int getItemCount() { return channels != null ? channels.size() + 1 : 0; }

    /**
     * The add-button check comes first, so an ad index equal to addButtonPosition still shows the button.
     * A channel whose index is in adIndexes is never bound.
     */
    @Override public int getItemViewType(int position) {
        if (position == addButtonPosition) return 0; //add new channel button
        if (adIndexes.contains(position)) return 1; //google admob native ad
        return 2; //youtube channel
    }

    /**
     * The viewType values match getItemViewType, and the holder is given the type so it only looks
     * up the views that layout has.
     */
    @Override public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelViewHolder holder;
        if (viewType == 0) { //add new channel button
            View view = LayoutInflater.from(context).inflate(R.layout.z_add_channel_button, parent, false);
            holder = new ChannelViewHolder(view, viewType);
        } else if (viewType == 1) { //google admob native ad
            View view = LayoutInflater.from(context).inflate(R.layout.z_admob_nativ, parent, false);
            holder = new ChannelViewHolder(view, viewType);
        } else { //youtube channel
            View view = LayoutInflater.from(context).inflate(R.layout.z_yt_channel_view, parent, false);
            holder = new ChannelViewHolder(view, viewType);
        }
        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ChannelViewHolder instances.
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        int itemViewType = viewHolder.getItemViewType();

        if (itemViewType == 0) { //add new channel button
            TextView addButton = viewHolder.addButton;
            // Guards channels.get(0) below; with an empty list the button is left without text or
            // a click handler.
            if (channels.size() == 0) {
                Toast.makeText(context, "something wrong! Pls Re-open the app.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The label comes from the first channel: if its imageUrl contains "MLM" the button
            // reads the M.L.M text, otherwise the MOTIVATION text.
            String itemName = channels.get(0).imageUrl.contains("MLM") ? "add new Youtube M.L.M channel" : "add new Youtube MOTIVATION channel";
            addButton.setText(itemName);
            addButton.setOnClickListener(v -> {
                // The click only does something when the adapter was built with a MainActivityNew
                // as its context.
                if (context instanceof MainActivityNew) {
                    ((MainActivityNew)context).addNewChannel(v);
                }
            });
        } else if (itemViewType == 1) { //google admob native ad

            Context adContext = context;

            //load google ad
            String adUnitId = context.getString(R.string.native_channel);
            // Fails with that message when the context is null, before any loader is built.
            Preconditions.checkNotNull((Object) adContext, (Object) "context cannot be null");
            yq vm = yq.f;
            wq wm = vm.b;
            // sq gets the adapter context, the native_channel ad unit id from resources and a new
            // q50; the result of its a(context, false) is cast to pr and used as the loader for
            // every registration below.
            pr adLoader = (pr) new sq(wm, (Context) adContext, adUnitId, new q50()).a((Context) adContext, false);
            // The listener receives this row's holder, so the loaded ad goes into this row.
            NativeAdLoadListener adListener = new NativeAdLoadListener(viewHolder);
            try {
                // Each registration can throw RemoteException; a failure is only logged and the
                // remaining steps still run.
                adLoader.a(new u80(adListener));
            } catch (RemoteException e) {
                zu.c("Failed to add google native ad listener", e);
            }
            //fills the native ad view once the ad is loaded
            b_2.b_3 onLoadedListener = unifiedNativeAd -> {
                NativeAdView nativeAdView = viewHolder.nativeAdView;
                TextView headlineView = nativeAdView.findViewById(R.id.ad_headline);
                Button callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action);
                TextView storeView = nativeAdView.findViewById(R.id.ad_store);
                TextView priceView = nativeAdView.findViewById(R.id.ad_price);
                TextView bodyView = nativeAdView.findViewById(R.id.ad_body);
                TextView advertiserView = nativeAdView.findViewById(R.id.ad_advertiser);
                ImageView iconView = nativeAdView.findViewById(R.id.ad_app_icon);
                RatingBar ratingBar = nativeAdView.findViewById(R.id.ad_stars);

                String headline = unifiedNativeAd.d();
                headlineView.setText(headline);
                nativeAdView.setHeadlineView(headlineView);
                nativeAdView.setBodyView(bodyView);
                nativeAdView.setCallToActionView(callToActionView);
                nativeAdView.setStoreView(storeView);
                nativeAdView.setAdvertiserView(advertiserView);
                nativeAdView.setPriceView(priceView);
                nativeAdView.setIconView(iconView);
                nativeAdView.setStarRatingView(ratingBar);

                String callToAction = unifiedNativeAd.c();
                callToActionView.setText(callToAction);
                String store = unifiedNativeAd.h();
                storeView.setText(store);
                String price = unifiedNativeAd.f();
                priceView.setText(price);
                String body = unifiedNativeAd.b();
                bodyView.setText(body);
                String advertiser = unifiedNativeAd.a();
                advertiserView.setText(advertiser);

                // The icon is read through a cast to t80, so this listener relies on the loaded ad
                // being a t80.
                s80 icon = ((t80) unifiedNativeAd).c_4;
                if (icon != null) {
                    iconView.setImageDrawable(icon.b);
                } else {
                    Log.d("XXXXX", "displayNativeAd: no icon");
                }
                // A null rating leaves the bar at whatever value it already had.
                if (unifiedNativeAd.g() != null) {
                    ratingBar.setRating(unifiedNativeAd.g().floatValue());
                } else {
                    Log.d("XXXXX", "displayNativeAd: no ratings");
                }
                nativeAdView.setNativeAd(unifiedNativeAd);
            };
            try {
                adLoader.a(new u80(onLoadedListener));
            } catch (RemoteException e) {
                zu.c("Failed to add google native ad listener", e);
            }
            //load listener
            AdLoadListener loadListener = new AdLoadListener(this, viewHolder);
            try {
                adLoader.a(new op(loadListener));
            } catch (RemoteException e) {
                zu.c("Failed to set AdListener.", e);
            }
            //load google ad from here
            d_2 adLoadBuilder;
            try {
                // If adLoader.b() throws, a loader built over a new xt is used instead, so the
                // request below is still made.
                adLoadBuilder = new d_2((Context) adContext, adLoader.b(), yp.a);
            } catch (RemoteException e) {
                zu.b("Failed to build AdLoader.", e);
                xt adPlaceHolder = new xt();
                adLoadBuilder = new d_2((Context) adContext, new wt(adPlaceHolder), yp.a);
            }
            mt adRequestBuilder = new mt();
            // The fixed string is added to the builder's d list before the request is built from
            // it.
            adRequestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            nt adRequest = new nt(adRequestBuilder);
            try {
                // Sending comes last, after all three listeners were registered on the loader.
                adLoadBuilder.c_4.a(adLoadBuilder.a.a(adLoadBuilder.b_4, adRequest));
            } catch (RemoteException e) {
                zu.b("Failed to load ad.", e);
            }

        }
        else { //youtube channel
            TextView channelName = viewHolder.channelName;

            // The position indexes channels directly; this holds because channel rows come before
            // addButtonPosition.
            ItemInfo channelInfo = channels.get(position);
            channelName.setText(channelInfo.title);

            // The try only covers setting the listener; the startActivity call inside the lambda
            // runs later, on click, outside it.
            try {
                //open the channel page on click
                channelName.setOnClickListener(v -> {
                    Intent i = new Intent(context, YtChannelWebActivity.class);
                    // The channel page activity receives the channel's url under the "channelUrl"
                    // extra.
                    i.putExtra("channelUrl", channelInfo.url);
                    context.startActivity(i);
                });
            } catch (Exception e) {
                Toast.makeText(context, "not available right now!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            // A reused row drops the last channel's icon, and only a result for the url it is
            // bound to now is shown in it.
            viewHolder.channelIcon.setImageDrawable(null);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            // The tag is the channel's subtitle, the same value passed first to the task, and
            // onPostExecute compares its result against it.
            viewHolder.channelIcon.setTag(channelInfo.subtitle);
            try {
                // Argument order matters: doInBackground reads index 0 as the Firebase storage
                // URL, 1 as the cache folder name, 2 as the position and 3 as the holder.
                new ThumbnailLoadTask().execute(
                        channelInfo.subtitle,
                        channelInfo.imageUrl,
                        position,
                        viewHolder
                );
            } catch (Exception e) {
                // If starting the task throws, the spinner is hidden and the icon stays empty.
                viewHolder.progressBar.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Does the cache lookup and starts any download off the main thread, then decodes the file
     * into the row icon in onPostExecute. A result arrives either as the return value on a cache
     * hit or through a direct onPostExecute call from the download success listener.
     */
    public class ThumbnailLoadTask extends AsyncTask<Object, Void, Object[]> {

        //thumbs are stored under '<Downloads>/.MLM/.Thumbs'
        private File parentDir = new File(c.c.d.y.k0.j1.g() + File.separatorChar + ".Thumbs");

        @Override public Object[] doInBackground(Object... param) {
            String imageUrl = (String) param[0];
            String urlTitle = (String) param[1];
            int position = (Integer) param[2];
            ChannelViewHolder holder = (ChannelViewHolder) param[3];

            // Keeps the text after the last '-' of the storage URL, so "a-b-thumb1" gives
            // "thumb1", used as the file name thumb1.jpg and in the preference key; a URL without
            // '-' is kept whole.
            String imageUrlFixed = imageUrl.split("-")[imageUrl.split("-").length - 1];
            String pref_key = urlTitle + imageUrlFixed;

            // mkdirs also creates missing parents, so the whole path exists before the file is
            // opened.
            if (!parentDir.exists()) parentDir.mkdirs();
            File childDir = new File(parentDir, urlTitle);
            if (!childDir.exists()) childDir.mkdirs();
            File f = new File(childDir, imageUrlFixed + ".jpg");
            // Both checks are needed: the preference is only written after a download succeeds, so
            // a file left by a failed or unfinished download is downloaded again.
            if (f.exists() && prefs.getBoolean(pref_key, false)) {
                return new Object[]{holder, f.getAbsolutePath(), imageUrl};
            } else {
                // Downloads straight into the cache file f.
                FileDownloadTask downloadTask = FirebaseStorage.getInstance()
                        .getReferenceFromUrl(imageUrl)
                        .getFile(f);
                downloadTask.addOnSuccessListener((OnSuccessListener<FileDownloadTask.TaskSnapshot>) image -> {
                    //image successfully loaded
                    prefs.edit().putBoolean(pref_key, true).apply();
                    // Task listeners added without an executor run on the main thread, so this
                    // call updates views from the UI thread.
                    onPostExecute(new Object[]{holder, f.getAbsolutePath(), imageUrl});
                });
                downloadTask.addOnFailureListener(e -> {
                    // On failure only a log line is written and the progress bar stays visible.
                    Log.d("XXXXX", e.getLocalizedMessage() != null ? "411: " + e.getLocalizedMessage() : "failed downloading...");
                });
            }
            // Null makes onPostExecute return at once; in the download path the success listener
            // shows the image later.
            return null;
        }

        @Override public void onPostExecute(Object[] param) {
            super.onPostExecute(param);
            if (param == null) {
                return;
            }
            ChannelViewHolder viewHolder = (ChannelViewHolder) param[0];
            // The row has since been bound to another channel.
            if (!param[2].equals(viewHolder.channelIcon.getTag())) return;
            String filePath = (String) param[1];
            // decodeFile returns null for a file it cannot decode, which leaves the icon empty.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.channelIcon.setImageBitmap(bitmap);
        }
    }
}
