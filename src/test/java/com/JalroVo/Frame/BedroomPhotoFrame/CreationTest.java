package com.JalroVo.Frame.BedroomPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_CreationActivity;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_FullImageActivity;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Util.ROOM_TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {

    private static ROOM_CreationActivity open() throws InterruptedException {
        ROOM_CreationActivity creations = Robolectric.buildActivity(ROOM_CreationActivity.class).setup().get();
        for (int i = 0; i < 100 && creations.adapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Device.idle();
        return creations;
    }

    private static View cell(ROOM_CreationActivity creations, int position, int id) {
        return ((RecyclerView) creations.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void answer(View delete, int button) {
        delete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        Device.idle();
    }

    private static void assertSharesContent(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    private static void pinch(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - from, cy, 0));
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        float[] spans = {from, (from + to) / 2, to};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = cx - spans[i];
            at[1].x = cx + spans[i];
            at[0].y = at[1].y = cy;
            t += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void savedImagesAreListedOpenedSharedAndDeleted() throws Exception {
        Device.mountStorage();
        File folder = new File(Environment.getExternalStorageDirectory(), "Bedroom Photo Frame");
        File first = Device.writePng(new File(folder, "20260101_100000.png"), Device.picture(80, 60, Color.RED));
        Device.writePng(new File(folder, "20260101_100001.png"), Device.picture(80, 60, Color.BLUE));
        ROOM_CreationActivity creations = open();
        assertEquals(2, creations.adapter.getItemCount());
        assertEquals(View.GONE, creations.findViewById(R.id.noImage).getVisibility());

        cell(creations, 0, R.id.imageView).performClick();
        Intent full = shadowOf(creations).getNextStartedActivity();
        assertEquals(ROOM_FullImageActivity.class.getName(), full.getComponent().getClassName());
        ROOM_FullImageActivity image = Robolectric.buildActivity(ROOM_FullImageActivity.class, full).setup().get();
        Device.idle();
        ROOM_TouchImageView view = image.findViewById(R.id.imgFull);
        float[] before = new float[9], after = new float[9];
        view.getImageMatrix().getValues(before);
        pinch(view, 100, 300);
        view.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X] * 1.4f);
        image.findViewById(R.id.lyMore).performClick();
        assertSharesContent(shadowOf(image).getNextStartedActivity());

        cell(creations, 0, R.id.imgShare).performClick();
        assertSharesContent(shadowOf(creations).getNextStartedActivity());

        String path = creations.imagePaths.get(0);
        answer(cell(creations, 0, R.id.imgDelete), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(path).exists());
        assertEquals(2, creations.adapter.getItemCount());
        answer(cell(creations, 0, R.id.imgDelete), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(path).exists());
        assertEquals(1, creations.adapter.getItemCount());

        answer(creations.findViewById(R.id.layDelete), DialogInterface.BUTTON_POSITIVE);
        assertFalse(folder.exists());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.noImage).getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.recyclerView).getVisibility());

        assertEquals(View.VISIBLE, open().findViewById(R.id.noImage).getVisibility());
        assertTrue(folder.mkdirs());
        assertEquals(View.VISIBLE, open().findViewById(R.id.noImage).getVisibility());
    }
}
