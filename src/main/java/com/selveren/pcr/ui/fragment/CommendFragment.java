/*
 * Shows a paged grid of task offers fetched from the server and lets the user claim one. init
 * wraps a GridAdapter in an EmptyWrapper and calls refreshData, which resets paging and calls
 * requestData. On success requestData passes the list to showDataTasks, which replaces or extends
 * taskList depending on state. Each row's button calls requestTask, which posts an order request
 * and either opens Taskactivity with the returned order number or passes the business code to the
 * parent HomeFragment as a notice. Every list request ends by stopping the parent's
 * pull-to-refresh view, so this fragment must sit inside a HomeFragment.
 */
package com.selveren.pcr.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.bean.jsonobject.BindingPDD;
import com.selveren.pcr.bean.task.NData;
import com.selveren.pcr.bean.task.TaskList;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.task.pinduoduo.Taskactivity;
import com.selveren.pcr.ui.adapter.emptyWrapper.EmptyWrapper;
import com.selveren.pcr.ui.widget.MyGridView;
import com.selveren.pcr.ui.widget.glide.GlideRoundTransform;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommendFragment extends BaseFragment {
    /**
     * Number of pages loaded so far. requestData asks for curPage + 1, and only a successful
     * response increments it. Being static, it is shared by every instance, and createView also
     * restores it from saved state.
     */
    public static int curPage = 0;
    @BindView(R.id.mgv_tasks)
    MyGridView myGridView;
    private GridAdapter adapter;
    /**
     * Parent fragment, obtained by a cast in createView. The callbacks use it to end
     * pull-to-refresh and to show notices, so a parent of any other type makes the cast throw
     * ClassCastException.
     */
    private HomeFragment homeFragment;
    /**
     * Backing list for the adapter. It is cleared on refresh, appended to on load more, and read
     * by position in setViewData and requestTask.
     */
    List<NData> taskList = new ArrayList<>();

    private static final int STATE_REFRESH = 1;// 下拉刷新
    private static final int STATE_MORE = 2;// 加载更多
    private EmptyWrapper emptyWrapper;
    /**
     * Tells showDataTasks whether new results replace or extend taskList. refreshData or
     * loadMoreData sets it just before each request.
     */
    private int state = STATE_REFRESH;// 刷新的状态

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commend, container, false);
        homeFragment = (HomeFragment) getParentFragment();

        // After recreation, restores the user and page saved by onSaveInstanceState. requestData
        // reads the user id from DatasManager, so it needs that user back.
        if (savedInstanceState != null) {
            User user = savedInstanceState.getParcelable("user");
            DatasManager.getInstance().setUser(user);
            curPage = savedInstanceState.getInt("page");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {
        adapter = new GridAdapter();
        // The grid is given the wrapper, with item_task_list_empty as its empty layout.
        // showDataTasks notifies the wrapper after each data change.
        emptyWrapper = new EmptyWrapper(adapter, R.layout.item_task_list_empty);
        myGridView.setAdapter(emptyWrapper);
        // First load uses default filters (zeros and empty strings), page_type 1 and isPlus 0, and
        // so requests page 1.
        refreshData(0, 0, "", 0, "", 1,0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys that createView reads back.
        outState.putParcelable("user", DatasManager.getInstance().getUser());
        outState.putInt("page", curPage);

    }

    /**
     * Caches a row's child views in the convertView tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView task_image;
        TextView task_name;
        Button task_type;
        Button task_bt;
        TextView task_pay;
        TextView task_commission;
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Size of taskList, so the grid has zero rows while it is empty.
            return taskList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new row is inflated and its holder cached only when the grid offers no view to
            // recycle. Otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_categroy_tasks, null);
                holder = new ViewHolder();
                holder.task_image = (ImageView) convertView.findViewById(R.id.iv_task);
                holder.task_name = (TextView) convertView.findViewById(R.id.tv_ware_name);
                holder.task_type = (Button) convertView.findViewById(R.id.bt_task_type);
                holder.task_bt = (Button) convertView.findViewById(R.id.bt_task);
                holder.task_pay = (TextView) convertView.findViewById(R.id.tv_price);
                holder.task_commission = (TextView) convertView.findViewById(R.id.tv_commission);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Binding runs for both new and recycled rows, so every field, including the click
            // listener, is overwritten each time.
            setViewData(holder, position);
            return convertView;
        }

        private void setViewData(ViewHolder holder, int position) {
            // Guards against a position beyond the list. In that case the row keeps whatever it
            // showed before.
            if (taskList == null || taskList.size() <= position) return;

            final NData data = taskList.get(position);
            // The image URL is Constant.IMAGE_URL with the item's path appended. The placeholder
            // shows while loading, and corners are rounded by GlideRoundTransform with 3 as its
            // argument.
            Glide.with(getContext())
                    .load(Uri.parse(Constant.IMAGE_URL + data.getImg_url()))
                    .apply(new RequestOptions().placeholder(R.drawable.default_wallpaper)
                            .transform(new GlideRoundTransform(3)))
                    .into(holder.task_image);
            holder.task_name.setText(data.getItem_title());
            holder.task_type.setText(data.getTrade_type_des());
            // Each bind sets a fresh listener, so a recycled button always claims the task now at
            // this position.
            holder.task_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestTask(position);
                }
            });

            // Html.fromHtml renders the amount in red between the label texts. The price passes
            // through StringUtils.getSecretPrice first, while the commission is shown as received.
            holder.task_pay.setText(Html.fromHtml("垫付:<font color='#ff0000'>" + StringUtils.getSecretPrice(data.getPrice()) + "</font>元"));
            holder.task_commission.setText(Html.fromHtml("佣金:<font color='#ff0000'>" + data.getReward_points() + "</font>符点"));

        }
    }

    /**
     * Starts over from the first page. curPage is reset to 0 so requestData asks for page 1, and
     * STATE_REFRESH makes showDataTasks clear old results.
     */
    public void refreshData(int goods_price_sort, int reward_point_sort, String trade_type, int shop_nums, String goods_price_interval, int page_type, int isPlus) {
        curPage = 0;
        state = STATE_REFRESH;
        requestData(goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, page_type, isPlus);
    }

    /**
     * Keeps curPage, so the next page is requested, and STATE_MORE makes results append. For
     * example, after two successful loads curPage is 2 and page 3 is requested.
     */
    public void loadMoreData(int goods_price_sort, int reward_point_sort, String trade_type, int shop_nums, String goods_price_interval, int page_type, int isPlus) {
        state = STATE_MORE;
        requestData(goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, page_type, isPlus);
    }

    /**
     * Clearing happens even when data is null or empty, so a refresh with no results leaves the
     * grid empty. An empty load-more page changes nothing.
     */
    private void showDataTasks(List<NData> data) {
        if (state == STATE_REFRESH) {
            taskList.clear();
        }
        // 对数据的校验
        if (data != null && data.size() > 0) {
            taskList.addAll(data);
        }
        emptyWrapper.notifyDataSetChanged();
    }

    public void requestData(int goods_price_sort, int reward_point_sort, String trade_type, int shop_nums, String goods_price_interval, int page_type, int isPlus) {
        // All values are sent as strings, and ints are turned into strings by concatenating with
        // "". If DatasManager has no user, getUser().getUser_id() throws NullPointerException
        // before any request is made.
        Map<String, String> params = new HashMap<>();
        params.put("plat_id", "14");
        params.put("trade_type", trade_type);
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        params.put("shop_nums", "" + shop_nums);
        params.put("goods_price_interval", goods_price_interval);
        params.put("goods_price_sort", "" + goods_price_sort);
        params.put("is_plus", "" + isPlus);
        params.put("reward_point_sort", "" + reward_point_sort);
        // The requested page is one past the pages already loaded: 1 after a refresh, 3 when two
        // pages have loaded.
        params.put("page", "" + (curPage + 1));

        BindingPDD binding_pdd = DatasManager.getInstance().getSelectedAccount();


        // account_id is sent only when a selected account with a non-empty binding id exists.
        // Otherwise the key is omitted.
        if (binding_pdd != null && !StringUtils.isEmpty(binding_pdd.getBinding_id())) {
            params.put("account_id", binding_pdd.getBinding_id());
        }


        // Every outcome below stops the parent's refresh indicator. Only a success with code 0001
        // changes the data.
        OkHttpHelper.getInstance().post(Constant.BASE_URL + "trade/lists", params, new SpotsCallBack<TaskList>(getContext(), loadDialog) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
            }


            @Override
            public void onFailure(Request request, Exception e) {
                homeFragment.mPullRefreshScrollView.onRefreshComplete();
            }

            //加载成功完成方法
            @Override
            public void onSuccess(Response response, TaskList tasks) {
                homeFragment.mPullRefreshScrollView.onRefreshComplete();
                //对加载的对象进行相应的UI刷新
                if (!StringUtils.isEmpty(tasks.getResBusCode()) && tasks.getResBusCode().equals("0001")) {

                    // curPage advances on code 0001 whether or not resData is present.
                    curPage++;
                    if (tasks.getResData() != null) {
                        showDataTasks(tasks.getResData().getListData());
                    }

                } else if (!StringUtils.isEmpty(tasks.getResultMessage())) {
                    // For any other code, a toast is shown only if the response carries a message.
                    // The list is left untouched.
                    RunUIToastUtils.setToast(tasks.getResultMessage());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                homeFragment.mPullRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onTokenError(Response response, int code) {
                homeFragment.mPullRefreshScrollView.onRefreshComplete();
            }
        });
    }

    /**
     * Claims the task at position by posting the user, trade and platform ids to order/add_order,
     * adding the selected account id when there is one. The body is read as a raw JSON string
     * because the fields taken from resData depend on resBusCode.
     */
    private void requestTask(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        // position comes from the row's listener, so taskList must still hold that item when the
        // button is clicked.
        params.put("trade_id", taskList.get(position).getId());
        params.put("plat_id", taskList.get(position).getPlat_id());

        BindingPDD binding_pdd = DatasManager.getInstance().getSelectedAccount();


        if (binding_pdd != null && !StringUtils.isEmpty(binding_pdd.getBinding_id())) {
            params.put("account_id", binding_pdd.getBinding_id());
        }


        OkHttpHelper.getInstance().post(Constant.BASE_URL + "order/add_order", params, new SpotsCallBack<String>(getContext(), loadDialog) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
            }


            @Override
            public void onFailure(Request request, Exception e) {
                RunUIToastUtils.setToast("网速太慢，请稍后再试！");
            }

            //加载成功完成方法
            @Override
            public void onSuccess(Response response, String data) {
                JSONObject jsob;
                try {
                    // getString throws JSONException if a key is missing. That is caught below and
                    // shown as a failure toast, so all three keys must be present.
                    jsob = new JSONObject(data);
                    String resBusCode = jsob.getString("resBusCode");
                    String resultMessage = jsob.getString("resultMessage");
                    String resData = jsob.getString("resData");

                    String tkl_url = "";
                    String order_sn = "";

                    String account_name = "";

                    // resData is parsed only when it is non-empty. For 10007 it must hold tkl_url
                    // and account_name; for every other code it must hold order_sn, or
                    // JSONException ends the handling.
                    if (!StringUtils.isEmpty(resData)) {
                        if (resBusCode.equals("10007")) {
                            JSONObject jsobdata = new JSONObject(resData);
                            tkl_url = jsobdata.getString("tkl_url");
                            account_name = jsobdata.getString("account_name");

                        } else {
                            JSONObject jsobdata = new JSONObject(resData);
                            order_sn = jsobdata.getString("order_sn");
                        }
                    }

                    if (!StringUtils.isEmpty(resBusCode)) {
                        // Each listed code is passed to the parent's initNotice along with the
                        // server message. 6107 reuses the 6179 notice, 10007 passes account_name
                        // and tkl_url instead, 2222 calls sameUserDialog, and unknown codes reach
                        // default with their own code.
                        switch (resBusCode) {
                            case "0001":
                                // Success needs a non-empty order_sn. It is stored on the shared
                                // DatasManager.taskStatus, which is created first if it is null,
                                // before gotATask opens the task screen.
                                if (!StringUtils.isEmpty(order_sn)) {
                                    if (DatasManager.getInstance().taskStatus != null) {
                                        DatasManager.getInstance().taskStatus.setOrder_sn(order_sn);
                                        Log.i("###", "commendFragment:order_sn:" + DatasManager.getInstance().taskStatus.getOrder_sn());
                                        gotATask();
                                    } else {
                                        DatasManager.getInstance().taskStatus = new TaskStatus();


                                        DatasManager.getInstance().taskStatus.setOrder_sn(order_sn);
                                        Log.i("###", "taskStatus == null commendFragment:order_sn:" + DatasManager.getInstance().taskStatus.getOrder_sn());
                                        gotATask();
                                    }
                                } else {
                                    RunUIToastUtils.setToast("任务编号异常！");
                                }

                                break;
                            case "6110":
                                homeFragment.initNotice("6110", resultMessage, "");
                                break;
                            case "6109":
                                homeFragment.initNotice("6109", resultMessage, "");
                                break;
                            case "6008":
                                homeFragment.initNotice("6008", resultMessage, "");
                                break;
                            case "6101":
                                homeFragment.initNotice("6101", resultMessage, "");
                                break;
                            case "6102":
                                homeFragment.initNotice("6102", resultMessage, "");
                                break;
                            case "6113":
                                homeFragment.initNotice("6113", resultMessage, "");
                                break;
                            case "6111":
                                homeFragment.initNotice("6111", resultMessage, "");
                                break;
                            // 6107 使用 6179 的提示
                            case "6107":
                                homeFragment.initNotice("6179", resultMessage, "");
                                break;
                            case "6119":
                                homeFragment.initNotice("6119", resultMessage, "");
                                break;
                            case "6179":
                                homeFragment.initNotice("6179", resultMessage, "");
                                break;
                            case "6005":
                                homeFragment.initNotice("6005", resultMessage, "");
                                break;
                            case "6007":
                                homeFragment.initNotice("6007", resultMessage, "");
                                break;
                            case "6100":
                                homeFragment.initNotice("6100", resultMessage, "");
                                break;
                            case "6103":
                                homeFragment.initNotice("6103", resultMessage, "");
                                break;
                            case "6104":
                                homeFragment.initNotice("6104", resultMessage, "");
                                break;
                            case "6106":
                                homeFragment.initNotice("6106", resultMessage, "");
                                break;
                            case "6108":
                                homeFragment.initNotice("6108", resultMessage, "");
                                break;
                            case "6112":
                                homeFragment.initNotice("6112", resultMessage, "");
                                break;
                            case "6114":
                                homeFragment.initNotice("6114", resultMessage, "");
                                break;
                            case "6115":
                                homeFragment.initNotice("6115", resultMessage, "");
                                break;
                            case "6116":
                                homeFragment.initNotice("6116", resultMessage, "");
                                break;
                            case "6117":
                                homeFragment.initNotice("6117", resultMessage, "");
                                break;
                            case "6118":
                                homeFragment.initNotice("6118", resultMessage, "");
                                break;
                            case "6120":
                                homeFragment.initNotice("6120", resultMessage, "");
                                break;
                            case "6121":
                                homeFragment.initNotice("6121", resultMessage, "");
                                break;
                            case "6139":
                                homeFragment.initNotice("6139", resultMessage, "");
                                break;
                            case "6140":
                                homeFragment.initNotice("6140", resultMessage, "");
                                break;
                            case "6182":
                                homeFragment.initNotice("6182", resultMessage, "");
                                break;
                            case "6183":
                                homeFragment.initNotice("6183", resultMessage, "");
                                break;
                            case "6184":
                                homeFragment.initNotice("6184", resultMessage, "");
                                break;
                            case "6191":
                                homeFragment.initNotice("6191", resultMessage, "");
                                break;
                            case "6192":
                                homeFragment.initNotice("6192", resultMessage, "");
                                break;
                            case "6193":
                                homeFragment.initNotice("6193", resultMessage, "");
                                break;
                            case "10007":
                                homeFragment.initNotice("10007", account_name, tkl_url);
                                break;
                            case "2222":
                                sameUserDialog();
                                break;
                            default:
                                homeFragment.initNotice(resBusCode, resultMessage, "");
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key ends here with a generic failure toast. No
                    // notice or navigation happens.
                    e.printStackTrace();
                    RunUIToastUtils.setToast("接任务失败！");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // onError and onFailure only show a toast. Nothing is retried.
                RunUIToastUtils.setToast("接任务失败！");
            }
        });

    }

    private void gotATask() {
        // Opens Taskactivity with no extras. The order number is passed only through
        // DatasManager.taskStatus, set just before this call.
        Intent intent = new Intent(getActivity(), Taskactivity.class);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebinds the visible rows from taskList each time this page becomes visible to the user.
        if (isVisibleToUser) {
            adapter.notifyDataSetChanged();
        }
    }

}
