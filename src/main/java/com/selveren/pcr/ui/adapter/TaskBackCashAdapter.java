/*
 * Binds each Task to an item_task_backcash row: shop name, commodity name, size, color, price and
 * commission, an image loaded from the task picture's URL, and a fixed state text. The two buttons
 * each only show a short toast. resetLayout swaps the stored layout id and then reports every
 * current item as changed.
 */
package com.selveren.pcr.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.Task;

import java.util.List;

/**
 * @function 任务列表适配器
 */
public class TaskBackCashAdapter extends SimpleAdapter<Task>{

    public TaskBackCashAdapter(Context context, List<Task> datas) {
        super(context, R.layout.item_task_backcash, datas);
    }

    /**
     * 实现数据填充
     *
     * @param holder
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder holder, Task item, int position) {
        holder.getTextView(R.id.tv_shop_name).setText(item.getShopName());
        holder.getTextView(R.id.tv_task_state).setText("待确认返款");
        ((ImageView)holder.getView(R.id.sdv_commodity)).setImageURI(Uri.parse(item.getPricture().getUrl()));
        holder.getTextView(R.id.tv_commodity_name).setText(item.getCommodityName());
        holder.getTextView(R.id.tv_commodity_size).setText(item.getSize());
        holder.getTextView(R.id.tv_color).setText(item.getColor());
        // The price is followed by 元, so a price of 12.5 shows as "12.5元"; the commission line
        // works the same way with 符点.
        holder.getTextView(R.id.tv_commodity_price).setText(item.getPrice() + "元");
        holder.getTextView(R.id.tv_commission).setText(item.getCommission() + "符点");
        // Listeners are set again on every bind, so a recycled row never keeps a handler from its
        // earlier item.
        holder.getButton(R.id.bt_reject).setOnClickListener(v -> Toast.makeText(context, "reject", Toast.LENGTH_SHORT).show());
        holder.getButton(R.id.bt_backcash).setOnClickListener(v -> Toast.makeText(context, "backcash", Toast.LENGTH_SHORT).show());
    }

    public void resetLayout(int layoutResId){
        this.layoutResId = layoutResId;
        // The range starts at 0 and covers the current data size, so every row is rebound; an
        // empty list reports a range of 0.
        notifyItemRangeChanged(0,getDatas().size());
    }

}
