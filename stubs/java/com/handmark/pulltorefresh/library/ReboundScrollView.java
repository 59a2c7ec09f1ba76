/*
 * Small stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork) that this
 * project uses, written from this project's callers. The ScrollView inside PullToRefreshScrollView; it
 * reports scroll changes and the end of a touch scroll/fling to a ScrollViewListener. (The original's
 * bounce effect is left out.)
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

    private static final long SCROLL_CHECK_DELAY_MS = 80;

    private ScrollViewListener mScrollViewListener;
    private int mLastCheckedScrollY;

    /** Reports the end of scrolling once the scroll position stops changing. */
    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != mLastCheckedScrollY) {
                mLastCheckedScrollY = getScrollY();
                postDelayed(this, SCROLL_CHECK_DELAY_MS);
            } else if (mScrollViewListener != null) {
                mScrollViewListener.onScrollFinished();
            }
        }
    };

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastCheckedScrollY = getScrollY();
            removeCallbacks(mScrollCheck);
            postDelayed(mScrollCheck, SCROLL_CHECK_DELAY_MS);
        }
        return super.onTouchEvent(ev);
    }
}
