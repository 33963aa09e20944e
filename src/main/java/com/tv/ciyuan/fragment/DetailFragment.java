/*
 * Shows the book detail tab: a DetailAdapter renders the introduction, fans, gifts, recommendation
 * items and author data below a spacer header of headerHeight. The setters only forward data to
 * the adapter and do nothing before initView creates it. List scrolling is reported to the shared
 * scrollTabHolder with this tab's position.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.DetailAdapter;
import com.tv.ciyuan.bean.AuthorPictureData;
import com.tv.ciyuan.bean.FansItem;
import com.tv.ciyuan.bean.GiftItem;
import com.tv.ciyuan.bean.GuessLoveData;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.widget.ScrollTabHolderFragmentNew;

import java.util.List;

public class DetailFragment extends ScrollTabHolderFragmentNew{

    @Bind(R.id.listView_detail)
    public ListView mListView;
    /**
     * This default lasts only until initData, which overwrites it from the "which" argument ("0"
     * when that argument is absent).
     */
    private String which = String.valueOf(ClassX.PICTURE.getType());
    private DetailAdapter adapter;
    private int position,headerHeight;
    private String bookId;

    @Override
    public int getLayoutId() {
        return R.layout.layout_detail_catalog_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        position = args.getInt("position");
        headerHeight = args.getInt("headerHeight");
        which = String.valueOf(args.getInt("which"));
        bookId = args.getString("val");
    }

    @Override
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final View header = inflater.inflate(R.layout.item_catalog_header,null);
        View vGone = header.findViewById(R.id.view_catalog_item_gone);
        LinearLayout.LayoutParams vgLp = (LinearLayout.LayoutParams) vGone.getLayoutParams();
        vgLp.height = headerHeight;
        vGone.setLayoutParams(vgLp);
        mListView.addHeaderView(header);
        // The adapter gets which at construction, so setWhich called after initView does not
        // change what the adapter was given.
        adapter = new DetailAdapter(mActivity, which, bookId);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollTabHolder != null && view.getChildAt(0) != null) {
                    // Reports the first visible index shifted down by one and the top of the first
                    // visible child as the scroll offset.
                    scrollTabHolder.onScroll(view, firstVisibleItem - 1, visibleItemCount, totalItemCount, position, view.getChildAt(0).getTop());
                }
            }
        });
        mListView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int scrollY) {
    }

    /**
     * Only updates the field; it affects the adapter only if called before initView constructs it.
     */
    public void setWhich(final String which) {
        this.which = which;
    }

    public void setIntroduce(final String introduce) {
        if (adapter != null){
            adapter.setIntroduce(introduce);
        }
    }

    public void setFans(List<FansItem> fans) {
        if (adapter != null){
            adapter.setFans(fans);
        }
    }

    public void setGifts(List<GiftItem> giftItemList) {
        if (adapter != null){
            adapter.setGifts(giftItemList);
        }
    }

    public void setLoveItems(List<GuessLoveData.GuessLoveItem> loveItems) {
        if (adapter != null){
            adapter.setLoveItems(loveItems);
        }
    }

    public void setAuthorData(AuthorPictureData item) {
        if (adapter != null){
            adapter.setAuthorData(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null){
            // Lets the adapter release its resources when the fragment is destroyed.
            adapter.release();
        }
        LogUtils.debug("detailFragment", "onDestroy------");
    }

}
