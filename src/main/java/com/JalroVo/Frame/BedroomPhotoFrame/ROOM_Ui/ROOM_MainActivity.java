/*
 * Runs the photo-frame editor screen: the user picks a photo from the gallery or camera, crops it,
 * places it behind a chosen frame, recolours it with filters and adds image and text stickers
 * before saving. A photo comes in under request code 2 or 3 and goes to the crop screen under code
 * 4, which hands back a bitmap through a static field. That bitmap becomes pickedBitmap and feeds
 * a new ImageFilterView. The click handlers show and hide the bottom panels so that, mostly, one
 * tool is open at a time. Saving snapshots the contentRoot layout on a background task, writes a
 * PNG and opens the share screen, showing an interstitial ad first when one has loaded.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.BedroomPhotoFrame.R;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Comman.ROOM_HorizontalListView;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_StickerAll.ROOM_StickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lal.adhish.gifprogressbar.GifView;

import unnamed.FileUriProvider;
import unnamed.ColorPickerAdapter;
import unnamed.FontStyleAdapter;
import unnamed.ThemeAdapter;
import unnamed.ImageState;
import unnamed.FilterEffects;
import unnamed.FrameItem;
import unnamed.ImageUris;
import unnamed.BaseActivity;
import unnamed.DrawableSticker;
import unnamed.TextStickerDrawer;
import unnamed.ImageFilterView;

/**
 * Keeps all editor state in public fields that the inner adapters and the save task read directly,
 * such as pickedBitmap, the current text drawer and tempFile.
 */
public class ROOM_MainActivity extends BaseActivity {

    /**
     * Stays null until the crop screen returns a bitmap. The filter, save, sticker and text
     * buttons check it and only show a toast until then.
     */
    public Bitmap pickedBitmap = null;

    public RelativeLayout contentRoot, imageContainer;
    public ImageView mainImage;
    public RecyclerView frameList;
    /**
     * Filled in onCreate with twelve frame and thumbnail resource pairs. FrameAdapter shows the
     * thumbnails and puts the full frame drawable into mainImage.
     */
    public ArrayList<FrameItem> frameItems = new ArrayList<>();
    /**
     * Source copy of the cropped photo. A tapped filter is applied to this view, and its rendered
     * drawing cache is passed to imageFilterView.
     */
    public ImageView filterImage;
    /**
     * Only its size matters. FilterAdapter reports it as the item count, so its 18 entries give
     * filter positions 0 to 17.
     */
    public ArrayList<Integer> filterIcons = new ArrayList<>();
    public RecyclerView filterList;

    public Animation animation;

    /**
     * One file shared by the camera and gallery paths and read by the crop screen. onCreate puts
     * it in the external storage root when that is mounted, otherwise in the app's files
     * directory.
     */
    public File tempFile;
    /**
     * Recreated each time a new cropped bitmap arrives. Filter taps reach it, and the filter list
     * only opens once pickedBitmap is set.
     */
    public ImageFilterView imageFilterView;

    /**
     * Set by showAdDialog and dismissed by the delayed runnable in SaveImageTask.onPostExecute.
     */
    public AlertDialog loadingDialog;
    /**
     * Created and loaded in onCreate, reloaded after each dismissal and destroyed in onDestroy.
     */
    public InterstitialAd interstitialAd;

    public LinearLayout sizeLayout;
    public LinearLayout fontListLayout;
    public LinearLayout colorListLayout;
    public LinearLayout textLayout;
    public SeekBar sizeSeekBar;

    /*================================Text packgge ==================*/

    public ROOM_HorizontalListView colorList, fontList;
    /**
     * As an ARGB int, -1 is opaque white. The tapped palette colour replaces it.
     */
    public int selectedColor = -1;
    public ColorPickerAdapter colorAdapter;

    /**
     * Drawer for the latest text sticker. onActivityResult replaces it for every new text, so
     * colour, font and size changes reach only the newest text.
     */
    public TextStickerDrawer textEditor;
    public Typeface typeface;
    /**
     * Null until ROOM_TextActivity returns a string. While it is null, the colour, font and size
     * buttons only show a toast.
     */
    public String text;
    /**
     * Four sticker resource lists, filled once by populateStickers and shown one at a time in the
     * shared sticker row.
     */
    public ArrayList<Integer>
            emojiIds = new ArrayList<>(), bubbleIds = new ArrayList<>(), glassIds = new ArrayList<>(), heartIds = new ArrayList<>();

    /**
     * Asset file names, indexed by font list position. Asset lookup is case-sensitive, so the
     * mixed .ttf and .TTF extensions must match the files exactly. Entry 0 is the font given to
     * every new text.
     */
    public String[] fontFiles = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf",
            "font5.ttf", "font6.TTF", "font7.ttf", "font8.ttf",
            "font9.ttf", "font10.TTF", "font11.ttf", "font12.ttf",
            "font13.ttf", "font14.TTF", "font15.ttf", "font16.TTF",
            "font17.ttf", "font18.ttf"
    };

    public ThemeAdapter templateAdapter;
    public ROOM_StickerView stickerView;
    public LinearLayout stickerLayout, stickerListLayout;
    public ImageView emojiIcon, bubbleIcon, glassIcon, heartIcon;
    public ROOM_HorizontalListView templateList;


    /**
     * Takes hue in degrees and saturation and value from 0 to 1. Alpha 255 makes every palette
     * colour fully opaque.
     */
    public static int hsvToColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    /**
     * Each hue loop visits 0, 20, ..., 360, which is 19 hues. The list therefore holds 19 pure, 57
     * light and 38 dark colours plus 11 greys, 125 in all, in that order.
     */
    public static ArrayList<Integer> buildColorPalette() {
        ArrayList<Integer> list = new ArrayList<>();

        // Pure hues + their tints/shades
        for (int h = 0; h <= 360; h += 20)
            list.add(hsvToColor(h, 1f, 1f));        // pure
        // Saturation 0.25, 0.5 and 0.75 at full value move the hue toward white, giving three
        // tints per hue.
        for (int h = 0; h <= 360; h += 20) {
            list.add(hsvToColor(h, 0.25f, 1f));  // light
            list.add(hsvToColor(h, 0.5f, 1f));  // light
            list.add(hsvToColor(h, 0.75f, 1f));  // light
        }
        // Full saturation at value 0.5 and 0.75 darkens the hue, giving two shades per hue.
        for (int h = 0; h <= 360; h += 20) {
            list.add(hsvToColor(h, 1f, 0.5f));  // dark
            list.add(hsvToColor(h, 1f, 0.75f));  // dark
        }
        // Grayscale ramp black to white
        for (int v = 0; v <= 10; v++)
            list.add(hsvToColor(0f, 0f, v / 10f));

        return list;
    }

    /**
     * Attaches the palette to the colour list. A tap marks the item selected, refreshes the list
     * and recolours the current text drawer, then redraws stickerView so the change shows. The
     * Integer cast expects the adapter's items to be the palette colours.
     */
    public void setupColorPicker() {

        ArrayList<Integer> colors = ROOM_MainActivity.buildColorPalette();

        colorAdapter = new ColorPickerAdapter(this, colors);
        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                        colorAdapter.setSelected(pos);
                        colorAdapter.notifyDataSetChanged();
                        selectedColor = (Integer) parent.getItemAtPosition(pos);
                        textEditor.setTextColor(selectedColor);
                        stickerView.invalidate();
                    }
                });
    }

    /**
     * Copies until read returns -1 and writes only the len bytes each read filled. A 2500-byte
     * image takes reads of 1024, 1024 and 452 bytes. Neither stream is closed here, so the caller
     * owns both.
     */
    public void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[1024];
        int len;
        while ((len = is.read(buf)) != -1) {
            os.write(buf, 0, len);
        }
    }

    /**
     * Reads the file path from the _data column of the content URI's row. A null cursor gives
     * null, and the finally block closes the cursor once it exists.
     */
    public String getPathFromUri(Uri contentUri) {

        String[] proj = {"_data"};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path;
        try {
            int column_index = cursor.getColumnIndexOrThrow("_data");
            // Moves to the first row before the column is read.
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } finally {
            cursor.close();
        }
        return path;
    }

    /**
     * Creates the Facebook interstitial with the placement ID from resources and starts loading
     * it. Errors are only logged, so isAdLoaded stays false and a save goes straight to the share
     * screen.
     */
    public final void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads the next ad as soon as one is closed, so a later save can show one again.
                interstitialAd.loadAd();
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Starts the camera under request code 3 and asks it to write into a URI obtained from
     * FileUriProvider. With external storage mounted the target is tempFile. Otherwise it is the
     * file behind ImageUris.cameraUri, resolved through getPathFromUri. The authority string is
     * the package name plus a fixed suffix.
     */
    public final void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri fromFile;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                fromFile = FileUriProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", tempFile);
            } else {
                fromFile = FileUriProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(getPathFromUri(ImageUris.cameraUri)));
            }
            // EXTRA_OUTPUT is the capture intent's extra for the target URI, so the camera writes
            // the full image into the file rather than returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            // If no app handles the capture intent, only a toast appears and no result arrives.
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets any image picker return a content URI under request code 2. onActivityResult then
     * copies it into tempFile.
     */
    public final void openGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }


    /**
     * Toggles the filter list. The text and sticker panels are hidden before the pickedBitmap
     * check, so they close even when the toast asks for an image first. The frame list is hidden
     * at the end, and clickFrame does the reverse, so the two lists are not open together.
     */
    public void clickFilter(View v) {

        stickerListLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);

        if (pickedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opening slides the list in from the right. A second tap closes it without animation.
        if (filterList.getVisibility() == View.GONE) {
            animation = AnimationUtils.loadAnimation(ROOM_MainActivity.this.getApplicationContext(), R.anim.room_right_to_left);
            filterList.setVisibility(View.VISIBLE);
            filterList.startAnimation(animation);
        } else {
            filterList.setVisibility(View.GONE);
        }
        frameList.setVisibility(View.GONE);
    }

    /**
     * Works like clickFilter but has no pickedBitmap check, so a frame can be chosen before any
     * photo is loaded.
     */
    public void clickFrame(View v) {

        stickerListLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);

        if (frameList.getVisibility() == View.GONE) {
            animation = AnimationUtils.loadAnimation(ROOM_MainActivity.this.getApplicationContext(), R.anim.room_right_to_left);
            frameList.setVisibility(View.VISIBLE);
            frameList.startAnimation(animation);
        } else {
            frameList.setVisibility(View.GONE);
        }
        filterList.setVisibility(View.GONE);
    }

    /**
     * Closes every panel and list before the source dialog appears, so nothing is left open behind
     * it.
     */
    public void clickImage(View v) {

        stickerListLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        filterList.setVisibility(View.GONE);
        frameList.setVisibility(View.GONE);

        showImageDialog();
    }

    /**
     * The pickedBitmap check comes first here, so with no photo the open panels stay as they are.
     * Otherwise every panel is hidden before the snapshot is taken.
     */
    public void clickSave(View v) {

        if (pickedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }

        stickerListLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        filterList.setVisibility(View.GONE);
        frameList.setVisibility(View.GONE);

        textLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);

        // Saving mode is switched on before the capture and off again in onResume, when the user
        // comes back from the share screen, or at once when saving fails.
        stickerView.setSavingMode(true);

        // The task takes no input. doInBackground builds the output path itself.
        SaveImageTask saveImageTask = new SaveImageTask();
        saveImageTask.execute();

    }

    /**
     * Opens both sticker rows with the slide animation and closes the text panels and both lists.
     * Unlike the filter and frame buttons, a second tap does not close them.
     */
    public void clickSticker(View v) {
        if (pickedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }

        textLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
        filterList.setVisibility(View.GONE);
        frameList.setVisibility(View.GONE);

        animation = AnimationUtils.loadAnimation(ROOM_MainActivity.this.getApplicationContext(), R.anim.room_right_to_left);
        stickerLayout.setVisibility(View.VISIBLE);
        stickerListLayout.setVisibility(View.VISIBLE);

        stickerLayout.startAnimation(animation);
        stickerListLayout.startAnimation(animation);

    }

    /**
     * Shows the text tool row without animation. Its colour, font and size sub-panels are not
     * touched here, so one may still be open from before.
     */
    public void clickText(View v) {
        if (pickedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }

        filterList.setVisibility(View.GONE);
        frameList.setVisibility(View.GONE);
        stickerListLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Seek progress goes straight to setTextSizeSp as the size in sp on every change, so the text
     * resizes while the thumb is dragged. The size panel opens only after text is set, so the
     * drawer being resized is already on stickerView.
     */
    public final void setupSizeSeekBar() {
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Apply size change to text
                textEditor.setTextSizeSp(progress);
                stickerView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Wires the text tool row. The colour, font and size buttons each open one sub-panel and close
     * the other two, and they do so only once text is set, so these panels open only after a text
     * drawer has been added to stickerView. The drawer made here is replaced by the first text
     * result.
     */
    public final void setupTextControls() {
        fontList = (ROOM_HorizontalListView) findViewById(R.id.templetelist3);
        textEditor = new TextStickerDrawer(this);

        // Back button
        findViewById(R.id.txtback).setOnClickListener(v -> {
            sizeLayout.setVisibility(View.GONE);
            fontListLayout.setVisibility(View.GONE);
            colorListLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
        });

        // Add text
        findViewById(R.id.addtext).setOnClickListener(v -> {
            // Request code 100. The entered string comes back in the text extra.
            startActivityForResult(
                    new Intent(ROOM_MainActivity.this, ROOM_TextActivity.class),
                    100);
        });

        findViewById(R.id.txtcolor).setOnClickListener(v -> {
            if (text == null) {
                Toast.makeText(this, "Please Enter Text First", Toast.LENGTH_SHORT).show();
            } else {
                sizeLayout.setVisibility(View.GONE);
                fontListLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(
                        ROOM_MainActivity.this.getApplicationContext(),
                        R.anim.room_right_to_left);
                colorListLayout.setVisibility(View.VISIBLE);
                colorListLayout.startAnimation(animation);
            }
        });

        // Font selection
        findViewById(R.id.font).setOnClickListener(v -> {
            if (text == null) {
                Toast.makeText(this, "Please Enter Text First", Toast.LENGTH_SHORT).show();
            } else {
                sizeLayout.setVisibility(View.GONE);
                colorListLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(
                        ROOM_MainActivity.this.getApplicationContext(),
                        R.anim.room_right_to_left);
                fontListLayout.setVisibility(View.VISIBLE);
                fontListLayout.startAnimation(animation);
            }
        });

        FontStyleAdapter fontAdapter = new FontStyleAdapter(this, fontFiles);
        fontList.setAdapter(fontAdapter);
        fontList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                        // The list position indexes fontFiles directly, which matches because the
                        // adapter was built from the same array. The typeface is kept in the field
                        // and applied to the current drawer.
                        typeface = Typeface.createFromAsset(getAssets(), fontFiles[pos]);
                        textEditor.setTypeface(typeface);
                        stickerView.invalidate();
                    }
                });

        // Size adjustment
        findViewById(R.id.fontsize).setOnClickListener(v -> {
            if (text == null) {
                Toast.makeText(this, "Please Enter Text First", Toast.LENGTH_SHORT).show();
            } else {
                fontListLayout.setVisibility(View.GONE);
                colorListLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(
                        ROOM_MainActivity.this.getApplicationContext(),
                        R.anim.room_right_to_left);
                sizeLayout.setVisibility(View.VISIBLE);
                sizeLayout.startAnimation(animation);
            }
        });
    }

    /**
     * Acts only on RESULT_OK, so a cancelled picker, camera, crop or text screen changes nothing.
     * Gallery and camera results lead to the crop screen under code 4, whose bitmap becomes the
     * edited photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:  // Text input result
                    // Each new text gets its own drawer, which the colour, font and size controls
                    // then change. It starts white, in the first font and centred.
                    text = data.getStringExtra("text");
                    textEditor = new TextStickerDrawer(this);
                    // Every new text starts in fontFiles[0], not in the font picked last.
                    typeface = Typeface.createFromAsset(getAssets(), fontFiles[0]);

                    textEditor.setText(text);
                    textEditor.setTextColor(Color.WHITE);
                    textEditor.setAlignment(Layout.Alignment.ALIGN_CENTER);
                    textEditor.setTypeface(typeface);
                    textEditor.fitTextToBounds();
                    // Each result adds another sticker. Earlier texts stay on stickerView with the
                    // settings they had.
                    stickerView.addSticker(textEditor);
                    break;
                case 2:
                    // The picked content is copied into tempFile so the crop screen always reads
                    // from one file path. Any failure skips the crop step with a message.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                        copyStream(inputStream, fileOutputStream);
                        startCropActivity();
                    } catch (Exception e) {
                        Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The camera already wrote into tempFile through EXTRA_OUTPUT in openCamera,
                // so the crop starts directly.
                case 3:
                    startCropActivity();
                    break;
                // The crop screen returns its bitmap through the static
                // ROOM_CutImageActivity.resultBitmap, not through the intent. A null value leaves
                // the current photo untouched.
                case 4:
                    Bitmap croppedBitmap = ROOM_CutImageActivity.resultBitmap;
                    if (croppedBitmap != null) {
                        pickedBitmap = croppedBitmap;
                        filterImage.setImageBitmap(pickedBitmap);
                        // Clearing the container first leaves a single ImageFilterView, the one
                        // that filter taps reach through imageFilterView.
                        imageContainer.removeAllViews();
                        imageFilterView = new ImageFilterView(this, pickedBitmap);
                        imageContainer.addView(imageFilterView);
                    }
                    break;
            }
        }
    }

    /**
     * Back first closes the frame list, then the filter list. Only when neither is showing does it
     * fall through to the default behaviour. Sticker and text panels are not checked.
     */
    @Override
    public void onBackPressed() {
        if (frameList.getVisibility() == View.VISIBLE) {
            frameList.setVisibility(View.GONE);
        } else if (filterList.getVisibility() == View.VISIBLE) {
            filterList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here: sizeSeekBar and colorList must be found before setupSizeSeekBar and
     * setupColorPicker, which use them at once. The text control lambdas read their layouts only
     * when clicked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_main);

        // Loading starts at creation, so an ad may be ready by the first save.
        loadInterstitialAd();

        stickerView = findViewById(R.id.stickerView);

        textLayout = (LinearLayout) findViewById(R.id.textlay);

        contentRoot = (RelativeLayout) findViewById(R.id.rl_content_root);
        mainImage = (ImageView) findViewById(R.id.imageView);
        filterImage = (ImageView) findViewById(R.id.filterImg);
        imageContainer = (RelativeLayout) findViewById(R.id.relImage);
        frameList = (RecyclerView) findViewById(R.id.recyclerViewFrame);

        filterList = (RecyclerView) findViewById(R.id.recyclerViewFilter);
        frameList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        frameItems.clear();
        // Pairs room_frame1 to room_frame12 with room_thumb1 to room_thumb12 by name.
        // getIdentifier returns 0 for a name with no drawable.
        for (int i = 1; i <= 12; i++) {
            int frameRes = getResources().getIdentifier("room_frame" + i, "drawable", getPackageName());
            int thumbRes = getResources().getIdentifier("room_thumb" + i, "drawable", getPackageName());
            frameItems.add(new FrameItem(frameRes, thumbRes));
        }
        // The badge starts on ImageState.selectedFrame, while the frame shown comes from
        // ImageState.frameResId below. These are two separate fields.
        frameList.setAdapter(new FrameAdapter(ImageState.selectedFrame));

        filterIcons.clear();
        // Eighteen placeholder entries fix the filter count. The tiles draw room_filter, not these
        // icons.
        for (int i = 0; i < 18; i++) {
            filterIcons.add(R.mipmap.ic_launcher);
        }

        filterList.setAdapter(new FilterAdapter());

        // Uses the same mount test as openCamera, which writes into this file only when external
        // storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        mainImage.setImageResource(ImageState.frameResId);

        sizeLayout = (LinearLayout) findViewById(R.id.ll_size);
        sizeSeekBar = (SeekBar) findViewById(R.id.seek_size);
        fontListLayout = (LinearLayout) findViewById(R.id.lltemplete3);
        colorListLayout = (LinearLayout) findViewById(R.id.lltemplete4);
        colorList = (ROOM_HorizontalListView) findViewById(R.id.templetelist);
        setupTextControls();
        setupSizeSeekBar();
        setupColorPicker();

        // Fills the sticker lists and makes the emoji set the row's starting content.
        showEmojiTemplates();
        stickerLayout = (LinearLayout) findViewById(R.id.sticklay);
        emojiIcon = (ImageView) findViewById(R.id.first);
        bubbleIcon = (ImageView) findViewById(R.id.second);
        glassIcon = (ImageView) findViewById(R.id.third);
        heartIcon = (ImageView) findViewById(R.id.fourth);
        stickerListLayout = (LinearLayout) findViewById(R.id.lltemplete2);

        // Each category icon swaps the shared row's adapter and click listener and makes the row
        // visible.
        emojiIcon.setOnClickListener(view -> {
            showEmojiTemplates();
            stickerListLayout.setVisibility(View.VISIBLE);
        });
        bubbleIcon.setOnClickListener(view -> {
            stickerListLayout.setVisibility(View.VISIBLE);
            showBubbleTemplates();
        });
        glassIcon.setOnClickListener(view -> {
            stickerListLayout.setVisibility(View.VISIBLE);
            showGlassTemplates();
        });
        heartIcon.setOnClickListener(view -> {
            stickerListLayout.setVisibility(View.VISIBLE);
            showHeartTemplates();
        });
    }


    /*========================Text Finished */

    public class SaveImageTask extends AsyncTask<File, String, File> {
        /**
         * Shown for the whole save. It cannot be cancelled, so the user waits until onPostExecute
         * dismisses it.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(ROOM_MainActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The cache is built here on the UI thread. doInBackground only reads the finished
            // bitmap.
            contentRoot.buildDrawingCache();
        }

        @Override
        public File doInBackground(File... params) {
            Bitmap bitmap = contentRoot.getDrawingCache();
            // The output folder is named after the app and sits under the external storage root.
            // The file name is the current time in yyyyMMdd_HHmmss form, so saves made in
            // different seconds get different names.
            String path = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name) + File.separator;
            File file = new File(path, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
            File folder = new File(path);
            if (!folder.exists()) {
                // mkdir creates only this one folder level.
                folder.mkdir();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless, so compress ignores the quality value of 100.
                bitmap.compress(CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                // A failed write leaves no file behind, and null tells onPostExecute.
                file.delete();
                return null;
            }
            // The path is recorded and returned only once the write above succeeded.
            ImageState.savedImagePath = file.getAbsolutePath();
            return file;
        }

        @Override
        public void onPostExecute(File file) {
            progressDialog.dismiss();
            // Disabling and destroying the cache drops the snapshot, so the next save captures the
            // screen as it is then.
            contentRoot.setDrawingCacheEnabled(false);
            contentRoot.destroyDrawingCache();
            if (file == null) {
                // Nothing was saved, so the editor stays open with its stickers' controls back.
                stickerView.setSavingMode(false);
                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            String[] paths = new String[]{file.toString()};
            // Scanning registers the new file with the media store so gallery apps can list it.
            // The completion callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(), paths, null, new OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {
                }
            });

            // With a loaded ad, the loading dialog shows for 2000 ms, then the share screen starts
            // and the ad is shown over it. Otherwise the share screen starts at once. showAdDialog
            // sets loadingDialog before the runnable can run.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                showAdDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        startActivity(new Intent(getApplicationContext(), ROOM_ShareActivity.class));

                        interstitialAd.show();
                    }
                }, 2000);
            } else {
                startActivity(new Intent(getApplicationContext(), ROOM_ShareActivity.class));
            }
        }
    }

    /**
     * Lists frame thumbnails. A tap marks its position selected, rebinds every row so only that
     * row shows the badge, and puts the full frame drawable into mainImage.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

        public int selectedPosition = -1;

        public FrameAdapter(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }


        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_adapter_new_frame, parent, false);
            return new FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FrameViewHolder holder, final int position) {
            // Marks the holder as not recyclable, so it is not put into the view pool for reuse at
            // another position.
            holder.setIsRecyclable(false);

            holder.frameImage.setImageResource(frameItems.get(position).getThumbRes());

            if (selectedPosition == position) {
                holder.selectedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.selectedBadge.setVisibility(View.GONE);
            }

            holder.frameImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    setSelectedPosition(position);
                    mainImage.setImageResource(frameItems.get(position).getFrameRes());

                }
            });
        }

        @Override
        public int getItemCount() {
            return frameItems.size();
        }

        /**
         * notifyDataSetChanged rebinds every row, which hides the badge on the row selected
         * before.
         */
        public void setSelectedPosition(int selectedPos) {
            selectedPosition = selectedPos;
            notifyDataSetChanged();
        }


        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView frameImage;
            public ImageView selectedBadge;

            public FrameViewHolder(View itemView) {
                super(itemView);
                frameImage = (ImageView) itemView.findViewById(R.id.imageView);
                selectedBadge = (ImageView) itemView.findViewById(R.id.imageViewSelected);
            }
        }
    }

    /**
     * Lists filter previews. Each tile draws room_filter with its own effect, and a tap applies
     * that effect to the activity's filterImage and sends the result to imageFilterView.
     */
    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

        /**
         * At -1, no tile shows the badge until the first tap.
         */
        public int selectedPosition = -1;

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_adapter_filter, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FilterViewHolder holder, final int position) {
            holder.setIsRecyclable(false);
            holder.filterImage.setImageResource(R.drawable.room_filter);
            applyFilter(position, holder.filterImage);

            if (selectedPosition == position) {
                holder.selectedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.selectedBadge.setVisibility(View.GONE);
            }

            holder.filterImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    setSelectedPosition(position);

                    // This unqualified filterImage is the activity's photo view, not
                    // holder.filterImage, because the holder's fields are not in scope inside the
                    // adapter.
                    applyFilter(position, filterImage);

                    // The drawing cache renders filterImage with the effect applied. That bitmap
                    // is what imageFilterView receives.
                    filterImage.buildDrawingCache(true);
                    Bitmap bitmap = filterImage.getDrawingCache(true);

                    imageFilterView.setFilterProgress(bitmap);

                }
            });
        }

        @Override
        public int getItemCount() {
            return filterIcons.size();
        }

        public void setSelectedPosition(int selectedPos) {
            selectedPosition = selectedPos;
            notifyDataSetChanged();
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public ImageView filterImage;
            public ImageView selectedBadge;

            public FilterViewHolder(View itemView) {
                super(itemView);
                filterImage = (ImageView) itemView.findViewById(R.id.img);
                selectedBadge = (ImageView) itemView.findViewById(R.id.imageViewSelected);
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, with a transparent window and an animated GIF. It
     * is kept in loadingDialog so the delayed runnable in the save task can dismiss it.
     */
    public void showAdDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(ROOM_MainActivity.this);
        View layoutView = getLayoutInflater().inflate(R.layout.room_dialog_ad, null);
        GifView gifView = (GifView) layoutView.findViewById(R.id.gifView);
        builder.setView(layoutView);
        builder.setCancelable(false);
        gifView.setImageResource(R.mipmap.ad);

        loadingDialog = builder.create();
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
    }

    /**
     * Full-screen chooser with cancel, gallery and camera buttons. It cannot be cancelled, so only
     * these buttons close it. Gallery and camera start their pickers before the dialog is
     * dismissed.
     */
    public void showImageDialog() {
        final Dialog dialog = new Dialog(ROOM_MainActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        // Sizing the window to the display metrics makes the translucent dialog cover the whole
        // screen.
        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        dialog.setContentView(R.layout.room_dialog_image);
        // setStatusBarColor exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = dialog.getWindow();
            // This flag lets the window colour the status bar, which is then set transparent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        dialog.findViewById(R.id.imgCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imgGallery).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imgCamera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                openCamera();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Records tempFile's path in ImageState.cropImagePath and also passes it in the uri extra,
     * which holds a plain file path. The crop result comes back under request code 4.
     */
    public final void startCropActivity() {

        ImageState.cropImagePath = tempFile.getAbsolutePath();
        Intent intent = new Intent(getApplicationContext(), ROOM_CutImageActivity.class);
        intent.putExtra("uri", ImageState.cropImagePath);
        startActivityForResult(intent, 4);
    }

    /**
     * Shows the emoji stickers in the shared row. populateStickers runs first so the lists are
     * filled before the adapter reads them. Every tap decodes the resource again and adds a new
     * sticker, so repeated taps add copies.
     */
    public void showEmojiTemplates() {

        populateStickers();
        templateList = (ROOM_HorizontalListView) findViewById(R.id.templetelist2);
        templateAdapter = new ThemeAdapter(this, emojiIds);
        templateList.setAdapter(templateAdapter);

        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes the tapped position to the adapter and refreshes the row before the
                // sticker is added.
                templateAdapter.identity(position);
                templateAdapter.notifyDataSetChanged();


                Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), emojiIds.get(position));

                // Building the drawable with getResources gives it the screen density, so it
                // scales like other resources.
                BitmapDrawable drawable = new BitmapDrawable(getResources(), defaultBitmap);

                stickerView.addSticker(new DrawableSticker(drawable));
            }
        });
    }

    /**
     * Same steps as showEmojiTemplates, using the bubble list. The new adapter and listener
     * replace whichever category was shown before.
     */
    public void showBubbleTemplates() {

        populateStickers();
        templateList = (ROOM_HorizontalListView) findViewById(R.id.templetelist2);
        templateAdapter = new ThemeAdapter(this, bubbleIds);
        templateList.setAdapter(templateAdapter);

        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                templateAdapter.identity(position);
                templateAdapter.notifyDataSetChanged();

                Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), bubbleIds.get(position));

                BitmapDrawable drawable = new BitmapDrawable(getResources(), defaultBitmap);

                stickerView.addSticker(new DrawableSticker(drawable));
            }
        });
    }

    /**
     * Same steps as showEmojiTemplates, using the glass list.
     */
    public void showGlassTemplates() {

        populateStickers();
        templateList = (ROOM_HorizontalListView) findViewById(R.id.templetelist2);
        templateAdapter = new ThemeAdapter(this, glassIds);
        templateList.setAdapter(templateAdapter);

        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                templateAdapter.identity(position);
                templateAdapter.notifyDataSetChanged();

                Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), glassIds.get(position));

                BitmapDrawable drawable = new BitmapDrawable(getResources(), defaultBitmap);

                stickerView.addSticker(new DrawableSticker(drawable));
            }
        });
    }

    /**
     * Same steps as showEmojiTemplates, using the heart list.
     */
    public void showHeartTemplates() {

        populateStickers();
        templateList = (ROOM_HorizontalListView) findViewById(R.id.templetelist2);
        templateAdapter = new ThemeAdapter(this, heartIds);
        templateList.setAdapter(templateAdapter);

        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                templateAdapter.identity(position);
                templateAdapter.notifyDataSetChanged();

                Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), heartIds.get(position));

                BitmapDrawable drawable = new BitmapDrawable(getResources(), defaultBitmap);

                stickerView.addSticker(new DrawableSticker(drawable));
            }
        });
    }

    /**
     * Maps a position to one FilterEffects call on the given view. Positions with no case leave
     * the view as it is. FilterAdapter calls it for both the tile preview and the photo, so a tile
     * looks like the effect a tap applies.
     */
    public final void applyFilter(int pos, ImageView filterImage) {

        switch (pos) {

            case 0:

                FilterEffects.grey(filterImage);
                break;

            case 1:

                FilterEffects.sepia(filterImage);
                break;

            case 2:

                FilterEffects.invert(filterImage);
                break;

            case 3:

                FilterEffects.warmer(filterImage);
                break;

            case 4:

                FilterEffects.cooler(filterImage);
                break;

            case 5:

                FilterEffects.moreContrast(filterImage);
                break;

            case 6:

                FilterEffects.brighter(filterImage);
                break;

            case 7:

                FilterEffects.darker(filterImage);
                break;

            case 8:

                FilterEffects.vivid(filterImage);
                break;

            case 9:
                FilterEffects.pale(filterImage);
                break;

            case 10:
                FilterEffects.redOnly(filterImage);
                break;

            case 11:
                FilterEffects.greenOnly(filterImage);
                break;

            case 12:
                FilterEffects.blueOnly(filterImage);
                break;

            case 13:
                FilterEffects.swapChannels(filterImage);
                break;

            case 14:
                FilterEffects.faded(filterImage);
                break;

            case 15:
                FilterEffects.hardBlackAndWhite(filterImage);
                break;

            case 16:
                FilterEffects.purple(filterImage);
                break;

            case 17:
                FilterEffects.vintage(filterImage);
                break;
            case 18:
                FilterEffects.gold(filterImage);
                break;

        }

    }

    /**
     * Fills all four lists at once, ten drawables each. A non-empty emoji list is the only marker
     * of this, so the other three must be filled in the same call.
     */
    public void populateStickers() {
        if (!emojiIds.isEmpty()) return;
        emojiIds.add(R.drawable.room_emoji1);
        emojiIds.add(R.drawable.room_emoji2);
        emojiIds.add(R.drawable.room_emoji3);
        emojiIds.add(R.drawable.room_emoji4);
        emojiIds.add(R.drawable.room_emoji5);
        emojiIds.add(R.drawable.room_emoji6);
        emojiIds.add(R.drawable.room_emoji7);
        emojiIds.add(R.drawable.room_emoji8);
        emojiIds.add(R.drawable.room_emoji9);
        emojiIds.add(R.drawable.room_emoji10);

        bubbleIds.add(R.drawable.room_bubble1);
        bubbleIds.add(R.drawable.room_bubble2);
        bubbleIds.add(R.drawable.room_bubble3);
        bubbleIds.add(R.drawable.room_bubble4);
        bubbleIds.add(R.drawable.room_bubble5);
        bubbleIds.add(R.drawable.room_bubble6);
        bubbleIds.add(R.drawable.room_bubble7);
        bubbleIds.add(R.drawable.room_bubble8);
        bubbleIds.add(R.drawable.room_bubble9);
        bubbleIds.add(R.drawable.room_bubble10);

        glassIds.add(R.drawable.room_glass1);
        glassIds.add(R.drawable.room_glass2);
        glassIds.add(R.drawable.room_glass3);
        glassIds.add(R.drawable.room_glass4);
        glassIds.add(R.drawable.room_glass5);
        glassIds.add(R.drawable.room_glass6);
        glassIds.add(R.drawable.room_glass7);
        glassIds.add(R.drawable.room_glass8);
        glassIds.add(R.drawable.room_glass9);
        glassIds.add(R.drawable.room_glass10);

        heartIds.add(R.drawable.room_heart1);
        heartIds.add(R.drawable.room_heart2);
        heartIds.add(R.drawable.room_heart3);
        heartIds.add(R.drawable.room_heart4);
        heartIds.add(R.drawable.room_heart5);
        heartIds.add(R.drawable.room_heart6);
        heartIds.add(R.drawable.room_heart7);
        heartIds.add(R.drawable.room_heart8);
        heartIds.add(R.drawable.room_heart9);
        heartIds.add(R.drawable.room_heart10);

    }

    /**
     * Releases the interstitial after the base teardown. The null check covers the case where no
     * ad was created.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Runs before super.onResume on every resume, including the first one, when no save has
     * switched saving mode on yet.
     */
    @Override
    public void onResume() {
        stickerView.setSavingMode(false);
        super.onResume();
    }

}
