/*
 * Shows an HTML string passed in the launching intent inside a web view, with an optional title in
 * the header. initData reads the intent extras that initView then applies, and onDestroy tears the
 * web view down before the activity itself is destroyed.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class ImageContentActivity extends BaseActivity {
    @Bind(R.id.headerView_imagecontent)
    HeaderView headerView;
    @Bind(R.id.webView_imagecontent)
    WebView mWebView;

    private String imageUrl;
    private String content;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_content;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each extra is null if the caller omitted it; initView applies the title only when it is
        // non-empty.
        imageUrl = getIntent().getStringExtra("imageUrl");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(title)) {
            headerView.setTvMidText(title);
        }
        // 设置WebView属性，能够执行Javascript脚本
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 自适应屏幕宽度
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 加载需要显示的HTML内容
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.clearAnimation();
            mWebView.freeMemory();
            mWebView.destroyDrawingCache();
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        System.gc();
        super.onDestroy();
    }
}
