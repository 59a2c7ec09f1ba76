/*
 * One order row in a withdrawal's detail list. The holder is built with the withdrawal that all
 * its orders share. bindData fills the row from one order and installs a click listener that
 * passes both the order and the withdrawal to MissionDetailActivity as extras.
 */
package com.selveren.pcr.ui.adapter.records;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.DrawInfoBean;
import com.selveren.pcr.common.RenqifuApplication;
import com.selveren.pcr.ui.activity.records.MissionDetailActivity;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.StringUtils;

/**
 * One order of a withdrawal. Tapping the row opens its task detail together with the withdrawal
 * it belongs to.
 */
public class MissionHolder extends BaseListViewHolder<DrawInfoBean.ResDataBean.DataBean> {

    /**
     * The same withdrawal for every row, passed to the detail screen under "drawinfo".
     */
    private DrawInfoBean.ResDataBean.WithdrawalBean withdrawal;
    private DrawInfoBean.ResDataBean.DataBean dataBean;

    public MissionHolder(DrawInfoBean.ResDataBean.WithdrawalBean withdrawal) {
        super();
        // Set after the base constructor has built the row, so initHolderView cannot use it.
        this.withdrawal = withdrawal;
    }

    @Override
    protected View initHolderView() {
        // Inflated from the application context like the other record rows, so the click handler
        // adds FLAG_ACTIVITY_NEW_TASK.
        return View.inflate(RenqifuApplication.getAppContext(), R.layout.item_mission, null);
    }

    @Override
    public void bindData(DrawInfoBean.ResDataBean.DataBean object) {
        // Kept in a field, so the click handler opens the item bound last.
        dataBean = object;
        ImageView img = holderView.findViewById(R.id.mission_item_img);
        TextView title = holderView.findViewById(R.id.mission_item_title);
        TextView shop = holderView.findViewById(R.id.mission_item_shop);
        TextView order = holderView.findViewById(R.id.mission_item_order);
        TextView amount = holderView.findViewById(R.id.mission_item_amount);
        TextView points = holderView.findViewById(R.id.mission_item_points);
        TextView time = holderView.findViewById(R.id.mission_item_time);

        // img_url is appended to Constant.IMAGE_URL, so it is treated as a path relative to that
        // base.
        Glide.with(RenqifuApplication.getAppContext()).load(Constant.IMAGE_URL + dataBean.getImg_url()).into(img);
        title.setText(dataBean.getItem_title());
        // The shop name is masked as on the detail screen: "Abcdef" becomes "A**f".
        String shopName = dataBean.getShop_name();
        // Null, empty and one-character names are shown unchanged. For "Ab" the replaced range
        // from 1 to 1 is empty, so the result is "A**b".
        if (!StringUtils.isEmpty(shopName) && shopName.length() > 1) {
            shopName = new StringBuilder(shopName).replace(1, shopName.length() - 1, "**").toString();
        }
        shop.setText(shopName);
        order.setText("订单号：" + dataBean.getOrder_sn());
        // Amount and points are joined to the text as given; a null value shows as the text
        // "null".
        amount.setText("实付：" + dataBean.getOrder_amount() + "元");
        points.setText(dataBean.getTrade_points() + "符点");
        // An empty creation time clears the text, so a recycled row does not keep the previous
        // order's time.
        if (!StringUtils.isEmpty(dataBean.getCreated_time())) {
            time.setText("接手时间：" + DateUtils.timedate(dataBean.getCreated_time()));
        } else {
            time.setText("");
        }

        // setOnClickListener replaces the earlier listener, so each bind leaves exactly one on the
        // row.
        holderView.setOnClickListener(v -> {
            Intent intent = new Intent(holderView.getContext(), MissionDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("withdrawInfo", dataBean);
            intent.putExtra("drawinfo", withdrawal);
            holderView.getContext().startActivity(intent);
        });
    }
}
