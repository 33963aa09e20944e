/*
 * Tabbed list of bought works. Titles come from a string array, and the pager creates one
 * FragmentBuyedWork per title with its index as the position argument. The tab strip is tied to
 * the pager and given fixed side margins.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.fragment.FragmentBuyedWork;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ScreenUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.HeaderView;

/**
 * 已购买作品列表
 */
public class BuyedWorkActivity extends BaseActivity {
    @Bind(R.id.headerView_buyed)HeaderView mHeaderView;
    @Bind(R.id.viewPager_buyed)ViewPager mViewPager;
    @Bind(R.id.tabLayout_buyed)TabLayout mTabLayout;
    private String[] titles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buyed_work;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        mHeaderView.setTvMidText("已购作品");
        // Must be filled before setAdapter, since getCount and getPageTitle read titles.
        titles = getResources().getStringArray(R.array.buyed_word);
        BuyedWorkPagerAdapter adapter = new BuyedWorkPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Integer quarter of the screen width less 15 dp in pixels, used for both margins; on a
        // 1080 px screen 1080/2/2 = 270 before the subtraction.
        int width = ScreenUtils.getScreenWidth()/2/2 - AppUtils.dipToPx(15.0F);
        ViewHelper.setTabStripMarginsFixed(mTabLayout, width, width);
    }

    @Override
    public void initListener() {

    }


    class BuyedWorkPagerAdapter extends FragmentPagerAdapter {
        public BuyedWorkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment tagged with its tab index in the position argument.
            FragmentBuyedWork f = new FragmentBuyedWork();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array.
            return titles[position % titles.length];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
