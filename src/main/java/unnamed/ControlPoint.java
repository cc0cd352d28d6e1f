/*
 * A drawable sticker that also works as a touch target at a settable center. It passes down, move
 * and up events to an optional delegate listener and does nothing when none is set. It draws a
 * circle with the caller's paint at its center, beneath the drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_StickerAll.ROOM_StickerView;

public class ControlPoint extends DrawableSticker implements StickerTouchListener{

    /**
     * Radius of the drawn circle in canvas units. centerX and centerY stay 0 until their setters
     * are called.
     */
    public float radius = 30;
    public StickerTouchListener touchListener;
    public float centerX;
    public float centerY;

    /**
     * Set once at construction and read through getIndex, so callers can tell several points
     * apart.
     */
    public int index = 0;

    public ControlPoint(Drawable drawable, int index) {
        super(drawable);
        this.index = index;
    }

    public void setTouchListener(StickerTouchListener l){
        touchListener = l;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    @Override
    public void onTouchDown(ROOM_StickerView stickerView, MotionEvent event) {
        if(touchListener != null){
            touchListener.onTouchDown(stickerView, event);
        }
    }

    @Override
    public void onTouchMove(ROOM_StickerView stickerView, MotionEvent event) {
        if(touchListener != null){
            touchListener.onTouchMove(stickerView, event);
        }
    }

    @Override
    public void onTouchUp(ROOM_StickerView stickerView, MotionEvent event) {
        if(touchListener != null){
            touchListener.onTouchUp(stickerView, event);
        }
    }

    /**
     * The circle is drawn first so the drawable, drawn by super.draw, ends up on top. Fill, stroke
     * and color all come from the given paint.
     */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);
        super.draw(canvas);
    }

    public float getRadius() {
        return radius;
    }

    public int getIndex() {
        return index;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

}
