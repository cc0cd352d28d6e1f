/*
 * Handles the Yes and No buttons of the single-image delete dialog. Yes deletes the image through
 * the adapter held by the DeleteClickListener, and No only closes the dialog.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui;

import android.content.DialogInterface;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final DeleteClickListener deleteClickListener;

    public ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any other button value fails both tests and leaves the dialog open.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                this.deleteClickListener.adapter.deleteImage(String.valueOf(this.deleteClickListener.uri), this.deleteClickListener.position);
                dialogInterface.dismiss();
            }
        } else {
            dialogInterface.dismiss();
        }
    }
}
