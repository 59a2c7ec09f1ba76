/*
 * Resizes a TabLayout's tabs so each tab view is exactly as wide as its text and centered in an
 * equal share of the screen width. It reads each tab view's declared "textView" field by
 * reflection, measures that text, and sets the width with equal left and right margins.
 * CapitalRecordActivity posts it so it runs after the tab strip has its tab views. A reflection
 * failure prints its stack trace and stops the loop, so tabs already handled keep their new sizes
 * and the rest are left as they were.
 */
package com.selveren.pcr.ui.activity.records;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveren.pcr.utils.DisplayUtils;

import java.lang.reflect.Field;

class TabWidthRunnable implements Runnable {
    /**
     * Used only to read the screen width.
     */
    final CapitalRecordActivity activity;
    final TabLayout tabLayout;

    TabWidthRunnable(CapitalRecordActivity activity, TabLayout tabLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        //由于TabLayout宽度是经过处理之后的宽度，现在要取得指定宽度，就要利用反射获去TabView
        LinearLayout titleHolder = null;
        Field textViewField;
        int margin;
        try {
            // The TabLayout's first child is the strip that holds one view per tab.
            titleHolder = (LinearLayout) tabLayout.getChildAt(0);
            int childCount = titleHolder.getChildCount();
            TextView textView;
            // Each tab gets an equal share of the screen width; for example, a 1080 px width and 4
            // tabs give w = 270.
            float w = DisplayUtils.getScreenWidth(activity) / childCount;
            //循环遍历，修改每一TabView的宽度
            for (int i = 0; i < titleHolder.getChildCount(); i++) {
                View childAt = titleHolder.getChildAt(i);
                // getDeclaredField looks only at the tab view's own runtime class, so the field
                // must be declared there and not on a superclass.
                textViewField = childAt.getClass().getDeclaredField("textView");
                textViewField.setAccessible(true);
                //取得TextView
                textView = (TextView) textViewField.get(childAt);
                // Padding is removed so the tab view's width below equals the text width exactly.
                childAt.setPadding(0, 0, 0, 0);
                //设置宽度，并通过leftMargin和rightMargin设置相应的边距
                int width = textView.getWidth();
                // A width of 0 means the text has not been laid out yet, so it is measured without
                // constraints to get its content width.
                if (width == 0) {
                    textView.measure(0, 0);
                    width = textView.getMeasuredWidth();
                }
                // Trace: w = 270 and a text width of 120 give margins of 75, so 75 + 120 + 75
                // fills the 270 share. Text wider than w gives negative margins.
                margin = (int) ((w - width) * 0.5);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                params.width = width;
                params.leftMargin = margin;
                params.rightMargin = margin;
                childAt.setLayoutParams(params);
                childAt.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }
}
