/*
 * Lists the tasks behind one withdrawal. onCreate reads a result bean and a withdrawal bean from
 * the intent extras, sets up the toolbar, and then fills the list through MissionAdapter. The list
 * is filled only when both beans are present; otherwise a server error toast is shown and the list
 * stays empty.
 */
package com.selveren.pcr.ui.activity.records;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.DrawInfoBean;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.adapter.MissionAdapter;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.utils.RunUIToastUtils;

import java.util.ArrayList;

/*
接手记录界面
 */
public class MissionListctivity extends BaseActivity {

    @BindView(R.id.list_toolbar)
    RqfToolbar listToolbar;
    @BindView(R.id.mission_list)
    ListView missionList;                             //接手记录列表

    /**
     * Result bean from extra "withdrawbean". Its getData() supplies the list rows.
     */
    DrawInfoBean.ResDataBean data;
    /**
     * Withdrawal bean from extra "info", passed to the adapter together with every row.
     */
    DrawInfoBean.ResDataBean.WithdrawalBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_listctivity);
        ButterKnife.bind(this);

        // getExtras() is null for an intent with no extras, so the starting intent must carry
        // extras.
        data = (DrawInfoBean.ResDataBean) getIntent().getExtras().getSerializable("withdrawbean");
        info = (DrawInfoBean.ResDataBean.WithdrawalBean) getIntent().getExtras().getSerializable("info");
        initToolbar();
        initData();
    }

    /**
     * 对list列表进行数据的匹配
     */
    private void initData() {
        if (data != null && info != null) {
            // The cast requires getData() to return an ArrayList, not just any list.
            ArrayList<DrawInfoBean.ResDataBean.DataBean> datalist = (ArrayList<DrawInfoBean.ResDataBean.DataBean>) data.getData();
            missionList.setAdapter(new MissionAdapter(datalist, info));
        } else {
            RunUIToastUtils.setToast(R.string.serverError);
        }
    }

    /**
     * toolbar
     */
    private void initToolbar() {
        listToolbar.setLeftButtonIcon(R.mipmap.withdrawhome);
        listToolbar.setTitle("提现说明");
        listToolbar.getBackButton().setOnClickListener(view -> finish());
        // The more button starts MainActivity without finishing this screen.
        listToolbar.getMoreButton().setOnClickListener(view -> startActivity(new Intent(MissionListctivity.this, MainActivity.class)));
    }
}
