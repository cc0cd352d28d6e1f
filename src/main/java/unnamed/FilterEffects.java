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

    public static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    public static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    /** Grey. */
    public static void firstEffect(ImageView view) {
        apply(view, saturation(0));
    }

    /** Sepia. */
    public static void secondEffect(ImageView view) {
        apply(view, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Invert. */
    public static void thirdEffect(ImageView view) {
        apply(view, -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0);
    }

    /** Warmer. */
    public static void fourthEffect(ImageView view) {
        apply(view, scale(1.2f, 1f, 0.8f));
    }

    /** Cooler. */
    public static void fifthEffect(ImageView view) {
        apply(view, scale(0.8f, 1f, 1.2f));
    }

    /** More contrast. */
    public static void sixthEffect(ImageView view) {
        apply(view, 1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0);
    }

    /** Brighter. */
    public static void seventhEffect(ImageView view) {
        apply(view, 1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0);
    }

    /** Darker. */
    public static void eighthEffect(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f));
    }

    /** Vivid. */
    public static void ninthEffect(ImageView view) {
        apply(view, saturation(2));
    }

    /** Pale. */
    public static void tenthEffect(ImageView view) {
        apply(view, saturation(0.4f));
    }

    /** Red channel only. */
    public static void eleventhEffect(ImageView view) {
        apply(view, scale(1, 0, 0));
    }

    /** Green channel only. */
    public static void twelfthEffect(ImageView view) {
        apply(view, scale(0, 1, 0));
    }

    /** Blue channel only. */
    public static void thirteenthEffect(ImageView view) {
        apply(view, scale(0, 0, 1));
    }

    /** Channels swapped: red from blue, green from red, blue from green. */
    public static void fourteenthEffect(ImageView view) {
        apply(view, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Faded. */
    public static void fifteenthEffect(ImageView view) {
        apply(view, 0.7f, 0, 0, 0, 60, 0, 0.7f, 0, 0, 60, 0, 0, 0.7f, 0, 60, 0, 0, 0, 1, 0);
    }

    /** Black and white, hard. */
    public static void sixteenthEffect(ImageView view) {
        ColorMatrix matrix = saturation(0);
        matrix.postConcat(new ColorMatrix(new float[]{4, 0, 0, 0, -384, 0, 4, 0, 0, -384, 0, 0, 4, 0, -384, 0, 0, 0, 1, 0}));
        apply(view, matrix);
    }

    /** Purple. */
    public static void seventeenthEffect(ImageView view) {
        apply(view, scale(1f, 0.5f, 1.3f));
    }

    /** Vintage: sepia, faded. */
    public static void eighteenthEffect(ImageView view) {
        apply(view, 0.3f, 0.6f, 0.1f, 0, 40, 0.25f, 0.55f, 0.1f, 0, 30, 0.2f, 0.4f, 0.1f, 0, 20, 0, 0, 0, 1, 0);
    }

    /** Gold. */
    public static void nineteenthEffect(ImageView view) {
        apply(view, scale(1.3f, 1.1f, 0.4f));
    }
}
