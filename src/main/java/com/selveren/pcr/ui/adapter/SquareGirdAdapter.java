/*
 * Fills a grid with cells that show an image above a text, read from each item map under the keys
 * "ItemImage" and "ItemText". Cells with an empty or null text, or with image id 0, are drawn
 * blank on a light background. Each cell's height is a quarter of the display width, applied only
 * when a new cell view is inflated. getView reads the display width from the WindowManager on
 * every call.
 */
package com.selveren.pcr.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveren.pcr.R;

import java.util.HashMap;
import java.util.List;

public class SquareGirdAdapter extends MyBaseAdapter {
	private Context mContext;
	private int resource;
	
	/*
	 * @param mContext 应用程序上下文
	 * @param list 数据列表
	 * @param resource 子项对应的布局
	 */
	public SquareGirdAdapter(Context mContext, List<HashMap<String, Object>> list, int resource) {
		super(list);
		this.mContext = mContext;
		this.resource = resource;
	}
	
	// Without a context the grid's own is taken in getView; the row is the icon-over-title imagetext2.
	@SuppressWarnings("rawtypes")
	public SquareGirdAdapter(List dataSet) {
		super(dataSet);
		this.resource = R.layout.imagetext2;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (mContext == null) {
			mContext = parent.getContext();
		}
		//通过WindowManager获取到Display对象，再使用Display获取到宽度
	    WindowManager wm = (WindowManager) mContext .getSystemService(Context.WINDOW_SERVICE);  
	    int width = wm.getDefaultDisplay().getWidth();

		// 初始化convertView
		if (convertView == null) {
			// convertView载入布局，用实例化过的内部类存储控件TextView和ImageView
			holder=new ViewHolder();
			convertView = View.inflate(mContext, resource, null);
			holder.text = (TextView) convertView.findViewById(R.id.down_textID);
			holder.img = (ImageView) convertView.findViewById(R.id.up_imageID);
			convertView.setTag(holder);
			// For example, a 1080-pixel-wide display gives cells 270 pixels high; recycled views
			// keep the height set here.
			AbsListView.LayoutParams linearParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,width/4 );
			convertView.setLayoutParams(linearParams);
		}else {   //否则从缓存中找到他的引用
			holder = (ViewHolder) convertView.getTag();
		}
		//初始化子项控件信息
		HashMap<String, Object> itemMap = (HashMap<String, Object>)mDataSet.get(position);

		// The value is unboxed from Integer, so an item without an "ItemImage" entry throws
		// NullPointerException here.
		int picID=(Integer) itemMap.get("ItemImage");
		String text = (String) itemMap.get("ItemText");

		if (text == null || "".equals(text) || picID == 0) {
			// INVISIBLE keeps the views' space, so a blank cell stays the same size as a filled
			// one.
			holder.text.setVisibility(View.INVISIBLE);
			holder.img.setVisibility(View.INVISIBLE);
			convertView.setBackgroundColor(Color.parseColor("#fafafa"));
		} else {
			holder.img.setImageResource(picID);
			holder.text.setText(text);
			holder.text.setVisibility(View.VISIBLE);
			holder.img.setVisibility(View.VISIBLE);
			// Both branches set the background, so a recycled blank cell does not stay grey once
			// it is reused for a filled item.
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		return convertView;
	}
	/**
	 * 内部类
	 */
	class ViewHolder {
		TextView text;
		ImageView img;
	}
}
