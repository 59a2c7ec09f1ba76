/*
 * Shows one text row per string and marks at most one row, the selected index, with a drawable at
 * the right end of its text. setSelected only stores the index and does not redraw anything, so
 * rows change only on their next getView call.
 */
package com.selveren.pcr.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveren.pcr.R;

public class ScreenTaskAdapter extends android.widget.BaseAdapter {
	private Context context;
	/**
	 * Shared holder field, reassigned on every getView call, so it only ever points at the row
	 * being bound.
	 */
	ViewHolder viewHolder;
	private String[] strs;
	/**
	 * -1 matches no position, so no row is marked until setSelected is called.
	 */
	private int selected=-1;
	public void setSelected(int selected) {
		this.selected = selected;
	}

	public ScreenTaskAdapter(Context context,String[] str) {
		this.context=context;
		strs=str;
	}

	@Override
	public int getCount() {
		return strs.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		if(converView==null){
			converView=View.inflate(context, R.layout.item_condition, null);
			viewHolder=new ViewHolder();
			viewHolder.price_sort=(TextView)converView.findViewById(R.id.tv);
			viewHolder.image_selected=(ImageView)converView.findViewById(R.id.iv_selected);
			converView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)converView.getTag();
		}
		
		viewHolder.price_sort.setText(strs[position]);
		// Recycled rows can carry the mark from an earlier position, so the else branch clears the
		// drawables on every bind.
		if(position==selected){
			Drawable drawable= context.getResources().getDrawable(R.drawable.selected);
			//这一步必须调用，而且必须设置宽带和高度，否则不显示
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			((TextView)converView.findViewById(R.id.tv)).setCompoundDrawables(null, null, drawable, null);
		}else{
			((TextView)converView.findViewById(R.id.tv)).setCompoundDrawables(null, null, null, null);
		}
		return converView;
	}
	private static class ViewHolder {
		TextView price_sort;
		ImageView image_selected;
	}
}
