/*
 * Shows a list of font asset paths, one row per entry, with each row's TextView rendered in the
 * typeface loaded from that path. Rows are recycled through a FontViewHolder stored as the view's
 * tag. The holder keeps both the TextView and the typeface last applied to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JalroVo.Frame.BedroomPhotoFrame.R;

public class FontStyleAdapter extends BaseAdapter {

    public Context context;
    public final String[] fonts;


    public FontStyleAdapter(Context context, final String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }


    /**
     * Returns null here, and getItemId returns 0 for every row. Callers must read fonts[position]
     * themselves.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        FontViewHolder holder;
        if (convertView == null) {

            // Casts context to Activity, so the adapter must be built with an Activity context.
            // Any other context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.room_item_fontstyle, parent, false);
            holder = new FontViewHolder();
            textView = convertView.findViewById(R.id.img_grid_item);
            holder.text = textView;

            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }

        // Loads the typeface from assets on every bind, recycled rows included. A path that is not
        // in the assets makes createFromAsset throw.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fonts[position]);
        holder.font = tf;
        holder.text.setTypeface(tf);
        return convertView;
    }

    /**
     * Lives in the row's tag. font records the typeface most recently set on text.
     */
    public static class FontViewHolder {
        public TextView text;
        public Typeface font;
    }
}
