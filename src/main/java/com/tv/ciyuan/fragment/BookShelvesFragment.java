/*
 * Hosts a three-tab bookshelf in a ViewPager whose pages are child fragments tagged by their tab
 * titles, so every later lookup goes through findFragmentByTag with the title at the same
 * position. initData must run before initListeners: it registers the broadcast receiver and fills
 * tabTitles and fragments, which the adapter and indicator then read. A shared modify button
 * toggles edit mode on whichever child is current and swaps its icon to match, and a switch button
 * flips the stored picture/novel preference and broadcasts the change. ChangeReceiver handles that
 * broadcast and a bookshelf-refresh broadcast by resetting edit modes and marking or refreshing
 * the children.
 */
package com.tv.ciyuan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.widget.RVPIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookShelvesFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.indicator_home)
    RVPIndicator mIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.switch_main)
    ImageView mIvSwitch;
    @Bind(R.id.iv_search)
    ImageView mIvModify;
    @Bind(R.id.layout_btns)
    View mLayoutModify;

    /**
     * Titles double as fragment tags: index i here must name the fragment at index i in fragments,
     * and the string array needs at least three entries because every position up to
     * fragments.size() - 1 is looked up in it.
     */
    private List<String> tabTitles = null;

    /**
     * Tab order is 0 collection, 1 history, 2 download; the fixed indexes 0, 1 and 2 used in
     * onClick and ChangeReceiver depend on it.
     */
    private List<Fragment> fragments;
    private PagerAdapter pagerAdapter;

    /**
     * Null whenever no receiver is registered, because unregisterChangeReceiver resets it after
     * unregistering.
     */
    private ChangeReceiver changeReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and undone in onDestroy; registerChangeReceiver first drops any earlier
        // registration.
        registerChangeReceiver();
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.s_array_bookshelves_tab));
        fragments = new ArrayList<>();
        fragments.add(new CollectionFragment());
        fragments.add(new HistoryFragment());
        fragments.add(new DownloadFragment());
    }

    @Override
    public void initListeners() {
        // The switch icon starts from the stored preference; onClick and ChangeReceiver keep it in
        // step afterwards.
        int pictureOrNovel = PreferenceHelper.getInstance().getPictureOrNovel();
        if (pictureOrNovel == ClassX.NOVEL.getType()) {
            mIvSwitch.setImageResource(R.mipmap.icon_switch_book);
        } else {
            mIvSwitch.setImageResource(R.mipmap.icon_switch_cartoon);
        }
        mIvModify.setImageResource(R.mipmap.icon_modify);
        // The whole button area takes the click, and onClick matches it by R.id.layout_btns rather
        // than by the icon's id.
        mLayoutModify.setOnClickListener(this);

        mIndicator.setTabItemTitles(tabTitles);
        pagerAdapter = new ShelfPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 1, the middle tab keeps both neighbours; destroyItem
        // only removes a page's view, so the fragments stay added and tag lookups keep finding
        // them.
        mViewPager.setOffscreenPageLimit(1);

        mIndicator.setOnPageChangeListener(new RVPIndicator.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Null if that page was never instantiated; then no instanceof branch matches and
                // the icon is left unchanged.
                Fragment currentFragment = getChildFragmentManager().findFragmentByTag(tabTitles.get(position));

                // Each child keeps its own edit state, so on every tab change the shared icon is
                // rebuilt from the newly shown child; collection and history also get
                // refreshIfLogin, download does not.
                if (currentFragment instanceof CollectionFragment) {
                    ((CollectionFragment) currentFragment).refreshIfLogin();
                    if (((CollectionFragment) currentFragment).isEditMode()) {
                        mIvModify.setImageResource(R.mipmap.icon_close_bookshelves);
                    } else {
                        mIvModify.setImageResource(R.mipmap.icon_modify);
                    }
                } else if (currentFragment instanceof HistoryFragment) {
                    ((HistoryFragment) currentFragment).refreshIfLogin();
                    if (((HistoryFragment) currentFragment).isEditMode()) {
                        mIvModify.setImageResource(R.mipmap.icon_close_bookshelves);
                    } else {
                        mIvModify.setImageResource(R.mipmap.icon_modify);
                    }
                } else if (currentFragment instanceof DownloadFragment) {
                    if (((DownloadFragment) currentFragment).isEditMode()) {
                        mIvModify.setImageResource(R.mipmap.icon_close_bookshelves);
                    } else {
                        mIvModify.setImageResource(R.mipmap.icon_modify);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mIndicator.setViewPager(mViewPager, 0);

        mIvSwitch.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; the null check inside makes a repeated call do
        // nothing.
        unregisterChangeReceiver();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_main:
                // Flips the content type: novel becomes picture and any other value becomes novel,
                // with the icon set to the new type's image.
                if (PreferenceHelper.getInstance().getPictureOrNovel() == ClassX.NOVEL.getType()) {
                    mIvSwitch.setImageResource(R.mipmap.icon_switch_cartoon);
                    PreferenceHelper.getInstance().setPictureOrNovel(ClassX.PICTURE.getType());
                } else {
                    mIvSwitch.setImageResource(R.mipmap.icon_switch_book);
                    PreferenceHelper.getInstance().setPictureOrNovel(ClassX.NOVEL.getType());
                }
                // This fragment's own ChangeReceiver also gets this broadcast, so the edit-mode
                // reset and refresh marks for the children happen there.
                mActivity.sendBroadcast(new Intent("com.tv.ciyuan.switch_type.change.action"));
                break;
            case R.id.layout_btns:
                int currentIndex = mViewPager.getCurrentItem();
                // The download tab (index 2) can be edited while logged out; on the collection and
                // history tabs the click is ignored unless a user is logged in.
                if (UserSession.getInstance().isLoggedIn() || currentIndex == 2) {
                    Fragment currentFragment = getChildFragmentManager().findFragmentByTag(tabTitles.get(currentIndex));
                    if (currentFragment instanceof CollectionFragment) {
                        CollectionFragment collectionFragment = (CollectionFragment) currentFragment;
                        // Toggling comes first so that isEditMode below reads the new state: close
                        // icon while editing, modify icon otherwise; updateEditMode is called only
                        // after the toggle.
                        collectionFragment.toggleEditMode();
                        if (collectionFragment.isEditMode()) {
                            mIvModify.setImageResource(R.mipmap.icon_close_bookshelves);
                        } else {
                            mIvModify.setImageResource(R.mipmap.icon_modify);
                        }
                        collectionFragment.updateEditMode();
                    } else if (currentFragment instanceof HistoryFragment) {
                        HistoryFragment historyFragment = (HistoryFragment) currentFragment;
                        historyFragment.toggleEditMode();
                        if (historyFragment.isEditMode()) {
                            mIvModify.setImageResource(R.mipmap.icon_close_bookshelves);
                        } else {
                            mIvModify.setImageResource(R.mipmap.icon_modify);
                        }
                        historyFragment.updateEditMode();
                    } else if (currentFragment instanceof DownloadFragment) {
                        DownloadFragment downloadFragment = (DownloadFragment) currentFragment;
                        downloadFragment.toggleEditMode();
                        if (downloadFragment.isEditMode()) {
                            mIvModify.setImageResource(R.mipmap.icon_close_bookshelves);
                        } else {
                            mIvModify.setImageResource(R.mipmap.icon_modify);
                        }
                        downloadFragment.updateEditMode();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pages are the child fragments' own views: each fragment is added to the child
     * FragmentManager without a container, tagged with its tab title, and its view is then put
     * into the ViewPager by hand. The view itself is the page key, which is why isViewFromObject
     * compares by identity.
     */
    class ShelfPagerAdapter extends PagerAdapter {
        private FragmentManager fragmentManager = getChildFragmentManager();

        public ShelfPagerAdapter() {

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A transaction is committed on every call, empty when the fragment is already there;
            // executePendingTransactions runs it synchronously so the fragment has created its
            // view before getView is read below.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Looking up by tag first reuses a fragment added on an earlier visit instead of
            // adding the same instance twice.
            Fragment fragment = fragmentManager.findFragmentByTag(tabTitles.get(position));
            if (fragment == null) {
                fragment = fragments.get(position);
                if (!fragment.isAdded()) { // 如果fragment还没有added
                    ft.add(fragment, tabTitles.get(position));
                }
            }
            ft.commit();
            fragmentManager.executePendingTransactions();

            if (fragment.getView() != null) {
                // A view can have only one parent, and adding one that is still inside the pager
                // would throw, so it is added only when detached.
                if (fragment.getView().getParent() == null) {
                    container.addView(fragment.getView()); // 为viewpager增加布局
                }
            }
            // Returns null if the fragment has no view yet, and that null then becomes the page
            // key.
            return fragment.getView();
        }
    }

    private void registerChangeReceiver() {
        // Unregistering first prevents a double registration if initData runs again; it also nulls
        // changeReceiver, so a fresh receiver is created below every time.
        unregisterChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tv.ciyuan.switch_type.change.action");
        intentFilter.addAction("com.tv.ciyuan.refresh_bookshelves.action");
        if (changeReceiver == null) {
            changeReceiver = new ChangeReceiver();
        }
        mActivity.registerReceiver(changeReceiver, intentFilter);
    }

    private void unregisterChangeReceiver() {
        if (changeReceiver != null) {
            mActivity.unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }
    }

    /**
     * Handles both registered actions against whichever child fragments currently exist; a lookup
     * that returns null is skipped by the instanceof checks.
     */
    class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.tv.ciyuan.switch_type.change.action".equals(action)) {
                if (PreferenceHelper.getInstance().getPictureOrNovel() == ClassX.NOVEL.getType()) {
                    mIvSwitch.setImageResource(R.mipmap.icon_switch_book);
                } else {
                    mIvSwitch.setImageResource(R.mipmap.icon_switch_cartoon);
                }
                // On the download tab both are only marked and taken out of edit mode.
                int currentIndex = mViewPager.getCurrentItem();
                Fragment currentFragment = getChildFragmentManager().findFragmentByTag(tabTitles.get(currentIndex));
                // The visible tab leaves edit mode and is refreshed at once, while the other of
                // collection and history is only marked so it reloads later; DownloadFragment is
                // not touched in any branch.
                if (currentFragment instanceof CollectionFragment) {
                    CollectionFragment collectionFragment = (CollectionFragment) currentFragment;
                    collectionFragment.setEditMode(false);
                    collectionFragment.updateEditMode();
                    collectionFragment.markNeedRefresh();
                    collectionFragment.refreshIfLogin();
                    // Edit mode was just turned off on the visible tab, so the shared icon goes
                    // back to the modify image.
                    mIvModify.setImageResource(R.mipmap.icon_modify);
                    Fragment tempFragment = getChildFragmentManager().findFragmentByTag(tabTitles.get(1));
                    if (tempFragment instanceof HistoryFragment) {
                        ((HistoryFragment) tempFragment).markNeedRefresh();
                        ((HistoryFragment) tempFragment).setEditMode(false);
                        ((HistoryFragment) tempFragment).updateEditMode();
                    }
                } else if (currentFragment instanceof HistoryFragment) {
                    HistoryFragment historyFragment = (HistoryFragment) currentFragment;
                    historyFragment.setEditMode(false);
                    historyFragment.updateEditMode();
                    historyFragment.markNeedRefresh();
                    historyFragment.refreshIfLogin();
                    mIvModify.setImageResource(R.mipmap.icon_modify);
                    Fragment tempFragment = getChildFragmentManager().findFragmentByTag(tabTitles.get(0));
                    if (tempFragment instanceof CollectionFragment) {
                        ((CollectionFragment) tempFragment).markNeedRefresh();
                        ((CollectionFragment) tempFragment).setEditMode(false);
                        ((CollectionFragment) tempFragment).updateEditMode();
                    }
                } else {
                    Fragment collection = getChildFragmentManager().findFragmentByTag(tabTitles.get(0));
                    if (collection instanceof CollectionFragment) {
                        ((CollectionFragment) collection).markNeedRefresh();
                        ((CollectionFragment) collection).setEditMode(false);
                        ((CollectionFragment) collection).updateEditMode();
                    }
                    Fragment history = getChildFragmentManager().findFragmentByTag(tabTitles.get(1));
                    if (history instanceof HistoryFragment) {
                        ((HistoryFragment) history).markNeedRefresh();
                        ((HistoryFragment) history).setEditMode(false);
                        ((HistoryFragment) history).updateEditMode();
                    }
                }
            } else if ("com.tv.ciyuan.refresh_bookshelves.action".equals(action)) {
                // Only the collection tab reacts to this action, and it is marked and refreshed
                // right away whether or not it is the current tab.
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tabTitles.get(0));
                if (fragment instanceof CollectionFragment) {
                    CollectionFragment collectionFragment = (CollectionFragment) fragment;
                    collectionFragment.markNeedRefresh();
                    collectionFragment.refreshIfLogin();
                }
            }
        }
    }
}
