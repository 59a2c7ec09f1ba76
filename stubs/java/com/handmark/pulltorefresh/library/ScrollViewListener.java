/*
 * Small stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork) that this
 * project uses, written from this project's callers. Scroll callbacks of ReboundScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.widget.ScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);

    /** The content has come to rest after a touch scroll or fling. */
    void onScrollFinished();
}
