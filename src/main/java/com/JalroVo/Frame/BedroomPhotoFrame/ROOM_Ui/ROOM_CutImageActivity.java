/*
 * Lets the user crop one picture and returns the crop to the calling screen. onCreate decodes the
 * file whose path arrives in the "uri" extra, scales it to the screen with scaleBitmap and places
 * it in the crop view. The ratio, rotate, done and cancel buttons all route through onClick. Done
 * stores the cropped bitmap in the static resultBitmap, sets RESULT_OK and finishes; when an
 * interstitial has loaded, it first shows a two-second loading dialog and then the ad. The screen
 * is fixed to portrait, and a banner ad is shown only when online.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.JalroVo.Frame.BedroomPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.isseiaoki.simplecropview.CropImageView;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BaseActivity;

public class ROOM_CutImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so the calling screen can read the crop after this activity finishes. It is always
     * assigned just before setResult(RESULT_OK).
     */
    public static Bitmap resultBitmap;
    public LinearLayout ratio11Button;
    public LinearLayout ratio34Button;
    public LinearLayout ratio43Button;
    public LinearLayout ratio46Button;
    public LinearLayout ratio64Button;
    public LinearLayout ratio916Button;
    public LinearLayout originalButton;
    public LinearLayout freeButton;
    public CropImageView cropImageView;
    /**
     * Requested on every create. onClick checks isAdLoaded before using it, and a new load starts
     * after each dismissal.
     */
    public InterstitialAd interstitialAd;
    public LinearLayout bottomBannerLayout;
    public AdView bannerAdView;
    public LinearLayout doneButton;
    public LinearLayout cancelButton;
    /**
     * The screen-scaled copy of the decoded file that is placed in the crop view.
     */
    public Bitmap sourceBitmap;
    public ImageView rotateLeftButton;
    public ImageView rotateRightButton;
    /**
     * Kept in a field so the delayed Done runnable can dismiss it.
     */
    public AlertDialog loadingDialog;

    public LinearLayout ratio169Button;

    /**
     * Wires every button to this activity's onClick, which tells them apart by view id. The crop
     * frame starts in FREE mode, matching the free button.
     */
    public final void initViews() {
        this.cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        this.freeButton = (LinearLayout) findViewById(R.id.lll_free);
        freeButton.setOnClickListener(this);
        originalButton = (LinearLayout) findViewById(R.id.lll_Original);
        originalButton.setOnClickListener(this);
        ratio11Button = (LinearLayout) findViewById(R.id.lll_1_1);
        ratio11Button.setOnClickListener(this);
        ratio34Button = (LinearLayout) findViewById(R.id.lll_3_4);
        ratio34Button.setOnClickListener(this);
        ratio43Button = (LinearLayout) findViewById(R.id.lll_4_3);
        ratio43Button.setOnClickListener(this);
        ratio46Button = (LinearLayout) findViewById(R.id.lll_4_6);
        ratio46Button.setOnClickListener(this);
        ratio64Button = (LinearLayout) findViewById(R.id.lll_6_4);
        ratio64Button.setOnClickListener(this);
        ratio916Button = (LinearLayout) findViewById(R.id.lll_9_16);
        ratio916Button.setOnClickListener(this);
        ratio169Button = (LinearLayout) findViewById(R.id.lll_16_9);
        ratio169Button.setOnClickListener(this);
        this.cropImageView.setCropMode(CropImageView.CropMode.FREE);
        this.doneButton = (LinearLayout) findViewById(R.id.buttonDone);
        this.doneButton.setOnClickListener(this);
        this.cancelButton = (LinearLayout) findViewById(R.id.buttonCancel);
        this.cancelButton.setOnClickListener(this);
        this.rotateLeftButton = (ImageView) findViewById(R.id.buttonRotateLeft);
        this.rotateLeftButton.setOnClickListener(this);
        this.rotateRightButton = (ImageView) findViewById(R.id.buttonRotateRight);
        this.rotateRightButton.setOnClickListener(this);
    }

    /**
     * A network that is still connecting counts as available, and a null active network means
     * offline.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Same banner setup as ROOM_CreationActivity: errors are logged, and the other callbacks do
     * nothing.
     */
    public final void loadBannerAd() {
        this.bannerAdView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAdView);
        this.bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }
        });
        this.bannerAdView.loadAd();
    }

    /**
     * Starts loading one interstitial. After the ad is dismissed another load starts, and errors
     * are only logged.
     */
    public final void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                ROOM_CutImageActivity.this.interstitialAd.loadAd();
            }
        });
        this.interstitialAd.loadAd();
    }

    // Fits the bitmap to the screen width, or to the screen height when it is tall.
    public Bitmap scaleBitmap(Bitmap bitmap) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float targetWidth = (float) displayMetrics.widthPixels;
        float targetHeight = (float) displayMetrics.heightPixels;
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        float aspectRatio = width / height;
        float inverseRatio = height / width;
        // Fits to width when the bitmap is wider than the screen, or when it is no taller than the
        // screen and its width is at least two thirds of its height; otherwise it fits to height.
        // The width test comes first, so a bitmap wider than the screen is fitted to width even
        // when tall. On a 1080x1920 screen, 2000x1500 becomes 1080x810, while 500x1000 (ratio 0.5,
        // inverse 2) becomes 960x1920.
        if (width > targetWidth || !(height > targetHeight) && (aspectRatio > 0.75f || !(inverseRatio > 1.5f))) {
            targetHeight = targetWidth * inverseRatio;
        } else {
            targetWidth = targetHeight * aspectRatio;
        }
        // Filtering is off, and the float sizes are truncated to int.
        return Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, false);
    }

    /**
     * Builds a non-cancelable dialog with an animated image on a transparent window background,
     * shown while the Done delay runs.
     */
    public void showLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.room_dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        ((GifView) dialogView.findViewById(R.id.gifView)).setImageResource(R.mipmap.ad);
        this.loadingDialog = builder.create();
        this.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.loadingDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Any exception or error thrown by a branch ends the click with no result and no message.
        try {
            int id = view.getId();

            switch (id) {
                // Cancel finishes without calling setResult, so the caller gets the default
                // cancelled result and resultBitmap keeps whatever it held before.
                case R.id.buttonCancel:
                    finish();
                    return;
                case R.id.buttonDone:
                    // When no interstitial has loaded, the crop is returned at once with no delay.
                    if (this.interstitialAd == null || !this.interstitialAd.isAdLoaded()) {
                        resultBitmap = this.cropImageView.getCroppedBitmap();
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                    showLoadingDialog();
                    // After 2000 ms the dialog closes and the crop is read, stored and returned.
                    // The interstitial is shown only after finish() has been called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ROOM_CutImageActivity.this.loadingDialog.dismiss();
                            ROOM_CutImageActivity.resultBitmap = ROOM_CutImageActivity.this.cropImageView.getCroppedBitmap();
                            ROOM_CutImageActivity.this.setResult(RESULT_OK);
                            ROOM_CutImageActivity.this.finish();
                            ROOM_CutImageActivity.this.interstitialAd.show();
                        }
                    }, 2000);
                    return;
                default:
                    // Nested switches split the ids into groups. Every matched case returns, so
                    // none falls through to the next group.
                    switch (id) {
                        case R.id.buttonRotateLeft:
                            // Left rotates by minus 90 degrees and right by plus 90.
                            this.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                            return;
                        case R.id.buttonRotateRight:
                            this.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                            return;
                        default:
                            switch (id) {
                                case R.id.lll_16_9:
                                    this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                                    return;
                                case R.id.lll_1_1:
                                    this.cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                                    return;
                                case R.id.lll_3_4:
                                    this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                                    return;
                                case R.id.lll_4_3:
                                    this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                                    return;
                                case R.id.lll_4_6:
                                    // The 4:6 and 6:4 frames are set as custom width-to-height
                                    // ratios rather than named crop modes.
                                    this.cropImageView.setCustomRatio(4, 6);
                                    return;
                                case R.id.lll_6_4:
                                    this.cropImageView.setCustomRatio(6, 4);
                                    return;
                                case R.id.lll_9_16:
                                    this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                                    return;
                                case R.id.lll_Original:
                                    this.cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                                    return;
                                case R.id.lll_free:
                                    this.cropImageView.setCropMode(CropImageView.CropMode.FREE);
                                    return;
                                default:
                                    return;
                            }
                    }
            }
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_cut_image);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.bottomBannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            this.bottomBannerLayout.setVisibility(View.VISIBLE);
        } else {
            this.bottomBannerLayout.setVisibility(View.GONE);
        }
        // The interstitial is requested even when offline. Done checks isAdLoaded, so an ad that
        // never loaded is skipped.
        loadInterstitialAd();
        try {
            initViews();
            // Despite its name, the "uri" extra holds a file path for decodeFile. If decoding
            // fails, decodeFile returns null and scaleBitmap then throws, which lands in the catch
            // below.
            this.sourceBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
            this.sourceBitmap = scaleBitmap(this.sourceBitmap);
            // The bitmap is set only when the crop view holds none yet.
            if (this.cropImageView.getImageBitmap() == null) {
                this.cropImageView.setImageBitmap(this.sourceBitmap);
            }
        } catch (Exception | Error e) {
            // No picture could be read, so there is nothing to crop.
            Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ads are released. The banner is null when the screen was offline at create time.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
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
}
