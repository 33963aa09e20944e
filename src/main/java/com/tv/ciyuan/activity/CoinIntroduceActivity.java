/*
 * Static explanation page whose only code sets the header title on the layout's header view.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

/**
 * 次元币
 */
public class CoinIntroduceActivity extends BaseActivity {
    @Bind(R.id.headerView_coin_introduce)HeaderView mHeaderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ciyuan_coin_introduce;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The rest of the page comes from the layout.
        mHeaderView.setTvMidText("什么是次元币");
    }

    @Override
    public void initListener() {

    }
}
