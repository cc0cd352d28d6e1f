/*
 * Handles the delete button of one grid row. It keeps the adapter, image Uri and row position
 * captured at binding, and asks for confirmation before ConfirmDeleteListener removes the file.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener {

    public final ROOM_CreationActivity.ImageAdapter adapter;

    public final Uri uri;

    public DeleteClickListener(ROOM_CreationActivity.ImageAdapter imageAdapter, Uri uri, int position) {
        this.adapter = imageAdapter;
        this.uri = uri;
        this.position = position;
    }

    public final int position;

    @Override
    public void onClick(View view) {
        ConfirmDeleteListener confirmListener = new ConfirmDeleteListener(this);
        // One listener serves both buttons and tells them apart by the button value it receives.
        new AlertDialog.Builder(this.adapter.activity).setMessage("Are you sure to delete?").setPositiveButton("Yes", confirmListener).setNegativeButton("No", confirmListener).show();
    }
}
