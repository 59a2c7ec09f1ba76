/*
 * Small stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork) that this
 * project uses, written from this project's callers. Pull-to-refresh around a ReboundScrollView; the
 * children declared in XML become the scroll view's content.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshScrollView extends PullToRefreshBase<ReboundScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ReboundScrollView createRefreshableView(Context context) {
        // No attributes are passed on, so the inner view never takes this view's id.
        return new ReboundScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ReboundScrollView scrollView = getRefreshableView();
        View content = scrollView.getChildAt(0);
        // With no content child this stub allows a pull from the end, while the library's
        // PullToRefreshScrollView returns false there.
        if (content == null) {
            return true;
        }
        return scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
    }
}
