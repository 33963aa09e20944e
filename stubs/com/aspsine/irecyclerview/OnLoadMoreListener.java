/*
 * Stand-in for the IRecyclerView library (com.aspsine.irecyclerview), which is not served; this is
 * not the real library. Listener told when IRecyclerView is scrolled to its end.
 */
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    /** Called when the list comes to rest (or is scrolled) with its load-more footer in view. */
    void onLoadMore();
}
