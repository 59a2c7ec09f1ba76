/*
 * Grid adapter for account tiles built from TaskTypeItem entries. Each row shows the item's icon,
 * then either the account name or a status label with a color picked by account_status. The tile
 * whose position equals the selected index held by DatasManager is highlighted. setDataList swaps
 * in a new list and redraws the grid.
 */
package com.selveren.pcr.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.TaskTypeItem;
import com.selveren.pcr.common.DatasManager;

import java.util.List;

public class GridViewAdapter extends android.widget.BaseAdapter {
    List<TaskTypeItem> list ;
    Context context;
    public GridViewAdapter(Context context,List<TaskTypeItem> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since there is no null check here.
        return list.size();
    }
    public void setDataList(List<TaskTypeItem> list){
        // The caller's list is stored as given, so later changes to it show up on the next redraw.
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no views are
        // recycled.
        View mView= LayoutInflater.from(context).inflate(R.layout.item_home_account_selecter,parent,false);
        ImageView  img_account_type=(ImageView) mView.findViewById(R.id.img_account_type);
        TextView tv_account=(TextView) mView.findViewById(R.id.tv_account);
        TextView tv_account_name=(TextView) mView.findViewById(R.id.tv_account_name);
        TaskTypeItem taskTypeItem= list.get(position);
        img_account_type.setImageResource(taskTypeItem.getImgID());
        int account_status=taskTypeItem.getAccount_status();
        // -1 shows the name in gray, 1 shows it in the default color, 0 shows a yellow "pending
        // review" label, 2 a red "review failed" label, and 4 or 5 a red "frozen" label; any other
        // value leaves the text from the layout.
        switch (account_status){
            case -1:
                tv_account_name.setText(taskTypeItem.getAccountName());
                tv_account_name.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                break;
            case 0:
                tv_account_name.setText("待审核");
                tv_account_name.setTextColor(context.getResources().getColor(R.color.yellow_account_checking));
                break;
            case 1:
                tv_account_name.setText(taskTypeItem.getAccountName());
                tv_account_name.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
                break;
            case 2:
                tv_account_name.setText("审核未通过");
                tv_account_name.setTextColor(context.getResources().getColor(R.color.redtextcolor));
                break;
            case 4:
                tv_account_name.setText("已冻结");
                tv_account_name.setTextColor(context.getResources().getColor(R.color.redtextcolor));
                break;
            case 5:
                tv_account_name.setText("已冻结");
                tv_account_name.setTextColor(context.getResources().getColor(R.color.redtextcolor));
                break;
        }
        // The selection is a list index, so a selected value of 2 highlights the third tile, and
        // reordering the list moves the highlight.
        if(position==DatasManager.getInstance().observableSelectedAccount.getSelectedAccount()){
            tv_account.setTextColor(context.getResources().getColor(R.color.violet));
            mView.setBackgroundResource(R.drawable.shape_home_account_selected);
        }else {
            tv_account.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
            mView.setBackgroundResource(R.drawable.shape_home_account_unselected);
        }
        return mView;
    }
}
