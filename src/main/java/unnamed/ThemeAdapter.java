/*
 * Fills a grid with one ImageView per drawable resource id taken from the list named colors. Each
 * row shows the image for its id, and getItem returns that raw id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.JalroVo.Frame.BedroomPhotoFrame.R;

import java.util.ArrayList;

public class ThemeAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> colors ;
    public LayoutInflater inflater=null;
    public ThemeAdapter(Context context, ArrayList<Integer> colors) {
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

    public View getView(int position, View convertView, ViewGroup parent) {
        View grid=convertView;
        if(convertView==null)
            grid=inflater.inflate(R.layout.room_theme_item2, null);

        ImageView themeView=grid.findViewById(R.id.img_theme);
        int resId=colors.get(position);
        themeView.setImageResource(resId);
        return grid;
    }

    /**
     * Returns its argument unchanged.
     */
    public int identity(int option){
        return option;
    }

}
