/*
 * Generic single-choice sheet keyed by display name. setTitle, setData and setNeedSearch must be
 * called before show, because onCreateView reads them when the view is built. The adapter shows
 * shownNames, a filtered copy of the map's keys, and a tap looks up the bean by the shown name, so
 * filtering never breaks the position-to-bean mapping.
 */
package com.selveren.pcr.ui.widget.dialogfragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selveren.pcr.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Bottom-sheet list of names (the keys of the map given to setData, in its order). With
 * needSearch set, a text field filters the names. Tapping a name hands its bean to the listener
 * and closes the sheet.
 */
public class SelectBankNameFragment<T> extends BottomListFragment {

    private String title;
    /**
     * A null map makes onCreateView throw; insertion order sets the list order.
     */
    private LinkedHashMap<String, T> data;
    private boolean needSearch;
    /**
     * May be null; a tap then only closes the sheet.
     */
    private BankSelectedListener<T> listener;

    private final List<String> shownNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(LinkedHashMap<String, T> data) {
        this.data = data;
    }

    public void setNeedSearch(boolean needSearch) {
        this.needSearch = needSearch;
    }

    public SelectBankNameFragment<T> show(FragmentManager manager, BankSelectedListener<T> listener) {
        this.listener = listener;
        showIn(manager);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_select_list, container, false);
        ((TextView) view.findViewById(R.id.widget_select_title)).setText(title);
        view.findViewById(R.id.widget_select_close).setOnClickListener(v -> dismiss());

        // Reset to all keys each time the view is built, so a sheet shown again starts unfiltered.
        shownNames.clear();
        shownNames.addAll(data.keySet());
        adapter = new ArrayAdapter<>(getContext(), R.layout.widget_item_text, shownNames);
        ListView list = (ListView) view.findViewById(R.id.widget_select_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (listener != null) {
                    // Looked up through the name, not the position, since positions shift as the
                    // filter changes.
                    listener.bankNameSelected(data.get(shownNames.get(position)));
                }
                dismiss();
            }
        });

        EditText search = (EditText) view.findViewById(R.id.widget_select_search);
        // Without needSearch, the field keeps the layout's visibility and gets no watcher.
        if (needSearch) {
            search.setVisibility(View.VISIBLE);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering is a case-sensitive substring match after trimming, and an empty
                    // query keeps every name; for example, "ank" keeps both "Bank" and "Tank",
                    // while "bank" drops "Bank".
                    String query = s.toString().trim();
                    shownNames.clear();
                    // Rebuilt from data on each change, so deleting characters brings names back
                    // in map order.
                    for (String name : data.keySet()) {
                        if (name.contains(query)) {
                            shownNames.add(name);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    public interface BankSelectedListener<T> {
        void bankNameSelected(T bean);
    }
}
