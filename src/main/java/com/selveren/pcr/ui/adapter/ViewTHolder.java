/*
 * Holder with the same title, image and number fields as ViewHolder.
 */
package com.selveren.pcr.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewTHolder {

	public TextView title;
	public ImageView image;
	public TextView number;
}
