/*
 * Drives the recommendation home list: each Basic item's itype picks one of seven row types, and
 * getView inflates a row for that type, attaches a holder through ButterKnife and then fills it.
 * Section rows embed a RecyclerView whose layout manager, shared spacing decoration and item
 * adapter are built from the item's list; the click listener is handed on to those inner adapters.
 * For banner, mood and top-five rows, setup is guarded by an isShow flag kept on the data object,
 * so it runs once per item. Header rank entries, more links and image taps all start activities
 * through the hosting fragment.
 */
package com.tv.ciyuan.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.ItemClickListener;
import com.tv.ciyuan.activity.AuthorWelfareActivity;
import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.activity.ImageContentActivity;
import com.tv.ciyuan.activity.SellWellActivity;
import com.tv.ciyuan.activity.WebActivity;
import com.tv.ciyuan.bean.ActiveItem;
import com.tv.ciyuan.bean.BannerData;
import com.tv.ciyuan.bean.Basic;
import com.tv.ciyuan.bean.PictureHotData;
import com.tv.ciyuan.bean.PictureMoods;
import com.tv.ciyuan.bean.PictureTodayFive;
import com.tv.ciyuan.bean.PictureUpdate;
import com.tv.ciyuan.bean.PictureWeekData;
import com.tv.ciyuan.decoration.EvenOddItemDecoration;
import com.tv.ciyuan.decoration.HeaderSpanSizeLookup;
import com.tv.ciyuan.decoration.SpecialRowItemDecoration;
import com.tv.ciyuan.decoration.ThirdsItemDecoration;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ViewHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class RecommendHomeAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Supplies the Activity used for layout managers and intents, and starts every activity this
     * adapter opens, so it must be attached when rows are bound or clicked.
     */
    public Fragment fragment;
    /**
     * Held by reference, not copied; null means an empty list.
     */
    private List<Basic> items = null;
    /**
     * These decorations are single instances shared by the inner RecyclerViews of every row, which
     * is why the binding code removes a decoration before adding it to a view.
     */
    private ThirdsItemDecoration largeSpacingDecoration = new ThirdsItemDecoration(AppUtils.dipToPx(10));
    private EvenOddItemDecoration smallSpacingDecoration = new EvenOddItemDecoration(AppUtils.dipToPx(8));
    private SpecialRowItemDecoration moodSpacingDecoration = new SpecialRowItemDecoration(AppUtils.dipToPx(5), AppUtils.dipToPx(10));
    /**
     * Passed into each inner item adapter when that adapter is constructed, so inner adapters
     * created earlier keep the value they were given.
     */
    private ItemClickListener itemClickListener;

    public RecommendHomeAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setItems(List<Basic> items) {
        this.items = items;
    }

    /**
     * Call before the first rows are bound, since existing inner adapters are not updated.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getItemViewType are not reached before
        // setItems.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read items directly in getView, so this always returns null and getItemId always
        // returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Seven covers the values 0 to 6 that getItemViewType returns. The count must stay above
        // the largest type, or the list's per-type view recycling breaks.
        return 7;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The list recycles views per type, so a non-null view passed in was built by the same
        // branch below and carries a matching holder tag.
        int type = getItemViewType(position);
        // Inflation and holder setup happen only for a new view; the filling below runs for both
        // new and recycled views.
        if (view == null) {
            if (type == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_header, null);
                MyBannerHolder holder = new MyBannerHolder();
                ButterKnife.bind(holder, view);
                // Each rank layout routes to this adapter's onClick, which picks the
                // SellWellActivity mode by view ID.
                holder.layoutSaleRank.setOnClickListener(this);
                holder.layoutHelpRank.setOnClickListener(this);
                holder.layoutNewestRank.setOnClickListener(this);
                holder.layoutUpdateRank.setOnClickListener(this);
                view.setTag(holder);

            } else if (type == 2) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_recommend_week, null);
                MyStrongRecommendHolder holder = new MyStrongRecommendHolder();
                ButterKnife.bind(holder, view);
                view.setTag(holder);
                // Nested scrolling is turned off on the inner grid, so it does not run nested
                // scrolling with the outer list.
                holder.recyclerView_week.setNestedScrollingEnabled(false);

            } else if (type == 3 || type == 4) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_recommend_week, null);
                MyHotHolder holder = new MyHotHolder();
                ButterKnife.bind(holder, view);
                view.setTag(holder);
                holder.recyclerView_hot.setNestedScrollingEnabled(false);

            } else if (type == 5) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_recommend_week, null);
                MyStrongRecommendHolder holder = new MyStrongRecommendHolder();
                ButterKnife.bind(holder, view);
                view.setTag(holder);
                holder.recyclerView_week.setNestedScrollingEnabled(false);

            } else if (type == 6) {
                // Image rows serve both itype 3 and itype 5 items.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_image, null);
                ImageHolder holder = new ImageHolder();
                ButterKnife.bind(holder, view);
                view.setTag(holder);
                holder.viewDivider.setVisibility(View.VISIBLE);
                // The listener is set once per inflated view and reads the current ActiveItem from
                // the view's tag at click time, so it stays correct when the view is recycled for
                // another item.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActiveItem item = (ActiveItem) v.getTag(R.id.tag_imageView);
                        // Each value of the item's type opens a different screen; any other value
                        // does nothing.
                        switch (item.getType()) {
                            case 1: //进入动漫
                                // Type 1 opens the detail screen with the item's value as a string
                                // and the NOVEL class type as which; type 2 below differs only in
                                // passing PICTURE.
                                Intent intent1 = new Intent(fragment.getActivity(), CartoonDetailActivity.class);
                                intent1.putExtra("val", String.valueOf(item.getVal()));
                                intent1.putExtra("which", ClassX.NOVEL.getType());
                                fragment.startActivity(intent1);
                                break;
                            case 2: //进入绘本
                                Intent intent2 = new Intent(fragment.getActivity(), CartoonDetailActivity.class);
                                intent2.putExtra("val", String.valueOf(item.getVal()));
                                intent2.putExtra("which", ClassX.PICTURE.getType());
                                fragment.startActivity(intent2);
                                break;
                            case 3: //进入活动列表
                                Intent intent3 = new Intent(fragment.getActivity(), AuthorWelfareActivity.class);
                                // The whole item is passed as an extra, together with its itype.
                                intent3.putExtra("activeItem", item);
                                intent3.putExtra("itype", item.itype);
                                fragment.startActivity(intent3);
                                break;
                            case 4: //进入活动详情
                                Intent intent4 = new Intent(fragment.getActivity(), ImageContentActivity.class);
                                intent4.putExtra("title", item.getTitle());
                                intent4.putExtra("imageUrl", item.getImg());
                                intent4.putExtra("content", item.getContent());
                                fragment.startActivity(intent4);
                                break;
                            case 5: //进入Url解析
                                Intent intent5 = new Intent(fragment.getActivity(), WebActivity.class);
                                intent5.putExtra("jumpUrl", item.getUrl());
                                fragment.startActivity(intent5);
                                break;
                        }
                    }
                });

            } else {
                // Unknown itype values get type 0 and an empty placeholder View with no holder.
                view = new View(parent.getContext());
            }
        }

        // From here the row is filled for its current item; the blank type 0 row needs nothing.
        if (type == 1) {
            BannerData data = (BannerData)items.get(position);
            // The flag lives on the BannerData object, so the pager adapter and indicator are
            // attached once per banner instance. Later binds of the same object leave the pager as
            // it is.
            if (!data.isShow) {
                data.isShow = true;

                HomeBannerPagerAdapter pagerAdapter = new HomeBannerPagerAdapter(fragment, data.getList());
                MyBannerHolder holder = (MyBannerHolder)view.getTag();
                holder.viewPager.setAdapter(pagerAdapter);
                holder.circlePageIndicator.setViewPager(holder.viewPager);
            }
        } else if (type == 2) {
            PictureWeekData data = (PictureWeekData)items.get(position);
            // This branch reads isShow but never sets it, so while the flag stays false the title,
            // the more link, the layout manager and the adapter are rebuilt on every bind.
            if (!data.isShow) {
                MyStrongRecommendHolder holder = (MyStrongRecommendHolder)view.getTag();
                holder.tvMore.setTag(position);
                holder.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSellWellWithTitle(6, "强烈推荐");
                    }
                });
                holder.tvTitle.setText("强烈推荐");

                // A novel preference gives three columns with 10dp spacing and passes 4 to the
                // item adapter; otherwise the grid has two columns with 8dp spacing and the
                // adapter gets 2.
                if (PreferenceHelper.getInstance().getPictureOrNovel() == ClassX.NOVEL.getType()) {
                    // Both shared decorations are removed before one is added, so the grid ends
                    // with exactly one. A switch between novel and picture mode also drops the
                    // previous spacing.
                    holder.recyclerView_week.removeItemDecoration(largeSpacingDecoration);
                    holder.recyclerView_week.removeItemDecoration(smallSpacingDecoration);
                    holder.recyclerView_week.addItemDecoration(largeSpacingDecoration);
                    holder.recyclerView_week.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
                    RecommendWeekItemAdapter weekAdapter = new RecommendWeekItemAdapter(fragment, data.getList(), 4, itemClickListener);
                    holder.recyclerView_week.setAdapter(weekAdapter);

                } else {
                    holder.recyclerView_week.removeItemDecoration(smallSpacingDecoration);
                    holder.recyclerView_week.removeItemDecoration(largeSpacingDecoration);
                    holder.recyclerView_week.addItemDecoration(smallSpacingDecoration);
                    holder.recyclerView_week.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 2));
                    RecommendWeekItemAdapter weekAdapter = new RecommendWeekItemAdapter(fragment, data.getList(), 2, itemClickListener);
                    holder.recyclerView_week.setAdapter(weekAdapter);
                }
            }


        } else if (type == 6) {
            // Image rows are refilled on every bind, with no isShow guard.
            ImageHolder holder = (ImageHolder) view.getTag();
            ActiveItem item = (ActiveItem)items.get(position);
            // The item tag feeds the click listener set at inflation; the URL is stored under a
            // second key and is also passed to the load target.
            holder.imageView.setTag(R.id.tag_imageView, item);
            holder.imageView.setTag(R.id.itemView_tag, item.getImg());
            ImageLoader.loadBitmapSkipCache(fragment.getActivity(), item.getImg(), new RecommendImageAdapter.ImageLoadTarget(holder.imageView, item.getImg()));

        } else if (type == 3) { //根据itype判断是热门连载/最新更新
            // Type 3 rows hold either a hot list item or a latest update item; the title, the more
            // link and the inner adapter all follow the item's class and itype.
            Basic basic = items.get(position);
            // Both the class and the itype must match. An item that matches neither pair leaves
            // the row showing whatever it was last filled with.
            if (basic instanceof PictureHotData && basic.itype == 4) {
                PictureHotData hotData = (PictureHotData)basic;
                MyHotHolder holder = (MyHotHolder)view.getTag();
                holder.tvMore.setTag(position);
                holder.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSellWellWithTitle(7, "热门连载");
                    }
                });
                holder.tvTitle.setText("热门连载");
                //已经有adapter就更新数据
                if (holder.recyclerView_hot.getAdapter() == null) {
                    // A view filled for the first time gets a three-column grid and a new adapter;
                    // recycled views keep the ones they have.
                    holder.recyclerView_hot.removeItemDecoration(largeSpacingDecoration);
                    holder.recyclerView_hot.addItemDecoration(largeSpacingDecoration);
                    holder.recyclerView_hot.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
                    RecommendWeekItemAdapter hotAdapter = new RecommendWeekItemAdapter(fragment, hotData.getList(), 4, itemClickListener);
                    holder.recyclerView_hot.setAdapter(hotAdapter);
                } else {
                    // A recycled view may have shown the other section, so its adapter gets the
                    // new list and this section's code before redrawing.
                    RecommendWeekItemAdapter adapter = (RecommendWeekItemAdapter)holder.recyclerView_hot.getAdapter();
                    adapter.updateData(hotData.getList(), 4);
                    holder.recyclerView_hot.getAdapter().notifyDataSetChanged();
                }

            } else if (basic instanceof PictureUpdate && basic.itype == 7) {
                // Same steps as the hot branch, with code 7 for the inner adapter and code 8 for
                // the more link.
                PictureUpdate hotData = (PictureUpdate)basic;
                MyHotHolder holder = (MyHotHolder)view.getTag();
                holder.tvMore.setTag(position);
                holder.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSellWellWithTitle(8, "最新更新");
                    }
                });
                holder.tvTitle.setText("最新更新");
                //已经有adapter就更新数据
                if (holder.recyclerView_hot.getAdapter() == null) {
                    holder.recyclerView_hot.removeItemDecoration(largeSpacingDecoration);
                    holder.recyclerView_hot.addItemDecoration(largeSpacingDecoration);
                    holder.recyclerView_hot.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
                    RecommendWeekItemAdapter hotAdapter = new RecommendWeekItemAdapter(fragment, hotData.getList(), 7, itemClickListener);
                    holder.recyclerView_hot.setAdapter(hotAdapter);
                } else {
                    RecommendWeekItemAdapter adapter = (RecommendWeekItemAdapter)holder.recyclerView_hot.getAdapter();
                    adapter.updateData(hotData.getList(), 7);
                    holder.recyclerView_hot.getAdapter().notifyDataSetChanged();
                }

            }

        } else if (type == 4) {
            Basic basic = items.get(position);
            // itype 6 maps to type 4, and such items must be PictureMoods or this cast throws.
            PictureMoods moodData = (PictureMoods)basic;
            if (!moodData.isShow) {
                moodData.isShow = true;
                MyHotHolder holder = (MyHotHolder)view.getTag();
                holder.tvMore.setTag(position);
                holder.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSellWellWithTitle(9, "人气新作");
                    }
                });
                holder.tvTitle.setText("人气新作");
                // Three vertical columns whose span sizes come from HeaderSpanSizeLookup, with the
                // mood decoration removed and re-added so only one copy is attached.
                GridLayoutManager layoutManager = new GridLayoutManager(fragment.getActivity(), 3, LinearLayoutManager.VERTICAL, false);
                layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup());
                holder.recyclerView_hot.setLayoutManager(layoutManager);
                holder.recyclerView_hot.removeItemDecoration(moodSpacingDecoration);
                holder.recyclerView_hot.addItemDecoration(moodSpacingDecoration);
                RecommendMoodItemAdapter hotAdapter = new RecommendMoodItemAdapter(fragment, moodData.getList(), itemClickListener);
                holder.recyclerView_hot.setAdapter(hotAdapter);
            }

        } else if (type == 5) {
            Basic basic = items.get(position);
            // itype 8 rows must be PictureTodayFive, or this cast throws.
            PictureTodayFive todayFive = (PictureTodayFive)basic;
            if (!todayFive.isShow) {
                todayFive.isShow = true;
                MyStrongRecommendHolder holder = (MyStrongRecommendHolder)view.getTag();
                // The top five row has no more link, so the link is hidden instead of wired.
                ViewHelper.hideViews(holder.tvMore);
                holder.tvTitle.setText("今日TOP5");
                holder.recyclerView_week.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                RecommendTopItemAdapter topItemAdapter = new RecommendTopItemAdapter(fragment, todayFive.getList(), itemClickListener);
                holder.recyclerView_week.setAdapter(topItemAdapter);
            }
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // Needs a non-null list, which holds whenever getCount is above zero.
        int itype = items.get(position).itype;
        // itype 1 maps to type 1 (banner), 2 to 2, 3 and 5 to 6 (image), 4 and 7 to 3, 6 to 4, and
        // 8 to 5; any other itype stays 0. For example, an itype 5 item gets type 6 and an image
        // row.
        switch (itype) {
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
                break;
            case 3:
                viewType = 6;
                break;
            case 5:
                viewType = 6;
                break;
            case 7:
                viewType = 3;
                break;
            case 4:
                viewType = 3;
                break;
            case 6:
                viewType = 4;
                break;
            case 8:
                viewType = 5;
                break;
        }
        return viewType;
    }


    /**
     * 头部排行入口的点击事件
     */
    @Override
    public void onClick(View v) {
        // Header entries map to SellWellActivity codes: sale rank 1, update rank 2, help rank 3,
        // newest rank 4. None of them passes a title.
        switch (v.getId()) {
            case R.id.layout_recommend_sale_rank:
                openSellWell(1);
                break;
            case R.id.layout_recommend_help_rank:
                openSellWell(3);
                break;
            case R.id.layout_newest_rank:
                openSellWell(4);
                break;
            case R.id.layout_update_rank:
                openSellWell(2);
                break;
        }
    }

    private void openSellWell(int which) {
        openSellWellWithTitle(which, null);
    }

    /**
     * Builds the SellWellActivity intent with which as an int extra and starts it through the
     * fragment.
     */
    private void openSellWellWithTitle(int which, String title) {
        Intent todayintent = new Intent(fragment.getActivity(), SellWellActivity.class);
        todayintent.putExtra("which", which);
        // A null or empty title adds no extra, which is the case for every header entry.
        if (!TextUtils.isEmpty(title)) {
            todayintent.putExtra("title", title);
        }
        fragment.startActivity(todayintent);
    }

    /**
     * Each holder is stored as its row view's tag and filled by its ButterKnife binder.
     */
    class MyBannerHolder {
        @Bind(R.id.viewPager_recommend) ViewPager viewPager;
        @Bind(R.id.circlePageIndicator_recommend) CirclePageIndicator circlePageIndicator;
        @Bind(R.id.layout_recommend_sale_rank) LinearLayout layoutSaleRank;
        @Bind(R.id.layout_recommend_help_rank) LinearLayout layoutHelpRank;
        @Bind(R.id.layout_newest_rank) LinearLayout layoutNewestRank;
        @Bind(R.id.layout_update_rank) LinearLayout layoutUpdateRank;
    }

    class ImageHolder {
        @Bind(R.id.iv_item_recommend_image) ImageView imageView;
        @Bind(R.id.view_image_divider) View viewDivider;
    }

    class MyStrongRecommendHolder {
        @Bind(R.id.tv_recommend_item_title) TextView tvTitle;
        @Bind(R.id.tv_more) TextView tvMore;
        @Bind(R.id.recyclerView_week) RecyclerView recyclerView_week;
    }

    /**
     * Binds the same three IDs as MyStrongRecommendHolder; the two are kept apart by view type.
     */
    class MyHotHolder {
        @Bind(R.id.tv_recommend_item_title) TextView tvTitle;
        @Bind(R.id.tv_more) TextView tvMore;
        @Bind(R.id.recyclerView_week) RecyclerView recyclerView_hot;
    }

}
