/*
 * Checks the editor's filter strip under Robolectric, using a photo of one flat colour. All 18
 * previews must render a different centre pixel. Tapping a preview must recolour the shown photo
 * and move the selection mark to that row alone. A second test checks that opening the filter
 * strip hides the frame strip, that tapping the filter button again closes it, and that back
 * closes an open strip before it would finish the screen. The helpers read colours by rendering a
 * view or reading the displayed bitmap, and fetch a preview row only after scrolling it into
 * place.
 */
package com.JalroVo.Frame.BedroomPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /**
     * A single colour with three unequal channels, so the photo's centre pixel shows what each
     * filter does to each channel.
     */
    private static final int PHOTO = Color.rgb(200, 120, 60);

    /**
     * Renders the laid-out view into a bitmap of its own size and returns the middle pixel; a view
     * of zero width or height makes Bitmap.createBitmap throw.
     */
    private static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static int shownPhoto(ROOM_MainActivity editor) {
        // Reads the bitmap the editor currently displays; the cast fails if the view holds any
        // drawable other than a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) editor.imageFilterView.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static View preview(RecyclerView strip, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view first.
        strip.scrollToPosition(position);
        Device.idle();
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void previewsDifferAndATapAppliesThatEffectAlone() {
        ROOM_MainActivity editor = Device.editor(R.drawable.room_frame1);
        Device.putPhoto(editor, Device.picture(100, 100, PHOTO));
        Device.tap(editor, Device.FILTER);
        RecyclerView strip = editor.findViewById(R.id.recyclerViewFilter);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(18, strip.getAdapter().getItemCount());

        Set<Integer> previews = new HashSet<>();
        for (int i = 0; i < 18; i++) {
            previews.add(centre(preview(strip, i).findViewById(R.id.img)));
        }
        // A set of 18 means no two previews drew the same centre colour.
        assertEquals(18, previews.size());

        preview(strip, 2).findViewById(R.id.img).performClick();
        Device.idle();
        // Each channel of PHOTO subtracted from 255: 255-200=55, 255-120=135, 255-60=195.
        assertEquals(Color.rgb(55, 135, 195), shownPhoto(editor));
        assertEquals(View.VISIBLE, preview(strip, 2).findViewById(R.id.imageViewSelected).getVisibility());

        preview(strip, 0).findViewById(R.id.img).performClick();
        Device.idle();
        int grey = shownPhoto(editor);
        // Equal red, green and blue mean the result is a grey.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // Passes only when the grey's red differs from 255 minus itself by more than 10, so a grey
        // within about 5 of mid-scale fails.
        assertNotEquals(255 - Color.red(grey), Color.red(grey), 10);
        assertEquals(View.VISIBLE, preview(strip, 0).findViewById(R.id.imageViewSelected).getVisibility());
        // The earlier choice's mark is hidden, so only one row is marked at a time.
        assertEquals(View.GONE, preview(strip, 2).findViewById(R.id.imageViewSelected).getVisibility());
    }

    @Test
    public void onlyOneStripIsOpenAndBackClosesItFirst() {
        ROOM_MainActivity editor = Device.editor(R.drawable.room_frame1);
        Device.putPhoto(editor, Device.picture(100, 100, PHOTO));
        Device.tap(editor, Device.FRAME);
        Device.tap(editor, Device.FILTER);
        assertEquals(View.GONE, editor.frameList.getVisibility());
        assertEquals(View.VISIBLE, editor.filterList.getVisibility());
        Device.tap(editor, Device.FILTER);
        assertEquals(View.GONE, editor.filterList.getVisibility());

        Device.tap(editor, Device.FILTER);
        // With a strip open, back closes the strip and leaves the editor running.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.filterList.getVisibility());
        assertEquals(false, editor.isFinishing());
    }
}
