package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for SwipeToLoadLayout's refresh listener (the library is not served): called when a
 * pull starts a refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
