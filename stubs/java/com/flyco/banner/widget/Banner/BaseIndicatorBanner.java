/*
 * Small stand-in for the FlycoBanner library (com.flyco.banner), written from this project's callers.
 * A banner that pages through one view per data item (built by onCreateItemView) in a ViewPager and
 * advances to the next page every five seconds. (The original's indicator dots are left out.)
 */
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends RelativeLayout {

    private static final long PERIOD_MS = 5000;

    protected List<E> mDatas = new ArrayList<>();
    private ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                mHandler.postDelayed(this, PERIOD_MS);
            }
        }
    };

    public BaseIndicatorBanner(Context context) {
        this(context, null, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the page for mDatas.get(position). */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list;
        return (T) this;
    }

    /** Shows the current data and starts advancing the pages. */
    public void startScroll() {
        if (mViewPager == null) {
            mViewPager = new ViewPager(getContext());
            addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View itemView = onCreateItemView(position);
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mHandler.removeCallbacks(mAdvance);
        mHandler.postDelayed(mAdvance, PERIOD_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            mHandler.removeCallbacks(mAdvance);
            mHandler.postDelayed(mAdvance, PERIOD_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAdvance);
    }
}
