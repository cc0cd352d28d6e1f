/*
 * Shared helpers for the Robolectric tests: a fixed storage root, mounted and emptied on each
 * call, and solid-colour pictures saved as PNG. They also give one-finger touches and taps, clicks
 * on the editor's bottom bar by position, and a way to start the editor and hand it a photo. Most
 * actions end by draining the main looper, so posted work has run before a test checks results.
 */
package com.JalroVo.Frame.BedroomPhotoFrame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_CreationActivity;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_CutImageActivity;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's part in the tests: storage, pictures, the editor's bottom bar and the main looper.
 */
public class Device {
    /**
     * Positions of the buttons in the editor's bottom bar, used by tap as child indexes.
     */
    public static final int IMAGE = 0, FRAME = 1, FILTER = 2, STICKER = 3, TEXT = 4, SAVE = 5;

    /**
     * One folder for every test: the file provider keeps the storage root it first saw. It starts
     * empty each time.
     */
    public static final File STORAGE = new File("target/sdcard").getAbsoluteFile();

    /**
     * Call it before anything reads external storage. It points the shadow environment at STORAGE
     * and clears what earlier tests left there.
     */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ROOM_CreationActivity.deleteRecursively(STORAGE);
        STORAGE.mkdirs();
    }

    public static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static File writePng(File file, Bitmap bitmap) throws IOException {
        // Missing parent folders are created; PNG is lossless, so the quality value of 100 is
        // ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch of one finger at x, y in the view's own coordinates. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event is recycled right after dispatch, so the view must not keep a reference to it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses and lifts a finger on a row of a list. */
    public static void tapRow(ViewGroup list, int row) {
        View child = list.getChildAt(row);
        // The row's centre in the list's own coordinates, which is where the list reads its touch
        // events.
        float x = (child.getLeft() + child.getRight()) / 2f, y = (child.getTop() + child.getBottom()) / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Taps a button of the editor's bottom bar. */
    public static void tap(Activity editor, int button) {
        ((ViewGroup) editor.findViewById(R.id.bottomBar)).getChildAt(button).performClick();
        idle();
    }

    /** An editor showing the given frame, on a device with storage mounted. */
    public static ROOM_MainActivity editor(int frameResId) {
        mountStorage();
        // The frame id goes into the static state before the activity is built, so it is in place
        // when the editor is created.
        unnamed.ImageState.frameResId = frameResId;
        return Robolectric.buildActivity(ROOM_MainActivity.class).setup().get();
    }

    /** Hands the editor a photo as the crop screen does when it is done. */
    public static void putPhoto(ROOM_MainActivity editor, Bitmap photo) {
        // The photo is placed in the crop screen's static field. The editor's result handler is
        // then called directly with request code 4, RESULT_OK and no data.
        ROOM_CutImageActivity.resultBitmap = photo;
        editor.onActivityResult(4, Activity.RESULT_OK, null);
        idle();
    }
}
