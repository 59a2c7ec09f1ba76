/*
 * Small stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork) that this
 * project uses, written from this project's callers. Labels of a loading layout (header or footer).
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
