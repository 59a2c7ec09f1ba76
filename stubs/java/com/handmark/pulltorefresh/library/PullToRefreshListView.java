/*
 * Small stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork) that this
 * project uses, written from this project's callers. Pull-to-refresh around a ListView that carries exactly
 * one non-selectable header row, so item-click positions are one ahead of the adapter's indices.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        View first = listView.getChildAt(0);
        if (adapter == null || adapter.isEmpty() || first == null) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getLastVisiblePosition() < listView.getCount() - 1) {
            return false;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        return last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
