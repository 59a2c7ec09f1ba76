/*
 * Lists the user's messages in a pull-up-to-load list. It fetches one server page at a time and
 * appends it to a list that the adapter shows. onCreate sets up the toolbar, list labels,
 * listeners and adapter before the first request. Each pull from the end raises page and requests
 * again, and each failure lowers page so the next pull asks for the same page. Tapping a row marks
 * it read locally through posList, reports it through changeStatus, and opens its url in
 * WebSingleActivity. onDestroy nulls helper, so callbacks that arrive later post no footer
 * updates.
 */
package com.selveren.pcr.ui.activity.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.MessagesBean;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.activity.WebSingleActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.CustomDialogUtils;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.message_center_toolBar)
    RqfToolbar mToolBar;

    @BindView(R.id.message_center_list)
    PullToRefreshListView mListView;


    @BindView(R.id.message_nodata)
    TextView mNoData;

    private MyAdapter adapter;
    /**
     * Rows tapped in this visit, stored as list-view positions (data index + 1). A row tapped
     * twice appears twice, which the check in getView tolerates.
     */
    private List<Integer> posList = new ArrayList<>();
    /**
     * The 1-based page number sent to the server; raised before each load-more and lowered again
     * when a load fails.
     */
    private int page = 1;
    private OkHttpHelper helper;
    private List<MessagesBean.ResDataBean.ListDataBean> list;

    /**
     * helper and list are set at construction, so both exist before onCreate calls initToolBar and
     * requestMessagesData.
     */
    public MessageCenterActivity() {
        helper = OkHttpHelper.getInstance();
        list = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        initToolBar();
        // Runs after initToolBar because onSuccess uses adapter, which initToolBar creates.
        requestMessagesData();
    }

    private void initListener() {

        /**
         * 上拉刷新
         * */
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Raised before the request; each failure path lowers it again, so a failed page
                // is asked for again on the next pull.
                page++;
                requestMessagesData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Changes the tapped row's icon at once. notifyDataSetChanged then redraws it
                // through getView, which shows message_read because the position is now in
                // posList.
                ImageView imageView = view.findViewById(R.id.message_center_state);
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.system_read));
                posList.add(position);
                adapter.notifyDataSetChanged();
                // Positions count the pull-to-refresh header at index 0, so the data index is
                // position - 1. For example, the first message has position 1 and reads
                // list.get(0).
                changeStatus(list.get(position - 1).getId());
                Intent intent = new Intent(MessageCenterActivity.this, WebSingleActivity.class);
                intent.putExtra("method", list.get(position - 1).getUrl());
                startActivity(intent);
            }
        });
        mListView.getRefreshableView().setFooterDividersEnabled(true);

    }

    /**
     * Posts the user id and message id. Both outcome callbacks are empty, so the local read state
     * does not depend on the reply.
     */
    private void changeStatus(String id) {
        HashMap<String, String> params = helper.getParams();
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        params.put("anno_id", id);
        helper.post(Constant.BASE_URL + "banner/message_detail", params, new SpotsCallBack<String>(MessageCenterActivity.this, loadDialog) {
            @Override
            public void onSuccess(Response response, String s) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
            }
        });
    }

    private void initToolBar() {
        mToolBar.getTitleView().setTextColor(getResources().getColor(R.color.defaultTextColor));
        mToolBar.setBackButtonOnClickListener(view -> finish());

        // Only pulling from the end is enabled, so loading more is the only refresh path. The end
        // labels below are set through the end-only loading proxy.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout endLabels = mListView
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示

        initListener();


        // Created with an empty list; it is attached to mListView only when the first page with
        // data arrives.
        adapter = new MyAdapter();
    }


    private void requestMessagesData() {

        HashMap<String, String> params = helper.getParams();
        params.put("page", page + "");
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        helper.post(Constant.BASE_URL + "banner/message_list", params, new SpotsCallBack<MessagesBean>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, MessagesBean bean) {

                // For "0001" with data, the page is appended to the list. adapter.setList keeps
                // the same list reference, so every page loaded so far is shown; the adapter is
                // attached once and later pages only refresh it, so the list keeps its place. For
                // "0001" with no data, the page is rolled back and mNoData replaces the list.
                if (bean != null && bean.getResBusCode().equals("0001")) {
                    if (bean.getResData() != null) {
                        list.addAll(bean.getResData().getList_data());
                        adapter.setList(list);
                        if (mListView.getRefreshableView().getAdapter() == null)
                            mListView.setAdapter(adapter);
                        else
                            adapter.notifyDataSetChanged();
                    } else {
                        page = page - 1;
                        mListView.setVisibility(View.GONE);

                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else if (bean != null && bean.getResBusCode().equals("2222")) {
                    page = page - 1;
                    CustomDialogUtils.getInstance().setDialogMessage(MessageCenterActivity.this.getString(R.string.sameuserlogin))
                            .setDialogType(MessageCenterActivity.this, 134).builds(1.5f, true);
                } else {
                    page = page - 1;
                    RunUIToastUtils.setToast(R.string.serverError);
                }
                // Reached on every onSuccess outcome, so the loading footer always stops. onDestroy
                // drops the helper: an answer after it has no footer left to stop.
                if (helper != null)
                    helper.getmHandler().post(() -> mListView.onRefreshComplete());
            }

            @Override
            public void onError(Response response, int code, Exception e) {

                if (helper != null) helper.getmHandler().post(() -> {
                    // page is lowered inside the posted block, so the next pull asks for the same
                    // page again.
                    page = page - 1;
                    mListView.onRefreshComplete();
                    RunUIToastUtils.setToast(R.string.serverError);
                });
            }

            @Override
            public void onTokenError(Response response, int code) {
                // The base handling runs first; the same rollback and toast as onError follow.
                super.onTokenError(response, code);
                if (helper != null) helper.getmHandler().post(() -> {
                    page = page - 1;
                    mListView.onRefreshComplete();
                    RunUIToastUtils.setToast(R.string.serverError);
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing helper makes the helper != null checks in the request callbacks skip their
        // posted work after destruction.
        if (helper != null)
            helper = null;
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * Starts empty, so getCount is 0 until setList hands over the activity's list.
         */
        private List<MessagesBean.ResDataBean.ListDataBean> mList = new ArrayList<>();

        public void setList(List<MessagesBean.ResDataBean.ListDataBean> list) {
            // Stores the reference, not a copy, so pages later added to the activity's list appear
            // after notifyDataSetChanged.
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {

                holder = new ViewHolder();

                // Inflated with a null parent, so the row gets its layout params in code: full
                // width and a fixed height of 225 pixels.
                convertView = LayoutInflater.from(MessageCenterActivity.this).inflate(R.layout.item_listview, null);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 225);
                convertView.setLayoutParams(layoutParams);
                holder.mImageView = convertView.findViewById(R.id.message_center_state);
                holder.mDate = convertView.findViewById(R.id.message_center_date);
                holder.mInfo = convertView.findViewById(R.id.message_center_info);

                convertView.setTag(holder);
            } else {

                // A recycled row reuses the holder stored in its tag, so findViewById runs once
                // per inflated row.
                holder = (ViewHolder) convertView.getTag();
            }
            // The server flag decides the icon first: 0 shows message_unread and any other value
            // shows message_read.
            if (mList.get(position).getIs_reading() == 0)
                holder.mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.message_unread));
            else
                holder.mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.message_read));


            // posList holds Integer and position + 1 is an int, so == unboxes and compares values.
            // Example: tapping list position 3 stores 3, which matches data index 2 here.
            for (int i = 0; i < posList.size(); i++) {

                if (posList.get(i) == position + 1)
                    holder.mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.message_read));

            }

            holder.mInfo.setText(mList.get(position).getContents());
            // A row without created_time shows no date, not that of the item it showed before.
            if (!StringUtils.isEmpty(mList.get(position).getCreated_time()))
                holder.mDate.setText(DateUtils.timedate(mList.get(position).getCreated_time()));
            else
                holder.mDate.setText("");
            return convertView;
        }

        /**
         * Caches the three child views of a row so recycled rows skip the lookups.
         */
        class ViewHolder {
            ImageView mImageView;
            TextView mDate;
            TextView mInfo;

        }
    }
}
