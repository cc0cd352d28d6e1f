/*
 * Checks how the text drawer fits its text. fitTextToBounds keeps short text at 32 sp and shrinks
 * longer text until its layout fits the box height. Once even 6 sp is too big, it cuts the text
 * and ends it with an ellipsis.
 */
package com.JalroVo.Frame.BedroomPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TextStickerDrawer;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    @Test
    public void textShrinksToItsBoxAndIsCutWithAnEllipsisWhenEvenTheSmallestSizeIsTooBig() {
        TextStickerDrawer drawer = new TextStickerDrawer(RuntimeEnvironment.getApplication());
        // The box height that the fitted layout must not exceed.
        int boxHeight = drawer.getHeight();
        drawer.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));

        drawer.setText("Hi").fitTextToBounds();
        // Short text keeps the largest size, 32 sp.
        assertEquals(drawer.spToPx(32), drawer.textPaint.getTextSize(), 0.01f);

        String lines = "a few words that take more than one line of the box";
        drawer.setText(lines + " " + lines + " " + lines).fitTextToBounds();
        assertTrue(drawer.textPaint.getTextSize() < drawer.spToPx(32));
        assertTrue(drawer.textPaint.getTextSize() > drawer.spToPx(6));
        assertTrue(drawer.layout.getHeight() <= boxHeight);
        // Text that fits by shrinking is not cut.
        assertEquals(lines + " " + lines + " " + lines, drawer.getText());

        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            tooLong.append(lines).append(' ');
        }
        drawer.setText(tooLong.toString()).fitTextToBounds();
        // At the 6 sp floor the text is cut: it ends with U+2026 and is shorter than the text that
        // was set.
        assertEquals(drawer.spToPx(6), drawer.textPaint.getTextSize(), 0.01f);
        assertTrue(drawer.getText().endsWith("\u2026"));
        assertTrue(drawer.getText().length() < tooLong.length());
    }
}
