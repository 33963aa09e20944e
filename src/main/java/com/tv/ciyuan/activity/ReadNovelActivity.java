/*
 * Runs a full-screen novel reader that pages through a book's chapters and sells, rewards and
 * bookmarks them. The chapter list comes from the launch intent, from the presenter over the
 * network, or from a LitePal-cached JSON copy. The starting chapter comes from an ordered index, a
 * saved read record or a target chapter id. A slide or curl BaseReadView draws the text and
 * reports chapter and page events back through ReaderCallback. Chapter text is read from FileCache
 * when present; otherwise checkPurchase either asks the presenter for it or runs a purchase first.
 * NovelPresenter answers every request through the show… callbacks here. initData must run before
 * initView, because initView uses the presenter and the receiver filter that initData creates.
 */
package com.tv.ciyuan.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.PriceSelectListener;
import com.tv.ciyuan.bean.ChapterDetail;
import com.tv.ciyuan.bean.CollectedData;
import com.tv.ciyuan.bean.DailyTaskItem;
import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.bean.HistoryItem;
import com.tv.ciyuan.bean.IncludedPriceItem;
import com.tv.ciyuan.bean.NovelDetailItem;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.bean.ReUpdateDetailData;
import com.tv.ciyuan.bean.ReadRecordBean;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.data.FileCache;
import com.tv.ciyuan.data.ReadSettings;
import com.tv.ciyuan.data.ThemeHelper;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.dialog.BuyDialog;
import com.tv.ciyuan.dialog.GiftDialog;
import com.tv.ciyuan.dialog.HandleSuccessDialog;
import com.tv.ciyuan.dialog.MopedDialog;
import com.tv.ciyuan.dialog.UrgeDialog;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.enums.DrawablePosition;
import com.tv.ciyuan.presenter.NovelContract;
import com.tv.ciyuan.presenter.NovelPresenter;
import com.tv.ciyuan.readview.BaseReadView;
import com.tv.ciyuan.readview.CurlReadView;
import com.tv.ciyuan.readview.ReadViewListener;
import com.tv.ciyuan.readview.SlideReadView;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ScreenUtils;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.BadgeView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Implements NovelContract.NovelView, so each presenter request (chapters, chapter text,
 * favorites, prices, orders, daily tasks) returns through a show… or …Error method of this class.
 */
public class ReadNovelActivity extends BaseShareActivity implements View.OnClickListener, NovelContract.NovelView {

    @Bind(R.id.frameLayout_readWidget)
    FrameLayout bookWidget;
    @Bind(R.id.layout_read_title_bar)
    View layoutReadTitleBar;
    @Bind(R.id.layout_read_bottom)
    View layoutReadBottom;
    @Bind(R.id.tv_read_catalog)
    TextView tvTitle;
    @Bind(R.id.tv_read_page)
    TextView tvPage;
    @Bind(R.id.tv_read_chapter)
    TextView tvChapter;
    @Bind(R.id.tv_read_setting)
    TextView tvSetting;
    /**
     * 白天/夜间模式切换
     */
    @Bind(R.id.tv_read_theme)
    TextView mTvMode;
    @Bind(R.id.rlBookReadRoot)
    View mRlBookReadRoot;
    /**
     * 系统亮度调节seekbar控件
     */
    @Bind(R.id.seekbarLightness)
    SeekBar mSeekBarLight;//调节系统亮度
    /**
     * 设置面板
     */
    @Bind(R.id.include_read_setting)
    View mLayoutSetting;
    /**
     * 功能面板。礼物打赏、代为催更、助力
     */
    @Bind(R.id.layout_read_func)
    View mLayoutFunc;
    /**
     * 放大/默认/缩小字体
     */
    @Bind(R.id.iv_read_setting_font_add)
    ImageView mIvFontSizeAdd;
    @Bind(R.id.iv_read_setting_font_normal)
    ImageView mIvFontSizeNormal;
    @Bind(R.id.iv_read_setting_font_del)
    ImageView mIvFontSizeDel;
    /**
     * 是否收藏
     */
    @Bind(R.id.iv_read_novel_collection)
    ImageView ivCollection;
    /**
     * 留言详情
     */
    @Bind(R.id.iv_read_novel_msg)
    ImageView ivMsg;
    /**
     * 最新留言数据小圆点
     */
    @Bind(R.id.view_msg_count)
    View viewMsgCount;
    @Bind(R.id.tv_read_gift)
    TextView mTvGift;
    @Bind(R.id.tv_read_moped)
    TextView mTvMoped;
    @Bind(R.id.tv_read_urge)
    TextView mTvUrge;
    @Bind(R.id.ivBack_read)
    ImageView mIvBack;
    @Bind(R.id.iv_read_share)
    ImageView mIvShare;

    /**
     * Only setFullscreen reads it, and it paints the view transparent when it is non-null.
     */
    protected View statusBarView = null;

    /**
     * A 1-based chapter position. Lookups always use chapterList.get(chapterIndex - 1), so
     * chapterIndex 1 reads element 0. The view may report an index one past the list end;
     * onChapterLoaded handles that case.
     */
    private int chapterIndex = 1;

    /**
     * The raw "ordered" extra from the launch intent. When it is non-empty it is parsed with
     * Integer.valueOf and wins over both the read record and the default of 1.
     */
    private String orderedChapter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ViewHelper.isVisible(mLayoutSetting)) {
                ViewHelper.hideViews(mLayoutSetting);
                ViewHelper.showViews(layoutReadBottom);
                return true;
            }

            if (ViewHelper.isVisible(layoutReadBottom)) {
                ViewHelper.hideViews(layoutReadBottom, layoutReadTitleBar);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Feeds battery and clock updates into the read view's status area. initView registers it and
     * onDestroy unregisters it.
     */
    class TimeBatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive before setupBookView has created the view, for example while
            // the chapter list is still loading, so they are dropped until then.
            if (bookView == null) return;
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                // The view receives 100 minus the reported level. For example, a level extra of 80
                // passes 20, and a missing extra falls back to 0 and passes 100.
                bookView.setBattery(100 - level);
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                // ACTION_TIME_TICK is broadcast once a minute, so the clock text is refreshed at
                // minute granularity with the HH:mm format.
                bookView.setTime(timeFormat.format(new Date()));
            }
        }
    }

    private TimeBatteryReceiver timeBatteryReceiver = new TimeBatteryReceiver();

    /**
     * Its two actions are added in initData, which must therefore run before initView registers
     * the receiver with this filter.
     */
    private IntentFilter receiverFilter = new IntentFilter();
    /**
     * Set in applyReadSettings from ScreenUtils.isAutoBrightness.
     */
    private boolean systemBrightnessSupported = false;

    /**
     * Applies user drags on the brightness bar to the window and stores them as the reader's saved
     * brightness.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The fromUser check keeps the programmatic setProgress calls in applyReadSettings and
            // unlockBrightness from writing back to settings or the window again.
            if (seekBar.getId() == mSeekBarLight.getId() && fromUser) {
                // In auto-brightness mode the drag is ignored, which matches lockBrightness
                // disabling the bar. The progress range is 0 to 100, fixed by setMax in
                // applyReadSettings.
                if (!ReadSettings.getInstance().isAutoBrightness()) {
                    ScreenUtils.setScreenBrightness(progress, ReadNovelActivity.this);
                    ReadSettings.getInstance().saveBrightness(progress);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Left empty: presenter errors that reach this generic hook are not shown to the user.
     */
    @Override
    public void showError(String code, String msg) {
    }

    @Override
    public void showLoading() {
    }

    /**
     * Created by setupBookView only after a chapter list exists. Until then it is null, which the
     * broadcast receiver checks for.
     */
    private BaseReadView bookView;

    /**
     * Receives events from the read view and turns them into UI updates, preloading and purchase
     * checks.
     */
    private class ReaderCallback implements ReadViewListener {

        @Override
        public void onChapterChange(int chapter) {
            LogUtils.debug("onChapterChanged:" + chapter);
            // Chapter numbers from the view are 1-based like chapterIndex, so the current chapter
            // item is the one at position chapter - 1.
            chapterIndex = chapter;
            currentChapter = chapterList.get(chapterIndex - 1);
            tvTitle.setText(currentChapter.getPassagetitle());

            // 预加载相邻章节
            for (int i = chapter - 1; i <= chapter + 3; i++) {
                if (i <= chapterList.size() && i > 0) {
                    if (i != chapter && FileCache.getInstance().getCacheFile(bookId, i) == null) {
                        PictureChapterItem pictureChapterItem = chapterList.get(i - 1);
                        // Chapters whose vipe is not "1" are fetched straight away. A chapter with
                        // vipe "1" is prefetched only when canDownload is true; the rest wait
                        // until the reader reaches them and checkPurchase runs.
                        if (!"1".equals(pictureChapterItem.getVipe())) {
                            presenter.loadNovelDetail(pictureChapterItem.getId(), i);
                        } else {
                            if ("1".equals(pictureChapterItem.getVipe()) && pictureChapterItem.canDownload()) {
                                presenter.loadNovelDetail(pictureChapterItem.getId(), i);
                            }
                        }
                    }
                }
            }
            // The badge is built only once per activity. Its count is the comment count of the
            // first chapter reported here, and later chapter changes do not update it.
            if (!badgeShown) {
                badgeShown = true;
                BadgeView badge = new BadgeView(ReadNovelActivity.this);
                badge.setBadgeGravity(Gravity.BOTTOM | Gravity.LEFT);
                badge.setBadgeCount(currentChapter.getComments());
                badge.setTargetView(viewMsgCount);
            }

            // The favorite icon follows the collected flag stored on each chapter item, so moving
            // to a chapter can change the icon even without a favorite request.
            if (currentChapter.isCollected()) {
                collected = true;
                ivCollection.setImageResource(R.mipmap.icon_collection_orange_read);

            } else {
                collected = false;
                ivCollection.setImageResource(R.mipmap.icon_collection_white);
            }
        }

        @Override
        public void onPageChange(int chapter, int page) {
            LogUtils.debug("onPageChanged:" + chapter + "-" + page);
        }

        @Override
        public void onChapterLoaded(int chapter) {
            LogUtils.debug("onLoadChapterFailure:" + chapter);
            // Clearing the flag lets the next showNovelDetail call move the view again. See the
            // pageLoading field.
            pageLoading = false;
            chapterIndex = chapter;
            // An index past the end means the reader turned past the last chapter. For example,
            // with 10 chapters and chapter 11, the last item (index 9) supplies the details for
            // UrgeActivity.
            if (chapterIndex > chapterList.size()) {
                currentChapter = chapterList.get(chapterIndex - 2);
                if (currentChapter != null) {
                    Intent intent = new Intent(ReadNovelActivity.this, UrgeActivity.class);
                    intent.putExtra("isCollected", collected);
                    intent.putExtra("time", currentChapter.getTime());
                    intent.putExtra("val", bookId);
                    intent.putExtra("classX", String.valueOf(ClassX.NOVEL.getType()));
                    intent.putExtra("description", currentChapter.getPassagetitle());
                    intent.putExtra("title", currentChapter.getBookname());
                    intent.putExtra("shareUrl", currentChapter.getShare());
                    intent.putExtra("photopath", photoPath);
                    startActivity(intent);
                }
            } else if (FileCache.getInstance().getCacheFile(bookId, chapter) == null) {
                checkPurchase();
            }
        }

        @Override
        public void onCenterClick() {
            LogUtils.debug("onCenterClick");
            // A center tap toggles the bars, and any page turn closes them.
            toggleReadBars();
        }

        @Override
        public void onPageTurn() {
            hideReadBars();
        }
    }


    /**
     * Either the same list object the read view was given, or a replacement. initData may set it
     * to null from the intent, the offline path replaces it with a Gson result, and showChapters
     * refills it in place.
     */
    private List<PictureChapterItem> chapterList = new ArrayList<PictureChapterItem>();
    /**
     * Holds -1 until applyReadSettings or applyTheme loads the stored theme id, which is passed to
     * the read view's loadChapter.
     */
    private int themeId = -1;

    @Override
    public int getLayoutId() {
        // Sets the full-screen window flag as a side effect before handing back the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_read;
    }

    @Override
    public void onClick(View view) {
        // Dispatches the clicks for every button that initView wires to this listener.
        switch (view.getId()) {
            case R.id.ivBack_read:
                finish();
                break;
            case R.id.iv_read_novel_msg:
                // Opens the detail screen with request code 1. The result lands in
                // onActivityResult, which may switch to another chapter. The catalogue button uses
                // the same request code.
                ActivityNavigator.openCartoonDetailForResult(this, bookId, String.valueOf(ClassX.NOVEL.getType()), false, true, 1);
                break;
            case R.id.iv_read_share:
                if (currentChapter != null) {
                    super.share(currentChapter.getPassagetitle(), currentChapter.getBookname(), currentChapter.getShare(), photoPath);
                }
                break;
            case R.id.iv_read_novel_collection:
                // Favorites need a login. Without one, the login screen opens and the click does
                // nothing else.
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                    return;
                }

                // The icon is not changed here. showCollectSuccess or showUncollectSuccess updates
                // it once the presenter answers, and the error callbacks leave it as it was.
                if (collected) {
                    if (!TextUtils.isEmpty(bookId)) {
                        LoadingDialog.showLoadingMessage(this, "取消收藏，请稍候...", true);
                        presenter.removeFavorite(bookId);
                    }
                } else {
                    LoadingDialog.showLoadingMessage(this, "添加收藏，请稍候...", true);
                    presenter.addFavorite(bookId);
                }
                break;
            case R.id.tv_read_chapter:
                //目录
                ActivityNavigator.openCartoonDetailForResult(this, bookId, String.valueOf(ClassX.NOVEL.getType()), true, false, 1);
                break;

            case R.id.tv_read_setting:
                //显示设置面板
                ViewHelper.hideViews(layoutReadBottom, mLayoutFunc);
                ViewHelper.showViews(mLayoutSetting);
                break;
            case R.id.tv_read_theme:
                //设置白天/夜间模式
                toggleNightMode();
                break;
            case R.id.tv_read_gift:
                //礼物打赏
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                    return;
                }

                // Resets the pending payment kind before loading prices. The price dialog's
                // selection then sets it to 2 for gifts, 4 for urges or 3 for boosts; see
                // pendingPayType.
                pendingPayType = 0;
                LoadingDialog.showLoading(this);
                presenter.loadGiftPrices();
                break;
            case R.id.tv_read_urge:
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                    return;
                }

                pendingPayType = 0;
                LoadingDialog.showLoading(this);
                presenter.loadUrgePrices();
                break;
            case R.id.tv_read_moped:
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                    return;
                }

                pendingPayType = 0;
                LoadingDialog.showLoading(this);
                presenter.loadMopedPrices();
                break;
            case R.id.iv_read_setting_font_add:
                //字体放大
                if (fontSize + 2 < 30) {
                    fontSize += 2;
                    bookView.setFontSize(ScreenUtils.dpToPx(fontSize));
                }
                break;
            case R.id.iv_read_setting_font_normal:
                // Resets to 16 dp, the same value the fontSize field starts with.
                fontSize = 16;
                bookView.setFontSize(ScreenUtils.dpToPx(fontSize));
                break;
            case R.id.iv_read_setting_font_del:
                //字体缩小
                if (fontSize - 2 >= 10) {
                    fontSize -= 2;
                    bookView.setFontSize(ScreenUtils.dpToPx(fontSize));
                }
                break;
            default:
                break;
        }
    }


    /**
     * 切换到白天/夜间模式
     */
    public void toggleNightMode() {
        // Flips the stored night flag, so each click swaps the mode persisted under "isNight".
        boolean isNight = !PreferenceHelper.getInstance().getBoolean("isNight", false);

        // Passing -1 makes applyTheme reuse the theme id stored in ReadSettings instead of a new
        // one.
        applyTheme(isNight, -1);
    }

    /**
     * 应用主题：白天/夜间模式
     */
    private void applyTheme(boolean isNight, int themeId) {
        PreferenceHelper.getInstance().putBoolean("isNight", isNight);
        AppCompatDelegate.setDefaultNightMode(isNight ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        if (themeId >= 0) {
            this.themeId = themeId;
        } else {
            this.themeId = ReadSettings.getInstance().getThemeId();
        }
        bookView.setTheme(isNight ? 5 : this.themeId);
        bookView.setTextColors(ContextCompat.getColor(this, isNight ? R.color.chapter_content_night : R.color.chapter_content_day),
                ContextCompat.getColor(this, isNight ? R.color.chapter_title_night : R.color.chapter_title_day));
        updateThemeIcon(isNight);
        ThemeHelper.applyThemeBackground(this.themeId, mRlBookReadRoot);
    }

    /**
     * 更新主题图标，以及显示文字
     */
    private void updateThemeIcon(boolean isNight) {
        // The label and icon show the mode a click would switch to. In night mode they show the
        // day label and icon_day, and the reverse in day mode.
        mTvMode.setText(getString(isNight ? R.string.book_read_mode_day_manual_setting : R.string.book_read_mode_night_manual_setting));
        int resId = isNight ? R.mipmap.icon_day : R.mipmap.icon_night;
        ViewHelper.setDrawableAt(ReadNovelActivity.this, mTvMode, resId, DrawablePosition.TOP);
    }

    /**
     * 应用阅读主题背景
     */
    private void applyReadSettings() {
        // Loads the reading preferences into the screen: theme background, font size and
        // brightness. The stored font size is in pixels and is converted to dp, so that fontSize
        // can step in dp.
        themeId = ReadSettings.getInstance().getThemeId();
        ThemeHelper.applyThemeBackground(themeId, mRlBookReadRoot);
        fontSize = ScreenUtils.pxToDpInt(ReadSettings.getInstance().getFontSize());
        //系统亮度调节
        mSeekBarLight.setMax(100);
        mSeekBarLight.setOnSeekBarChangeListener(new SeekBarListener());
        // Setting progress from code arrives with fromUser false, so SeekBarListener does not save
        // it again.
        mSeekBarLight.setProgress(ReadSettings.getInstance().getBrightness());
        systemBrightnessSupported = ScreenUtils.isAutoBrightness(this);
        // The stored auto flag picks the mode. Both branches write the flag back and set the bar's
        // enabled state to match.
        if (ReadSettings.getInstance().isAutoBrightness()) {
            lockBrightness();
        } else {
            unlockBrightness();
        }
    }

    private void setupBookView() {
        // A flipStyle of 0 selects the slide view and any other value selects the curl view. Both
        // views receive the same chapterList object and a new ReaderCallback.
        if (PreferenceHelper.getInstance().getInt("flipStyle", 0) == 0) {//slide
            bookView = new SlideReadView(this, bookId, chapterList, new ReaderCallback());
        } else {
            bookView = new CurlReadView(this, bookId, chapterList, new ReaderCallback());
        }

        // Only night text colors are set here. applyTheme sets both day and night colors when the
        // user switches modes.
        if (PreferenceHelper.getInstance().getBoolean("isNight", false)) {
            bookView.setTextColors(ContextCompat.getColor(this, R.color.chapter_content_night), ContextCompat.getColor(this, R.color.chapter_title_night));
        }
        // Clearing the container first means a second setup, for example from showChapters,
        // replaces the old read view instead of stacking a new one on top.
        bookWidget.removeAllViews();
        bookWidget.addView(bookView);
    }

    /**
     * 锁定屏幕亮度
     */
    private void lockBrightness() {
        // Stores the auto flag, hands brightness back to the system, and disables the bar so drags
        // cannot override it.
        ReadSettings.getInstance().setAutoBrightness(true);
        ScreenUtils.enableAutoBrightness(this);
        mSeekBarLight.setEnabled(false);
    }

    /**
     * 解除屏幕亮度锁定
     */
    private void unlockBrightness() {
        ReadSettings.getInstance().setAutoBrightness(false);
        ScreenUtils.disableAutoBrightness(this);
        // Restores the saved manual brightness to both the bar and the window, so leaving auto
        // mode returns to the last level the user dragged.
        int brightness = ReadSettings.getInstance().getBrightness();
        mSeekBarLight.setProgress(brightness);
        ScreenUtils.setScreenBrightness(brightness, this);
        mSeekBarLight.setEnabled(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the launch extras. chapterList and readRecord may be null here, and chapterList
        // decides later whether initView loads chapters at all.
        fromType = getIntent().getIntExtra("whichFrom", 0);
        urgeCount = getIntent().getStringExtra("urged");
        mopedCount = getIntent().getStringExtra("moped");
        photoPath = getIntent().getStringExtra("photoPath");
        chapterList = (ArrayList<PictureChapterItem>) getIntent().getSerializableExtra("chapterList");
        readRecord = (ReadRecordBean) getIntent().getSerializableExtra("readRecordBean");
        bookId = getIntent().getStringExtra("val");
        orderedChapter = getIntent().getStringExtra("ordered");

        // Empty urge and boost counts fall back to "1" before they reach the urge and boost
        // dialogs.
        if (TextUtils.isEmpty(urgeCount)) {
            urgeCount = "1";
        }

        if (TextUtils.isEmpty(mopedCount)) {
            mopedCount = "1";
        }

        // A fromType of 2 opens at a chapter id. That id can only become an index once the list is
        // known, which happens in the offline path of initView or in showChapters.
        if (fromType == 2) {
            targetChapterId = getIntent().getStringExtra("id");
        } else {
            // The order of preference is an ordered index, then no record (chapter 1), then the
            // record's chapter found by id. If the record's id matches nothing, chapterIndex keeps
            // its current value. The record also replaces bookId.
            if (!TextUtils.isEmpty(orderedChapter)) {
                chapterIndex = Integer.valueOf(orderedChapter);
            } else if (readRecord == null) {
                chapterIndex = 1;
            } else {
                bookId = readRecord.getBookId();
                if (chapterList != null) {
                    for (int i = 0; i < chapterList.size(); i++) {
                        PictureChapterItem pictureChapterItem = chapterList.get(i);
                        if (readRecord.getChapterId().equals(pictureChapterItem.getId())) {
                            chapterIndex = i + 1;
                            break;
                        }
                    }
                }
            }
        }

        // Must be set up before initView registers the receiver with this filter.
        receiverFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        receiverFilter.addAction(Intent.ACTION_TIME_TICK);
        // The presenter is created and attached here, and onDestroy detaches it. Every presenter
        // call in this class relies on this having run first.
        presenter = new NovelPresenter();
        presenter.attachView(this);
        presenter.recordNovelView(bookId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Requires a numeric "ordered" extra and a non-null chapterList. Integer.valueOf throws on
        // a missing or non-numeric value, and the title lookup needs the list.
        super.onNewIntent(intent);

        chapterIndex = Integer.valueOf(intent.getStringExtra("ordered"));

        tvTitle.setText(chapterList.get(chapterIndex - 1).getPassagetitle());

        loadCurrentChapter();

    }

    /**
     * Formats the clock text that the receiver pushes to the read view on each time tick.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    public void initView() {
        setFullscreen();
        decorView = getWindow().getDecorView();
        tvChapter.setOnClickListener(this);
        mTvMode.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        mIvFontSizeAdd.setOnClickListener(this);
        mIvFontSizeNormal.setOnClickListener(this);
        mIvFontSizeDel.setOnClickListener(this);

        ivCollection.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        mTvGift.setOnClickListener(this);
        mTvMoped.setOnClickListener(this);
        mTvUrge.setOnClickListener(this);

        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        applyReadSettings();
        registerReceiver(timeBatteryReceiver, receiverFilter);

        // With a list from the intent, the index worked out in initData is used directly.
        if (chapterList != null) {
            tvTitle.setText(chapterList.get(chapterIndex - 1).getPassagetitle());

            setupBookView();
            loadCurrentChapter();
        } else {
            // 有网络时连网读取章节列表，否则从本地缓存加载
            if (AppUtils.isNetworkAvailable(this)) {
                // The loading dialog stays up until showChapters or showChaptersError dismisses
                // it.
                LoadingDialog.showLoading(this);
                presenter.loadChapters(bookId);
            } else {
                // Only the first cached ChapterDetail row for the book is used. With no row, no
                // read view is created and the screen shows no chapter.
                List<ChapterDetail> chapterDetails = DataSupport.where("bookId=?", bookId).find(ChapterDetail.class);
                ChapterDetail chapterDetail;
                if (chapterDetails.size() > 0) {
                    chapterDetail = chapterDetails.get(0);
                    // A TypeToken subclass keeps the generic element type, which Gson needs to
                    // build PictureChapterItem objects rather than maps.
                    Type listType = new TypeToken<ArrayList<PictureChapterItem>>() {
                    }.getType();
                    chapterList = new Gson().fromJson(chapterDetail.getResponse(), listType);

                    if (fromType == 2) {
                        for (int i = 0; i < chapterList.size(); i++) {
                            PictureChapterItem pictureChapterItem = chapterList.get(i);
                            if (pictureChapterItem.getId().equals(targetChapterId)) {
                                chapterIndex = i + 1;
                                break;
                            }
                        }
                    } else {
                        // Unlike initData, this path ignores the ordered index and falls back to
                        // the read record alone. Without a match, chapterIndex keeps its current
                        // value.
                        for (int i = 0; i < chapterList.size(); i++) {
                            PictureChapterItem pictureChapterItem = chapterList.get(i);
                            if (readRecord != null && readRecord.getChapterId().equals(pictureChapterItem.getId())) {
                                chapterIndex = i + 1;
                                break;
                            }
                        }
                    }

                    tvTitle.setText(chapterList.get(chapterIndex - 1).getPassagetitle());

                    setupBookView();
                    loadCurrentChapter();
                }
            }
        }

        // The mode icon is synced from the stored flag on every path, even when no read view was
        // created.
        boolean isNight = PreferenceHelper.getInstance().getBoolean("isNight", false);
        updateThemeIcon(isNight);
    }

    @Override
    public void initListener() {
    }

    /**
     * 全屏显示
     */
    @Override
    protected void setFullscreen() {
        // Adds the full-screen flag to the window's current attributes and keeps the other flags.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 点击屏幕中间显示/单击退出全屏
     */
    private synchronized void toggleReadBars() {

        // Title bar visibility decides the whole toggle, so the bottom bar and the panels follow
        // whatever state the title bar is in.
        if (ViewHelper.isVisible(layoutReadTitleBar)) {
            hideReadBars();
        } else {
            showReadBars();
        }
    }

    /**
     * 隐藏工具栏和设置面板
     */
    private synchronized void hideReadBars() {
        // Hides the settings and function panels along with both bars, so a page turn never leaves
        // a panel floating over the text.
        ViewHelper.hideViews(layoutReadTitleBar, layoutReadBottom, mLayoutSetting, mLayoutFunc);

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

    }

    /**
     * 显示工具栏
     */
    private synchronized void showReadBars() {
        // The settings panel stays hidden when the bars are shown. Only the settings button opens
        // it.
        ViewHelper.showViews(layoutReadBottom, layoutReadTitleBar, mLayoutFunc);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Set by showNovelDetail when it moves the view, and cleared by onChapterLoaded and by a
     * catalogue result in onActivityResult. While it is set, later showNovelDetail calls still
     * cache text but do not move the view.
     */
    private boolean pageLoading = false;

    public void loadCurrentChapter() {
        // Cached text skips the network. Calling showNovelDetail with null goes straight to
        // showing the chapter without saving anything.
        if (FileCache.getInstance().getCacheFile(bookId, chapterIndex) != null) {
            showNovelDetail(null, chapterIndex);
        } else {
            checkPurchase();
        }
    }

    /**
     * The chapter id to open at when fromType is 2. It is resolved to chapterIndex once the
     * chapter list is known.
     */
    private String targetChapterId;

    @Override
    public synchronized void showNovelDetail(final NovelDetailItem novelDetailItem, final int chapter) {
        if (novelDetailItem != null) {
            // When pendingAction is 1 or 2, the arriving chapter is used once for sharing or to
            // open UrgeActivity. The flag is reset to 0 first, so the action is not repeated.
            if (pendingAction == 1) {
                pendingAction = 0;
                super.share(novelDetailItem.getPassagetitle(), novelDetailItem.getBookname(), novelDetailItem.getShare(), photoPath);
            } else if (pendingAction == 2) {
                pendingAction = 0;
                Intent intent = new Intent(this, UrgeActivity.class);
                intent.putExtra("isCollected", collected);
                intent.putExtra("time", novelDetailItem.getTime());
                intent.putExtra("val", bookId);
                intent.putExtra("classX", String.valueOf(ClassX.NOVEL.getType()));
                intent.putExtra("description", novelDetailItem.getPassagetitle());
                intent.putExtra("title", novelDetailItem.getBookname());
                intent.putExtra("shareUrl", novelDetailItem.getShare());
                intent.putExtra("photopath", photoPath);
                startActivity(intent);
            }

            //保存chapterContent /文件
            FileCache.getInstance().saveCache(bookId, chapter, novelDetailItem.getContent());
        }

        // Lets only one call move the view until onChapterLoaded clears the flag. For example,
        // replies for preloaded chapters 6 and 7 that arrive while chapter 5 is loading are cached
        // only.
        if (!pageLoading) {
            pageLoading = true;
        } else {
            return;
        }

        chapterIndex = chapter;

        // The first load goes through loadChapter. For fromType 1 or 2 it then jumps explicitly to
        // chapterIndex. Once the view reports pageReady, only a jump is needed.
        if (!bookView.pageReady) {
            if (fromType == 1 || fromType == 2) {
                bookView.loadChapter(themeId, false);
                bookView.jumpToChapter(chapterIndex);
            } else {
                bookView.loadChapter(themeId, true);
            }
        } else {
            bookView.jumpToChapter(chapterIndex);
        }
    }

    @Override
    public void showNovelDetailError(String ret, String errmsg, int chapter) {
        //无效果
    }

    @Override
    public void showOrder(OrderData data, int price) {
        // Each of the four order callbacks funnels into showRewardResult and differs only in the
        // success title.
        showRewardResult(data, price, "恭喜你已成功对作者完成了催更");
    }

    @Override
    public void showOrderPriceError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();
        // A ret of "-1" shows the server's own message, and any other code shows a fixed failure
        // text. The other …Error callbacks here follow the same rule.
        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("催更失败");
        }
    }

    @Override
    public void showBuyOrder(OrderData data, int price) {
        showRewardResult(data, price, "恭喜你已成功包养了作者！");
    }

    @Override
    public void showOrderError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("包养失败");
        }
    }

    @Override
    public void showPayOrder(OrderData data, int price) {
        showRewardResult(data, price, "恭喜你已成功帮助作者助力！");
    }

    @Override
    public void showCreateError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("助力失败");
        }
    }

    @Override
    public void showNewOrder(OrderData data, int price) {
        showRewardResult(data, price, "作者大大收到你的礼物啦！");
    }

    @Override
    public void showPayError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("打赏失败");
        }
    }

    private void deductCoin(int price) {
        // The stored coin string is parsed and the local balance is lowered only if it covers the
        // price. For example, 100 coins and a price of 30 store "70", while a price of 120 leaves
        // the balance unchanged.
        int currentCoin = Integer.valueOf(UserSession.getInstance().getLoginInfo().getCoin());
        if (price <= currentCoin) {
            UserSession.getInstance().updateCoin(String.valueOf(currentCoin - price));
        }
    }

    /**
     * An order number means payment is still due. The flow then moves to ConfirmPayActivity with
     * request code 11 and finishes in onActivityResult. Without one, the reward counts as done
     * here: it shows a dialog with price × 10 fan points (30 gives 300), deducts coins locally,
     * posts the pending kind, and resets it to 0.
     */
    private void showRewardResult(OrderData data, int price, String title) {
        LoadingDialog.dismissLoading();

        if (data != null && data.getOrder() != null && !TextUtils.isEmpty(data.getOrder().getOrderNo())) {
            Intent intent = new Intent(this, ConfirmPayActivity.class);
            intent.putExtra("orderNo", data.getOrder().getOrderNo());
            intent.putExtra("totalPrice", String.valueOf(price));
            startActivityForResult(intent, 11);

        } else {
            HandleSuccessDialog mopedSuccessDialog = new HandleSuccessDialog(this);
            mopedSuccessDialog.setTitle(title);
            mopedSuccessDialog.setSubtitle(String.format("获得%1$d粉丝值！", price * 10));
            mopedSuccessDialog.show();

            deductCoin(price);

            EventBus.getDefault().post(new ReUpdateDetailData(pendingPayType));
            pendingPayType = 0;
        }
    }

    @Override
    public void showBuyError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();

        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("付款失败");
        }
    }

    @Override
    public void showUncollectSuccess() {
        LoadingDialog.dismissLoading();
        ToastUtils.showCustomToast("取消收藏成功");

        collected = false;
        ivCollection.setImageResource(R.mipmap.icon_collection_white);

        sendBroadcast(new Intent("com.tv.ciyuan.refresh_bookshelves.action"));

        CollectedData collectedData = new CollectedData();
        collectedData.setCollected(false);
        EventBus.getDefault().post(collectedData);
    }

    @Override
    public void showUncollectError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("取消收藏失败");
        }
    }

    @Override
    public void showChapters(List<PictureChapterItem> chapters) {
        LoadingDialog.dismissLoading();
        if (chapterList == null) {
            chapterList = new ArrayList<PictureChapterItem>();
        }
        chapterList.clear();
        chapterList.addAll(chapters);
        // A target id with no match leaves chapterIndex at its current value, which starts at 1.
        if (fromType == 2) {
            //定位
            for (int i = 0; i < chapterList.size(); i++) {
                PictureChapterItem pictureChapterItem = chapterList.get(i);
                if (pictureChapterItem.getId().equals(targetChapterId)) {
                    chapterIndex = i + 1;
                    break;
                }
            }
        } else {
            if (!TextUtils.isEmpty(orderedChapter)) {
                chapterIndex = Integer.valueOf(orderedChapter);
            } else if (readRecord == null) {
                chapterIndex = 1;
            } else {
                bookId = readRecord.getBookId();
                if (chapterList != null) {
                    for (int i = 0; i < chapterList.size(); i++) {
                        PictureChapterItem pictureChapterItem = chapterList.get(i);
                        if (readRecord.getChapterId().equals(pictureChapterItem.getId())) {
                            chapterIndex = i + 1;
                            break;
                        }
                    }
                }
            }
        }

        tvTitle.setText(chapterList.get(chapterIndex - 1).getPassagetitle());

        setupBookView();
        loadCurrentChapter();
    }

    @Override
    public void showChaptersError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("加载章节列表数据失败");
        }
    }

    @Override
    public void setCollected(boolean isCollected) {
        if (isCollected) {
            collected = true;
            ivCollection.setImageResource(R.mipmap.icon_collection_orange_read);
        } else {
            collected = false;
            ivCollection.setImageResource(R.mipmap.icon_collection_white);
        }
    }

    @Override
    public void showOrder2(OrderData data, int price) {
        LoadingDialog.dismissLoading();

        if (data != null && data.getOrder() != null && !TextUtils.isEmpty(data.getOrder().getOrderNo())) {
            Intent intent = new Intent(this, ConfirmPayActivity.class);
            intent.putExtra("orderNo", data.getOrder().getOrderNo());
            intent.putExtra("totalPrice", String.valueOf(data.getOrder().getAmount() * 100.0));
            startActivityForResult(intent, 11);
        } else {
            presenter.loadNovelDetail(chapterList.get(chapterIndex - 1).getId(), chapterIndex);
        }
    }

    /**
     * Gates the current chapter. A vipe of "1" together with canDownload false needs payment, and
     * every other chapter is fetched straight away. Nothing here tracks ownership beyond
     * canDownload and the per-book preference.
     */
    private void checkPurchase() {
        final PictureChapterItem item = chapterList.get(chapterIndex - 1);
        if ("1".equals(item.getVipe()) && !item.canDownload()) {
            // A true boolean stored under the book id skips the dialog and buys at once. The price
            // 39 here must stay in step with the price the dialog shows.
            if (PreferenceHelper.getInstance().getBooleanOrFalse(bookId)) {
                LoadingDialog.showLoadingMessage(this, "付费章节扣款中，请稍候...", true);
                presenter.buyNovel(bookId, item.getAuthornumber(), 39);
            } else {
                final BuyDialog dialog = new BuyDialog(this, bookId);
                dialog.setCanceledOnTouchOutside(false);
                dialog.initNovelMode();
                dialog.setBuyTitle(String.format("【购买】%1$s", item.getPassagetitle()));
                dialog.setPrice("39");
                dialog.setBuyActionListener(new BuyDialog.BuyActionListener() {
                    @Override
                    public void onOpenVip() {
                        startActivity(new Intent(ReadNovelActivity.this, MyVipActivity.class));
                    }

                    @Override
                    public void onBuy(String authorNumber, boolean needRecharge) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            ActivityNavigator.openLogin(ReadNovelActivity.this);
                        } else if (needRecharge) {
                            startActivity(new Intent(ReadNovelActivity.this, RechargeActivity.class));
                        } else {
                            dialog.dismiss();
                            LoadingDialog.showLoadingMessage(ReadNovelActivity.this, "付款中，请稍候...", true);
                            presenter.buyNovel(bookId, item.getAuthornumber(), 39);
                        }
                    }
                });
                dialog.show();
            }
        } else {
            presenter.loadNovelDetail(item.getId(), chapterIndex);
        }
    }

    /**
     * Makes sure the comment badge is attached to its anchor view only once.
     */
    private boolean badgeShown = false;

    private String photoPath;


    /**
     * Null until the read view first reports a chapter change. onDestroy uses it to decide whether
     * to save a read record.
     */
    private PictureChapterItem currentChapter;

    private String urgeCount;
    private String mopedCount;
    private int fromType;

    /**
     * The kind of payment in progress: 0 for none or a chapter purchase, 2 for a gift, 3 for a
     * boost, 4 for an urge. It is read when a confirm-pay result returns with request code 11, and
     * reset to 0 once used.
     */
    private int pendingPayType;


    /**
     * Delivered on the main thread because it touches the favorite icon. It keeps this screen in
     * step with CollectedData posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isCollected(CollectedData collectedData) {
        if (collectedData.isCollected()) {
            collected = true;
            ivCollection.setImageResource(R.mipmap.icon_collection_orange_read);
        } else {
            collected = false;
            ivCollection.setImageResource(R.mipmap.icon_collection_white);
        }
    }

    /**
     * Selects a one-shot action for the next chapter text that arrives: 1 shares it and 2 opens
     * UrgeActivity. showNovelDetail consumes the action and resets it to 0.
     */
    private int pendingAction = 0;
    private boolean collected;
    private String bookId;

    private ReadRecordBean readRecord;

    private NovelPresenter presenter;

    protected int extraState = 0;

    @Override
    public void showIncludedPrices(List<IncludedPriceItem> list) {

    }

    @Override
    public void showIncludedPricesError(String ret, String errmsg) {

    }

    @Override
    public void showUrgePrices(List<IncludedPriceItem> list) {
        UrgeDialog dialog = new UrgeDialog(this);
        dialog.setUrgeCount(urgeCount);
        dialog.setPriceItems(list);
        dialog.setUrgeListener(new PriceSelectListener() {
            @Override
            public void onPriceSelected(String itemCode, int itemValue, int price) {
                ReadNovelActivity.this.pendingPayType = 4;
                LoadingDialog.showLoadingMessage(ReadNovelActivity.this, "请稍候...", true);
                presenter.payOrder(itemCode, bookId, price, itemValue);
            }
        });
        dialog.show();
    }

    @Override
    public void showUrgePricesError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();

        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("加载催更价格列表数据失败");
        }
    }

    @Override
    public void showMopedPrices(List<IncludedPriceItem> list) {
        // A price picked here sets pendingPayType 3 and goes through mopedOrder.
        MopedDialog mopedDialog = new MopedDialog(this);
        // Boost orders carry the novel class type and the boost count from the launch intent,
        // which defaults to "1".
        mopedDialog.setCategoryType(String.valueOf(ClassX.NOVEL.getType()));
        mopedDialog.setHelpCount(mopedCount);
        mopedDialog.setPriceItems(list);
        mopedDialog.setOrderCallback(new PriceSelectListener() {
            @Override
            public void onPriceSelected(String itemCode, int itemValue, int price) {
                ReadNovelActivity.this.pendingPayType = 3;
                LoadingDialog.showLoadingMessage(ReadNovelActivity.this, "请稍候...", true);
                presenter.mopedOrder(itemCode, bookId, price, itemValue);
            }
        });
        mopedDialog.show();
    }

    @Override
    public void showMopedPricesError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();

        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("加载助力价格列表数据失败");
        }
    }

    @Override
    public void showGiftPrices(List<IncludedPriceItem> list) {
        // Picking a price marks the payment as a gift (2) and places the order through
        // createOrder.
        GiftDialog giftDialog = new GiftDialog(this);
        giftDialog.setPriceItems(list);
        giftDialog.setOnPriceSelectListener(new PriceSelectListener() {
            @Override
            public void onPriceSelected(String itemCode, int itemValue, int price) {
                ReadNovelActivity.this.pendingPayType = 2;
                LoadingDialog.showLoadingMessage(ReadNovelActivity.this, "请稍候...", true);
                presenter.createOrder(itemCode, bookId, price, itemValue);
            }
        });
        giftDialog.show();
    }

    @Override
    public void showGiftPricesError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();

        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("加载打赏价格列表数据失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and detaches before super.onDestroy, so no broadcast or presenter reply
        // reaches a destroyed screen.
        unregisterReceiver(timeBatteryReceiver);
        presenter.detachView();

        // A read record and a history event are written only if at least one chapter change was
        // reported. The history event also needs a logged-in user.
        if (currentChapter != null) {
            saveReadRecord();

            if (UserSession.getInstance().isLoggedIn()) {
                HistoryItem item = new HistoryItem();
                item.setVal(bookId);
                item.setAuthornumber(currentChapter.getId());
                item.setClassX(String.valueOf(ClassX.NOVEL.getType()));
                EventBus.getDefault().post(item);
            }
        }

        super.onDestroy();
    }

    /**
     * Works as an upsert keyed by bookId: it inserts when no row exists and otherwise updates
     * every row for the book. readProgress stores chapterIndex as text. On update, an empty
     * telephone falls back to getUniq(); the insert path stores getTelephone() as it is.
     */
    private void saveReadRecord() {
        List<ReadRecordBean> readRecordBeans = DataSupport.where("bookId=?", bookId).find(ReadRecordBean.class);
        if (readRecordBeans == null || readRecordBeans.size() == 0) {
            ReadRecordBean readRecordBean = new ReadRecordBean();
            readRecordBean.setBookId(bookId);
            readRecordBean.setBookName(currentChapter.getBookname());
            readRecordBean.setChapterId(currentChapter.getId());
            readRecordBean.setReadProgress(String.valueOf(chapterIndex));
            readRecordBean.setSection(currentChapter.getPassagetitle());
            if (UserSession.getInstance().isLoggedIn()) {
                readRecordBean.setTelephone(UserSession.getInstance().getLoginInfo().getTelephone());
            }
            readRecordBean.setPassageTitle(currentChapter.getPassagetitle());
            readRecordBean.save();
        } else {
            ContentValues values = new ContentValues();
            values.put("bookName", currentChapter.getBookname());
            values.put("section", currentChapter.getPassagetitle());
            values.put("readProgress", String.valueOf(chapterIndex));
            values.put("chapterId", currentChapter.getId());
            if (UserSession.getInstance().isLoggedIn()) {
                values.put("telephone", TextUtils.isEmpty(UserSession.getInstance().getLoginInfo().getTelephone()) ? UserSession.getInstance().getLoginInfo().getUniq() : UserSession.getInstance().getLoginInfo().getTelephone());
            }
            values.put("passageTitle", currentChapter.getPassagetitle());
            DataSupport.updateAll(ReadRecordBean.class, values, "bookId=?", bookId);
        }
    }

    @Override
    public void showCollectSuccess() {
        LoadingDialog.dismissLoading();

        ToastUtils.showCustomToast("添加收藏成功");
        collected = true;
        ivCollection.setImageResource(R.mipmap.icon_collection_orange_read);

        sendBroadcast(new Intent("com.tv.ciyuan.refresh_bookshelves.action"));

        CollectedData collectedData = new CollectedData();
        collectedData.setCollected(true);
        EventBus.getDefault().post(collectedData);

        //检查是否完成每日任务
        DailyTaskItem dailyTaskItem = DatabaseDao.findDailyTaskItem(String.valueOf(ClassX.NOVEL.getType()), "收藏%");
        if (dailyTaskItem != null && dailyTaskItem.isStart() && !dailyTaskItem.isGetAward()) {
            if (!TextUtils.isEmpty(dailyTaskItem.getBookIds())) {
                boolean isContained = false;
                // The task's book list is comma-separated. For example, "12,15" with the current
                // book "15" skips reporting, while "12" leads to a finishDailyTask call.
                String[] bookIds = dailyTaskItem.getBookIds().split(",");
                for (String bookId : bookIds) {
                    if (this.bookId.equals(bookId)) {
                        isContained = true;
                        break;
                    }
                }

                if (!isContained) {
                    presenter.finishDailyTask(dailyTaskItem.getBookIds(), dailyTaskItem.getItemCode(), dailyTaskItem.getItemVlaue(), dailyTaskItem.getExperience(), dailyTaskItem.getGold());
                }
            } else {
                presenter.finishDailyTask(dailyTaskItem.getBookIds(), dailyTaskItem.getItemCode(), dailyTaskItem.getItemVlaue(), dailyTaskItem.getExperience(), dailyTaskItem.getGold());
            }
        }
    }

    @Override
    public void showCollectError(String ret, String errmsg) {
        LoadingDialog.dismissLoading();

        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("添加收藏失败");
        }
    }

    @Override
    public void showTaskFinished(String bookIds, String itemValue, int experience, int gold, FinishDailyTaskData data) {
        if (data.getCurrent() == data.getTotal()) {
            HandleSuccessDialog dialog = new HandleSuccessDialog(this);
            // The title is chosen by substrings of itemValue. When none match, the dialog is shown
            // without a title.
            if (itemValue.contains("阅读") && itemValue.contains("漫画")) {
                dialog.setTitle("任务完成！成功阅读漫画！");
            } else if (itemValue.contains("阅读") && itemValue.contains("小说")) {
                dialog.setTitle("任务完成！成功阅读小说！");
            } else if (itemValue.contains("收藏") && itemValue.contains("漫画")) {
                dialog.setTitle("任务完成！成功收藏漫画！");
            } else if (itemValue.contains("收藏") && itemValue.contains("小说")) {
                dialog.setTitle("任务完成！成功收藏小说！");
            } else if (itemValue.contains("分享") && itemValue.contains("漫画")) {
                dialog.setTitle("任务完成！成功分享漫画！");
            } else if (itemValue.contains("分享") && itemValue.contains("小说")) {
                dialog.setTitle("任务完成！成功分享小说！");
            }
            dialog.setSubtitle(String.format("经验值+%1$d 金币+%2$d", experience, gold));
            dialog.show();

            // Appends the current book to the stored list. Book ids "12" and book "15" give
            // "12,15", and an empty list gives just "15".
            DatabaseDao.markAwardReceived(itemValue, TextUtils.isEmpty(bookIds) ? bookId : (bookIds + "," + bookId));

            UserSession.getInstance().addCoinAndGold(experience, gold);
        } else if (data.getCurrent() < data.getTotal()) {
            String message = "";

            if (itemValue.contains("阅读") && itemValue.contains("漫画")) {
                // The remaining count is total minus current. For example, a total of 3 and a
                // current of 1 gives a prompt for 2 more books.
                message = String.format("再阅读%1$d部漫画即可获得奖励哦", data.getTotal() - data.getCurrent());
            } else if (itemValue.contains("阅读") && itemValue.contains("小说")) {
                message = String.format("再阅读%1$d部小说即可获得奖励哦", data.getTotal() - data.getCurrent());
            } else if (itemValue.contains("收藏") && itemValue.contains("漫画")) {
                message = String.format("再收藏%1$d部漫画即可获得奖励哦", data.getTotal() - data.getCurrent());
            } else if (itemValue.contains("收藏") && itemValue.contains("小说")) {
                message = String.format("再收藏%1$d部小说即可获得奖励哦", data.getTotal() - data.getCurrent());
            } else if (itemValue.contains("分享") && itemValue.contains("漫画")) {
                message = String.format("再分享%1$d部漫画即可获得奖励哦", data.getTotal() - data.getCurrent());
            } else if (itemValue.contains("分享") && itemValue.contains("小说")) {
                message = String.format("再分享%1$d部小说即可获得奖励哦", data.getTotal() - data.getCurrent());
            }

            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showCustomToast(message);
            }
        }
    }

    @Override
    public void showTaskError(String ret, String errmsg) {
        // Only a ret of "-1" is shown, and other task errors are silent.
        LoadingDialog.dismissLoading();

        if ("-1".equals(ret)) {
            ToastUtils.showCustomToast(errmsg);
        }
    }

    /**
     * Set in initView. hideReadBars and showReadBars need it to change the system UI flags.
     */
    private View decorView;

    /**
     * Font size in dp, which onClick steps between 10 and the cap below 30. It is converted to
     * pixels with dpToPx before reaching the read view.
     */
    private int fontSize = 16;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            bookId = data.getStringExtra("val");
            String ordered = data.getStringExtra("ordered");
            fromType = data.getIntExtra("whichFrom", 0);
            if (!TextUtils.isEmpty(ordered)) {
                chapterIndex = Integer.valueOf(ordered);
            }

            // Clears the guard so the chapter chosen on the other screen can move the view even if
            // an earlier load was still counted as pending.
            pageLoading = false;

            if (chapterList != null) {
                tvTitle.setText(chapterList.get(chapterIndex - 1).getPassagetitle());
                loadCurrentChapter();
            }
        } else if (requestCode == 110 && resultCode == RESULT_OK) {
            if (UserSession.getInstance().isLoggedIn()) {
                presenter.checkCollected(bookId);
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            if (pendingPayType == 0) {
                presenter.loadNovelDetail(chapterList.get(chapterIndex - 1).getId(), chapterIndex);
            } else {
                EventBus.getDefault().post(new ReUpdateDetailData(pendingPayType));
                pendingPayType = 0;
            }
        }
    }
}
