/*
 * An ImageView made in code that fills its parent and shows a bitmap. setFilterProgress only swaps
 * the bitmap shown, so the caller builds the filtered picture.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows the picked photo over the whole of its container, and the filtered picture it is handed.
 */
public class ImageFilterView extends ImageView {
    public ImageFilterView(Context context, Bitmap bitmap) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setImageBitmap(bitmap);
    }

    public void setFilterProgress(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
