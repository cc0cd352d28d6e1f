/*
 * One static camera Uri shared by screens, null until set.
 */
package unnamed;

import android.net.Uri;

public class ImageUris {
    public static Uri cameraUri;
}
