/*
 * Holds the title, icon and badge views cached per TasktypesAdpter row.
 */
package com.selveren.pcr.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	public TextView title;
	public ImageView image;
	public TextView number;
}
