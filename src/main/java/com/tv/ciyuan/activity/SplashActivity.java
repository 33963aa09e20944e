/*
 * Picks the first screen to open. A push launchBundle goes straight to the main page, and the
 * first launch goes to the guide. Otherwise the opening ad is requested while a 2000 ms timer to
 * the main page runs, and whichever finishes first wins. Every exit goes through leave, which
 * cancels the timer, starts the target and finishes this screen.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.tv.ciyuan.bean.OpeningAdData;
import com.tv.ciyuan.presenter.AdContract;
import com.tv.ciyuan.presenter.AdPresenter;
import com.tv.ciyuan.utils.PreferenceHelper;

/**
 * 启动页：首次启动进入引导页；之后请求开屏广告，有则进入广告页，短时间内没有则进入主页。
 * 推送带来的 launchBundle 直接交给主页。
 */
public class SplashActivity extends AppCompatActivity implements AdContract.AdView {
    private static final long AD_WAIT_MILLIS = 2000L;
    private final Handler handler = new Handler();
    private final AdPresenter presenter = new AdPresenter();
    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            leave(new Intent(SplashActivity.this, MainActivity.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle launchBundle = getIntent().getBundleExtra("launchBundle");
        if (launchBundle != null) {
            leave(new Intent(this, MainActivity.class).putExtra("launchBundle", launchBundle));
        } else if (!PreferenceHelper.getInstance().getBooleanOrFalse("guideShown")) {
            PreferenceHelper.getInstance().putBoolean("guideShown", true);
            leave(new Intent(this, GuideActivity.class));
        } else {
            presenter.attachView(this);
            presenter.loadOpeningAd();
            handler.postDelayed(openMain, AD_WAIT_MILLIS);
        }
    }

    private void leave(Intent intent) {
        // Cancelling the timer keeps the main page from also opening after the ad page has been
        // started.
        handler.removeCallbacks(openMain);
        startActivity(intent);
        finish();
    }

    @Override
    public void showOpeningAd(OpeningAdData openingAdData) {
        // isFinishing is true when the timer has already left for the main page, so a late ad is
        // ignored. An empty list leaves the timer to decide. Only the first ad is used.
        if (isFinishing() || openingAdData.getList() == null || openingAdData.getList().isEmpty()) {
            return;
        }
        leave(new Intent(this, OpeningAdActivity.class).putExtra("adItem", openingAdData.getList().get(0)));
    }

    @Override
    public void showLoading() {
    }

    /**
     * Errors are ignored, so a failed ad request falls through to the timer and the main page.
     */
    @Override
    public void showError(String errorNo, String errorMsg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(openMain);
        presenter.detachView();
    }
}
