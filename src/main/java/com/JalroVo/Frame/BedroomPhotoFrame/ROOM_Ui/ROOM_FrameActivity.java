/*
 * Shows a two-column grid of frame thumbnails. When one is tapped, it records the chosen frame in
 * static ImageState fields and opens ROOM_MainActivity. onCreate first checks connectivity to
 * decide whether to show the bottom banner ad. It then fills the frames list with twelve
 * resource-id pairs looked up by name, and attaches the inner PhotoAdapter, which reads that list
 * through the outer instance. The AdView exists only if a network was seen at start-up, which is
 * why onDestroy checks it before releasing it.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.BedroomPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.FrameItem;
import unnamed.ImageState;

public class ROOM_FrameActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public LinearLayout bannerBottom;
    /**
     * Stays null unless loadBannerAd ran in onCreate; onDestroy relies on that null to skip
     * cleanup.
     */
    public AdView adView;

    /**
     * Returns true while the active network is connected or still connecting. It is read once in
     * onCreate, so a connection that appears or drops later does not change whether the banner
     * shows.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a 50dp-high banner keyed by the banner_fb string and adds it to banner_container
     * before requesting an ad. Of the listener callbacks, only onError does anything, and it only
     * logs the message and code.
     */
    public final void loadBannerAd() {

        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        adContainer.addView(adView);

        // Set the AdListener so you can respond to ad events
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("Banner Error:: ", error.getErrorMessage() + " " + error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Initiate a request to load an ad.
        adView.loadAd();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.room_activity_frame);
        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        // Clearing first means the list holds exactly the twelve entries added below.
        frames.clear();
        for (int i = 1; i <= 12; i++) {
            // Resources are found by name: for i = 3 the lookups are room_frame3 and room_thumb3.
            // getIdentifier returns 0 for a missing name, and that 0 is stored as it is.
            int frameRes = getResources().getIdentifier("room_frame" + i, "drawable", getPackageName());
            int thumbRes = getResources().getIdentifier("room_thumb" + i, "drawable", getPackageName());
            frames.add(new FrameItem(frameRes, thumbRes));
        }

        recyclerView = findViewById(R.id.recyclerView);
        // Two columns, so twelve items fill six rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new PhotoAdapter());
        findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_FrameActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Declared after onCreate but initialised with the instance, so it exists before onCreate
     * fills it. The adapter reads it live for its count and for each binding.
     */
    public ArrayList<FrameItem> frames = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
    }

    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumb;

            public PhotoViewHolder(View view) {
                super(view);
                this.thumb = view.findViewById(R.id.imageView);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the outer list, so the list must be filled before the
            // adapter is attached, as onCreate does.
            return ROOM_FrameActivity.this.frames.size();
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.room_adapter_frame, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder photoViewHolder, final int position) {
            // Bound holders are kept out of the recycle pool, so the listener below, which
            // captures the position, is never reused for another row.
            photoViewHolder.setIsRecyclable(false);
            photoViewHolder.thumb.setImageResource(ROOM_FrameActivity.this.frames.get(position).getThumbRes());
            photoViewHolder.thumb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Writes the tapped row's frame resource id and its index into static
                    // ImageState fields, then starts ROOM_MainActivity. Tapping the third
                    // thumbnail, for example, stores index 2 and the id found for room_frame3.
                    ImageState.frameResId = ROOM_FrameActivity.this.frames.get(position).getFrameRes();
                    ImageState.selectedFrame = position;
                    ROOM_FrameActivity.this.startActivity(new Intent(ROOM_FrameActivity.this.getApplicationContext(), ROOM_MainActivity.class));
                }
            });
        }
    }
}
