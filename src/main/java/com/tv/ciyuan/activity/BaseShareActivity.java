/*
 * Shows a share dialog for a title, text, URL and image through a ShareController. The controller
 * is created on the first share call and reused after that. Once it exists, onNewIntent,
 * onActivityResult and onDestroy are passed on to it.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tv.ciyuan.utils.ShareController;

public class BaseShareActivity extends BaseActivity {

    /**
     * Stays null until share is first called, which is why every forwarding callback checks it
     * first.
     */
    public ShareController shareHelper;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHelper != null) {
            shareHelper.onNewIntent(intent);
        }
    }

    public void share(String webTitle, String webText, String webUrl, String imageUri) {
        if (shareHelper == null) {
            shareHelper = new ShareController();
        }
        // Re-initialised on each call, so a later share replaces the content of an earlier one.
        shareHelper.init(this, webTitle, webText, webUrl, imageUri, 0);
        shareHelper.showShareDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (shareHelper != null) {
            shareHelper.onDestroy();
        }
        super.onDestroy();
    }
}
