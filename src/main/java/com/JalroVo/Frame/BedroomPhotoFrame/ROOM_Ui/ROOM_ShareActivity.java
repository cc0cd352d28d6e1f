/*
 * Final screen after an image is saved. It shows the saved path from static
 * ImageState.savedImagePath, previews that file, and offers share buttons, a home button and an
 * animated view that opens the store page. Share buttons go through shareTo and isAppInstalled,
 * where a found package is shared to directly. Here shareImage builds the provider Uri straight
 * from the saved path, without querying a content resolver. The home button returns to
 * ROOM_Splash. As on the other screens, the banner ad is built only when a network is seen in
 * onCreate and is destroyed in onDestroy if it exists.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JalroVo.Frame.BedroomPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BaseActivity;
import unnamed.FileUriProvider;
import unnamed.ImageState;

public class ROOM_ShareActivity extends BaseActivity {
    public TextView pathText;
    public String imagePath;
    public ImageView shareImageView;
    public LinearLayout bannerBottom;
    public AdView adView;

    /**
     * True only after a share to the package has been started. A NameNotFoundException from the
     * lookup skips the share, prints the trace and returns false, and shareTo then shows its
     * install toast.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            shareImage(packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses a market: Uri for this package. If no installed app handles it,
     * ActivityNotFoundException is caught and a toast is shown instead of the screen crashing.
     */
    public final void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Read once in onCreate; a later change in connectivity does not add or remove the banner.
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
     * A 50dp banner keyed by banner_fb is added to banner_container before loadAd, and only load
     * errors are logged.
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

    /**
     * Reads ImageState.savedImagePath at share time rather than the imagePath field copied in
     * onCreate. The provider authority is the package name plus a fixed suffix, the read flag lets
     * the target open the Uri, and an empty packageName leaves the intent untargeted.
     */
    public final void shareImage(String packageName) {
        String appLink = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        Uri uriForFile = FileUriProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", new File(ImageState.savedImagePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        if(!packageName.equals("")) intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        intent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + this.getResources().getString(R.string.app_name) + "\n" + appLink);
        startActivity(intent);
    }

    /**
     * Codes 1 to 5 and 7 each check one fixed package and share to it, or show an install toast if
     * it is missing. Code 6 shares with no target, and other codes do nothing.
     */
    public void shareTo(int code) {
        switch (code) {
            case 1:
                if (!isAppInstalled("com.whatsapp")) {
                    Toast.makeText(this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case 2:
                if (!isAppInstalled("com.instagram.android")) {
                    Toast.makeText(this, "Install Instagram first", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case 3:
                if (!isAppInstalled("com.facebook.katana")) {
                    Toast.makeText(this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case 4:
                if (!isAppInstalled("com.facebook.orca")) {
                    Toast.makeText(this, "Install Facebook Messenger first", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case 5:
                if (!isAppInstalled("com.bsb.hike")) {
                    Toast.makeText(this, "Install Hike first", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case 6:
                shareImage("");
                break;
            case 7:
                if (!isAppInstalled("com.twitter.android")) {
                    Toast.makeText(this, "Install Twitter first", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
        }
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
        setContentView(R.layout.room_activity_share);

        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        pathText = findViewById(R.id.pathshare);
        // The same path is shown as text and then parsed as a Uri for the preview image.
        imagePath = ImageState.savedImagePath;
        pathText.setText("Your Path :- " + imagePath);
        shareImageView = findViewById(R.id.shareImg);
        shareImageView.setImageURI(Uri.parse(imagePath));
        GifView gifView = findViewById(R.id.gifView);
        // The room_star2 drawable is shown in the GifView, and a tap on it opens the store page
        // through openPlayStore.
        gifView.setImageResource(R.drawable.room_star2);
        gifView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_ShareActivity.this.openPlayStore();
            }
        });
        findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_ShareActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.lyHome).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Returns to ROOM_Splash, clearing the screens above it, and finishes this screen,
                // so Back from the splash does not come back here.
                Intent intent = new Intent(ROOM_ShareActivity.this.getApplicationContext(), ROOM_Splash.class);
                // CLEAR_TOP only removes screens when a ROOM_Splash is already in the task; if
                // there is none, a new splash is started on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ROOM_ShareActivity.this.startActivity(intent);
                ROOM_ShareActivity.this.finish();
            }
        });
        // Each share button passes a fixed code to shareTo; lyMore passes 6, which sends with no
        // target package.
        findViewById(R.id.lyWhatsapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_ShareActivity.this.shareTo(1);
            }
        });
        findViewById(R.id.lyInsta).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_ShareActivity.this.shareTo(2);
            }
        });
        findViewById(R.id.lyFb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_ShareActivity.this.shareTo(3);
            }
        });
        findViewById(R.id.lyTwitter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_ShareActivity.this.shareTo(7);
            }
        });
        findViewById(R.id.lyMore).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_ShareActivity.this.shareTo(6);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
    }
}
