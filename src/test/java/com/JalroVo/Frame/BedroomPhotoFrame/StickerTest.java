/*
 * Exercises the sticker layer end to end: stickers are added from the editor's strip, moved by
 * dragging their body, flipped, scaled and turned through control points, and removed. corners
 * maps three corners of a sticker through its matrix so positions can be compared after each
 * gesture. drag sends a full down, move, up sequence and then redraws, and tapPoint is a drag of
 * zero length on one control point. Control points are placed only when the view draws, so every
 * gesture ends with a draw before the points are read again.
 */
package com.JalroVo.Frame.BedroomPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Comman.ROOM_HorizontalListView;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_StickerAll.ROOM_StickerView;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ControlPoint;
import unnamed.StickerBase;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private static float[] corners(StickerBase sticker) {
        // Top-left, top-right and bottom-right corners in the sticker's own size; after mapping,
        // indices 0-1, 2-3 and 4-5 hold their screen positions.
        float[] points = {0, 0, sticker.getWidth(), 0, sticker.getWidth(), sticker.getHeight()};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    /** Draws the view as the screen does, which places the current sticker's points. */
    private static void draw(ROOM_StickerView view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void drag(ROOM_StickerView view, float fromX, float fromY, float toX, float toY) {
        Device.touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        Device.touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        Device.touch(view, MotionEvent.ACTION_UP, toX, toY);
        // Redrawn after every gesture so the control points follow the sticker's new matrix.
        draw(view);
    }

    private static void tapPoint(ROOM_StickerView view, int index) {
        ControlPoint point = view.controlPoints.get(index);
        drag(view, point.getCenterX(), point.getCenterY(), point.getCenterX(), point.getCenterY());
    }

    @Test
    public void stickersAreAddedMovedFlippedTurnedAndRemoved() {
        ROOM_MainActivity editor = Device.editor(R.drawable.room_frame1);
        Device.putPhoto(editor, Device.picture(300, 200, Color.GRAY));
        Device.tap(editor, Device.STICKER);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lltemplete2).getVisibility());
        ROOM_HorizontalListView strip = editor.findViewById(R.id.templetelist2);
        // The emoji strip lists 10 stickers; tapping two rows adds two stickers.
        assertEquals(10, strip.getAdapter().getCount());
        Device.tapRow(strip, 1);
        Device.tapRow(strip, 6);
        ROOM_StickerView stickers = editor.stickerView;
        assertEquals(2, stickers.stickers.size());

        editor.heartIcon.performClick();
        // The heart button swaps the strip to hearts, starting with room_heart1, also 10 long.
        assertEquals(R.drawable.room_heart1, editor.templateList.getItemAtPosition(0));
        assertEquals(10, editor.templateList.getAdapter().getCount());
        editor.emojiIcon.performClick();
        assertEquals(10, editor.templateList.getAdapter().getCount());

        StickerBase sticker = stickers.getCurrentSticker();
        float[] before = corners(sticker);
        // The centre is the midpoint of the top-left and bottom-right corners.
        float centreX = (before[0] + before[4]) / 2, centreY = (before[1] + before[5]) / 2;
        drag(stickers, centreX, centreY, centreX + 30, centreY + 20);
        assertSame(sticker, stickers.getCurrentSticker());
        // Dragging the body by (30, 20) shifts every corner by the same amount.
        assertEquals(before[0] + 30, corners(sticker)[0], 0.5f);
        assertEquals(before[1] + 20, corners(sticker)[1], 0.5f);
        centreX += 30;
        centreY += 20;

        float[] unflipped = corners(sticker);
        tapPoint(stickers, 1);
        // After the flip at control point 1, the mapped top-left sits where top-right was and the
        // reverse, so the sticker is mirrored left to right.
        assertEquals(unflipped[2], corners(sticker)[0], 0.5f);
        assertEquals(unflipped[0], corners(sticker)[2], 0.5f);

        // The resize point is dragged to twice its distance from the centre, turned by 90 degrees.
        ControlPoint resize = stickers.controlPoints.get(2);
        float dx = resize.getCenterX() - centreX, dy = resize.getCenterY() - centreY;
        // Rotating (dx, dy) by 90 degrees in screen axes gives (-dy, dx); doubling it asks for
        // twice the size at a quarter turn.
        drag(stickers, resize.getCenterX(), resize.getCenterY(), centreX - 2 * dy, centreY + 2 * dx);
        float[] turned = corners(sticker);
        assertEquals(2 * sticker.getWidth(), Math.hypot(turned[2] - turned[0], turned[3] - turned[1]), 1);
        // After the flip, the top edge runs minus the unflipped width along x; a quarter turn
        // moves it onto y, doubled, so an edge that spanned 100 pixels now runs -200 in y.
        assertEquals(-(unflipped[2] - unflipped[0]) * 2, turned[3] - turned[1], 1);

        // Control point 0 removes the current sticker and leaves none selected.
        tapPoint(stickers, 0);
        assertEquals(1, stickers.stickers.size());
        assertTrue(stickers.getCurrentSticker() == null);
    }
}
