/*
 * Static screen that shows the VIP service agreement layout and only sets the header title.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

/**
 * Function:VIP说明页面
 */
public class VIPExplainActivity extends BaseActivity {
    @Bind(R.id.headerView_vip)
    HeaderView mHeaderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vipexplain;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The header view only exists after binding, so the title is set here in initView.
        mHeaderView.setTvMidText("VIP服务协议");
    }

    @Override
    public void initListener() {

    }
}
