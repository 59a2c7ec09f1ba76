/*
 * Task step that shows the task's size spec, if there is one, and opens a help web page when the
 * example text is tapped. onCreateView lets the base class produce the view and then binds the
 * fields with ButterKnife; onDestroyView releases that binding. init fills or hides the spec row
 * from the shared TaskStatus held by DatasManager. The step always allows submission and adds no
 * submit data.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.StringUtils;

import java.util.Map;

public class TaskStepFindGoodFromFavorites extends TaskStepsBaseFragment {
    @BindView(R.id.tvSpec)
    TextView tvSpec;
    @BindView(R.id.llSpec)
    LinearLayout llSpec;
    Unbinder unbinder;

    public TaskStepFindGoodFromFavorites() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_step_find_goof_from_favorites, container, false);
    }

    @Override
    protected void init() {
        TaskStatus taskStatus = DatasManager.getInstance().taskStatus;
        // taskStatus is read without a null check, so DatasManager must already hold it when init
        // runs. An empty size hides the whole llSpec row instead of showing a blank tvSpec.
        if (StringUtils.isEmpty(taskStatus.getSize())) {
            llSpec.setVisibility(View.GONE);
        } else {
            tvSpec.setText(taskStatus.getSize());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbinder is assigned in onCreateView; unbinding nulls tvSpec and llSpec, so they must
        // not be used after this point.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }

    @OnClick(R.id.tvExample)
    public void onViewClicked(View view) {
        ActivUtils.setWebH5(getActivity(), "http://blog.taskhelp.example/2019/09/18/%e5%a6%82%e4%bd%95%e9%80%9a%e8%bf%87%e6%94%b6%e8%97%8f%e5%95%86%e5%93%81%e6%89%be%e5%88%b0%e4%bb%bb%e5%8a%a1%e5%95%86%e5%93%81/");
    }
}
