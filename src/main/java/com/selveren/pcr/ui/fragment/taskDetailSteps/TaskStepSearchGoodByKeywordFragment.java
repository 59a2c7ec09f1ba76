/*
 * Shows the task step that gives the keyword and other search conditions for finding a product;
 * the step takes no input. Unlike the sibling steps, createView reads the "taskType" and "step"
 * arguments, then fills the views straight from the freshly inflated layout before returning it;
 * init only wires the guide link. The step number chooses between the first and second keyword
 * from DatasManager's taskStatus, and taskType may relabel the search prompt. Every row except the
 * keyword row is hidden with its divider when its value is empty. canSubmit always returns true,
 * and getSubmitDatas returns null.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selveren.pcr.R;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.utils.ActivUtils;

import java.util.Map;

public class TaskStepSearchGoodByKeywordFragment extends TaskStepsBaseFragment {

    /**
     * 0 selects the first keyword, from getKwd; any other value selects getKwd2 and a fixed
     * fourth-step heading.
     */
    private int step = 0;
    /**
     * Read from the arguments; "1" and "5" change the search prompt text, and other values leave
     * the layout's text.
     */
    private String taskType;
    @BindView(R.id.tv_coures1)
    TextView courseTv;
    private LayoutInflater inflater;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_task_step_search_good_by_keyword, container, false);
        // getArguments must be non-null, and taskType must be present: a null taskType makes the
        // switch in setSearchInfo throw NullPointerException, while a missing "step" reads as 0.
        taskType = getArguments().getString("taskType");
        step = getArguments().getInt("step");
        // Filling happens here rather than in init because these views are found on the inflated
        // view, not through bound fields.
        setSearchInfo(view);
        return view;
    }

    @Override
    protected void init() {
        // courseTv is the only bound field, so it is all that init depends on.
        courseTv.setOnClickListener(listener);
    }

    /**
     * Only tv_coures1 is handled; it passes the fixed keyword guide URL and the hosting activity
     * to ActivUtils.setWebH5.
     */
    View.OnClickListener listener = view -> {
        int id = view.getId();
        switch (id) {
            case R.id.tv_coures1:
                ActivUtils.setWebH5(getActivity(), "http://blog.guide.example/2019/05/20/%E5%A6%82%E4%BD%95%E9%80%9A%E8%BF%87%E5%85%B3%E9%94%AE%E8%AF%8D%E6%9F%A5%E6%89%BE%E5%95%86%E5%93%81/");

                break;
        }

    };

    /**
     * 配置搜索商品信息
     */
    private void setSearchInfo(View view) {

        TextView tvgosearch = (TextView) view.findViewById(R.id.tv_go_search);


        TextView tv_how_to_find = (TextView) view.findViewById(R.id.tv_how_to_find);


        View serch_info_1 = view.findViewById(R.id.serch_info_1);


        TextView tvKeyText = (TextView) serch_info_1.findViewById(R.id.tv_keytext);
        TextView tvPlaceOfDelivery = (TextView) serch_info_1.findViewById(R.id.tv_place_of_delivery);
        TextView tvSearchSort = (TextView) serch_info_1.findViewById(R.id.tv_search_sort);
        TextView tvSearchPrice = (TextView) serch_info_1.findViewById(R.id.tv_search_price_range);
        TextView tvSearchDiscount = (TextView) serch_info_1.findViewById(R.id.tv_search_discount);
        TextView tvsearchClassify = (TextView) serch_info_1.findViewById(R.id.tv_search_classify);
        String keyword;
        // Example: step 1 shows getKwd2 in tvKeyText and replaces the tv_how_to_find heading,
        // while step 0 keeps the layout's heading.
        if (step == 0) {
            keyword = DatasManager.getInstance().taskStatus.getKwd();
            tvKeyText.setText(keyword);
        } else {
            keyword = DatasManager.getInstance().taskStatus.getKwd2();
            tvKeyText.setText(keyword);
            tv_how_to_find.setText("第四步：返回手机拼多多首页搜索商品");
        }


        tvPlaceOfDelivery.setText(DatasManager.getInstance().taskStatus.getArea());
        tvSearchSort.setText(DatasManager.getInstance().taskStatus.getOrder_way());
        tvSearchPrice.setText(DatasManager.getInstance().taskStatus.getPrice_range());
        tvSearchDiscount.setText(DatasManager.getInstance().taskStatus.getDiscount());
        tvsearchClassify.setText(DatasManager.getInstance().taskStatus.getClassify());


        //如果收货地区为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getArea())) {
            serch_info_1.findViewById(R.id.llt_place_of_delivery).setVisibility(View.GONE);
            serch_info_1.findViewById(R.id.line_3).setVisibility(View.GONE);
        }

        //如果排序选项为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getOrder_way())) {
            serch_info_1.findViewById(R.id.llt_search_sort).setVisibility(View.GONE);
            serch_info_1.findViewById(R.id.line_4).setVisibility(View.GONE);
        }
        //如果价格区间为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getPrice_range())) {
            serch_info_1.findViewById(R.id.llt_search_price_range).setVisibility(View.GONE);
            serch_info_1.findViewById(R.id.line_5).setVisibility(View.GONE);
        }
        //如果优惠券为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getDiscount())) {
            serch_info_1.findViewById(R.id.llt_search_discount).setVisibility(View.GONE);
            serch_info_1.findViewById(R.id.line_6).setVisibility(View.GONE);
        }

        //如果分类为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getClassify())) {
            serch_info_1.findViewById(R.id.llt_search_classify).setVisibility(View.GONE);
            serch_info_1.findViewById(R.id.line_7).setVisibility(View.GONE);
        }

        // A switch on a String compares with equals, and there is no default branch, so other task
        // types keep the existing label.
        switch (taskType) {
            case "1":
            case "5":
                tvgosearch.setText("搜索下单关键字");
                break;
        }


    }

    @Override
    public boolean canSubmit() {
        // Always ready to submit.
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        // Returns null, unlike the empty map of the sibling steps; this step has no data.
        return null;
    }
}
