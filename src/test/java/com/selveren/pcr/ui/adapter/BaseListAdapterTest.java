package com.selveren.pcr.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.ui.adapter.records.BaseListViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    @Test
    public void recycledRowKeepsItsHolderAndShowsTheNewItem() {
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            protected BaseListViewHolder<String> initHolder(int position) {
                return new BaseListViewHolder<String>() {
                    @Override
                    protected View initHolderView() {
                        return new TextView(RuntimeEnvironment.getApplication());
                    }

                    @Override
                    public void bindData(String object) {
                        ((TextView) holderView).setText(object);
                    }
                };
            }
        };
        View first = adapter.getView(0, null, null);
        View second = adapter.getView(1, first, null);
        assertSame(first, second);
        assertEquals("b", ((TextView) second).getText().toString());
        assertEquals(2, adapter.getCount());
    }
}
