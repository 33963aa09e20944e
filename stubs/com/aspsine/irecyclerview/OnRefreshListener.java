/*
 * Stand-in for the IRecyclerView library (com.aspsine.irecyclerview), which is not served; this is
 * not the real library. Listener told when IRecyclerView starts refreshing.
 */
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    /** Called when refreshing starts, by a pull-down gesture or by setRefreshing(true). */
    void onRefresh();
}
