/*
 * Small stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork) that this
 * project uses, written from this project's callers. A vertical container holding a header loading layout,
 * the refreshable view and a footer loading layout. The header and footer sit just outside the visible
 * area; a vertical drag that starts while the refreshable view is at its start (or end) scrolls this
 * container to reveal the header (or footer). Released past the loading layout's height, the view enters
 * the refreshing state and calls the listener once; onRefreshComplete() hides the layout again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a pull from either direction. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the direction of the pull. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int LOADING_HEIGHT_DP = 60;
    private static final float FRICTION = 2.0f;
    private static final float STRONG_FRICTION = 3.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mLoadingHeight;
    private final int mTouchSlop;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mHasPullUpFriction;
    private boolean mRefreshing;
    private boolean mPulling;
    private boolean mPullFromEnd;
    private float mPullDistance;
    private float mInitialX;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLoadingHeight = Math.round(LOADING_HEIGHT_DP * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, false);
        mFooterLayout = new LoadingLayout(context, true);
        mRefreshableView = createRefreshableView(context);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // The negative padding lays the header out just above and the footer just below the visible area.
        setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
    }

    /** Creates the inner view. Called from the constructor, before subclass fields are set. */
    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Children declared in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == mHeaderLayout || child == mRefreshableView || child == mFooterLayout) {
            super.addView(child, index, params);
        } else if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("The refreshable view cannot hold children");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<LoadingLayout> layouts = new ArrayList<>();
        if (includeStart) {
            layouts.add(mHeaderLayout);
        }
        if (includeEnd) {
            layouts.add(mFooterLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** Makes the pull distance grow more slowly than the finger movement. */
    public void setHasPullUpFriction(boolean hasPullUpFriction) {
        mHasPullUpFriction = hasPullUpFriction;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Ends the refreshing state and hides the header/footer; does nothing when not refreshing. */
    public void onRefreshComplete() {
        // From another thread this stub posts the call to the main looper. The library's
        // onRefreshComplete has no such thread hop; it only resets the state when refreshing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(() -> onRefreshComplete());
            return;
        }
        if (mRefreshing) {
            mRefreshing = false;
            // The library scrolls back smoothly when it resets. This stub jumps straight to the
            // rest position.
            scrollTo(0, 0);
            mHeaderLayout.showPullLabel();
            mFooterLayout.showPullLabel();
        }
    }

    /**
     * Performs a pull from the start (fromEnd false) or from the end, released past the refresh
     * threshold, through the same steps as the touch gesture. Returns false and does nothing when the mode
     * does not allow that direction, the refreshable view is not at that edge, or a refresh is running.
     */
    public boolean pullAndRelease(boolean fromEnd) {
        if (!startPull(fromEnd)) {
            return false;
        }
        movePull(mLoadingHeight * friction());
        releasePull();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || !(mMode.permitsPullFromStart() || mMode.permitsPullFromEnd())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPulling = false;
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling) {
                    tryStartPull(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                if (mRefreshing || !(mMode.permitsPullFromStart() || mMode.permitsPullFromEnd())) {
                    return false;
                }
                mPulling = false;
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling) {
                    tryStartPull(ev);
                } else {
                    movePull(mPullFromEnd ? mInitialY - ev.getY() : ev.getY() - mInitialY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mPulling) {
                    releasePull();
                }
                return true;
            // The library handles ACTION_CANCEL in the same case as ACTION_UP, so there a
            // cancelled drag past the threshold still starts a refresh.
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    // An interrupted gesture never refreshes.
                    mPullDistance = 0;
                    releasePull();
                }
                return true;
        }
        return false;
    }

    private void tryStartPull(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        float dx = ev.getX() - mInitialX;
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && startPull(dy < 0)) {
            mInitialY = ev.getY();
        }
    }

    private boolean startPull(boolean fromEnd) {
        if (mRefreshing) {
            return false;
        }
        boolean allowed = fromEnd
                ? mMode.permitsPullFromEnd() && isReadyForPullEnd()
                : mMode.permitsPullFromStart() && isReadyForPullStart();
        if (!allowed) {
            return false;
        }
        mPulling = true;
        mPullFromEnd = fromEnd;
        mPullDistance = 0;
        loadingLayout().showPullLabel();
        return true;
    }

    private void movePull(float fingerDistance) {
        mPullDistance = Math.max(0f, fingerDistance) / friction();
        int offset = Math.round(mPullDistance);
        scrollTo(0, mPullFromEnd ? offset : -offset);
        if (mPullDistance >= mLoadingHeight) {
            loadingLayout().showReleaseLabel();
        } else {
            loadingLayout().showPullLabel();
        }
    }

    private void releasePull() {
        mPulling = false;
        if (mPullDistance < mLoadingHeight) {
            scrollTo(0, 0);
            loadingLayout().showPullLabel();
            return;
        }
        // This stub enters the refreshing state even when no listener is set, jumps to the held
        // position and calls the listener at once. The library only starts refreshing on release
        // when a listener is set, and calls it after its smooth scroll to the loading layout ends.
        mRefreshing = true;
        scrollTo(0, mPullFromEnd ? mLoadingHeight : -mLoadingHeight);
        loadingLayout().showRefreshingLabel();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullFromEnd) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private LoadingLayout loadingLayout() {
        return mPullFromEnd ? mFooterLayout : mHeaderLayout;
    }

    private float friction() {
        return mHasPullUpFriction ? STRONG_FRICTION : FRICTION;
    }
}
