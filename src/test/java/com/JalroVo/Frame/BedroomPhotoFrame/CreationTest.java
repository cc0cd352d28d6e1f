/*
 * Robolectric test of the saved images screen. It writes two PNGs into the app's folder and checks
 * listing, opening one full size, pinch-zooming and panning it, sharing from both screens,
 * deleting one file after a cancel and a confirm, and deleting the whole folder. The helpers build
 * multi-finger touch events by hand, because the zoom view needs two pointers. They drain the main
 * looper after actions so that posted work and dialog callbacks have run before the asserts.
 */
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

    /**
     * Waits up to 100 rounds of 20 ms for the adapter, draining the main looper each round. It
     * returns even if the adapter is still null, which leaves the failure to the asserts.
     */
    private static ROOM_CreationActivity open() throws InterruptedException {
        ROOM_CreationActivity creations = Robolectric.buildActivity(ROOM_CreationActivity.class).setup().get();
        for (int i = 0; i < 100 && creations.adapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Device.idle();
        return creations;
    }

    /**
     * Finds a child view inside the row at an adapter position. The row must be bound, or
     * findViewHolderForAdapterPosition gives null.
     */
    private static View cell(ROOM_CreationActivity creations, int position, int id) {
        return ((RecyclerView) creations.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Clicks a view that opens a confirmation dialog, then presses the given button of the newest
     * dialog.
     */
    private static void answer(View delete, int button) {
        delete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        Device.idle();
    }

    private static void assertSharesContent(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /**
     * Event clock shared by the synthetic events. It moves on 20 ms per event so that the
     * detectors see time advance in order.
     */
    private static long time = SystemClock.uptimeMillis();

    /** One touch event of the fingers with the given ids, at the given x on the view's middle line. */
    private static void fingers(View view, int action, int[] ids, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = ids[i];
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = view.getHeight() / 2f;
        }
        time += 20;
        // Pointer count, properties and coordinates come from the arrays. Meta state, buttons,
        // device, edge flags, source and flags are zero, and both precisions are 1.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, ids.length, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers spread from `from` to `to` px either side of the middle, and stay down. */
    private static void pinch(View view, float from, float to) {
        float cx = view.getWidth() / 2f;
        int[] both = {0, 1};
        fingers(view, MotionEvent.ACTION_DOWN, new int[]{0}, cx - from);
        // The shifted action index marks pointer 1 as the one going down. For from 100, the two
        // fingers start 200 px apart.
        fingers(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), both, cx - from, cx + from);
        // A midway step, then the final spread. For 100 to 300 the gap goes from 200 to 400 and
        // then 600 px, three times the starting span.
        fingers(view, MotionEvent.ACTION_MOVE, both, cx - (from + to) / 2, cx + (from + to) / 2);
        fingers(view, MotionEvent.ACTION_MOVE, both, cx - to, cx + to);
    }

    /** Lifts finger `leaving` of a pinch `span` px either side, moves the other 1 px and lifts it; how far the picture went. */
    private static float liftAndMove(ROOM_TouchImageView view, float span, int leaving) {
        // stays is where the remaining finger lies: on the right when finger 0 leaves, on the left
        // when finger 1 leaves.
        float cx = view.getWidth() / 2f, stays = leaving == 0 ? cx + span : cx - span;
        // The lift event still lists both fingers at their pinch positions, and the shifted index
        // marks which one is leaving.
        fingers(view, MotionEvent.ACTION_POINTER_UP | (leaving << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new int[]{0, 1}, cx - span, cx + span);
        float[] before = new float[9], after = new float[9];
        view.getImageMatrix().getValues(before);
        int[] other = {1 - leaving};
        fingers(view, MotionEvent.ACTION_MOVE, other, stays + 1);
        fingers(view, MotionEvent.ACTION_UP, other, stays + 1);
        view.getImageMatrix().getValues(after);
        // Only the x translation is compared, because the remaining finger moves 1 px along x
        // alone.
        return after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X];
    }

    @Test
    public void savedImagesAreListedOpenedSharedAndDeleted() throws Exception {
        Device.mountStorage();
        File folder = new File(Environment.getExternalStorageDirectory(), "Bedroom Photo Frame");
        File first = Device.writePng(new File(folder, "20260101_100000.png"), Device.picture(80, 60, Color.RED));
        Device.writePng(new File(folder, "20260101_100001.png"), Device.picture(80, 60, Color.BLUE));
        ROOM_CreationActivity creations = open();
        // Both files are listed, so the empty-state view is hidden.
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
        // Spreading from 100 to 300 px either side triples the span, so the scale must grow well
        // past 1.4 times.
        pinch(view, 100, 300);
        view.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X] * 1.4f);
        // After the second finger lifts and the first moves 1 px, the picture must move exactly 1
        // px and not jump by the distance between the fingers.
        assertEquals(1f, liftAndMove(view, 300, 1), 0.01f);
        pinch(view, 100, 300);
        // The same check with the first finger lifted, where the remaining finger moves from index
        // 1 to index 0 of the event.
        assertEquals(1f, liftAndMove(view, 300, 0), 0.01f);
        image.findViewById(R.id.lyMore).performClick();
        // The full-size screen must share a content Uri.
        assertSharesContent(shadowOf(image).getNextStartedActivity());

        cell(creations, 0, R.id.imgShare).performClick();
        assertSharesContent(shadowOf(creations).getNextStartedActivity());

        String path = creations.imagePaths.get(0);
        // Cancelling the dialog must keep both the file and its row.
        answer(cell(creations, 0, R.id.imgDelete), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(path).exists());
        assertEquals(2, creations.adapter.getItemCount());
        answer(cell(creations, 0, R.id.imgDelete), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(path).exists());
        assertEquals(1, creations.adapter.getItemCount());

        // Deleting all removes the folder itself and shows the empty state in place of the list.
        answer(creations.findViewById(R.id.layDelete), DialogInterface.BUTTON_POSITIVE);
        assertFalse(folder.exists());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.noImage).getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.recyclerView).getVisibility());

        // A fresh screen shows the empty state both when the folder is missing and when it exists
        // but holds no files.
        assertEquals(View.VISIBLE, open().findViewById(R.id.noImage).getVisibility());
        assertTrue(folder.mkdirs());
        assertEquals(View.VISIBLE, open().findViewById(R.id.noImage).getVisibility());
    }
}
