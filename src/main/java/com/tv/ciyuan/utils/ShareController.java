/*
 * Drives the share dialog and routes each choice to WeChat, WeChat Moments, QQ, Qzone or Weibo.
 * init must be called first to store the activity and the share text and URLs; showDialogWithMode
 * creates the dialog once and registers this object as the click handler for every option. QQ and
 * Qzone share at once through QqShareHelper, while the WeChat, Moments and Weibo paths load the
 * image bitmap first and then send through sendShare. The hosting activity must forward
 * onActivityResult, onNewIntent and onDestroy so QQ callbacks, Weibo results and WeChat cleanup
 * are handled.
 */
package com.tv.ciyuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ShareContent;
import com.tv.ciyuan.dialog.ShareDialog;

public class ShareController implements View.OnClickListener {
    private Activity activity;
    private ShareDialog shareDialog;
    /**
     * Recreated on each WeChat or Moments tap and kept so that sendShare, which runs after the
     * image loads, and onDestroy use that same instance.
     */
    private WeChatLoginHelper wxHelper;
    private String content;
    private String subTitle;
    private String shareUrl;
    private String imageUrl;
    /**
     * Created on the first Weibo tap and reused afterwards; onNewIntent forwards to it only once
     * it exists.
     */
    private WeiboShareHelper sinaHelper;
    private int shareMode;

    public void init(Activity activity,String content, String subTitle, String shareUrl, String imageUrl, int shareMode) {
        this.activity=activity;
        this.imageUrl=imageUrl;
        this.content=content;
        this.subTitle=subTitle;
        this.shareUrl=shareUrl;
        this.shareMode=shareMode;
    }
    public void showShareDialog() {
        showDialogWithMode(0);
    }
    public void showDialogWithMode(int mode) {
        // The dialog and its listeners are built once; later calls show the same dialog again.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
            shareDialog.setWeixinListener(this);
            shareDialog.setQqListener(this);
            shareDialog.setWxFriendsListener(this);
            shareDialog.setQzoneListener(this);
            shareDialog.setSinaListener(this);
            shareDialog.setCancelListener(this);
        }
        shareDialog.show();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_weixin) {// 点击微信图标
            // Every branch dismisses the dialog before acting.
            shareDialog.dismiss();
            wxHelper = new WeChatLoginHelper(activity);
            boolean wxAppInstalled = wxHelper.getWxApi().isWXAppInstalled();
            // When WeChat is not installed, a toast is shown and nothing is shared.
            if (!wxAppInstalled) {
                ToastUtils.showResMessage(R.string.s_un_isWXAppInstalled);
            } else {
                shareToPlatform(R.id.layout_weixin);
            }
        } else if (id == R.id.layout_wx_friends) {// 点击微信朋友圈
            shareDialog.dismiss();
            wxHelper = new WeChatLoginHelper(activity);
            boolean wxAppInstalled2 = wxHelper.getWxApi().isWXAppInstalled();
            if (!wxAppInstalled2) {
                ToastUtils.showResMessage(R.string.s_un_isWXAppInstalled);
            } else {
                int wxSdkVersion = wxHelper.getWxApi().getWXAppSupportAPI();
                // Moments also requires the supported API level reported by the installed app to
                // be at least 553779201; lower values show a toast and nothing is shared.
                if (wxSdkVersion < 553779201) {
                    ToastUtils.showResMessage(R.string.s_un_support_friends);
                } else {
                    shareToPlatform(R.id.layout_wx_friends);
                }
            }
        } else if (id == R.id.layout_qq) {// 点击QQ
            shareDialog.dismiss();
            QqShareHelper qqHelper = new QqShareHelper(activity);
            ShareContent content1 = ShareContentFactory.buildShareContent(activity, content, subTitle,
                    imageUrl, shareUrl);
            // Both QQ paths pass qqListener, so results arrive through onActivityResult instead of
            // the helper's default toasts.
            qqHelper.shareToQq(content1, qqListener);
        } else if (id == R.id.layout_Qzone) {// 点击qqZone
            shareDialog.dismiss();
            QqShareHelper qqHelper = new QqShareHelper(activity);
            ShareContent content1 = ShareContentFactory.buildShareContent(activity, content, subTitle,
                    imageUrl, shareUrl);
            qqHelper.shareToQzone(content1,qqListener);
        } else if (id == R.id.layout_sina) {// 点击微博图标
            shareDialog.dismiss();
            if (sinaHelper == null) {
                sinaHelper = new WeiboShareHelper(activity);
            }
            shareToPlatform(R.id.layout_sina);

        } else if (id == R.id.btn_share_cancel) {
            shareDialog.dismiss();
        }
    }

    private void shareToPlatform(final int platformType) {
        // The loading dialog covers the wait for the bitmap; sendShare dismisses it on both the
        // loaded and the failed path.
        LoadingDialog.showLoadingMessage(activity, "分享操作中，请稍候", true);
        final ShareContent content = ShareContentFactory.buildShareContent(activity, this.content,
                subTitle, imageUrl, shareUrl);
        // 生成BitMap
        ImageView img = new ImageView(activity);
        int widthPx = (int) ScreenUtils.getScreenDensity() * 25;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPx, widthPx);
        img.setLayoutParams(layoutParams);
        ImageLoader.loadBitmap(activity, imageUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                onBitmapLoaded(resource, glideAnimation);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure a null bitmap is passed, which sendShare replaces with the launcher
                // icon.
                sendShare(content, null, platformType);
            }

            public void onBitmapLoaded(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // The loaded image is scaled to 100x100 pixels before sending.
                Bitmap bmpLogo = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                sendShare(content, bmpLogo, platformType);
            }
        });

    }

    private void sendShare(ShareContent shareContent, Bitmap bitmap, int platformType) {
       // A null bitmap falls back to the launcher icon, so each platform still receives an image.
       if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        }
        if (platformType == R.id.layout_weixin) {
            // WeChat takes compressed bytes: chat shares go through shareImage and Moments through
            // shareWebpage, both on the wxHelper created by the tap.
            byte[] bmpByte = BitmapUtils.compressToBytes(bitmap, true);
            shareContent.setBmpByte(bmpByte);
            wxHelper.shareImage(shareContent);
        } else if (platformType == R.id.layout_wx_friends) {
            byte[] bmpByte = BitmapUtils.compressToBytes(bitmap, true);
            shareContent.setBmpByte(bmpByte);
            wxHelper.shareWebpage(shareContent);
        } else if (platformType == R.id.layout_sina) {
            // Weibo receives the Bitmap itself, and only if sinaHelper was created.
            shareContent.setBitmap(bitmap);
            if (sinaHelper != null) {
                sinaHelper.share(shareContent);
            }
        }
        LoadingDialog.dismissLoading();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to the SDK with qqListener, whether the share went to QQ or Qzone.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    public void onNewIntent(Intent intent) {
        if (sinaHelper != null) {
            sinaHelper.handleShareResult(intent);
        }
    }

    private IUiListener qqListener = new IUiListener() {

        @Override
        public void onCancel() {
            //do nothing
        }

        @Override
        public void onComplete(Object response) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // On success a toast is shown and the action
                    // com.tv.ciyuan.share_success.action is broadcast so other components can
                    // react.
                    ToastUtils.showResMessage(R.string.s_share_success);
                    Intent intent = new Intent("com.tv.ciyuan.share_success.action");
                    activity.sendBroadcast(intent);
                }
            });
        }

        @Override
        public void onError(final UiError error) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The failure toast appends the SDK's error message.
                    ToastUtils.showCustomToast(activity.getString(R.string.s_share_failed) + ":" + error.errorMessage);
                }
            });
        }
    };

    public void onDestroy() {
        // Releases wxHelper only if a WeChat or Moments tap created one.
        if (wxHelper != null) {
            wxHelper.release();
        }
    }
}
