/*
 * Loads a user's paged records from the server into a pull-to-refresh list. init wraps the shared
 * list in an adapter, wires pull down to page 1 and pull up to the next page, then loads page 1.
 * loadRecords posts the request. Its callback sends every outcome to showRows or loadFailed,
 * together with the page number taken when the request left. Subclasses swap in a path, a row type
 * and an adapter through the three overridable methods, and these must agree with each other.
 */
package com.selveren.pcr.ui.fragment.capital;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.capitalbean.WithDrawalMode;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SimpleCallback;
import com.selveren.pcr.ui.adapter.BaseListAdapter;
import com.selveren.pcr.ui.adapter.records.CapitalAdapter;
import com.selveren.pcr.ui.fragment.BaseFragment;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本金记录: the user's principal withdrawals, one page per request. Pulling down reloads page 1,
 * pulling up appends the next page. The other record pages extend this one and only change the
 * path, the row type and the adapter.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CapitalFragment extends BaseFragment {

    // Shared OkHttpHelper instance; its Gson also decodes the rows.
    protected OkHttpHelper helper = OkHttpHelper.getInstance();
    protected PullToRefreshListView mListView;
    protected TextView mNoData;
    /**
     * Rows of every page loaded so far. The adapter keeps this same list.
     */
    protected ArrayList list = new ArrayList();
    // Built in init by createAdapter; null until then.
    protected BaseListAdapter adapter;
    /**
     * Last page asked for, counted from 1. A failed or empty load-more steps it back, so the next
     * pull asks for the same page again.
     */
    private int page = 1;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capital_list, container, false);
        mListView = view.findViewById(R.id.capital_record_list);
        mNoData = view.findViewById(R.id.capital_record_nodata);
        return view;
    }

    @Override
    protected void init() {
        adapter = createAdapter(list);
        mListView.setAdapter(adapter);
        // BOTH turns on pulling from the top and from the bottom.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request: after page 2 is shown, a pull up asks for 3.
                page++;
                loadRecords();
            }
        });
        page = 1;
        loadRecords();
    }

    protected String getPath() {
        return "member/capital_record";
    }

    // Receives list itself, so the rows showRows adds reach the adapter and notifyDataSetChanged
    // can show them.
    protected BaseListAdapter createAdapter(ArrayList rows) {
        return new CapitalAdapter(rows);
    }

    /**
     * Type of resData.data in the answer.
     */
    protected Type getRowsType() {
        return new TypeToken<ArrayList<WithDrawalMode.ResDataBean.DataBean>>() {
        }.getType();
    }

    /**
     * Posts user_id and page to the page's path. The answer carries the rows in resData.data; an
     * empty array past the last page.
     */
    private void loadRecords() {
        // Taken once, so each answer is handled as the page it asked for, even if a later pull has
        // moved page meanwhile.
        final int requested = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        params.put("page", requested);
        helper.post(Constant.BASE_URL + getPath(), params, new SimpleCallback<String>(getMyActivity()) {
            @Override
            public void onSuccess(Response response, String body) {
                // Every outcome stops the pull indicator before anything else.
                mListView.onRefreshComplete();
                if (body == null) {
                    loadFailed(requested);
                    RunUIToastUtils.setToast(R.string.loadError);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    String code = json.optString("resBusCode");
                    // resBusCode selects the outcome. "0001" carries rows and "2222" opens
                    // sameUserDialog. Any other code shows resultMessage, or the server error text
                    // when that is empty.
                    if ("0001".equals(code)) {
                        JSONObject resData = json.optJSONObject("resData");
                        // A missing resData or data becomes an empty list, which showRows handles
                        // like a page past the end.
                        JSONArray data = resData == null ? null : resData.optJSONArray("data");
                        ArrayList rows = data == null ? new ArrayList()
                                : (ArrayList) helper.getmGson().fromJson(data.toString(), getRowsType());
                        showRows(requested, rows);
                    } else if ("2222".equals(code)) {
                        loadFailed(requested);
                        sameUserDialog();
                    } else {
                        loadFailed(requested);
                        String message = json.optString("resultMessage");
                        if (!StringUtils.isEmpty(message)) {
                            RunUIToastUtils.setToast(message);
                        } else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON, or rows Gson cannot read.
                    loadFailed(requested);
                    RunUIToastUtils.setToast(R.string.dataError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mListView.onRefreshComplete();
                loadFailed(requested);
                RunUIToastUtils.setToast(R.string.netError);
            }

            @Override
            public void onTokenError(Response response, int code) {
                mListView.onRefreshComplete();
                loadFailed(requested);
                RunUIToastUtils.setToast(R.string.loadError);
            }
        });
    }

    // Page 1 replaces the list, so an empty first page shows mNoData. A later empty page steps
    // page back instead. If page 3 comes back empty, page returns to 2 and the next pull up asks
    // for 3 again, while addAll leaves the list unchanged.
    private void showRows(int requested, ArrayList rows) {
        if (requested == 1) {
            list.clear();
        } else if (rows.isEmpty()) {
            page = requested - 1;
            RunUIToastUtils.setToast("没有更多记录了");
        }
        list.addAll(rows);
        adapter.notifyDataSetChanged();
        // The list stays visible under the empty text, so it can still be pulled down.
        mNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A failed load-more steps the page back; a failed reload keeps page 1.
     */
    private void loadFailed(int requested) {
        // Works from requested, not page: a failed page 3 sets page to 2 even if page was changed
        // meanwhile.
        if (requested > 1) {
            page = requested - 1;
        }
    }
}
