/*
 * Shows one task step that tells the user which search conditions find a product by activity; the
 * step takes no input of its own. createView inflates the layout, and init, which reads the bound
 * fields, attaches the guide-link listener and calls setSearchInfo. That method pulls every value
 * from the shared DatasManager taskStatus. The activity type and activity category go into bound
 * views, and keyword, delivery area, sort, price range, discount and classify go into rows found
 * inside searchInfoView. A row whose value is null or empty is hidden together with its divider;
 * getSubmitDatas returns an empty map and canSubmit always returns true.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.utils.ActivUtils;

import java.util.HashMap;
import java.util.Map;

public class TaskStepSearchGoodByActivityTypeFragment extends TaskStepsBaseFragment {

    @BindView(R.id.tv_coures1)
    TextView courseTv;

    /**
     * Included block that holds the shared search-condition rows; setSearchInfo finds its children
     * by id rather than through binding.
     */
    @BindView(R.id.serch_info_1)
    View searchInfoView;

    @BindView(R.id.tv_search_activity_type)
    TextView tv_search_activity_type;



    @BindView(R.id.ll_search_classify)
    LinearLayout ll_search_classify;

    /**
     * Shares its id with the classify text looked up inside searchInfoView; setSearchInfo fills
     * this reference from getOrder_activity_cate and the nested lookup from getClassify.
     */
    @BindView(R.id.tv_search_classify)
    TextView tv_search_classify;


    /**
     * Divider that is hidden together with ll_search_classify when the activity category is empty.
     */
    @BindView(R.id.line_1)
    View line_1;
    /**
     * Only clicks on tv_coures1 do anything: they pass the fixed guide URL and the hosting
     * activity to ActivUtils.setWebH5, and any other id falls through.
     */
    View.OnClickListener listener = view -> {
        int id = view.getId();
        switch (id) {
            case R.id.tv_coures1:
                ActivUtils.setWebH5(getActivity(), "http://blog.guide.example/2019/05/20/%e5%a6%82%e4%bd%95%e9%80%9a%e8%bf%87%e6%b4%bb%e5%8a%a8%e6%96%b9%e5%bc%8f%e6%89%be%e5%88%b0%e5%95%86%e5%93%81/");
                break;
        }

    };
    /**
     * Returns a new empty map on each call, since this step collects nothing to submit.
     */
    @Override
    public Map getSubmitDatas() {
        return new HashMap();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the view is returned without being added to container here.
        return inflater.inflate(R.layout.fragment_task_step_search_good_by_activity_type, container, false);
    }

    @Override
    protected void init() {
        // Uses bound fields, so it must run after the Butter Knife binding has filled them;
        // otherwise it throws NullPointerException.
        courseTv.setOnClickListener(listener);
        setSearchInfo();
    }

    /**
     * 配置搜索商品信息
     */
    private void setSearchInfo() {
        // taskStatus must already be set: if it is null, the first getter call throws
        // NullPointerException.
        TaskStatus taskStatus = DatasManager.getInstance().taskStatus;
        tv_search_activity_type.setText(taskStatus.getOrder_activity());
        tv_search_classify.setText(taskStatus.getOrder_activity_cate());


        // Each lookup expects its id to exist inside searchInfoView as a TextView; a missing id
        // gives null, and the matching setText below then throws.
        TextView tvKeyText = (TextView) searchInfoView.findViewById(R.id.tv_keytext);
        TextView tvPlaceOfDelivery = (TextView) searchInfoView.findViewById(R.id.tv_place_of_delivery);
        TextView tvSearchSort = (TextView) searchInfoView.findViewById(R.id.tv_search_sort);
        TextView tvSearchPrice = (TextView) searchInfoView.findViewById(R.id.tv_search_price_range);
        TextView tvSearchDiscount = (TextView) searchInfoView.findViewById(R.id.tv_search_discount);
        TextView tvsearchClassify = (TextView) searchInfoView.findViewById(R.id.tv_search_classify);


        tvKeyText.setText(DatasManager.getInstance().taskStatus.getKwd());
        tvPlaceOfDelivery.setText(DatasManager.getInstance().taskStatus.getArea());
        tvSearchSort.setText(DatasManager.getInstance().taskStatus.getOrder_way());
        tvSearchPrice.setText(DatasManager.getInstance().taskStatus.getPrice_range());
        tvSearchDiscount.setText(DatasManager.getInstance().taskStatus.getDiscount());
        tvsearchClassify.setText(DatasManager.getInstance().taskStatus.getClassify());



        //如果订单分类选项为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getOrder_activity_cate())) {
            ll_search_classify.setVisibility(View.GONE);
            line_1.setVisibility(View.GONE);
        }

        //如果关键词选项为空,隐藏
        if (TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getKwd())) {
            // Each empty check hides a row together with its divider line; View.GONE means neither
            // of them takes layout space.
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
        // No validation is done: the step is always ready to submit.
        return true;
    }



}
