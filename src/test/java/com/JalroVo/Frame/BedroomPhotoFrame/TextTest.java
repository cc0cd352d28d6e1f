/*
 * Walks the text tool. The text controls refuse to act before any text exists, the add button
 * starts ROOM_TextActivity under request code 100, and its result becomes a text sticker in the
 * editor's sticker view. The colour, font and size controls then restyle that sticker, and a
 * second result adds a new sticker without touching the first. width measures a word in a given
 * typeface at a fixed size, giving a number by which typefaces can be compared.
 */
package com.JalroVo.Frame.BedroomPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Comman.ROOM_HorizontalListView;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_MainActivity;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import unnamed.TextStickerDrawer;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    private static float width(Typeface typeface) {
        // Typefaces loaded separately are not compared as objects; measuring "Hello" at size 40
        // turns each into a width that differs between fonts.
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(40);
        return paint.measureText("Hello");
    }

    @Test
    public void textIsAddedThenColouredFontedAndSized() {
        ROOM_MainActivity editor = Device.editor(R.drawable.room_frame1);
        Device.putPhoto(editor, Device.picture(300, 200, Color.GRAY));
        Device.tap(editor, Device.TEXT);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textlay).getVisibility());
        for (int control : new int[]{R.id.txtcolor, R.id.font, R.id.fontsize}) {
            // Reset so that each control's own toast is checked.
            ShadowToast.reset();
            editor.findViewById(control).performClick();
            assertEquals("Please Enter Text First", ShadowToast.getTextOfLatestToast());
        }

        editor.findViewById(R.id.addtext).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        ROOM_TextActivity entry = Robolectric.buildActivity(ROOM_TextActivity.class, request.intent).setup().get();
        entry.findViewById(R.id.done).performClick();
        // Done with an empty field keeps the entry screen open.
        assertFalse(entry.isFinishing());
        ((EditText) entry.findViewById(R.id.editText)).setText("Hello");
        entry.findViewById(R.id.done).performClick();
        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        // The entry screen's own result intent is passed back, carrying the typed text.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(entry).getResultIntent());
        Device.idle();
        assertTrue(editor.stickerView.stickers.contains(editor.textEditor));
        assertEquals("Hello", editor.textEditor.getText());
        // A new text sticker starts white.
        assertEquals(Color.WHITE, editor.textEditor.textPaint.getColor());

        editor.findViewById(R.id.txtcolor).performClick();
        Device.idle();
        ROOM_HorizontalListView palette = editor.findViewById(R.id.templetelist);
        Device.tapRow(palette, 3);
        // The paint takes the palette's colour value at the tapped row.
        assertEquals(palette.getItemAtPosition(3), editor.textEditor.textPaint.getColor());
        assertEquals(View.VISIBLE, palette.getChildAt(3).findViewById(R.id.image_view_filter_checked).getVisibility());
        // Only the tapped row shows the check mark.
        assertEquals(View.GONE, palette.getChildAt(0).findViewById(R.id.image_view_filter_checked).getVisibility());

        editor.findViewById(R.id.font).performClick();
        Device.idle();
        // Row 4 is the fifth font, loaded from font5.ttf.
        Device.tapRow(editor.findViewById(R.id.templetelist3), 4);
        Typeface fifth = Typeface.createFromAsset(editor.getAssets(), "font5.ttf");
        // Fonts 1 and 5 must differ in width by more than 0.5; otherwise the next check could not
        // tell them apart.
        assertNotEquals(width(Typeface.createFromAsset(editor.getAssets(), "font1.ttf")), width(fifth), 0.5f);
        assertEquals(width(fifth), width(editor.textEditor.textPaint.getTypeface()), 0.01f);

        editor.findViewById(R.id.fontsize).performClick();
        float before = editor.textEditor.textPaint.getTextSize();
        ((SeekBar) editor.findViewById(R.id.seek_size)).setProgress(20);
        // Progress 20 sets the size to 20 sp, converted to pixels by the drawer's own spToPx.
        assertEquals(editor.textEditor.spToPx(20), editor.textEditor.textPaint.getTextSize(), 0.01f);
        assertNotEquals(before, editor.textEditor.textPaint.getTextSize(), 0.01f);

        TextStickerDrawer first = editor.textEditor;
        // A second result is delivered directly to onActivityResult, as a second text entry would
        // return it.
        editor.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("text", "World"));
        // The first sticker keeps its text and colour; the new one is added after it, at index 1.
        assertEquals("Hello", first.getText());
        assertEquals(palette.getItemAtPosition(3), first.textPaint.getColor());
        assertEquals(2, editor.stickerView.stickers.size());
        assertEquals("World", ((TextStickerDrawer) editor.stickerView.stickers.get(1)).getText());
    }
}
