/*
 * Feeds a grid or list with one swatch per color. Each row's circular image is tinted with its
 * color. The row whose index equals selectedPosition gets a visible check and a primary-colored
 * border, and every other row gets a white border with the check hidden. setSelected only stores
 * the new index, so rows change only when the adapter binds them again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.JalroVo.Frame.BedroomPhotoFrame.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ColorPickerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> colors ;
    public LayoutInflater inflater=null;
    public CircleImageView themeView;
    public ImageView checkView;
    /**
     * Starts at 0, so the first swatch is marked until setSelected is called. An index outside the
     * list marks no row.
     */
    public int selectedPosition;


    /**
     * Stores the index and returns it unchanged. It does not refresh any view itself.
     */
    public int setSelected(int position){
        selectedPosition=position;
        return selectedPosition;
    }
    public ColorPickerAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return colors.size();
    }

    public Object getItem(int position) {
        return colors.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceType")
    public View getView(int position, View convertView, ViewGroup parent){
        View grid=convertView;
        // Reuses a recycled row when one is passed in. Inflating with a null parent means the
        // layout params of the row's root element are not applied.
        if(convertView==null)
            grid=inflater.inflate(R.layout.room_item_color, null);

        // themeView and checkView are fields that each call overwrites. After a pass they point
        // into the last row bound, not the selected one.
        themeView=grid.findViewById(R.id.img_theme);
        checkView=grid.findViewById(R.id.image_view_filter_checked);

        int color=colors.get(position);
        // MULTIPLY tints the image's existing pixels by the color instead of painting a flat fill
        // over them.
        themeView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        Log.e("HELLO",String.valueOf(position));
        if (selectedPosition==position) {
            checkView.setVisibility(View.VISIBLE);
            themeView.setBorderColor(context.getResources().getColor(R.color.colorPrimary));
        }
        else {
            themeView.setBorderColor(context.getResources().getColor(R.color.white));
            checkView.setVisibility(View.GONE);
        }
        return grid;
    }
}
