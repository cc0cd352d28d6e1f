/*
 * Keeps a list of stickers, each placed by its own matrix, draws them in list order, and lets
 * touches pick, move, resize, rotate, flip and remove the current one. Every draw places the three
 * control points on corners of the current sticker, so a press is tested against the corner
 * positions of the last draw. A press on a point hands the touch to that point's listener, and
 * beginTouch switches moves to zoom-rotate. Otherwise the topmost sticker under the finger becomes
 * current and is dragged. Each move first resets the matrix to the copy taken at the start, then
 * applies the whole change since then.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_StickerAll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.JalroVo.Frame.BedroomPhotoFrame.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseStickerTouchListener;
import unnamed.ControlPoint;
import unnamed.DefaultStickerListener;
import unnamed.DrawableLoader;
import unnamed.StickerBase;
import unnamed.StickerTouchHandler;

/**
 * Holds and draws the stickers over the photo. A press on a sticker makes it the current one and a
 * drag moves it; the current sticker's corner points remove it (top left), flip it (top right) and
 * resize and rotate it (bottom right).
 */
public class ROOM_StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerTouchUp(StickerBase sticker);
    }

    /**
     * Action code handled by performAction; the flip point's listener returns it as its action.
     */
    public static final int ACTION_FLIP_HORIZONTALLY = 1;
    /**
     * What a move does: nothing, translate from the press, or scale and rotate about the centre
     * recorded by beginTouch.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM_ROTATE = 2;

    public final List<StickerBase> stickers = new ArrayList<>();
    public final List<ControlPoint> controlPoints;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Copy of the current sticker's matrix, taken when a drag or zoom-rotate starts.
     */
    public final Matrix downMatrix = new Matrix();
    public StickerBase currentSticker;
    public ControlPoint currentPoint;
    public OnStickerOperationListener onStickerOperationListener;
    public boolean savingMode;
    public int mode = MODE_NONE;
    /**
     * The press point, the sticker's centre in view coordinates, and the finger's distance and
     * angle from that centre when a zoom-rotate starts.
     */
    public float downX, downY, midX, midY, downDistance, downAngle;

    public ROOM_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(2);
        // The second argument is an index into the corner array built in onDraw: 0 top left, 1 top
        // right, 3 bottom right.
        ControlPoint delete = new ControlPoint(DrawableLoader.load(context, R.drawable.room_sticker_delete), 0);
        delete.setTouchListener(new DefaultStickerListener());
        ControlPoint flip = new ControlPoint(DrawableLoader.load(context, R.drawable.room_sticker_flip), 1);
        flip.setTouchListener(new BaseStickerTouchListener() {
            @Override
            public int getAction() {
                return ACTION_FLIP_HORIZONTALLY;
            }
        });
        ControlPoint zoom = new ControlPoint(DrawableLoader.load(context, R.drawable.room_sticker_zoom), 3);
        zoom.setTouchListener(new StickerTouchHandler());
        // This order decides ties: when a press falls within several points, the last match in
        // this list is kept.
        controlPoints = Arrays.asList(delete, flip, zoom);
    }

    /**
     * Places the sticker in the middle of the view and makes it the current one.
     */
    public void addSticker(StickerBase sticker) {
        // Centring uses the view's current size, so a 100 px sticker added before layout lands at
        // -50. setTranslate also drops any earlier scale, rotation or flip when a sticker is added
        // again.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        // A sticker already in the list is only re-centred and made current, not added a second
        // time.
        if (!stickers.contains(sticker)) {
            stickers.add(sticker);
        }
        currentSticker = sticker;
        invalidate();
    }

    public StickerBase getCurrentSticker() {
        return currentSticker;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    /**
     * While saving, the current sticker's border and points are not drawn.
     */
    public void setSavingMode(boolean savingMode) {
        this.savingMode = savingMode;
        invalidate();
    }

    /**
     * From this touch on, a drag resizes and rotates the current sticker about its centre.
     */
    public void beginTouch(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        // The middle of the sticker's own box is mapped through its matrix, so the centre follows
        // moves, turns and scaling.
        float[] centre = mapPoints(currentSticker, currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f);
        midX = centre[0];
        midY = centre[1];
        // A press exactly on the centre gives a distance of 0, and the move handler then skips
        // zoom-rotate, because it checks for a positive divisor.
        downDistance = (float) Math.hypot(event.getX() - midX, event.getY() - midY);
        downAngle = angle(event.getX(), event.getY());
        downMatrix.set(currentSticker.getMatrix());
        mode = MODE_ZOOM_ROTATE;
    }

    /**
     * Removes the current sticker.
     */
    public void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    public void performAction(int action) {
        if (action == ACTION_FLIP_HORIZONTALLY && currentSticker != null) {
            // preScale mirrors in the sticker's own coordinates, about the middle of its box, so
            // it flips in place along its own width even when rotated.
            currentSticker.getMatrix().preScale(-1, 1, currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f);
            invalidate();
        }
    }

    public float[] mapPoints(StickerBase sticker, float... points) {
        // Maps in place: the array passed in is returned holding view coordinates as x, y pairs.
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    public float angle(float x, float y) {
        // Degrees from the recorded centre. Screen y grows downwards, so a point straight below
        // the centre gives 90 and larger angles turn clockwise.
        return (float) Math.toDegrees(Math.atan2(y - midY, x - midX));
    }

    public boolean contains(StickerBase sticker, float x, float y) {
        // The point is mapped back through the inverse matrix and checked against the 0..width by
        // 0..height box, so rotated or flipped stickers are hit on their real outline.
        Matrix inverse = new Matrix();
        sticker.getMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Later stickers cover earlier ones; the press handler searches from the end to match this
        // order.
        for (StickerBase sticker : stickers) {
            sticker.draw(canvas);
        }
        if (savingMode || currentSticker == null) {
            return;
        }
        float w = currentSticker.getWidth(), h = currentSticker.getHeight();
        // Corners in the order of the points' indexes: top left, top right, bottom left, bottom right.
        float[] c = mapPoints(currentSticker, 0, 0, w, 0, 0, h, w, h);
        // Four segments given as end-point pairs: top left to top right, to bottom right, to
        // bottom left, and back to top left.
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7], c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (ControlPoint point : controlPoints) {
            // The point's index picks its corner pair from c; index 3 gives c[6] and c[7], the
            // bottom right.
            point.setCenterX(c[point.getIndex() * 2]);
            point.setCenterY(c[point.getIndex() * 2 + 1]);
            // The drawable is offset by half its size so that it sits centred on the corner.
            point.getMatrix().setTranslate(point.getCenterX() - point.getWidth() / 2f, point.getCenterY() - point.getHeight() / 2f);
            point.draw(canvas, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                mode = MODE_NONE;
                // Points are tested only while a sticker is current, against the centres set by
                // the last draw.
                currentPoint = null;
                if (currentSticker != null) {
                    for (ControlPoint point : controlPoints) {
                        if (Math.hypot(x - point.getCenterX(), y - point.getCenterY()) <= point.getRadius()) {
                            currentPoint = point;
                        }
                    }
                }
                if (currentPoint != null) {
                    currentPoint.onTouchDown(this, event);
                } else {
                    // A press that misses every point first clears the current sticker, so a press
                    // on empty space leaves none selected and hides the border and points.
                    currentSticker = null;
                    // Searching from the end of the list finds the uppermost sticker under the
                    // finger, and the loop stops at the first hit.
                    for (int i = stickers.size() - 1; i >= 0 && currentSticker == null; i--) {
                        if (contains(stickers.get(i), x, y)) {
                            currentSticker = stickers.get(i);
                            downMatrix.set(currentSticker.getMatrix());
                            mode = MODE_DRAG;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Drag example: pressed at 100, 100 and now at 130, 90, the sticker is reset
                    // to its pose at the press and moved 30 right and 10 up.
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(x - downX, y - downY);
                } else if (mode == MODE_ZOOM_ROTATE && downDistance > 0) {
                    // Scale is the finger's distance from the centre now over its distance at the
                    // start: 50 px then 75 px gives 1.5. The rotation is the change in angle, and
                    // both use the same centre.
                    float scale = (float) Math.hypot(x - midX, y - midY) / downDistance;
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postScale(scale, scale, midX, midY);
                    currentSticker.getMatrix().postRotate(angle(x, y) - downAngle, midX, midY);
                }
                // The point's listener gets each move after this view has updated the matrix.
                if (currentPoint != null) {
                    currentPoint.onTouchMove(this, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPoint != null) {
                    currentPoint.onTouchUp(this, event);
                }
                // Lifting clears the point and the mode but keeps the current sticker, so its
                // border and points stay drawn.
                currentPoint = null;
                mode = MODE_NONE;
                break;
        }
        // Every event redraws and is consumed, even when it changes nothing.
        invalidate();
        return true;
    }
}
