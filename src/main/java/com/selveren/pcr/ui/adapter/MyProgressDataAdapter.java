/*
 * Grid adapter that combines parallel arrays of titles, image resources and counts into Picture
 * entries and shows each with a count badge. The constructor and setNumber both rebuild the
 * entries, setNumber keeping the titles and images and refreshing the grid. getView reuses rows
 * through a ViewHolder tag and hides the badge when the count is zero.
 */
package com.selveren.pcr.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveren.pcr.R;

import java.util.ArrayList;
import java.util.List;

public class MyProgressDataAdapter extends android.widget.BaseAdapter {

    private List<Picture> pictures;
    private LayoutInflater inflater;
    private Context mContext;
    private String[] titles;
    private int[] images;
    private int[] number;
    /**
     * Static, so a value set through any instance is seen by all instances.
     */
    public static boolean changeStyle;
    private int selected;

    public MyProgressDataAdapter(String[] titles, int[] images, int[] number, Context context) {
        pictures = new ArrayList<>();
        this.titles = titles;
        this.images = images;
        this.number = number;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // The loop runs to images.length, so titles and number must be at least as long or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < images.length; i++) {
            Picture picture = new Picture(titles[i], images[i], number[i]);
            pictures.add(picture);
        }
    }


    public void setNumber(int[] number) {
        this.number = number;
        // Entries are rebuilt rather than edited, so the new counts replace the old ones in the
        // same order as before.
        pictures.clear();
        for (int i = 0; i < images.length; i++) {
            Picture picture = new Picture(titles[i], images[i], this.number[i]);
            pictures.add(picture);
        }

        notifyDataSetChanged();
    }


    public void setChangeStyle(boolean changeStyle) {
        MyProgressDataAdapter.changeStyle = changeStyle;
    }


    public void setSelected(int selected) {
        this.selected = selected;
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
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.unread_message, null);
            viewHolder = new ViewHolder();
            viewHolder.title = ((TextView) convertView.findViewById(R.id.down_textID));
            viewHolder.image = ((ImageView) convertView.findViewById(R.id.up_imageID));
            viewHolder.number = ((TextView) convertView.findViewById(R.id.top_bar_number));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(pictures.get(position).getTitle());
        viewHolder.image.setImageResource(pictures.get(position).getImageId());

        // A count of 0 hides the badge; 1 to 99 is shown as is; 100 or more shows "99", so 150
        // displays "99".
        if (pictures.get(position).getNumber() == 0) {
            viewHolder.number.setVisibility(View.GONE);
        } else {
            viewHolder.number.setVisibility(View.VISIBLE);
            if (pictures.get(position).getNumber() < 100) {
                viewHolder.number.setText(pictures.get(position).getNumber() + "");
            } else {
                viewHolder.number.setText("99");
            }

        }

        return convertView;
    }

}
