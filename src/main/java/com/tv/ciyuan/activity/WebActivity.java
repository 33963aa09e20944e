/*
 * Shows the page named by the jumpUrl extra in a WebView with JavaScript, DOM storage and database
 * storage enabled, and intercepts some link types. UrlHandlerClient turns tel: links into a
 * confirm dialog before dialing, hands mqqwpa: links and .MP3 or .MP4 files to another app, and
 * shows a loading dialog while each page loads. The header's back button walks the WebView history
 * before it closes the screen. onActivityResult hands a file URI to a pending upload callback, and
 * onDestroy tears the WebView down.
 */
package com.tv.ciyuan.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.dialog.HintDialogNoHeaderIcon;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.FileUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.widget.HeaderView;

import java.io.File;

public class WebActivity extends BaseActivity {

    private WebView webView;
    private HeaderView headerView;
    private String jumpUrl;
    /**
     * Pending callback from a page's file chooser; deliverUploadResult answers it once and then
     * clears it.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Empty until a camera path is stored; the URI handed to the upload callback is built from
     * this path.
     */
    private String cameraImagePath = "";
    private boolean pendingUpload = false;
    private String selectedImagePath = "";//选中图片路径

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        jumpUrl = getIntent().getStringExtra("jumpUrl");
    }


    @Override
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void initView() {
        webView = (WebView) findViewById(R.id.webview_web);
        headerView = (HeaderView) findViewById(R.id.head_web);
        headerView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages visited inside the WebView are undone one at a time; the activity closes
                // only when there is no history left.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);//开启 database storage API 功能

        // The page comes from the Intent, so a missing extra passes null to loadUrl.
        webView.loadUrl(jumpUrl);
        webView.setWebViewClient(new UrlHandlerClient());
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Runs only when AppUtils.isAndroid44() is false and an upload is waiting. Request 2 with
        // no data answers null and returns early. Request 21 first asks the media scanner to index
        // the camera image. Every other path in this block ends by delivering the camera file URI,
        // so the callback is always released.
        if (!AppUtils.isAndroid44() && fileUploadCallback != null) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                if (data == null) {
                    deliverUploadResult((Uri) null);
                    return;
                } else {
                    // The picker returns a serializable ImageItem, and its path is kept in
                    // selectedImagePath.
                    ImageItem imageItem = (ImageItem) data.getSerializableExtra("imageItem");
                    selectedImagePath = imageItem.imagePath;
                }
            } else if (requestCode == 21 && resultCode == RESULT_OK) {
                MediaScannerConnection.scanFile(this, new String[]{FileUtils.getCameraImagePath(WebActivity.this)}, null, null);
            }
            deliverUploadResult(Uri.fromFile(new File(cameraImagePath)));
        }
    }

    private void deliverUploadResult(Uri uri) {
        // Clearing the field after the call keeps a later result from being delivered to the same
        // callback again.
        fileUploadCallback.onReceiveValue(uri);
        fileUploadCallback = null;
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and destroyed before super.onDestroy, while the activity still
        // holds it.
        if (webView != null) {
            webView.clearAnimation();
            webView.freeMemory();
            webView.destroyDrawingCache();
            webView.clearCache(true);
            webView.clearHistory();// 清除 WebView 的记录
            webView.destroy();
        }
        System.gc();
        super.onDestroy();
    }

    class UrlHandlerClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            if (url.startsWith("tel:")) {
                final HintDialogNoHeaderIcon hintDialogNoHeaderIcon = new HintDialogNoHeaderIcon(WebActivity.this);
                // substring(4) drops the "tel:" prefix, so "tel:10086" shows as "10086".
                hintDialogNoHeaderIcon.setTitle("当前号码：\r\n" + url.substring(4));
                hintDialogNoHeaderIcon.setButtonTexts("取消", "拨打");
                hintDialogNoHeaderIcon.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                        startActivity(intent);
                    }
                });
                hintDialogNoHeaderIcon.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialogNoHeaderIcon.dismiss();
                    }
                });
                hintDialogNoHeaderIcon.show();
                return true;
            } else if (url.startsWith("mqqwpa:") || url.endsWith(".MP3") || url.endsWith(".MP4")) {//JUMP qq
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown for each page start and dismissed in onPageFinished, so redirects pair up show
            // and dismiss calls.
            LoadingDialog.showLoading(WebActivity.this);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LoadingDialog.dismissLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

    }

    /**
     * Installed on the WebView but reacts to no progress; the default WebChromeClient behavior
     * applies otherwise.
     */
    class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    }

}
