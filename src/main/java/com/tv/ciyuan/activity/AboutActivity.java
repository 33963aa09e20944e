/*
 * Shows the app label and version name under a header titled 关于. All of the work happens in
 * initView, which BaseActivity calls after the layout is set, so initData has nothing to read.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.widget.HeaderView;

/**
 * 关于：应用名称与版本号（取自包管理器）
 */
public class AboutActivity extends BaseActivity {

    private HeaderView mHeaderView;
    private TextView mTvAppName;
    private TextView mTvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        mHeaderView = (HeaderView) findViewById(R.id.headerView_about);
        mTvAppName = (TextView) findViewById(R.id.tv_about_app_name);
        mTvVersion = (TextView) findViewById(R.id.tv_about_version);
        mHeaderView.setTvMidText("关于");
        // The label is loaded through the package manager, so it follows the manifest label
        // instead of a hard-coded string.
        mTvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        mTvVersion.setText("版本 " + AppUtils.getVersionName(this));
    }
}
