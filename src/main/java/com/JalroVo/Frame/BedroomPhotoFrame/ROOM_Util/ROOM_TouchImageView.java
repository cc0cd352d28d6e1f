/*
 * Pans the image with one finger and pinch-zooms it with two by editing one matrix, which it sets
 * as the image matrix. On the first touch the view leaves its fitted scale type for MATRIX,
 * starting from the matrix the fit produced, so the picture does not jump. The scale detector sees
 * every event first. Panning then uses a single remaining finger's position compared with the last
 * event.
 */
package com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that two fingers zoom and one finger pans. It starts fitted to the view.
 */
public class ROOM_TouchImageView extends ImageView {
    public final Matrix touchMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public float lastX, lastY;

    public ROOM_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                touchMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(touchMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            // The fitted matrix becomes the one that the touches change.
            touchMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(touchMatrix);
        }
        scaleDetector.onTouchEvent(event);
        int last = event.getPointerCount() - 1;
        // Where a finger leaves, the one that stays is remembered.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == last) last--;
        float x = event.getX(last), y = event.getY(last);
        // Panning needs exactly one finger and no scale in progress, so moves made during a pinch
        // do not also shift the picture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            touchMatrix.postTranslate(x - lastX, y - lastY);
            setImageMatrix(touchMatrix);
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
