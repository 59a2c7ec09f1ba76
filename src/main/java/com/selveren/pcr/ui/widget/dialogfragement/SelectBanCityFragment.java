/*
 * Two-level list picker. showProvinces loads the top level, a tap on a province stores it in
 * province and loads its cities, and a tap on a city reports both names and closes. Both levels
 * come from the same web/get_addr request, differing only in type and pid, and each replaces the
 * shared listData and names lists that back the adapter by position. The province field is the
 * only state that tells the two levels apart, so every path that changes level sets it first.
 */
package com.selveren.pcr.ui.widget.dialogfragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.RegionDataBean;
import com.selveren.pcr.evenbus.BankEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.widget.ProgressDialog;
import com.selveren.pcr.utils.Constant;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Bottom sheet that picks the city of a bank account: first a province, then one of its cities,
 * both loaded from web/get_addr. The names are handed to the listener and posted as a BankEvent.
 */
public class SelectBanCityFragment extends BottomListFragment {

    /**
     * Parent id of the province level, as in SelectRegionNetDataFragment.
     */
    private static final String COUNTRY_PID = "1";

    /**
     * Code of the bank the city is picked for; web/get_addr does not take it.
     */
    private String banNum;
    /**
     * Set by show and may be null; the EventBus post happens either way.
     */
    private CitySelectedListener listener;

    /**
     * Kept in the same order as names, so one list position indexes both.
     */
    private final List<RegionDataBean.ResDataBean> listData = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final List<String> names = new ArrayList<>();
    /**
     * The chosen province, or null while the province level is shown.
     */
    private RegionDataBean.ResDataBean province;
    private TextView tvLevel;

    public void setBanNum(String banNum) {
        this.banNum = banNum;
    }

    /**
     * Can be called again on the same instance: it is removed first and added anew.
     */
    public SelectBanCityFragment show(FragmentManager manager, CitySelectedListener listener) {
        this.listener = listener;
        showIn(manager);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_select_list, container, false);
        ((TextView) view.findViewById(R.id.widget_select_title)).setText(R.string.widget_city_title);
        view.findViewById(R.id.widget_select_close).setOnClickListener(v -> dismiss());
        tvLevel = (TextView) view.findViewById(R.id.widget_select_level);
        // Shows which level is open: the province prompt, or the chosen province's name while its
        // cities are listed.
        tvLevel.setVisibility(View.VISIBLE);
        // Tapping the level line goes back to the province list.
        tvLevel.setOnClickListener(v -> {
            if (province != null) {
                showProvinces();
            }
        });

        adapter = new ArrayAdapter<>(getContext(), R.layout.widget_item_text, names);
        ListView list = (ListView) view.findViewById(R.id.widget_select_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                RegionDataBean.ResDataBean item = listData.get(position);
                if (province == null) {
                    // province is set before the city request starts, so any tap from now on
                    // counts as a city tap; loadList empties the list first, so no province row is
                    // left to tap.
                    province = item;
                    tvLevel.setText(getString(R.string.widget_city_city, item.getRegion_name()));
                    loadList("city", item.getRegion_id());
                } else {
                    citySelected(province.getRegion_name(), item.getRegion_name());
                }
            }
        });
        showProvinces();
        return view;
    }

    private void showProvinces() {
        // Resetting province first makes the next tap count as a province pick again.
        province = null;
        tvLevel.setText(R.string.widget_city_province);
        loadList("province", COUNTRY_PID);
    }

    private void citySelected(String provinceName, String cityName) {
        if (listener != null) {
            listener.citySelected(provinceName, cityName);
        }
        BankEvent event = new BankEvent();
        // The event carries the province in city and the city in subcity.
        event.setCity(provinceName);
        event.setSubcity(cityName);
        EventBus.getDefault().post(event);
        dismiss();
    }

    /**
     * Replaces the list with the regions of the given type under parent id pid.
     */
    private void loadList(String type, String pid) {
        // Emptied before the request, so rows of the previous level vanish at once and cannot be
        // tapped while loading.
        listData.clear();
        names.clear();
        adapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pid", pid);
        OkHttpHelper.getInstance().post(Constant.BASE_URL + "web/get_addr", params,
                new SpotsCallBack<RegionDataBean>(getContext(), new ProgressDialog(getActivity())) {
                    @Override
                    public void onSuccess(Response response, RegionDataBean regionDataBean) {
                        // super is called first, so SpotsCallBack's own success handling runs
                        // before the list is rebuilt.
                        super.onSuccess(response, regionDataBean);
                        // Cleared again, so the result replaces rather than extends what is shown,
                        // even if another response arrived in between.
                        listData.clear();
                        names.clear();
                        // A null bean or null resData leaves the level empty.
                        if (regionDataBean != null && regionDataBean.getResData() != null) {
                            listData.addAll(regionDataBean.getResData());
                        }
                        for (RegionDataBean.ResDataBean region : listData) {
                            names.add(region.getRegion_name());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        // Only closes the loading dialog; the list stays empty and province keeps
                        // its value, so after a failed city load the level line is the way back.
                        dimissDialog();
                    }
                });
    }

    public interface CitySelectedListener {
        void citySelected(String province, String city);
    }
}
