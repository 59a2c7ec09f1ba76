/*
 * Single-choice list of text options in which the row at the selected index gets a check drawable
 * on its right side. Rows are recycled through a ViewHolder tag. The caller sets the selection and
 * must refresh the list itself.
 */
package com.selveren.pcr.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveren.pcr.R;

public class ScreenPayAdapter extends android.widget.BaseAdapter {
    private String[] strs;
    private Context context;
    /**
     * Reassigned on every getView call, so it only holds the current row's holder.
     */
    private ViewHolder viewHolder;
    /**
     * -1 matches no position, so no row is checked until setSelected is called.
     */
    private int selected=-1;
    public ScreenPayAdapter(Context context, String[] strs){
        this.context=context;
        this.strs=strs;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list to show the new
     * check.
     */
    public void setSelected(int selected){
        this.selected=selected;
    }
    @Override
    public int getCount() {
        return strs.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the option string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_condition,null);
            viewHolder= new ViewHolder();
            viewHolder.price_sort=(TextView)convertView.findViewById(R.id.tv);
            viewHolder.image_selected=(ImageView)convertView.findViewById(R.id.iv_selected);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        viewHolder.price_sort.setText(strs[position]);

            // A recycled row may still carry the check, so non-selected rows clear their compound
            // drawables explicitly. setCompoundDrawables draws using the drawable's own bounds, so
            // they are set to its minimum size first; without bounds the check would have zero
            // size.
            if(position == selected){
                Drawable drawable=context.getResources().getDrawable(R.drawable.selected);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                ((TextView)convertView.findViewById(R.id.tv)).setCompoundDrawables(null,null,drawable,null);
            }else{
                ((TextView)convertView.findViewById(R.id.tv)).setCompoundDrawables(null,null,null,null);
            }



        return  convertView;
    }

    private static class ViewHolder{
    ImageView image_selected;
    TextView price_sort;
}

}
