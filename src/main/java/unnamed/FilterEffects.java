/*
 * Builds colour matrices and sets them on an ImageView as its colour filter. Each row of the 4 by
 * 5 matrix gives one output channel as a weighted sum of red, green, blue and alpha plus an
 * offset, and the result is clamped to 0..255.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects set on an ImageView as a colour filter, so its drawing cache carries them. Each
 * one replaces the filter set before it.
 */
public class FilterEffects {

    public static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void apply(ImageView view, float... rows) {
        apply(view, new ColorMatrix(rows));
    }

    /**
     * 0 removes all colour, 1 leaves the picture unchanged, and values above 1 strengthen colours.
     */
    public static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    public static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha stays at 1, so only colour changes: a red of 200 scaled by 1.2 becomes 240.
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    public static void grey(ImageView view) {
        apply(view, saturation(0));
    }

    public static void sepia(ImageView view) {
        apply(view, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    public static void invert(ImageView view) {
        // Each channel becomes 255 minus itself, so red 40 turns into 215; alpha is left as it is.
        apply(view, -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0);
    }

    public static void warmer(ImageView view) {
        apply(view, scale(1.2f, 1f, 0.8f));
    }

    public static void cooler(ImageView view) {
        apply(view, scale(0.8f, 1f, 1.2f));
    }

    public static void moreContrast(ImageView view) {
        // 1.5 times each channel minus 64: 128 stays 128, 200 becomes 236 and 50 becomes 11.
        apply(view, 1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0);
    }

    public static void brighter(ImageView view) {
        // Adds 50 to each channel: 220 becomes 270 and is clamped to 255.
        apply(view, 1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0);
    }

    public static void darker(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f));
    }

    public static void vivid(ImageView view) {
        apply(view, saturation(2));
    }

    public static void pale(ImageView view) {
        apply(view, saturation(0.4f));
    }

    public static void redOnly(ImageView view) {
        apply(view, scale(1, 0, 0));
    }

    public static void greenOnly(ImageView view) {
        apply(view, scale(0, 1, 0));
    }

    public static void blueOnly(ImageView view) {
        apply(view, scale(0, 0, 1));
    }

    /** Channels swapped: red from blue, green from red, blue from green. */
    public static void swapChannels(ImageView view) {
        apply(view, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    public static void faded(ImageView view) {
        // 0.7 times each channel plus 60: black rises to 60 and white drops to 238.5, so the range
        // narrows.
        apply(view, 0.7f, 0, 0, 0, 60, 0, 0.7f, 0, 0, 60, 0, 0, 0.7f, 0, 60, 0, 0, 0, 1, 0);
    }

    public static void hardBlackAndWhite(ImageView view) {
        ColorMatrix matrix = saturation(0);
        // Greyscale first, then four times the grey minus 384, applied after by postConcat. Grey
        // 96 or less ends black, 160 or more ends white, and only the band between stays grey.
        matrix.postConcat(new ColorMatrix(new float[]{4, 0, 0, 0, -384, 0, 4, 0, 0, -384, 0, 0, 4, 0, -384, 0, 0, 0, 1, 0}));
        apply(view, matrix);
    }

    public static void purple(ImageView view) {
        apply(view, scale(1f, 0.5f, 1.3f));
    }

    /** Sepia, faded. */
    public static void vintage(ImageView view) {
        // Every output channel mixes all three inputs and adds an offset, so black becomes 40, 30,
        // 20 rather than 0.
        apply(view, 0.3f, 0.6f, 0.1f, 0, 40, 0.25f, 0.55f, 0.1f, 0, 30, 0.2f, 0.4f, 0.1f, 0, 20, 0, 0, 0, 1, 0);
    }

    public static void gold(ImageView view) {
        apply(view, scale(1.3f, 1.1f, 0.4f));
    }
}
