/*
 * Base for task-step pages: each step tells whether it can be submitted and what data map it
 * submits, and every instance is retained across configuration changes.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selveren.pcr.ui.fragment.BaseFragment;

import java.util.Map;

public abstract class TaskStepsBaseFragment extends BaseFragment {
    public  abstract Map getSubmitDatas();
    protected int step =0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public  abstract boolean canSubmit();
}
