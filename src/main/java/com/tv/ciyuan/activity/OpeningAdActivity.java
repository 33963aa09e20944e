/*
 * Shows a full-screen opening ad, passed in the launch intent, and then moves on to the main
 * screen. Once the ad image loads, a four-second countdown starts. Its label lets the user skip,
 * and when it runs out the main screen opens and this activity finishes. Tapping the image cancels
 * the countdown and opens the main screen, stacked under a novel detail, picture detail or web
 * page chosen by the ad's type. The timer is shared by these paths and cancelled in onDestroy.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.OpeningAdData;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ViewHelper;

/**
 * 开屏广告<br/>
 */

public class OpeningAdActivity extends BaseActivity {

    @Bind(R.id.iv_openingad_image)
    ImageView mIvImage;
    @Bind(R.id.tv_openingad_timer)
    TextView mTvTimer;

    /**
     * Created only after the image has loaded, so it stays null until then. Every place that uses
     * it checks for null first.
     */
    private CountDownTimer countDownTimer;
    private OpeningAdData.OpeningAdItem adItem;

    @Override
    public int getLayoutId() {
        // Android accepts requestWindowFeature only before content is added, so the no-title,
        // full-screen setup happens here alongside returning the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_opening_ad;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView reads this item straight away, so the launching intent must carry a
        // serializable "adItem".
        adItem = (OpeningAdData.OpeningAdItem) getIntent().getSerializableExtra("adItem");
    }

    @Override
    public void initView() {
        ImageLoader.loadBitmapSkipCache(this, adItem.getImg(), new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                showBitmap(resource, glideAnimation);
            }

            public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                mIvImage.setImageBitmap(bitmap);
                // Runs 4 seconds in 1-second ticks. The label shows whole seconds left by integer
                // division, e.g. 2600 ms left shows "跳过2秒".
                countDownTimer = new CountDownTimer(4000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The label is shown and given its skip action on each tick. The null
                        // check skips any tick that arrives after the binder has cleared the
                        // field.
                        if (mTvTimer != null) {
                            ViewHelper.showViews(mTvTimer);
                            mTvTimer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    Intent intent = new Intent(OpeningAdActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            mTvTimer.setText(String.format("跳过%1$d秒", millisUntilFinished / 1000L));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown runs out it opens the main screen and finishes, so
                        // back does not return to the ad.
                        Intent intent = new Intent(OpeningAdActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                };
                countDownTimer.start();
            }
        });
        mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                Intent mainIntent = new Intent(OpeningAdActivity.this, MainActivity.class);
                // Type 1 opens novel detail and type 2 opens picture detail, both with the ad's
                // value as a string. Type 3 opens the ad's URL in a web page, and any other type
                // opens only the main screen. Starting main first puts it beneath the detail, so
                // back from the detail lands on main.
                if (adItem.getType() == 1) {
                    Intent pictureIntent = new Intent(OpeningAdActivity.this, CartoonDetailActivity.class);
                    pictureIntent.putExtra("val", String.valueOf(adItem.getVal()));
                    pictureIntent.putExtra("which", ClassX.NOVEL.getType());
                    startActivities(new Intent[]{mainIntent, pictureIntent});
                } else if (adItem.getType() == 2) {
                    Intent pictureIntent = new Intent(OpeningAdActivity.this, CartoonDetailActivity.class);
                    pictureIntent.putExtra("val", String.valueOf(adItem.getVal()));
                    pictureIntent.putExtra("which", ClassX.PICTURE.getType());
                    startActivities(new Intent[]{mainIntent, pictureIntent});
                } else if (adItem.getType() == 3) {
                    Intent pictureIntent = new Intent(OpeningAdActivity.this, WebActivity.class);
                    pictureIntent.putExtra("jumpUrl", adItem.getUrl());
                    startActivities(new Intent[]{mainIntent, pictureIntent});
                } else {
                    startActivity(mainIntent);
                }

                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending onFinish from starting the main screen after this
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initPresenter() {

    }
}
