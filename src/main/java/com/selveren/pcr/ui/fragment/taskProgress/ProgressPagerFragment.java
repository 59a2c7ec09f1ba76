/*
 * Shows a paged list of the user's orders, filtered by the order status passed in the arguments,
 * with pull down to reload and pull up to load the next page. Every load goes through requestData,
 * and the state field, set just before the call, decides how the reply is applied: replace the
 * list, replace it and scroll to the top, or append. curPage and mDatas are shared by these paths,
 * and a failed or empty reply goes through showNullData. The adapter and its empty-view wrapper
 * read mDatas directly, so each change to it is followed by a notify on the wrapper.
 */
package com.selveren.pcr.ui.fragment.taskProgress;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.bean.task.AllTaskStatus;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.adapter.TaskProgress.TaskProgressAdapter;
import com.selveren.pcr.ui.fragment.BaseFragment;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.CustomDialogUtils;
import com.selveren.pcr.utils.StringUtils;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 任务进行中，普通任务
 */
public class ProgressPagerFragment extends BaseFragment{
    /**
     * NORMAL is the load started when the page becomes visible, REFRESH is a pull down and MORE is
     * a pull up; only MORE keeps the rows already shown.
     */
    private final static int STATE_NORMAL = 0;
    private final static int STATE_REFRESH = 1;
    private final static int STATE_MORE = 2;
    protected View view;
    public com.handmark.pulltorefresh.library.PullToRefreshRecyclerView rcview_all;//列表控件
    protected LinearLayout ll_tips;
    protected TextView tv_warn;
    /**
     * One-based page number sent to the server; it is saved and restored with the instance state,
     * though becoming visible resets it to 1.
     */
    protected int curPage =1;
    protected OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    protected TaskProgressAdapter adapter;
    private int state = STATE_NORMAL;
    EmptyWrapper emptyWrapper;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * replaced.
     */
    List mDatas = new ArrayList();
    String orderStatus;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           view =inflater.inflate(R.layout.fragment_all, container, false);
        // Restores the user into DatasManager as well, since requestData reads the user id from
        // there.
        if (savedInstanceState != null) {
            User user = savedInstanceState.getParcelable("user");
            curPage = savedInstanceState.getInt("page");
            DatasManager.getInstance().setUser(user);
        }
        rcview_all = view.findViewById(R.id.rcview_all);
        ll_tips = view.findViewById(R.id.ll_tips);
        tv_warn = view.findViewById(R.id.tv_warn);
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding "orderStatus"; getArguments() is dereferenced without a
        // check.
        orderStatus = getArguments().getString("orderStatus");
    }
    /**
     * Overridable so that a subclass can send a different status in requestData.
     */
    protected String getOrderStadus(){
        return orderStatus;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init() {
        initRefreshLayout();
        setTips(ll_tips,tv_warn);
        adapter =new TaskProgressAdapter(getMyActivity(),mDatas);
        emptyWrapper = new EmptyWrapper(adapter);
        // The wrapper shows this layout whenever mDatas is empty.
        emptyWrapper.setEmptyView(R.layout.item_task_progress_empty);
        rcview_all.getRefreshableView().setAdapter(emptyWrapper);
        rcview_all.getRefreshableView().setLayoutManager( new LinearLayoutManager(getMyActivity()));
    }

    /**
     * Empty hook, called from init, that subclasses can override to fill the tips bar and the
     * warning text.
     */
    protected void  setTips(LinearLayout ll_tips,TextView tv_warn){}


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user",DatasManager.getInstance().getUser());
        outState.putInt("page",curPage);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page is shown it reloads from page 1, dropping any pages that a pull-up
        // had appended.
        if (isVisibleToUser) {
            state = STATE_NORMAL;
            curPage = 1;
            requestData();
        }
    }
    /**
     * 初始化控件，下列表
     */
    private void initRefreshLayout() {
        LoadingLayout headerLayout = rcview_all.getHeaderLayout();
        Glide.with(getMyActivity()).load(R.drawable.refresh).into(headerLayout.getmHeaderImage());
        LoadingLayout footerLayout = rcview_all.getFooterLayout();
        Glide.with(getMyActivity()).load(R.drawable.refresh).into(footerLayout.getmHeaderImage());
        rcview_all.setHasPullUpFriction(true);
        // BOTH allows pull down and pull up; showNullData and showDataTasks later narrow this to
        // pull down only when the list is short or empty.
        rcview_all.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        rcview_all.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<RecyclerView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<RecyclerView> refreshView) {
                loadMoreData();
            }
        });
    }

    /**
     * 请求订单列表数据
     */
    private void requestData() {
        // Shared parameters from the helper plus status, user id and page; with curPage at 3 this
        // asks for the third page of orders.
        HashMap params = okHttpHelper.getParams();
        params.put("order_status", getOrderStadus());
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        params.put("page", curPage);
        okHttpHelper.post(Constant.BASE_URL + "order/batch",
                params, new SpotsCallBack<AllTaskStatus>(getActivity(),null) {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request,e);
                        // showNullData rolls back the page for a failed load-more
                        showNullData();
                        rcview_all.onRefreshComplete();
                    }
                    @Override
                    public void onSuccess(Response response, AllTaskStatus allTaskStatus) {
                        if(allTaskStatus!=null) {
                            // Only business code "0001" with a positive list count shows rows. Any
                            // other code, a null result or a zero count goes to showNullData, and
                            // "2222" also opens the sameuserlogin dialog.
                            if (!StringUtils.isEmpty(allTaskStatus.getResBusCode()) && allTaskStatus.getResBusCode().equals("0001")) {
                                if(allTaskStatus.getResData()!= null && allTaskStatus.getResData().getList_des().getCount()>0) {
                                    rcview_all.setVisibility(View.VISIBLE);
                                    showDataTasks(allTaskStatus.getResData().getList_data());
                                }else{
                                    showNullData();
                                }
                            }else{
                                showNullData();
                                if(!StringUtils.isEmpty(allTaskStatus.getResBusCode()) && allTaskStatus.getResBusCode().equals("2222")) {
                                    CustomDialogUtils.getInstance().setDialogMessage(R.string.sameuserlogin).setDialogType(getActivity(),134).builds(1.5f,true);
                                }
                            }
                        }else{
                            showNullData();
                        }
                        // Every callback ends with onRefreshComplete, so the pull indicator is
                        // released whatever the outcome.
                        rcview_all.onRefreshComplete();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showNullData();
                        rcview_all.onRefreshComplete();
                    }
                    @Override
                    public void onTokenError(Response response, int code) {
                        showNullData();
                        rcview_all.onRefreshComplete();
                    }
                }
        );
    }
    /**
     * 无数据
     */
    private void showNullData() {
        // Example: a pull-up moves curPage from 2 to 3; if page 3 comes back empty, curPage
        // returns to 2 and the next pull-up asks for page 3 again.
        if (state == STATE_MORE) {
            curPage--;
        }
        //现在无数据
        okHttpHelper.getmHandler().post(() -> {
            // A failed pull-up keeps the rows already shown. Only a first load or a pull down
            // clears them, which shows the empty view and turns off pull-up.
            if(emptyWrapper!=null && (state ==STATE_NORMAL|| state == STATE_REFRESH)) {
                mDatas.clear();
                emptyWrapper.notifyDataSetChanged();
                rcview_all.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
            }
        });
    }
    /**
     * 展示数据
     */
    private void showDataTasks(List<TaskStatus> datas) {
        rcview_all.setVisibility(View.VISIBLE);
        // The state that the caller of requestData chose decides here whether the reply replaces
        // or extends mDatas.
        switch (state) {
            case STATE_NORMAL:
                if(emptyWrapper!=null ) {
                    mDatas.clear();
                    mDatas.addAll(datas);
                    emptyWrapper.notifyDataSetChanged();
                }
                break;
            case STATE_REFRESH:
                if(emptyWrapper!=null) {
                    mDatas.clear();
                    mDatas.addAll(datas);
                    emptyWrapper.notifyDataSetChanged();
                    rcview_all.getRefreshableView().scrollToPosition(0);
                }
                break;
            case STATE_MORE:
                if(emptyWrapper!=null) {
                    mDatas.addAll(datas);
                    emptyWrapper.notifyDataSetChanged();
                    // Scrolls toward the end of the list so the appended rows come into view.
                    rcview_all.getRefreshableView().scrollToPosition(mDatas.size());
                }
                break;
        }
        // Pull-up is offered only when the whole list holds at least 5 rows; for example, 3 rows
        // allow pull down only, while 4 shown plus 2 appended makes 6 and allows both.
        if(mDatas.size()<5){
            rcview_all.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            rcview_all.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Page and state are set before the request because the callbacks read state to decide how
        // to apply the reply.
        curPage = 1;
        state = STATE_REFRESH;
        requestData();
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // Advances the page first and marks the reply to be appended to the rows already shown.
        curPage++;
        state = STATE_MORE;
        requestData();
    }
}
