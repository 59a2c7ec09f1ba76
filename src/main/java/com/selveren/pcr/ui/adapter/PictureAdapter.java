/*
 * Grid adapter that combines parallel arrays of titles, image resources and counts into Picture
 * entries and shows each as an image with a caption. Rows are recycled through a ViewHolder tag.
 * setNumber rebuilds the entries with new counts and refreshes the grid, but this layout shows no
 * count.
 */
package com.selveren.pcr.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveren.pcr.R;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends android.widget.BaseAdapter {


    private String[] titles;
    private int[] images;
    private int[] number;
    private List<Picture> pictures;
    private LayoutInflater inflater;
    private Context mContext;

    public PictureAdapter(String[] titles, int[] images, int[] number, Context context) {
        pictures = new ArrayList<>();
        this.mContext = context;
        this.titles = titles;
        this.images = images;
        this.number = number;
        inflater = LayoutInflater.from(context);
        // titles and number must be at least as long as images, since the loop indexes all three
        // up to images.length.
        for (int i = 0; i < images.length; i++) {
            Picture picture = new Picture(titles[i], images[i],number[i]);
            pictures.add(picture);
        }
    }

    public void setNumber(int[] number) {
        this.number = number;
        // Rebuilds every entry so the stored counts match the new array, then notifies the grid.
        pictures.clear();
        for (int i = 0; i < images.length; i++) {
            Picture picture = new Picture(titles[i], images[i], this.number[i]);
            pictures.add(picture);
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (pictures != null) {
            return pictures.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the item root's XML layout params are ignored.
            convertView = inflater.inflate(R.layout.imagetext2, null);
            viewHolder = new ViewHolder();
            viewHolder.title = ((TextView) convertView.findViewById(R.id.down_textID));
            // Only title and image are bound, so the holder's number field stays null in this
            // adapter.
            viewHolder.image = (( ImageView) convertView.findViewById(R.id.up_imageID));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(pictures.get(position).getTitle());
                viewHolder.image.setImageResource(pictures.get(position).getImageId());

        // imagetext2 has no count badge, so the holder's number view stays null and is not touched.
        if (pictures.get(position).getNumber() == 0 || viewHolder.number == null){
        } else {
            viewHolder.number.setVisibility(View.VISIBLE);
            if (pictures.get(position).getNumber()<100){
            }else {
            }

        }
        return convertView;
    }

}
