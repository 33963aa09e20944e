/*
 * Shows the message hub: a titled header and a system-notice row whose click opens the system
 * message list. It loads no data and uses no presenter, so initData and initPresenter are empty.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

/**
 * 我的消息页<br/>
 */

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.headerView_message)
    HeaderView mHeaderView;
    @Bind(R.id.layout_message_system_notice)
    View mLayoutSystemNotice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initView() {
        mHeaderView.setTvMidText("我的消息");

        mLayoutSystemNotice.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        // Only the system-notice row registers this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.layout_message_system_notice:
                startActivity(new Intent(this, SystemMessageActivity.class));
                break;
        }
    }

}
