/*
 * Shows a post screen: a header whose right button opens a popup menu, and a comment list that
 * appends more entries when scrolling stops at its end. commentList is shared state: initData adds
 * ten sample strings to it, and initView builds the adapter over that same list object. The scroll
 * listener records the last visible position in onScrolled. When scrolling goes idle at the final
 * item, it marks a load as pending, waits 2.5 s on a Handler, appends five entries and clears the
 * flag. The popup menu is built lazily on the first header click and reused afterwards.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.PostCommentsAdapter;
import com.tv.ciyuan.dialog.CommonDialog;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ListPopupHelper;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 帖子页面
 */

public class PostActivity extends BaseActivity{

    @Bind(R.id.recyclerView_post)
    RecyclerView recyclerViewPost;
    @Bind(R.id.headerView_post)
    HeaderView headerView;

    private PostCommentsAdapter commentsAdapter;
    /**
     * The adapter is constructed over this same list, so entries added here in initData are what
     * it shows.
     */
    private List<String> commentList = new ArrayList<>();
    /**
     * True while a delayed load is pending; it stops further idle events from scheduling a second
     * batch.
     */
    private boolean loadingMore;
    /**
     * Refreshed on every scroll and compared with the adapter's item count to detect reaching the
     * bottom.
     */
    private int lastVisiblePosition;
    private LinearLayoutManager layoutManager;
    private ListPopupHelper popupMenu;
    /**
     * Computed once, when the menu is first built: the header's window y plus its height, so the
     * popup opens just below the header.
     */
    private int popupYOffset;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    public void initView() {
        headerView.showRightView();
        headerView.setRightImage(R.mipmap.icon_other);
        headerView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu, its item listener and the offset are set up only on the first click;
                // later clicks reuse them.
                if (popupMenu == null){
                    popupMenu = new ListPopupHelper(PostActivity.this);
                    List<Integer> iconList = new ArrayList<>();
                    iconList.add(R.mipmap.icon_share);
                    iconList.add(R.mipmap.icon_report);
                    iconList.add(R.mipmap.icon_pingbi);
                    List<String> strList = Arrays.asList(getResources().getStringArray(R.array.home_string_array));
                    popupMenu.showWithIcons(strList, iconList
                            , getResources().getDrawable(R.drawable.icon_popupwindow_bg));
                    popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions 0 and 1 do nothing; only position 2 closes the menu and
                            // opens a CommonDialog.
                            switch (position){
                                case 0:
                                    break;

                                case 1:
                                    break;

                                case 2:
                                    popupMenu.dismiss();
                                    new CommonDialog(PostActivity.this).show();
                                    break;
                            }
                        }
                    });

                    // Measured at click time, after layout, so the location and measured height
                    // are real values. Example: a header at window y 50 and 120 px tall gives an
                    // offset of 170.
                    int[] location = new int[2];
                    headerView.getLocationInWindow(location);
                    int yOffset = location[1] + headerView.getMeasuredHeight();
                    popupYOffset = yOffset;
                }
                // Anchors the popup top-right, 5 dp in from the edge and 6 dp above the header's
                // bottom edge, using the cached offset.
                popupMenu.showAtLocation(headerView, Gravity.TOP | Gravity.RIGHT, AppUtils.dipToPx(5f), popupYOffset - AppUtils.dipToPx(6f));
            }
        });

        commentsAdapter = new PostCommentsAdapter(PostActivity.this, commentList);
        layoutManager = new LinearLayoutManager(this);
        recyclerViewPost.setLayoutManager(layoutManager);
        recyclerViewPost.setAdapter(commentsAdapter);
        recyclerViewPost.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling has come to rest, no load is pending, and the last
                // visible index is the final item. With 10 items, lastVisiblePosition must be 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadingMore &&
                        lastVisiblePosition + 1 == commentsAdapter.getItemCount()) {
                    // The adapter's load state is set to 1 here and set back to 0 after the new
                    // entries are appended.
                    commentsAdapter.setLoadState(1);
                    loadingMore = true;
                    // Simulated fetch: the Handler is created on the UI thread, so after 2500 ms
                    // the append and the adapter calls run there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<String> newDatas = new ArrayList<>();
                            for (int i = 0; i < 5; i++) {
                                newDatas.add("more item" + (i + 1));
                            }
                            commentsAdapter.addComments(newDatas);
                            commentsAdapter.setLoadState(0);
                            // Cleared last, so the next idle event at the bottom can start another
                            // batch.
                            loadingMore = false;
                        }
                    }, 2500);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored here because onScrollStateChanged gets no position; the idle check reads
                // the value from the latest scroll.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // After 200 ms, moves the list back to its first item.
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPosition(0);
            }
        }, 200);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Ten sample entries ending in 0 through 9.
        for (int i = 0; i < 10; i++){
            commentList.add("ceshi"+i);
        }
    }

    @Override
    public void initListener() {

    }
}
