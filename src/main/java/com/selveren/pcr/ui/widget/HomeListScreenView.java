/*
 * Builds the filter bar over a home task list: a grid of two account cells, three dropdown lists
 * for task type, reward condition and price range, and a header that flips a reward sort order.
 * Each tap stores its choice in the public fields is_plus, reward_point_sort, tradeType and
 * goods_price_interval, closes the open dropdown and calls the registered SortChangedListener,
 * which can then read those fields through the getters. The grid cells redraw when the shared
 * selected-account observable notifies this view, which observes it from construction and on each
 * attach and stops on detach. The headers share one array of items, so opening one dropdown closes
 * the other two.
 */
package com.selveren.pcr.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.TaskTypeItem;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.ui.activity.personinfo.AccountManageActivity;
import com.selveren.pcr.ui.adapter.GridViewAdapter;
import com.selveren.pcr.ui.adapter.ScreenPayAdapter;
import com.selveren.pcr.ui.adapter.ScreenTaskAdapter;
import com.selveren.pcr.utils.DisplayUtils;
import com.selveren.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HomeListScreenView extends LinearLayout implements Observer{

    /**
     * Parallel arrays: the tapped task type row indexes both the label shown in the header and the
     * code stored in tradeType, so their order and length must match.
     */
    private String[] tradeTypeNames = new String[]{"常规任务", "回访任务", "竞品任务"};
    private String[] tradeTypes = new String[]{"101", "103", "107"};
    /**
     * Row labels for the condition list; index 3 is also the label shown when no row is selected,
     * see setPlusCondition.
     */
    private String[] con = new String[]{"常规", "加赏", "推荐","全部"};
    /**
     * Five price rows whose positions 0 to 4 map to the cases in setPriceInterval, so reordering
     * them needs the same change there.
     */
    private String[] pays = new String[]{"1-50元", "51-100元", "101-200元", "201-500元",  "500+元"};
    /**
     * Selected row of each dropdown, or -1 when none is chosen; tapping the selected row again
     * resets it to -1.
     */
    private int tradeTypeSelected = -1;
    private int conditionSeleted = -1;
    private int paySelected = -1;
    /**
     * Filter values read through the getters after sortChanged; 0 and the empty strings are the
     * values held when nothing is chosen, which restoreSort returns to for all but tradeType.
     */
    public int is_plus = 0;
    public int reward_point_sort = 0;
    public String tradeType = "";
    public String goods_price_interval = "";

    Context context;
    TextView tvTradeType;
    ImageView ivTradeType;
    View llTradeType;

    TextView tv_nor;
    ImageView iv_nor;
    View llo_nor;

    TextView tv_pays;
    ImageView iv_pays;
    View llo_pays;

    TextView tv_com;
    View llo_com;

    private ListView lvTradeType;
    private ListView lv_pay;
    private ListView lv_condition;

    private FrameLayout framelayout_home;

    private GridView grid_task;
    GridViewAdapter gridViewAdapter;

    private TextView tvTaskNumPerDay;

    public HomeListScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_tb_jd, this, true);
        grid_task  = findViewById(R.id.grid_task);

        llTradeType = findViewById(R.id.llTradeType);
        tvTradeType = findViewById(R.id.tvTradeType);
        ivTradeType = findViewById(R.id.ivTradeType);

        llo_nor = findViewById(R.id.llo_nor);
        tv_nor = findViewById(R.id.tv_nor);
        iv_nor = findViewById(R.id.iv_nor);

        llo_pays = findViewById(R.id.llo_pays);
        tv_pays = findViewById(R.id.tv_pays);
        iv_pays = findViewById(R.id.iv_pays);

        llo_com = findViewById(R.id.llo_com);
        tv_com = findViewById(R.id.tv_com);

        framelayout_home = (FrameLayout) findViewById(R.id.framelayout_home);

        //listview
        lvTradeType = (ListView) findViewById(R.id.lvTradeType);
        lv_condition = (ListView) findViewById(R.id.lv_condition);
        lv_pay = (ListView) findViewById(R.id.lv_pay);
        tvTaskNumPerDay = findViewById(R.id.tvTaskNumPerDay);

        initGridAdapter();
        initOnclick();
        initConditionAndPayAdapter();
        // The view itself observes, so onDetachedFromWindow can remove it from the singleton.
        DatasManager.getInstance().observableSelectedAccount.addObserver(this);
        // Slots are indexed by the id each header passes to clickItem: 0 task type, 1 condition, 2
        // price. Filling them after initOnclick is enough because clicks only arrive once the
        // constructor has returned.
        items[0] = new item(llTradeType, tvTradeType, ivTradeType, lvTradeType);
        items[2] = new item(llo_pays, tv_pays, iv_pays, lv_pay);
        items[1] = new item(llo_nor, tv_nor, iv_nor, lv_condition);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any notification just redraws the grid; the argument is ignored, so nothing here passes
        // the new selection on to the adapter.
        gridViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observable keeps each observer only once, so adding again after the constructor's call
        // causes no double updates, and it restores updates after a detach and reattach.
        DatasManager.getInstance().observableSelectedAccount.addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing here stops the shared observable from holding on to and calling a view that is
        // no longer attached.
        DatasManager.getInstance().observableSelectedAccount.deleteObserver(this);
        super.onDetachedFromWindow();
    }

    /**
     * Groups one dropdown's header row, label, arrow icon and list so clickItem can open or close
     * each of them the same way.
     */
    private class item {
        View linearLayout;
        TextView tv;
        ImageView icon;
        ListView list;

        public item(View linearLayout, TextView tv, ImageView icon, ListView list) {
            this.linearLayout = linearLayout;
            this.tv = tv;
            this.icon = icon;
            this.list = list;
        }
    }

    private item[] items = new item[3];

    /**
     * Toggles the dropdown at index id and closes the others, resetting their arrows and label
     * colors. An id outside 0 to 2, such as the 3 sent by the sort header, matches no slot and so
     * closes all three.
     */
    private void clickItem(int id) {
        for (int i = 0; i < items.length; i++) {
            item it = items[i];
            if (id == i) {
                // isShown is true only when the list and all its ancestors are visible, so a list
                // hidden through a parent counts as closed and gets opened.
                if (it.list.isShown()) {
                    it.list.setVisibility(GONE);
                    it.icon.setImageResource(R.mipmap.arrow_gray_line_down);
                    it.tv.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
                } else {
                    it.list.setVisibility(VISIBLE);
                    it.icon.setImageResource(R.mipmap.arrowline_up);
                    it.tv.setTextColor(context.getResources().getColor(R.color.violet));
                }
            } else {
                it.list.setVisibility(GONE);
                it.icon.setImageResource(R.mipmap.arrow_gray_line_down);
                it.tv.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
            }
        }
    }

    private void initOnclick() {
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.llTradeType:
                        clickItem(0);
                        break;
                    case R.id.llo_nor:
                        clickItem(1);
                        break;
                    case R.id.llo_pays:
                        clickItem(2);
                        break;
                    case R.id.llo_com:
                        clickItem(3);

                        // Cycles the sort: 0 or 1 becomes -1 and -1 becomes 1, so taps from the
                        // initial 0 give -1, 1, -1, 1. Any other value set from outside is left
                        // unchanged.
                        if (reward_point_sort == 0 || reward_point_sort == 1) {
                            reward_point_sort = -1;//降序
                        }else if (reward_point_sort == -1){
                            reward_point_sort = 1;//升序
                        }
                        if (null != sortChangedListener){
                            sortChangedListener.sortChanged();
                        }
                        break;
                }
            }
        };
        llTradeType.setOnClickListener(onClickListener);
        llo_nor.setOnClickListener(onClickListener);
        llo_pays.setOnClickListener(onClickListener);
        llo_com.setOnClickListener(onClickListener);
    }


    ArrayList<TaskTypeItem> taskTypeItems;
    private void initGridAdapter() {
        // The grid starts with two identical cells; setAccountData replaces the list later, but
        // the column count below is taken from these two.
        taskTypeItems = new ArrayList<>();
        taskTypeItems.add(new TaskTypeItem("0","添加一个帐号", R.mipmap.account_type_weixin,-1));
        taskTypeItems.add(new TaskTypeItem("0","添加一个帐号", R.mipmap.account_type_weixin,-1));
        gridViewAdapter = new GridViewAdapter(context, taskTypeItems);
        int count = gridViewAdapter.getCount();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( DisplayUtils.getScreenWidth(getContext()),ViewGroup.LayoutParams.MATCH_PARENT);
        grid_task.setLayoutParams(layoutParams);
        // Each column is a third of the screen width less 40dp; if 40dp converts to 120 px on a
        // 1080 px screen that is (1080 - 120) / 3 = 320 px, and with NO_STRETCH two columns fill
        // about two thirds of the width.
        grid_task.setColumnWidth((DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context,40)) / 3);
        grid_task.setStretchMode(GridView.NO_STRETCH);
        // The column count is set once here, so a later list of another size still lays out in two
        // columns.
        grid_task.setNumColumns(count);
        grid_task.setAdapter(gridViewAdapter);
        grid_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Cell 0 selects the first account only when its binding exists and its
                        // status is exactly "1"; otherwise account management opens and the
                        // selection is left as it was.
                        if(DatasManager.getInstance().getUser().getBinding_weixin() == null || StringUtils.isEmpty(DatasManager.getInstance().getUser().getBinding_weixin().getBinding_status()) || !"1".equals(DatasManager.getInstance().getUser().getBinding_weixin().getBinding_status())){
                            context.startActivity(new Intent(context, AccountManageActivity.class));
                        }else{
                            DatasManager.getInstance().observableSelectedAccount.setSelectedAccount(0);
                        }
                        break;
                    case 1:
                        // Unlike cell 0, an unusable second account resets the selection to
                        // account 0 before account management opens.
                        if(DatasManager.getInstance().getUser().getBinding_weixin2() == null || StringUtils.isEmpty(DatasManager.getInstance().getUser().getBinding_weixin2().getBinding_status()) || !"1".equals(DatasManager.getInstance().getUser().getBinding_weixin2().getBinding_status())){
                            DatasManager.getInstance().observableSelectedAccount.setSelectedAccount(0);
                            context.startActivity(new Intent(context, AccountManageActivity.class));
                        }else{
                            DatasManager.getInstance().observableSelectedAccount.setSelectedAccount(1);
                        }

                        break;
                }
                // The listener is told after both branches, including those that only open another
                // screen.
                if (null != sortChangedListener){
                    sortChangedListener.sortChanged();
                }
            }
        });
    }


    private void initConditionAndPayAdapter() {
        // Each adapter is passed on as final so its row listener can change the highlighted row
        // and redraw it.
        final ScreenTaskAdapter tradeTypeAdapter = new ScreenTaskAdapter(getContext(), tradeTypeNames);
        setTradeTypeData(lvTradeType, tradeTypeAdapter);

        final ScreenTaskAdapter conditionAdapter = new ScreenTaskAdapter(getContext(), con);
        setConditionData(lv_condition, conditionAdapter);

        final ScreenPayAdapter sadapter = new ScreenPayAdapter(getContext(), pays);
        setPaysData(lv_pay, sadapter);
    }

    private void setTradeTypeData(ListView listView, final ScreenTaskAdapter sAdapter) {
        listView.setAdapter(sAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a new row selects it and tapping the selected row clears it, so tapping
                // row 1 twice gives 1 and then -1.
                if (tradeTypeSelected != position){
                    tradeTypeSelected = position;
                }else if (tradeTypeSelected == position){
                    tradeTypeSelected = -1;
                }
                sAdapter.setSelected(tradeTypeSelected);
                sAdapter.notifyDataSetChanged();
                setTradeTypeNames(tradeTypeSelected);
                lvTradeType.setVisibility(GONE);
                ivTradeType.setImageResource(R.mipmap.arrow_gray_line_down);
                tvTradeType.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
                sortChangedListener.sortChanged();
            }
        });
    }

    private void setConditionData(ListView listView, final ScreenTaskAdapter sAdapter) {
        listView.setAdapter(sAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (conditionSeleted != position){
                    conditionSeleted = position;
                    sAdapter.setSelected(position);
                    sAdapter.notifyDataSetChanged();
                    setPlusCondition(position);
                } else if(conditionSeleted == position){
                    conditionSeleted = -1;
                    sAdapter.setSelected(conditionSeleted);
                    sAdapter.notifyDataSetChanged();
                    setPlusCondition(conditionSeleted);
                }
                lv_condition.setVisibility(GONE);
                iv_nor.setImageResource(R.mipmap.arrow_gray_line_down);
                tv_nor.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
                sortChangedListener.sortChanged();
            }
        });
    }

    private void setPaysData(ListView listView,final  ScreenPayAdapter sadapter ) {
        listView.setAdapter(sadapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (paySelected != position){
                    paySelected = position;
                    sadapter.setSelected(position);
                    sadapter.notifyDataSetChanged();
                    setPriceInterval(position);
                }else if(paySelected == position){
                    paySelected = -1;
                    sadapter.setSelected(paySelected);
                    sadapter.notifyDataSetChanged();
                    setPriceInterval(paySelected);
                }
                lv_pay.setVisibility(GONE);
                iv_pays.setImageResource(R.mipmap.arrow_gray_line_down);
                tv_pays.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
                sortChangedListener.sortChanged();
            }
        });
    }

    /**
     * Maps a task type row to its label and code, for example row 1 shows tradeTypeNames[1] and
     * stores "103"; -1 restores the header's default text and clears tradeType. Valid inputs are
     * -1 and 0 to 2.
     */
    private void setTradeTypeNames(int position) {
        if (position >= 0){
            tvTradeType.setText(tradeTypeNames[position]);
            tradeType = (tradeTypes[position]);
        }else{
            tvTradeType.setText("任务类型");
            tradeType = "";
        }
    }

    /**
     * Rows map to is_plus out of order: row 0 gives 2, row 1 gives 1, row 2 gives 3. Row 3 and the
     * cleared value -1 both fall to the default, which sets 0 and shows con[3].
     */
    private void setPlusCondition(int position) {
        switch (position){
            case 0:
                is_plus = 2;
                tv_nor.setText(con[0]);
                break;
            case 1:
                is_plus = 1;
                tv_nor.setText(con[1]);
                break;
            case 2:
                is_plus = 3;
                tv_nor.setText(con[2]);
                break;
            default:
                is_plus = 0;
                tv_nor.setText(con[3]);
                break;
        }
    }

    /**
     * Turns a price row into the string kept in goods_price_interval; row 4 stores the single
     * value "501" rather than a range, and -1 clears it.
     */
    private void setPriceInterval(int position) {
        switch (position){
            case 0:
                goods_price_interval = "1-50";
                break;
            case 1:
                goods_price_interval = "51-100";
                break;
            case 2:
                goods_price_interval = "101-200";
                break;
            case 3:
                goods_price_interval = "201-500";
                break;
            case 4:
                goods_price_interval = "501";
                break;
            default:
                goods_price_interval = "";
                break;
        }
    }


    /*
    一些供外部调用的方法，关于设置、改状态等
     */

    public void setAccountData(List<TaskTypeItem> plateForms){
        // Hands the list to the adapter and redraws at once, so new cells appear without waiting
        // for an account-change notification.
        gridViewAdapter.setDataList(plateForms);
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Gives callers the inflated framelayout_home so they can place their own content inside it.
     */
    public FrameLayout getTaskListFrame() {
        return framelayout_home;
    }

    /**
     * Closes the price and condition dropdowns and resets is_plus, sort and price interval with its
     * selected row. Leaves tradeType, tradeTypeSelected, the labels and the adapters' highlighted
     * rows as they are, and does not call sortChanged.
     */
    public void restoreSort() {
        lv_pay.setVisibility(GONE);
        iv_pays.setImageResource(R.mipmap.arrow_gray_line_down);
        tv_pays.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
        lv_condition.setVisibility(GONE);
        iv_nor.setImageResource(R.mipmap.arrow_gray_line_down);
        tv_nor.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
        conditionSeleted = -1;
        is_plus = 0;
        reward_point_sort = 0;
        goods_price_interval = "";
        paySelected = -1;
    }

    public void selectAccount(int account){
        // Sets the shared selection and also redraws the grid directly, so the cells update even
        // if the observable sends no notification for this change.
        DatasManager.getInstance().observableSelectedAccount.setSelectedAccount(account);
        gridViewAdapter.notifyDataSetChanged();
    }

    public interface  SortChangedListener{
        void sortChanged();
    }

    public void setSortChangedListener(SortChangedListener sortChangedListener) {
        this.sortChangedListener = sortChangedListener;
    }

    /**
     * Set through setSortChangedListener. The header and grid handlers skip it when null, but the
     * three dropdown row handlers call it directly, so a listener must be set before a row is
     * tapped.
     */
    SortChangedListener sortChangedListener;


    public int getIs_plus() {
        return is_plus;
    }

    public int getReward_point_sort() {
        return reward_point_sort;
    }

    public String getGoods_price_interval() {
        return goods_price_interval;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setBuyNumsPerDay(String buyNumsPerDay){
        // The count is inserted as given into a fixed sentence, so a null shows as "null".
        tvTaskNumPerDay.setText("每个帐号每天可接"+ buyNumsPerDay +"单");
    }

}
