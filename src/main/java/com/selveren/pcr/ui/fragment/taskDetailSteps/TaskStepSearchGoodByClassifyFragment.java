/*
 * Shows the task step that lists the search conditions for finding a product through a category,
 * and asks for no input. After createView inflates the layout, init wires the guide link and calls
 * setSearchInfo, which reads the shared DatasManager taskStatus. The order category goes into the
 * bound tv_search_classify, and keyword, delivery area, sort, price range, discount and classify
 * go into rows inside searchInfoView. Each of these six rows is hidden with its divider when its
 * value is null or empty; getSubmitDatas returns an empty map and canSubmit always returns true.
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
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.utils.ActivUtils;

import java.util.HashMap;
import java.util.Map;

public class TaskStepSearchGoodByClassifyFragment extends TaskStepsBaseFragment {

    @BindView(R.id.tv_coures1)
    TextView courseTv;

    /**
     * Container of the search-condition rows; setSearchInfo locates its children by id.
     */
    @BindView(R.id.serch_info_1)
    View searchInfoView;

    /**
     * Has the same id as the classify text inside searchInfoView; this reference receives
     * getOrder_cate and the nested lookup receives getClassify.
     */
    @BindView(R.id.tv_search_classify)
    TextView tv_search_classify;
    /**
     * Reacts only to tv_coures1, passing the fixed category guide URL and the hosting activity to
     * ActivUtils.setWebH5.
     */
    View.OnClickListener listener = view -> {
        int id = view.getId();
        switch (id) {
            case R.id.tv_coures1:
                ActivUtils.setWebH5(getActivity(), "http://blog.guide.example/2019/05/20/%e5%a6%82%e4%bd%95%e9%80%9a%e8%bf%87%e5%88%86%e7%b1%bb%e6%89%be%e5%88%b0%e5%95%86%e5%93%81/");
                break;
        }

    };

    @Override
    public Map getSubmitDatas() {
        // Returns a fresh empty map, as this step gathers no data.
        return new HashMap();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_task_step_search_good_by_classify, container, false);
    }

    @Override
    protected void init() {
        // Needs the bound fields, so it must come after binding.
        courseTv.setOnClickListener(listener);
        setSearchInfo();
    }

    /**
     * 配置搜索商品信息
     */
    private void setSearchInfo() {
        // If taskStatus is null, getOrder_cate throws NullPointerException.
        TaskStatus taskStatus = DatasManager.getInstance().taskStatus;
        tv_search_classify.setText(taskStatus.getOrder_cate());


        TextView tvKeyText = (TextView) searchInfoView.findViewById(R.id.tv_keytext);
        TextView tvPlaceOfDelivery = (TextView) searchInfoView.findViewById(R.id.tv_place_of_delivery);
        TextView tvSearchSort = (TextView) searchInfoView.findViewById(R.id.tv_search_sort);
        TextView tvSearchPrice = (TextView) searchInfoView.findViewById(R.id.tv_search_price_range);
        TextView tvSearchDiscount = (TextView) searchInfoView.findViewById(R.id.tv_search_discount);
        // findViewById gives null for an id that is not under searchInfoView, and the matching
        // setText below then throws.
        TextView tvsearchClassify = (TextView) searchInfoView.findViewById(R.id.tv_search_classify);


        tvKeyText.setText(DatasManager.getInstance().taskStatus.getKwd());
        tvPlaceOfDelivery.setText(DatasManager.getInstance().taskStatus.getArea());
        tvSearchSort.setText(DatasManager.getInstance().taskStatus.getOrder_way());
        tvSearchPrice.setText(DatasManager.getInstance().taskStatus.getPrice_range());
        tvSearchDiscount.setText(DatasManager.getInstance().taskStatus.getDiscount());
        tvsearchClassify.setText(DatasManager.getInstance().taskStatus.getClassify());



        //如果关键词选项为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getKwd())) {
            searchInfoView.findViewById(R.id.llt_search_key_word).setVisibility(View.GONE);
            searchInfoView.findViewById(R.id.line_0).setVisibility(View.GONE);
        }

        //如果收货地区为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getArea())) {
            searchInfoView.findViewById(R.id.llt_place_of_delivery).setVisibility(View.GONE);
            searchInfoView.findViewById(R.id.line_3).setVisibility(View.GONE);
        }

        //如果排序选项为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getOrder_way())) {
            searchInfoView.findViewById(R.id.llt_search_sort).setVisibility(View.GONE);
            searchInfoView.findViewById(R.id.line_4).setVisibility(View.GONE);
        }
        //如果价格区间为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getPrice_range())) {
            searchInfoView.findViewById(R.id.llt_search_price_range).setVisibility(View.GONE);
            searchInfoView.findViewById(R.id.line_5).setVisibility(View.GONE);
        }
        //如果优惠券为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getDiscount())) {
            searchInfoView.findViewById(R.id.llt_search_discount).setVisibility(View.GONE);
            searchInfoView.findViewById(R.id.line_6).setVisibility(View.GONE);
        }

        //如果分类为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getClassify())) {
            searchInfoView.findViewById(R.id.llt_search_classify).setVisibility(View.GONE);
            searchInfoView.findViewById(R.id.line_7).setVisibility(View.GONE);
        }


    }

    @Override
    public boolean canSubmit() {
        // Always ready to submit, since there is nothing to validate.
        return true;
    }




}
