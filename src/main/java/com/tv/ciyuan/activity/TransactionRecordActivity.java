/*
 * Shows transaction records as tabs over a ViewPager, with one page for each title in the
 * transaction_record string array. Each page is a new FragmentRecharge that receives its tab index
 * as the "position" argument. The TabLayout takes its tabs and titles from the pager.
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
import com.tv.ciyuan.fragment.FragmentRecharge;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ScreenUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.HeaderView;

public class TransactionRecordActivity extends BaseActivity {

    @Bind(R.id.headerView_record)
    HeaderView headerView;
    @Bind(R.id.viewPager_record)
    ViewPager mViewPager;
    @Bind(R.id.tabLayout_record)
    TabLayout mTabLayout;

    private String[] tabTitles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        headerView.setTvMidText("交易记录");
        tabTitles = getResources().getStringArray(R.array.transaction_record);
        RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // A quarter of the screen width minus 30 dp, used as both side margins of the tab
        // indicator. Example: on a 1080 px screen where 30 dp is 90 px, (1080/2)/2 - 90 = 180 px
        // on each side.
        int leftAndRight = (ScreenUtils.getScreenWidth() / 2)/2-AppUtils.dipToPx(30f);
        ViewHelper.setTabStripMarginsFixed(mTabLayout, leftAndRight, leftAndRight);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class RecordPagerAdapter extends FragmentPagerAdapter{

        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment yet for that
            // position, so creating a new instance here is expected.
            FragmentRecharge recharge=new FragmentRecharge();
            Bundle bundle=new Bundle();
            bundle.putInt("position",position);
            recharge.setArguments(bundle);
            return recharge;
        }

        @Override
        public int getCount() {
            // tabTitles is assigned in initView before this adapter is created, so it is already
            // set when the pager first asks for the count.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps the position into the array; since getCount equals the array
            // length, it returns tabTitles[position] unchanged.
            return tabTitles[position%tabTitles.length];
        }
    }
}
