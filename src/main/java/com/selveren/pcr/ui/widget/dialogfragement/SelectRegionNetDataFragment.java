/*
 * Shows a bottom-sheet dialog that walks the user through picking a province, then a city, then a
 * region, with each list fetched from the server. A three-tab strip tracks the current level, and
 * the tab texts also serve as state: the placeholder "请选择" marks a level not yet chosen, so tab
 * handlers send the user back to the first unchosen level. Picking a list item or a hot-city cell
 * records the chosen id, sets that tab's text and selects the next tab. That tab's listener clears
 * the shared list and calls loadDataList with the type for that tab and the parent id held in
 * selectedPid. The response refills the same list that backs the adapter, and a pick on the third
 * tab reports the three names to the listener and dismisses.
 */
package com.selveren.pcr.ui.widget.dialogfragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.RegionDataBean;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.widget.ProgressDialog;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.DisplayUtils;
import com.selveren.pcr.utils.QMUI.QMUIDisplayHelper;
import com.selveren.pcr.utils.RunUIToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class SelectRegionNetDataFragment extends DialogFragment {

    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.tab_select_result)
    TabLayout tab_select_result;
    @BindView(R.id.gv_hot_city)
    GridView gv_hot_city;
    @BindView(R.id.lv_selectList)
    ListView lv_selectList;

    /**
     * Wraps selectListData itself rather than a copy, so any change to that list shows after
     * notifyDataSetChanged; it is created in initList.
     */
    ArrayAdapter selectListAdapter;

    /**
     * Set by show or setListener; if it stays null, a final pick only dismisses the dialog.
     */
    RegionSelectedListener listener;

    /**
     * Province cache read when tab 0 is selected; while it is empty, provinces are fetched again
     * instead.
     */
    private List<RegionDataBean.ResDataBean> mProvinceDatas = new ArrayList<>();
    /**
     * The one list shown for every level; it is cleared on each tab change and replaced by every
     * successful response.
     */
    private List<RegionDataBean.ResDataBean> selectListData = new ArrayList<>();

    /**
     * Region ids of the chosen province and city, used as the parent id when the city or region
     * tab is reopened.
     */
    private String selectedProvincePid;
    private String selectedCityPid;
    /**
     * Parent id sent with the next request; it starts at the country id, so the first load returns
     * provinces.
     */
    private String selectedPid = COUNTRY_PID;

    static String COUNTRY_PID = "1";

    static final String DATA_TYPE_PROVINCE = "province";
    static final String DATA_TYPE_CITY = "city";
    static final String DATA_TYPE_REGION = "region";

    /**
     * Indexed by the selected tab position in loadDataList: tab 0 asks for provinces, tab 1 for
     * cities and tab 2 for regions, and a position past 2 has no entry.
     */
    static final String[] DATA_TYPES = new String[]{DATA_TYPE_PROVINCE,DATA_TYPE_CITY,DATA_TYPE_REGION};

    /**
     * Each show uses the current time in milliseconds as the tag, so repeated shows get distinct
     * tags. A picker still added is removed at once first, which also clears its old tag.
     * commitAllowingStateLoss lets this run even after the host state is saved.
     */
    public SelectRegionNetDataFragment show(FragmentManager manager, RegionSelectedListener listener) {
        this.listener = listener;
        FragmentTransaction ft = manager.beginTransaction();
        if (this.isAdded()) {
            manager.beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
        ft.add(this, String.valueOf(System.currentTimeMillis()));
        ft.commitAllowingStateLoss();
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog样式
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog takes 70% of the screen height, truncated to an int; a 1920 px screen gives
        // 1344 px.
        int height = (int) (QMUIDisplayHelper.getScreenHeight(getContext()) * 0.7);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        // Removes the window's default background, leaving only what the inflated layout draws.
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is done here, before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window to the bottom edge at full width; onStart then sets the height.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        View view = inflater.inflate(R.layout.fragment_select_region, container, false);
        // Binding has to happen before initViews, which uses every bound view.
        ButterKnife.bind(this, view);

        initViews();
        return view;
    }

    private void initViews() {
        // Closing only dismisses and never calls the listener.
        img_close.setOnClickListener(v -> dismiss());

        // No tab has been chosen yet and selectedPid still holds the country id, so this first
        // request asks for provinces.
        loadDataList();

        initTabLayout();
        initHotCity();
        initList();
    }

    private void initTabLayout() {
        // Other code compares tab text against this exact literal to tell whether a level has been
        // chosen, so every use must match it character for character.
        tab_select_result.getTabAt(0).setText("请选择");
        tab_select_result.getTabAt(1).setText("请选择");
        tab_select_result.getTabAt(2).setText("请选择");

        setTabWidth(tab_select_result);
        tab_select_result.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    // Tab 0 always restarts from the country id, using cached provinces when there
                    // are any.
                    case 0:
                        selectedPid = COUNTRY_PID;
                        selectListData.clear();
                        if (mProvinceDatas.size() > 0) {
                            selectListData.addAll(mProvinceDatas);
                        } else {
                            loadDataList();
                        }
                        selectListAdapter.notifyDataSetChanged();
                        break;
                    // With no province chosen, the selection bounces to tab 0; otherwise it
                    // requests the cities under selectedProvincePid, and the list stays empty
                    // until the reply arrives.
                    case 1:
                        if (tab_select_result.getTabAt(0).getText().equals("请选择")) {
                            tab_select_result.getTabAt(0).select();
                        } else {
                            selectedPid = selectedProvincePid;
                            selectListData.clear();
                            loadDataList();
                            selectListAdapter.notifyDataSetChanged();
                        }
                        break;
                    // Checks tab 0 and then tab 1, so the user lands on the first level still
                    // unchosen.
                    case 2:
                        if (tab_select_result.getTabAt(0).getText().equals("请选择")) {
                            tab_select_result.getTabAt(0).select();
                        } else if (tab_select_result.getTabAt(1).getText().equals("请选择")) {
                            tab_select_result.getTabAt(1).select();
                        } else {
                            selectedPid = selectedCityPid;
                            selectListData.clear();
                            loadDataList();
                            selectListAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initHotCity() {
        // These five arrays are parallel: the cell at index i takes its province label, province
        // id, city label and city id from index i of the others, so all five must keep the same
        // length and order.
        String[] hotCityNames = new String[]{"北京","上海","广州","深圳","杭州","南京","苏州","天津","武汉","长沙","重庆","成都"};
        final String[] provinces_real = new String[]{"北京","上海","广东省","广东省","浙江省","江苏省","江苏省","天津","湖北省","湖南省","重庆","四川省"};
        final String[] hotProvinces_pid_real = new String[]{"2","10","20","20","12","11","11","3","18","19","23","24"};
        final String[] hotCities_real = new String[]{"北京市","上海市","广州市","深圳市","杭州市","南京市","苏州市","天津市","武汉市","长沙市","重庆市","成都市"};
        final String[] hotCities_pid_real = new String[]{"33","105","230","232","119","106","110","34","202","216","268","269"};
        gv_hot_city.setAdapter(new ArrayAdapter(getContext(), R.layout.item_hot_city, hotCityNames));
        gv_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tab_select_result.getTabAt(0).setText(provinces_real[position]);
                tab_select_result.getTabAt(1).setText(hotCities_real[position]);
                selectedProvincePid = hotProvinces_pid_real[position];
                // The city id becomes both the remembered city and the parent id for the region
                // request.
                selectedPid = selectedCityPid = hotCities_pid_real[position];
                // Selecting the tab already shown fires no onTabSelected, so the regions load here.
                if (tab_select_result.getSelectedTabPosition() == 2) {
                    selectListData.clear();
                    loadDataList();
                    selectListAdapter.notifyDataSetChanged();
                }
                // Selecting tab 2 from another tab runs case 2 of onTabSelected, which now finds
                // both texts set and loads the regions; resetting the text afterwards clears a
                // region name left from an earlier pick.
                tab_select_result.getTabAt(2).select();
                tab_select_result.getTabAt(2).setText("请选择");
            }
        });
    }

    private void initList() {
        selectListData.clear();
        // ArrayAdapter renders each item through its toString.
        selectListAdapter = new ArrayAdapter<RegionDataBean.ResDataBean>(getContext(), R.layout.item_select_region, selectListData);
        lv_selectList.setAdapter(selectListAdapter);
        lv_selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(tab_select_result.getSelectedTabPosition() == 0){
                    // The text is set before tab 1 is selected; otherwise case 1 would still see
                    // the placeholder and jump back to tab 0.
                    tab_select_result.getTabAt(0).setText(selectListData.get(position).getRegion_name());
                    selectedPid = selectedProvincePid = selectListData.get(position).getRegion_id();
                    tab_select_result.getTabAt(1).select();
                    // Resetting the later tabs means a changed province also clears the city and
                    // region chosen earlier.
                    tab_select_result.getTabAt(1).setText("请选择");
                    tab_select_result.getTabAt(2).setText("请选择");
                }else if(tab_select_result.getSelectedTabPosition() == 1){
                    tab_select_result.getTabAt(1).setText(selectListData.get(position).getRegion_name());
                    selectedPid = selectedCityPid = selectListData.get(position).getRegion_id();
                    tab_select_result.getTabAt(2).select();
                    tab_select_result.getTabAt(2).setText("请选择");
                }else if(tab_select_result.getSelectedTabPosition() == 2){
                    // The province and city names are read from the tab texts, so after a hot-city
                    // pick they are that cell's labels.
                    tab_select_result.getTabAt(2).setText(selectListData.get(position).getRegion_name());
                    if (listener != null)
                        listener.regionSelected(tab_select_result.getTabAt(0).getText().toString(),
                                tab_select_result.getTabAt(1).getText().toString(),
                                selectListData.get(position).getRegion_name());
                    dismiss();
                }
            }
        });
    }

    private void loadDataList(){

        Map<String, String> params = new HashMap<>();
        // The type follows whichever tab is selected when this runs; with tab 1 selected and
        // selectedPid "20", the request posts type "city" and pid "20".
        params.put("type",DATA_TYPES[tab_select_result.getSelectedTabPosition()]);
        params.put("pid",selectedPid);
        OkHttpHelper.getInstance().post(Constant.BASE_URL+"web/get_addr", params, new SpotsCallBack<RegionDataBean>(getContext(), new ProgressDialog(getActivity())) {
            @Override
            public void onSuccess(Response response, RegionDataBean regionDataBean) {
                super.onSuccess(response, regionDataBean);
                // The reply replaces the list contents rather than appending to them.
                selectListData.clear();
                selectListData.addAll(regionDataBean.getResData());
                selectListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // The list keeps whatever it held, which after a tab switch is empty.
                dimissDialog();
                RunUIToastUtils.setToast("网络出错请稍后再试");
            }
        });
    }

    /**
     * 动态设置TabLayout指示器的宽度
     * @param tabLayout TabLayout
     */
    public void setTabWidth(final TabLayout tabLayout) {

        // Posted so that it runs after the tabs have been laid out and have real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int tabSize = mTabStrip.getChildCount();
                    // Each tab gets an equal share of the screen width; 1080 px across 3 tabs
                    // gives 360 px.
                    float averageWidth = DisplayUtils.getScreenWidth(getContext()) / tabSize;
                    for (int j = 0; j < mTabStrip.getChildCount(); j++) {
                        View tabView = mTabStrip.getChildAt(j);
                        // TabLayout keeps each tab's label in a private field named textView, read
                        // here by reflection; if the field is absent, the exception is caught and
                        // the remaining tabs keep their default layout.
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // With zero padding, the tab's width equals the text width set below.
                        tabView.setPadding(0, 0, 0, 0);

                        // 测量可用的view宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED in both directions, which yields
                            // the text's natural size.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // The tab shrinks to the text width and the leftover space becomes equal
                        // side margins, so the indicator spans only the text; a 360 px share
                        // holding 120 px of text gives 120 px on each side.
                        int margin = (int) ((averageWidth - width) * 0.5);
                        //设置tab左右间距
                        // 设置布局参数
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Called once, on a pick in tab 2, with the province and city tab labels and the picked
     * region's name.
     */
    public interface RegionSelectedListener {
        void regionSelected(String province, String city, String regoin);
    }

    /**
     * An alternative to passing the listener through show.
     */
    public void setListener(RegionSelectedListener listener) {
        this.listener = listener;
    }
}
