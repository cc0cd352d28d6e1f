/*
 * Subclasses supply the drawing, the drawable and the box size. The single matrix here is returned
 * by reference, so any change made to it moves the sticker.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A sticker drawn through its own matrix, over a box of getWidth() by getHeight().
 */
public abstract class StickerBase {
    public final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();
}
