/*
 * Shows the task's order URL as one step of a task, copies that URL to the clipboard when the copy
 * button is pressed, and passes a fixed course page address to ActivUtils.setWebH5 when the course
 * text is tapped. init wires both clicks to one shared listener that dispatches by view id.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.selveren.pcr.R;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.RunUIToastUtils;

import java.util.Map;

public class TaskStepSearchGoodByUrlFragment extends TaskStepsBaseFragment {
    /**
     * Kept from createView so the click handler can get a Context for the clipboard service; it is
     * null until createView has run.
     */
    private LayoutInflater inflater;
    @BindView(R.id.bt_copykurl)
    Button copyUrlBtn;
    @BindView(R.id.tv_tklurl)
    TextView tklUrlTv;
    @BindView(R.id.tv_coures1)
    TextView courseTv;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_task_step_search_good_by_url, container, false);
    }
    View.OnClickListener listener = (view -> {
        switch (view.getId()){
            case R.id.bt_copykurl:
                ClipboardManager manager = (ClipboardManager)inflater.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Without task status nothing is copied and no toast is shown.
                if(DatasManager.getInstance().taskStatus!=null) {
                    manager.setText(DatasManager.getInstance().taskStatus.getOrder_url());
                    RunUIToastUtils.setToast("已复制到剪贴板");
                }
                break;
            case R.id.tv_coures1:
                ActivUtils.setWebH5(getActivity(),"http://blog.example/2019/05/23/%e5%a6%82%e4%bd%95%e9%80%9a%e8%bf%87%e9%93%be%e6%8e%a5%e6%89%93%e5%bc%80%e6%8b%bc%e5%a4%9a%e5%a4%9a%e5%95%86%e5%93%81/");
                break;
        }
    });

    @Override
    protected void init() {
        // Requires DatasManager's taskStatus to be set before init runs; the URL shown here is the
        // same one the copy button copies.
        tklUrlTv.setText(DatasManager.getInstance().taskStatus.getOrder_url());
        copyUrlBtn.setOnClickListener(listener);
        courseTv.setOnClickListener(listener);
    }

    @Override
    public boolean canSubmit() {
        // This step has nothing to check, so it always allows submitting, and getSubmitDatas
        // returns null instead of a map.
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }
}
