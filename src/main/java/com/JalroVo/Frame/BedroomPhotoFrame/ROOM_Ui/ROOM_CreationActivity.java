/*
 * Shows the images saved in the app's folder on external storage as a two-column grid, where each
 * image can be opened, shared or deleted, and a separate button deletes the whole folder. On
 * create, LoadImagesTask lists the folder on a worker thread and then builds an ImageAdapter over
 * the activity's imagePaths list. The adapter keeps that same list object, so clearing or removing
 * entries on either side changes what the grid shows. Deletions through the adapter call back into
 * updateVisibility to switch between the grid and the empty placeholder. A banner ad is loaded
 * only when a network connection is present.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.FileUriProvider;
import unnamed.ImageState;

public class ROOM_CreationActivity extends BaseActivity {
    public LinearLayout noImageLayout;
    public LinearLayout deleteLayout;
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    /**
     * Absolute paths of the folder's entries. LoadImagesTask fills it, and ImageAdapter holds it
     * by reference as the grid's data.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Rebuilt from the external storage root plus the app name each time the folder is listed or
     * deleted.
     */
    public String albumPath;
    public LinearLayout bottomBannerLayout;
    public AdView bannerAdView;

    /**
     * Deletes depth-first, removing each child before its directory because a directory must be
     * empty to delete. The walk stops at the first failure and returns false, leaving the rest in
     * place. For a folder holding a.jpg and b.jpg it deletes a.jpg, then b.jpg, then the folder;
     * if b.jpg fails, the folder stays and the call returns false.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                if (!deleteRecursively(new File(file, list[i]))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Shows the placeholder when the list is empty and the grid otherwise. The delete-all button
     * becomes INVISIBLE rather than GONE, so it keeps its place in the layout while hidden.
     */
    public void updateVisibility() {
        if (this.imagePaths.size() == 0) {
            this.noImageLayout.setVisibility(View.VISIBLE);
            this.deleteLayout.setVisibility(View.INVISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            return;
        }
        this.noImageLayout.setVisibility(View.GONE);
        this.deleteLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Turns an image Uri into a file path by reading the _data column of the first row the content
     * resolver returns. When the query yields no cursor, the Uri's own path is used, which for the
     * plain file paths this screen parses is the file path itself.
     */
    public final String getRealPathFromUri(Uri uri) {
        String path;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex("_data"));
            cursor.close();
        }
        return path;
    }

    /**
     * A network that is still connecting counts as available, and a null active network means no
     * connection.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Adds a height-50 banner to banner_container and starts loading it. Load errors are only
     * logged, and the other ad callbacks do nothing.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_creation);
        // When offline, the bottom bar is collapsed with GONE, so no ad is requested and no space
        // is reserved.
        this.bottomBannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            this.bottomBannerLayout.setVisibility(View.VISIBLE);
        } else {
            this.bottomBannerLayout.setVisibility(View.GONE);
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.noImageLayout = (LinearLayout) findViewById(R.id.noImage);
        this.deleteLayout = (LinearLayout) findViewById(R.id.layDelete);
        // The adapter field stays null until this task's onPostExecute runs.
        new LoadImagesTask().execute();
        this.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Any button other than Yes and No returns without dismissing.
                        if (which != DialogInterface.BUTTON_NEGATIVE) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // This is the same path LoadImagesTask lists, so the folder
                                // removed is the one the grid was built from.
                                ROOM_CreationActivity.this.albumPath = Environment.getExternalStorageDirectory().toString() + File.separator + ROOM_CreationActivity.this.getResources().getString(R.string.app_name);
                                File file = new File(ROOM_CreationActivity.this.albumPath);
                                boolean deleted = false;
                                try {
                                    // The folder itself is removed along with its contents. If
                                    // deletion fails or throws, the folder is listed again below.
                                    deleted = ROOM_CreationActivity.deleteRecursively(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The list is emptied and the grid refreshed whether or not
                                // deletion succeeded. This step needs the adapter that
                                // LoadImagesTask created.
                                ROOM_CreationActivity.this.imagePaths.clear();
                                ROOM_CreationActivity.this.adapter.notifyDataSetChanged();
                                ROOM_CreationActivity.this.updateVisibility();
                                if (!deleted) {
                                    new LoadImagesTask().execute();
                                }
                                dialogInterface.dismiss();
                                return;
                            }
                            return;
                        }
                        dialogInterface.dismiss();
                    }
                };
                new AlertDialog.Builder(ROOM_CreationActivity.this).setMessage("Are you sure to delete all saved image?").setPositiveButton("Yes", dialogListener).setNegativeButton("No", dialogListener).show();
            }
        });
        View backLayout = findViewById(R.id.layBack);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ROOM_CreationActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner exists only if the screen was online at create time.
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

    /**
     * Lists the app folder on a worker thread and hands the result to a new ImageAdapter. The task
     * takes no input, and its File result is always null, so everything travels through the shared
     * imagePaths list. Each run clears that list first, so a rerun after a failed delete-all
     * rebuilds the grid from what is left on disk.
     */
    public class LoadImagesTask extends AsyncTask<File, String, File> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(ROOM_CreationActivity.this);
            this.progressDialog.setTitle("Please wait...");
            // Non-cancelable, so the dialog stays up until onPostExecute dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            ROOM_CreationActivity.this.imagePaths.clear();
        }

        @Override
        public File doInBackground(File... files) {
            ROOM_CreationActivity.this.albumPath = Environment.getExternalStorageDirectory().toString() + File.separator + ROOM_CreationActivity.this.getResources().getString(R.string.app_name);
            File file = new File(ROOM_CreationActivity.this.albumPath);
            // A missing folder leaves the list empty, which then shows the placeholder. Every
            // entry is added with no filter on file type, in the order listFiles returns them.
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    ROOM_CreationActivity.this.imagePaths.add(listFiles[i].getAbsolutePath());
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(File file) {
            this.progressDialog.dismiss();
            // A fresh adapter is built on every run, sharing imagePaths by reference rather than
            // copying it.
            ROOM_CreationActivity.this.adapter = new ImageAdapter(ROOM_CreationActivity.this, ROOM_CreationActivity.this.imagePaths);
            ROOM_CreationActivity.this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            ROOM_CreationActivity.this.recyclerView.setAdapter(ROOM_CreationActivity.this.adapter);
            if (ROOM_CreationActivity.this.imagePaths.size() == 0) {
                ROOM_CreationActivity.this.noImageLayout.setVisibility(View.VISIBLE);
                ROOM_CreationActivity.this.deleteLayout.setVisibility(View.INVISIBLE);
                ROOM_CreationActivity.this.recyclerView.setVisibility(View.GONE);
                return;
            }
            ROOM_CreationActivity.this.noImageLayout.setVisibility(View.GONE);
            ROOM_CreationActivity.this.deleteLayout.setVisibility(View.VISIBLE);
            ROOM_CreationActivity.this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each saved path to a grid cell with open, share and delete actions. It holds the
     * activity's own list, so removals made here are what updateVisibility sees.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        public Activity activity;
        public ArrayList<String> imagePaths;

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public LinearLayout deleteButton;
            public LinearLayout shareButton;

            public ImageViewHolder(View view) {
                super(view);
                this.image = (ImageView) view.findViewById(R.id.imageView);
                this.deleteButton = (LinearLayout) view.findViewById(R.id.imgDelete);
                this.shareButton = (LinearLayout) view.findViewById(R.id.imgShare);
            }
        }

        public ImageAdapter(Activity activity, ArrayList<String> arrayList) {
            this.activity = activity;
            this.imagePaths = arrayList;
        }

        @Override
        public int getItemCount() {
            return this.imagePaths.size();
        }

        /**
         * The list entry is removed only after the file is really gone, so a missing file or a
         * failed delete() leaves both list and grid unchanged. notifyDataSetChanged rebinds every
         * row, which gives each delete button a new DeleteClickListener with its current position.
         * With paths [a, b, c], deleting b at position 1 leaves [a, c], and c's button then
         * carries position 1.
         */
        public void deleteImage(String path, int position) {
            File file = new File(path);
            if (file.exists() && file.delete()) {
                this.imagePaths.remove(position);
                notifyDataSetChanged();
                ROOM_CreationActivity.this.updateVisibility();
            }
        }

        @Override
        public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
            // Parsing a plain path gives a Uri whose path is the file path. The open, share and
            // delete actions below all reuse this Uri.
            final Uri uri = Uri.parse(this.imagePaths.get(position));
            imageViewHolder.image.setImageURI(uri);
            imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Uri is handed over through the static ImageState.imageUri field, not
                    // through the Intent, so it must be set before the activity starts.
                    ImageState.imageUri = uri;
                    ROOM_CreationActivity.this.startActivity(new Intent(ROOM_CreationActivity.this.getApplicationContext(), ROOM_FullImageActivity.class));
                }
            });
            imageViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageAdapter.this.shareImage(uri);
                }
            });
            // The position captured here is the index that deleteImage later removes from the
            // list.
            imageViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, uri, position));
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.room_adapter_album, viewGroup, false));
        }

        public final void shareImage(Uri uri) {
            File file = new File(getRealPathFromUri(uri));
            String storeLink = "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
            Uri contentUri = FileUriProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".my.package.name.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            // This grant lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + this.activity.getResources().getString(R.string.app_name) + "\n" + storeLink);
            this.activity.startActivity(intent);
        }
    }
}
