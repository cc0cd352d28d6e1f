/*
 * Displays the image whose Uri is in static ImageState.imageUri and lets the user share it from a
 * row of buttons. Each button calls shareTo with a fixed code. Codes that name an app go through
 * isAppInstalled, which checks the package and, when it is present, calls shareImage aimed at it;
 * code 6 calls shareImage with an empty name, so no target is set. shareImage turns the stored Uri
 * into a file path via getFilePath, wraps that file in a provider Uri and sends it. The banner ad
 * is created only if a network is seen in onCreate, and onDestroy releases it if it exists.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.JalroVo.Frame.BedroomPhotoFrame.R;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Util.ROOM_TouchImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.FileUriProvider;
import unnamed.ImageState;

public class ROOM_FullImageActivity extends BaseActivity {
    public ROOM_TouchImageView fullImageView;
    public LinearLayout bannerBottom;
    public Intent shareIntent;
    /**
     * Copied from ImageState.imageUri in onCreate; shareImage reads this field, so it needs
     * onCreate to have run.
     */
    public Uri uri;
    public AdView adView;

    /**
     * Returns true only after a share to that package has been started, because the shareImage
     * call sits inside the try. If the lookup throws NameNotFoundException, the share is skipped,
     * the trace is printed and false is returned.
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
     * Get the file path from a given Uri
     */
    public final String getFilePath(Uri contentUri) {
        // Queries with no projection, selection or sort. A null cursor makes the method fall back
        // to the Uri's own path. Otherwise it moves to the first row, reads the DATA column and
        // closes the cursor before returning.
        Cursor cursor = this.getApplicationContext().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(index);
        cursor.close();
        return path;
    }

    /**
     * Checked once in onCreate to decide whether the banner is built at all.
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

    public final void loadBannerAd() {

        // Same setup as on the other screens: a 50dp banner keyed by banner_fb, added to
        // banner_container before loadAd, with only errors logged.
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
     * Share the image, to the given app if a package name is set.
     */
    public final void shareImage(String packageName) {
        // The shown Uri is resolved to a file path first, because the provider Uri below is built
        // from a File.
        File file = new File(getFilePath(uri));
        String appLink = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        // The authority is this package name plus a fixed suffix, so it changes with the
        // application id.
        Uri uriForFile = FileUriProvider.getUriForFile(this.getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", file);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type is a wildcard rather than an image type. An empty packageName leaves the intent
        // untargeted, so the system decides which apps may receive it.
        intent.setType("*/*");
        if(!packageName.equals("")) intent.setPackage(packageName);
        // Grants the receiving app read access to the provider Uri it gets in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        // The text carries the app name and a store link built from this package name.
        intent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + this.getResources().getString(R.string.app_name) + "\n" + appLink);
        startActivity(intent);
    }

    /**
     * Share the image to the app requested by user.
     */
    public void shareTo(int code) {
        // Codes 1 to 5 and 7 each check one fixed package and share to it if it is found;
        // otherwise they show a toast asking the user to install it. Code 6 shares without a
        // target, and any other code does nothing.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_full_image);

        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        fullImageView = findViewById(R.id.imgFull);
        // The Uri is read once here, and both the preview and later shares use this copy.
        uri = ImageState.imageUri;
        fullImageView.setImageURI(uri);
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_FullImageActivity.this.onBackPressed();
            }
        });
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Each share button passes a fixed code to shareTo; lyMore passes 6, which leaves the
        // target app open.
        findViewById(R.id.lyWhatsapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_FullImageActivity.this.shareTo(1);
            }
        });
        findViewById(R.id.lyInsta).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_FullImageActivity.this.shareTo(2);
            }
        });
        findViewById(R.id.lyFb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_FullImageActivity.this.shareTo(3);
            }
        });
        findViewById(R.id.lyTwitter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_FullImageActivity.this.shareTo(7);
            }
        });
        findViewById(R.id.lyMore).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ROOM_FullImageActivity.this.shareTo(6);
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
