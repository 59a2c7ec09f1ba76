/*
 * Adapter for task type tiles, each with a title, an icon and an unread-count badge. addData
 * replaces all tiles with tiles built from four parallel arrays. When the static changeStyle flag
 * is on, the tile at the selected position gets an orange-red title and its red icon, and other
 * tiles get grey text. selected starts at 0, so the first tile is highlighted as soon as the style
 * is turned on.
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

public class TasktypesAdpter extends android.widget.BaseAdapter {
	private List<Picture> pictures=new ArrayList<Picture>();
	private Context mContext;
	private LayoutInflater inflater;
	private  int selected;
	/**
	 * Static, so the flag is shared by every instance of this adapter, and setChangeStyle on one
	 * instance affects them all.
	 */
	public static boolean changeStyle;//判断是否需要更改样式
	
	public TasktypesAdpter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void addData(String[] titles, int[] imageIds, int[] redImageIds, int[] numbers){
		pictures.clear();
		// The loop runs over imageIds, so the other three arrays must be at least that long or an
		// ArrayIndexOutOfBoundsException is thrown.
		for(int i=0; i<imageIds.length; i++){
		Picture picture=new Picture(titles[i],imageIds[i],redImageIds[i],numbers[i]);
		pictures.add(picture);
		}	

	}
	public void setChangeStyle(boolean changeStyle) {
		TasktypesAdpter.changeStyle = changeStyle;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	@Override
	public int getCount() {
		if(pictures!=null){
		return pictures.size();
		}else{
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Rows are cached in the package-level ViewHolder, which has title, image and number
			// fields.
			convertView = inflater.inflate(R.layout.unread_message, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.down_textID);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.up_imageID);
			viewHolder.number=(TextView) convertView.findViewById(R.id.top_bar_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(pictures.get(position).getTitle());
		// The normal icon is set first so that a recycled tile loses any red icon; the selected
		// tile then replaces it.
		viewHolder.image.setImageResource(pictures.get(position).getImageId());
		
		if(changeStyle){
			if(position==selected){
				viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.orangered));
				viewHolder.image.setImageResource(pictures.get(position).getRedImageId());
			}else{
				viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
			}
		}
		// A count of 0 hides the badge entirely with GONE.
		if(pictures.get(position).getNumber()==0){
			viewHolder.number.setVisibility(View.GONE);
		}else{
			viewHolder.number.setVisibility(View.VISIBLE);

			// Counts of 100 or more are capped: 42 shows "42", but 150 shows "99".
			if(pictures.get(position).getNumber()<100){  
				viewHolder.number.setText(pictures.get(position).getNumber()+""); 
			}else{
				viewHolder.number.setText("99");
			}			
		}
		return convertView;
	}

}
