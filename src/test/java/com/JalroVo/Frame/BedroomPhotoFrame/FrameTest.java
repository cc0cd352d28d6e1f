/*
 * Follows a frame from the frame grid into the editor. Tapping the third grid cell must start
 * ROOM_MainActivity with an intent that makes it show room_frame3, and the editor's frame strip
 * must then open with that row marked. Tapping another strip row swaps both the frame and the
 * mark. Back then closes the strip, and a second back finishes the editor. shownFrame identifies a
 * drawable by the resource it was loaded from, and assertMarked checks every attached strip row
 * against the expected position.
 */
package com.JalroVo.Frame.BedroomPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_FrameActivity;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    private static int shownFrame(ImageView view) {
        // Robolectric records which resource id a drawable was created from, so the frame is
        // compared by id instead of by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void assertMarked(RecyclerView strip, int position) {
        // Only rows currently attached as children are checked; getChildAdapterPosition maps each
        // one back to its adapter position, so the order of the children does not matter.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View row = strip.getChildAt(i);
            int visibility = row.findViewById(R.id.imageViewSelected).getVisibility();
            assertEquals("row " + i, strip.getChildAdapterPosition(row) == position ? View.VISIBLE : View.GONE, visibility);
        }
    }

    @Test
    public void chosenFrameShowsAndCanBeChangedInTheEditor() {
        Device.mountStorage();
        ROOM_FrameActivity list = Robolectric.buildActivity(ROOM_FrameActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        Device.idle();
        // Adapter position 2 is the third frame, which the editor must show as room_frame3.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ROOM_MainActivity.class.getName(), next.getComponent().getClassName());
        // The editor is built from the exact intent the grid started, so whatever extras that
        // intent carries reach the editor.
        ROOM_MainActivity editor = Robolectric.buildActivity(ROOM_MainActivity.class, next).setup().get();
        assertEquals(R.drawable.room_frame3, shownFrame(editor.mainImage));

        Device.tap(editor, Device.FRAME);
        RecyclerView strip = editor.findViewById(R.id.recyclerViewFrame);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertMarked(strip, 2);
        // Position 4 maps to room_frame5 in the same way.
        strip.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imageView).performClick();
        Device.idle();
        assertEquals(R.drawable.room_frame5, shownFrame(editor.mainImage));
        assertMarked(strip, 4);

        // The first back only hides the strip; the second finishes the editor.
        editor.onBackPressed();
        assertEquals(View.GONE, strip.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
