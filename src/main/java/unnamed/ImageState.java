/*
 * Static fields that screens set and read. They start as 0 or null and outlive each screen.
 */
package unnamed;

import android.net.Uri;

/**
 * Static hand-off between screens.
 */
public class ImageState {
    public static int frameResId;
    public static int selectedFrame;
    public static Uri imageUri;
    public static String savedImagePath;
    public static String cropImagePath;
}
