/*
 * Hosts the home tabs, whose set depends on the stored picture-or-novel mode: novel mode shows two
 * pages (recommend, classify) and picture mode three (recommend, update, classify). Tapping the
 * switch icon flips the stored mode and sends a broadcast, and the receiver registered in initData
 * catches it, resets the icon and rebuilds the tabs through updateTabs. The pager adapter reads
 * the shared fragments and titles lists, which updateTabs refills in place. The search icon opens
 * the search screen.
 */
package com.tv.ciyuan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.SearchActivity;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.widget.RVPIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.indicator_home)
    RVPIndicator mIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.switch_main)
    ImageView mIvSwitch;

    /**
     * Pages shown by the pager; cleared and refilled on each mode change rather than replaced,
     * since the adapter reads this field.
     */
    private List<Fragment> fragments;
    private List<String> titles = null;
    private FragmentStatePagerAdapter pagerAdapter;
    private SwitchTypeReceiver switchReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData(Bundle bundle) {
        registerSwitchReceiver();
        updateTabs();
    }

    private void updateTabs() {
        // getPageTitle indexes titles by page position, so each string array is read in step with
        // the fragments added below.
        int type = PreferenceHelper.getInstance().getPictureOrNovel();
        if (type == ClassX.NOVEL.getType()) {
            titles = Arrays.asList(getResources().getStringArray(R.array.s_array_main_tab_novel));
            if (fragments != null) {
                fragments.clear();
            } else {
                fragments = new ArrayList<Fragment>();
            }
            fragments.add(new RecommendFragment());
            fragments.add(new ClassifyFragment());
        } else {
            titles = Arrays.asList(getResources().getStringArray(R.array.s_array_main_tab_picture));
            if (fragments != null) {
                fragments.clear();
            } else {
                fragments = new ArrayList<Fragment>();
            }
            fragments.add(new RecommendFragment());
            fragments.add(new UpdateFragment());
            fragments.add(new ClassifyFragment());
        }
        // First call: build the adapter and attach the indicator at page 0.
        if (pagerAdapter == null) {
            mViewPager.removeAllViewsInLayout();
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            mIndicator.setVisibleTabCount(titles.size());
            mIndicator.setTabItemTitles(titles);
            mViewPager.setAdapter(pagerAdapter);
            mIndicator.setViewPager(mViewPager, 0);
        } else {
            mViewPager.removeAllViewsInLayout();
            mIndicator.setVisibleTabCount(titles.size());
            mIndicator.setTabItemTitles(titles);
            // currentItem is still the index in the old tab set, read before the pager is told the
            // list changed.
            int currentItem = mViewPager.getCurrentItem();
            // Together with POSITION_NONE in the adapter, this discards every old page.
            pagerAdapter.notifyDataSetChanged();
            if (type == ClassX.NOVEL.getType()) {
                // Classify is index 2 in picture mode and index 1 in novel mode, so a user on it
                // stays on it; any other page falls back to the first tab.
                if (currentItem == 2) {
                    mViewPager.setCurrentItem(currentItem - 1);
                    mIndicator.setViewPager(mViewPager, currentItem - 1);
                } else {
                    mViewPager.setCurrentItem(0);
                    mIndicator.setViewPager(mViewPager, 0);
                }
            } else {
                // Going back to picture mode, classify at novel index 1 moves to index 2.
                if (currentItem == 1) {
                    mViewPager.setCurrentItem(currentItem + 1);
                    mIndicator.setViewPager(mViewPager, currentItem + 1);
                } else {
                    mViewPager.setCurrentItem(0);
                    mIndicator.setViewPager(mViewPager, 0);
                }
            }
        }
    }

    @Override
    public void initListeners() {
        // The icon reflects the stored mode at start-up: book for novel, cartoon for picture.
        if (PreferenceHelper.getInstance().getPictureOrNovel() == ClassX.NOVEL.getType()) {
            mIvSwitch.setImageResource(R.mipmap.icon_switch_book);
        } else {
            mIvSwitch.setImageResource(R.mipmap.icon_switch_cartoon);
        }
        ivSearch.setOnClickListener(this);
        mIvSwitch.setOnClickListener(this);
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterSwitchReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_main:
                // The icon is changed and the new mode stored before the broadcast, so the
                // receiver reads the new value.
                if (PreferenceHelper.getInstance().getPictureOrNovel() == ClassX.NOVEL.getType()) {
                    mIvSwitch.setImageResource(R.mipmap.icon_switch_cartoon);
                    PreferenceHelper.getInstance().setPictureOrNovel(ClassX.PICTURE.getType());
                } else {
                    mIvSwitch.setImageResource(R.mipmap.icon_switch_book);
                    PreferenceHelper.getInstance().setPictureOrNovel(ClassX.NOVEL.getType());
                }
                mActivity.sendBroadcast(new Intent("com.tv.ciyuan.switch_type.change.action"));
                break;
            case R.id.iv_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
        }
    }


    private void registerSwitchReceiver() {
        // Unregistering first keeps a repeated initData from registering a second receiver.
        unregisterSwitchReceiver();
        IntentFilter filter = new IntentFilter("com.tv.ciyuan.switch_type.change.action");
        if (switchReceiver == null) {
            switchReceiver = new SwitchTypeReceiver();
        }
        mActivity.registerReceiver(switchReceiver, filter);
    }

    private void unregisterSwitchReceiver() {
        if (switchReceiver != null) {
            mActivity.unregisterReceiver(switchReceiver);
            // Nulling the field makes the next registration create a fresh receiver and keeps a
            // later unregister from running twice.
            switchReceiver = null;
        }
    }

    class SwitchTypeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the mode-change action is handled; the icon is reset from the stored mode and
            // the tabs are rebuilt.
            if ("com.tv.ciyuan.switch_type.change.action".equals(intent.getAction())) {
                if (PreferenceHelper.getInstance().getPictureOrNovel() == ClassX.NOVEL.getType()) {
                    mIvSwitch.setImageResource(R.mipmap.icon_switch_book);
                } else {
                    mIvSwitch.setImageResource(R.mipmap.icon_switch_cartoon);
                }
                updateTabs();
            }
        }
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
