/*
 * Shows a picture-comic chapter as a vertical list of images, adds the previous chapter on
 * pull-down and the next on pull-up, and overlays danmu messages with a color picker. Chapter data
 * comes from PicturePresenter into showPictureDetail. A prefetched neighbour is only cached there;
 * the current chapter has its image URLs decorated and goes to handleChapter. handleChapter sends
 * paid chapters through ordering before displayChapter adds the images to the shared imageUrls
 * list and prefetches the neighbours. pictureCache, pictureDetail, authorNumber, loadingMore and
 * pendingType are shared state that these steps read and update in turn. Gift, urge and moped
 * purchases, favoriting with its daily-task reward, and a battery/time/network status bar hang off
 * the same presenter callbacks; onDestroy saves a read record and unregisters everything.
 */
package com.tv.ciyuan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.google.gson.Gson;
import com.tv.ciyuan.AppConfig;
import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.PictureRecyclerAdapter;
import com.tv.ciyuan.bean.ChapterDetail;
import com.tv.ciyuan.bean.CollectedData;
import com.tv.ciyuan.bean.DailyTaskItem;
import com.tv.ciyuan.bean.DanmuData;
import com.tv.ciyuan.bean.DanmuInfo;
import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.bean.HistoryItem;
import com.tv.ciyuan.bean.IncludedPriceItem;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.PictureDetailData;
import com.tv.ciyuan.bean.ReUpdateDetailData;
import com.tv.ciyuan.bean.ReadRecordBean;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.dialog.BuyDialog;
import com.tv.ciyuan.dialog.GiftDialog;
import com.tv.ciyuan.dialog.HandleSuccessDialog;
import com.tv.ciyuan.dialog.HintDialog;
import com.tv.ciyuan.dialog.MopedDialog;
import com.tv.ciyuan.dialog.UrgeDialog;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.listener.PriceSelectListener;
import com.tv.ciyuan.presenter.PictureContract;
import com.tv.ciyuan.presenter.PicturePresenter;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.GlideCacheManager;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.BadgeView;
import com.tv.ciyuan.widget.DanmuBackgroundView;
import com.tv.ciyuan.widget.footer.LoadMoreFooterView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class ReadPictureActivity extends BaseShareActivity
        implements View.OnClickListener
        , OnLoadMoreListener, OnRefreshListener
        , PictureRecyclerAdapter.OnPictureActionListener
        , PictureContract.PictureView {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_read_picture_chapter)
    TextView tvChapterName;
    @Bind(R.id.iv_read_picture_collection)
    ImageView ivCollection;
    @Bind(R.id.iv_read_picture_msg)
    ImageView ivMsg;
    @Bind(R.id.tv_read_picture_catalog)
    TextView tvCatalog;
    /**
     * Anchor for the comment-count badge that showPictureDetail builds.
     */
    @Bind(R.id.view_msg_count)
    View viewMsgCount;
    @Bind(R.id.et_read_picture)
    EditText etContent;
    @Bind(R.id.iv_read_picture_share)
    ImageView ivShare;
    @Bind(R.id.tv_VIP)
    TextView tvVIP;
    @Bind(R.id.iv_color_white)
    ImageView ivWhite;
    @Bind(R.id.iv_color_orange)
    ImageView ivOrange;
    @Bind(R.id.iv_color_yellow)
    ImageView ivYellow;
    @Bind(R.id.iv_color_green)
    ImageView ivGreen;
    @Bind(R.id.iv_color_blue)
    ImageView ivBlue;
    @Bind(R.id.iv_color_pink)
    ImageView ivPink;

    /**
     * Pulling down triggers onRefresh, which loads the previous chapter. Pulling up triggers
     * onLoadMore, which loads the next chapter.
     */
    @Bind(R.id.iRecyclerView)
    IRecyclerView iRecyclerView;

    /**
     * Its visibility alone decides whether toggleControls hides or shows all the control bars.
     */
    @Bind(R.id.layout_read_picture_top)
    View mLayoutTop;
    @Bind(R.id.layout_read_picture_bottom)
    View mLayoutBottom;

    /**
     * 电量
     */
    @Bind(R.id.progreebar_battery)
    ProgressBar progressBar;
    /**
     * 时间
     */
    @Bind(R.id.tv_read_time_change)
    TextView tvTime;
    /**
     * 网络状态
     */
    @Bind(R.id.tv_read_net_status)
    TextView tvNetStatus;

    /**
     * 控制条颜色选择
     */
    @Bind(R.id.iv_read_picture_color)
    ImageView ivColorLayoutStatus;
    /**
     * Color picker panel. ivColorLayoutStatus toggles it, and it is hidden together with the
     * control bars.
     */
    @Bind(R.id.layout_danmu_color)
    View layoutColor;

    /**
     * Bar holding the gift, moped, urge and show/hide buttons. It is shown and hidden together
     * with the top and bottom bars.
     */
    @Bind(R.id.layout_read_func)
    View mLayoutFunc;
    /**
     * 打赏、助力、催更 相关TextView
     */
    @Bind(R.id.tv_read_gift)
    TextView mTvGift;
    @Bind(R.id.tv_read_moped)
    TextView mTvMoped;
    @Bind(R.id.tv_read_urge)
    TextView mTvUrge;
    @Bind(R.id.tv_read_show)
    TextView mTvShow;

    /**
     * Container that receives danmuView once, the first time danmu data or a sent message arrives.
     */
    @Bind(R.id.layout_danmu)
    RelativeLayout mLayoutDanmu;

    private PictureRecyclerAdapter adapter;
    /**
     * Non-null only while registered. unregisterStatusReceiver relies on this so it does not
     * unregister twice.
     */
    private StatusReceiver statusReceiver;

    /**
     * true 为上拉加载后一章，false 为下拉加载前一章
     */
    public boolean loadingMore;

    /**
     * Created in initView. Network requests go through it, and their results return through the
     * PictureView callbacks in this class.
     */
    private PicturePresenter presenter;
    /**
     * Chapter currently treated as being read. loadPreviousChapter and loadNextChapter take their
     * prev/next from it, share uses it, and onDestroy saves it as the read record.
     */
    private PictureDetailData pictureDetail;

    /**
     * 弹幕视图及选中的弹幕颜色，默认为白色
     */
    private DanmuBackgroundView danmuView;
    /**
     * String-resource value of the selected color, passed to sendDanmu. initData starts it as
     * white.
     */
    private String danmuColor;

    /**
     * Kept so stopLoading, onRefresh and onLoadMore can switch the load-more status.
     */
    private LoadMoreFooterView loadMoreFooter;
    /**
     * Held so setCollected can dismiss it once favoriting succeeds.
     */
    private HintDialog exitDialog;
    /**
     * Book id taken from the "val" extra. It is used in presenter requests, as the paid-chapter
     * preference key and in daily-task book lists.
     */
    private String itemVal;
    /**
     * Number of the chapter currently in focus. It starts from the intent extra and is replaced
     * when a chapter is displayed, when onPathSelected reports a new section, or when the catalog
     * returns a choice.
     */
    private String authorNumber;
    /**
     * Count shown in the urge dialog; with mopedValue, it defaults to "1" when its extra is
     * missing or empty.
     */
    private String urgedValue;
    private String mopedValue;
    /**
     * Image path passed to share and to UrgeActivity. The catalog result replaces it.
     */
    private String photoPath;
    /**
     * Mirrors the favorite icon. While it is false, leaving through the back button or back key
     * first shows exitDialog.
     */
    private boolean collected;

    /**
     * The list handed to the adapter. Chapters are appended when loadingMore is true and inserted
     * at the front otherwise, so it can span several chapters.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Hour:minute clock for tvTime, refreshed on each TIME_TICK broadcast.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Chapters keyed by their numbers string, holding both prefetched and displayed ones. Only the
     * first entry for a key is stored; later ones for the same key are ignored.
     */
    private HashMap<String, PictureDetailData> pictureCache = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_picture;
    }

    /**
     * Registers the status receiver and the EventBus subscriber, and reads the launch extras. Both
     * registrations are undone in onDestroy.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        registerStatusReceiver();
        danmuColor = getString(R.string.s_danmu_white);
        itemVal = getIntent().getStringExtra("val");
        urgedValue = getIntent().getStringExtra("urged");
        mopedValue = getIntent().getStringExtra("moped");
        authorNumber = getIntent().getStringExtra("authorNumber");
        photoPath = getIntent().getStringExtra("photoPath");
        // Empty or missing counts fall back to "1", so the urge and moped dialogs get a value.
        if (TextUtils.isEmpty(urgedValue)) {
            urgedValue = "1";
        }
        if (TextUtils.isEmpty(mopedValue)) {
            mopedValue = "1";

        }
        EventBus.getDefault().register(this);
    }

    /**
     * Any earlier receiver is unregistered first, so a second call does not leave two
     * registrations. The receiver object is then recreated, because unregisterStatusReceiver nulls
     * the field.
     */
    private void registerStatusReceiver() {
        unregisterStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        intentFilter.addAction("android.intent.action.TIME_TICK");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (statusReceiver == null) {
            statusReceiver = new StatusReceiver();
        }
        registerReceiver(statusReceiver, intentFilter);
    }

    private void unregisterStatusReceiver() {
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    /**
     * Sets up the list, the click listeners and the presenter. loadChapterData in initListener
     * uses the presenter created at the end here, so it depends on this method having run.
     */
    @Override
    public void initView() {
        initBaseView();
        // Shows the time at once; the receiver only updates it on the next minute tick.
        tvTime.setText(timeFormat.format(new Date()));
        progressBar.setBackgroundResource(R.drawable.battery_bg_white);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(ReadPictureActivity.this, R.drawable.seekbar_battery_bg_white));

        iRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The footer comes from the recycler itself and is kept for later status changes.
        loadMoreFooter = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        // The adapter receives imageUrls itself. Later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new PictureRecyclerAdapter(this, imageUrls);
        iRecyclerView.setIAdapter(adapter);

        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);

        ivBack.setOnClickListener(this);
        ivColorLayoutStatus.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        tvCatalog.setOnClickListener(this);
        tvVIP.setOnClickListener(this);
        ivBlue.setOnClickListener(this);
        ivGreen.setOnClickListener(this);
        ivOrange.setOnClickListener(this);
        ivPink.setOnClickListener(this);
        ivWhite.setOnClickListener(this);
        ivYellow.setOnClickListener(this);
        mTvGift.setOnClickListener(this);
        mTvMoped.setOnClickListener(this);
        mTvUrge.setOnClickListener(this);
        mTvShow.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        // The keyboard's send action posts a danmu. A logged-out user is sent to login, and blank
        // text only shows a toast. Otherwise sendDanmu gets the trimmed text with the current
        // color, chapter and book.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        ActivityNavigator.openLoginForResult(ReadPictureActivity.this);
                    } else {
                        String content = etContent.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showCustomToast("请输入弹幕内容");
                        } else {
                            presenter.sendDanmu(content, danmuColor, authorNumber, itemVal);
                        }
                    }
                }
                // Returns false, so the editor's default handling of the action still runs.
                return false;
            }
        });

        // attachView connects this activity as the target of the presenter's callbacks.
        presenter = new PicturePresenter();
        presenter.attachView(this);

        presenter.recordPictureView(itemVal);
    }

    /**
     * 切换顶部、底部控制栏的显示隐藏
     */
    private synchronized void toggleControls() {
        // mLayoutTop stands in for all the bars: if it is visible everything is hidden, otherwise
        // everything is shown.
        if (ViewHelper.isVisible(mLayoutTop)) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Hiding the bars also hides the color panel, so the palette icon is reset to unselected to
     * stay in step.
     */
    private synchronized void hideControls() {
        if (ViewHelper.isVisible(layoutColor)) {
            ivColorLayoutStatus.setImageResource(R.mipmap.icon_danmu_color);
        }
        ViewHelper.hideViews(mLayoutTop, mLayoutBottom, layoutColor, mLayoutFunc);
    }

    private synchronized void showControls() {
        ViewHelper.showViews(mLayoutTop, mLayoutBottom, mLayoutFunc);
    }

    /**
     * Starts the first chapter load.
     */
    @Override
    public void initListener() {
        loadChapterData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Dispatches the controls registered in initView by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Gift, urge and moped share one pattern: login first, then reset pendingType and show
            // a loading dialog while the price list loads. The matching show…Prices callback opens
            // the dialog.
            case R.id.tv_read_gift:
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                } else {
                    // pendingType stays 0 until a price is chosen in the dialog, where it is set
                    // to that action's type.
                    pendingType = 0;
                    LoadingDialog.showLoading(this);
                    presenter.loadGiftPrices();
                }
                break;
            case R.id.tv_read_urge:
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                } else {
                    pendingType = 0;
                    LoadingDialog.showLoading(this);
                    presenter.loadUrgePrices();
                }
                break;
            case R.id.tv_read_moped:
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                } else {
                    pendingType = 0;
                    LoadingDialog.showLoading(this);
                    presenter.loadMopedPrices();
                }
                break;
            // Toggles the color panel and swaps the palette icon. An INVISIBLE panel is left as it
            // is.
            case R.id.iv_read_picture_color: {
                if (layoutColor.getVisibility() == View.GONE) {
                    layoutColor.setVisibility(View.VISIBLE);
                    ivColorLayoutStatus.setImageResource(R.mipmap.icon_danmu_color_selected);
                } else if (layoutColor.getVisibility() == View.VISIBLE) {
                    layoutColor.setVisibility(View.GONE);
                    ivColorLayoutStatus.setImageResource(R.mipmap.icon_danmu_color);
                }
                break;
            }
            // Sharing needs a loaded chapter for the section, title and share link.
            case R.id.iv_read_picture_share: {
                if (pictureDetail != null) {
                    super.share(pictureDetail.getInfo().getSection(),
                            pictureDetail.getInfo().getTitle(),
                            pictureDetail.getInfo().getShare(),
                            photoPath);
                }
                break;
            }
            case R.id.tv_VIP: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                } else {
                    startActivity(new Intent(this, MyVipActivity.class));
                }
                break;
            }
            // White needs no login or VIP. Clicking the color that is already selected does
            // nothing. Each color branch sets danmuColor and marks only its own swatch selected
            // with the selected icon, resetting the other five.
            case R.id.iv_color_white: {
                if (!ivWhite.isSelected()) {
                    danmuColor = getString(R.string.s_danmu_white);
                    ivBlue.setSelected(false);
                    ivBlue.setImageResource(R.mipmap.icon_danmu_color_blue);

                    ivWhite.setSelected(true);
                    ivWhite.setImageResource(R.mipmap.icon_danmu_color_white_selected);

                    ivOrange.setSelected(false);
                    ivOrange.setImageResource(R.mipmap.icon_danmu_color_orange);

                    ivYellow.setSelected(false);
                    ivYellow.setImageResource(R.mipmap.icon_danmu_color_yellow);

                    ivGreen.setSelected(false);
                    ivGreen.setImageResource(R.mipmap.icon_danmu_color_green);

                    ivPink.setSelected(false);
                    ivPink.setImageResource(R.mipmap.icon_danmu_color_pink);
                }
                break;
            }
            // Every color except white needs login and then VIP. A non-VIP user only gets a toast,
            // and the color stays unchanged.
            case R.id.iv_color_orange: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                } else if (!UserSession.getInstance().getLoginInfo().isVip()) {
                    ToastUtils.showCustomToast("只有VIP会员才能畅享彩色吐槽哦~");
                } else {
                    if (!ivOrange.isSelected()) {
                        danmuColor = getString(R.string.s_danmu_orange);

                        ivBlue.setSelected(false);
                        ivBlue.setImageResource(R.mipmap.icon_danmu_color_blue);

                        ivWhite.setSelected(false);
                        ivWhite.setImageResource(R.mipmap.icon_danmu_color_white);

                        ivOrange.setSelected(true);
                        ivOrange.setImageResource(R.mipmap.icon_danmu_color_orange_selected);

                        ivYellow.setSelected(false);
                        ivYellow.setImageResource(R.mipmap.icon_danmu_color_yellow);

                        ivGreen.setSelected(false);
                        ivGreen.setImageResource(R.mipmap.icon_danmu_color_green);

                        ivPink.setSelected(false);
                        ivPink.setImageResource(R.mipmap.icon_danmu_color_pink);
                    }
                }
                break;
            }
            case R.id.iv_color_yellow: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                } else if (!UserSession.getInstance().getLoginInfo().isVip()) {
                    ToastUtils.showCustomToast("只有VIP会员才能畅享彩色吐槽哦~");
                } else {
                    if (!ivYellow.isSelected()) {
                        danmuColor = getString(R.string.s_danmu_yellow);

                        ivBlue.setSelected(false);
                        ivBlue.setImageResource(R.mipmap.icon_danmu_color_blue);

                        ivWhite.setSelected(false);
                        ivWhite.setImageResource(R.mipmap.icon_danmu_color_white);

                        ivOrange.setSelected(false);
                        ivOrange.setImageResource(R.mipmap.icon_danmu_color_orange);

                        ivYellow.setSelected(true);
                        ivYellow.setImageResource(R.mipmap.icon_danmu_color_yellow_selected);

                        ivGreen.setSelected(false);
                        ivGreen.setImageResource(R.mipmap.icon_danmu_color_green);

                        ivPink.setSelected(false);
                        ivPink.setImageResource(R.mipmap.icon_danmu_color_pink);
                    }
                }
                break;
            }

            case R.id.iv_color_green: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                } else if (!UserSession.getInstance().getLoginInfo().isVip()) {
                    ToastUtils.showCustomToast("只有VIP会员才能畅享彩色吐槽哦~");
                } else {
                    if (!ivGreen.isSelected()) {
                        danmuColor = getString(R.string.s_danmu_green);

                        ivBlue.setSelected(false);
                        ivBlue.setImageResource(R.mipmap.icon_danmu_color_blue);

                        ivWhite.setSelected(false);
                        ivWhite.setImageResource(R.mipmap.icon_danmu_color_white);

                        ivOrange.setSelected(false);
                        ivOrange.setImageResource(R.mipmap.icon_danmu_color_orange);

                        ivYellow.setSelected(false);
                        ivYellow.setImageResource(R.mipmap.icon_danmu_color_yellow);

                        ivGreen.setSelected(true);
                        ivGreen.setImageResource(R.mipmap.icon_danmu_color_green_selected);

                        ivPink.setSelected(false);
                        ivPink.setImageResource(R.mipmap.icon_danmu_color_pink);
                    }
                }

                break;
            }

            case R.id.iv_color_blue: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                } else if (!UserSession.getInstance().getLoginInfo().isVip()) {
                    ToastUtils.showCustomToast("只有VIP会员才能畅享彩色吐槽哦~");
                } else {
                    if (!ivBlue.isSelected()) {
                        danmuColor = getString(R.string.s_danmu_blue);

                        ivBlue.setSelected(true);
                        ivBlue.setImageResource(R.mipmap.icon_danmu_color_blue_selected);

                        ivWhite.setSelected(false);
                        ivWhite.setImageResource(R.mipmap.icon_danmu_color_white);

                        ivOrange.setSelected(false);
                        ivOrange.setImageResource(R.mipmap.icon_danmu_color_orange);

                        ivYellow.setSelected(false);
                        ivYellow.setImageResource(R.mipmap.icon_danmu_color_yellow);

                        ivGreen.setSelected(false);
                        ivGreen.setImageResource(R.mipmap.icon_danmu_color_green);

                        ivPink.setSelected(false);
                        ivPink.setImageResource(R.mipmap.icon_danmu_color_pink);
                    }
                }
                break;
            }

            case R.id.iv_color_pink: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                } else if (!UserSession.getInstance().getLoginInfo().isVip()) {
                    ToastUtils.showCustomToast("只有VIP会员才能畅享彩色吐槽哦~");
                } else {
                    if (!ivPink.isSelected()) {
                        danmuColor = getString(R.string.s_danmu_pinker);

                        ivBlue.setSelected(false);
                        ivBlue.setImageResource(R.mipmap.icon_danmu_color_blue);

                        ivWhite.setSelected(false);
                        ivWhite.setImageResource(R.mipmap.icon_danmu_color_white);

                        ivOrange.setSelected(false);
                        ivOrange.setImageResource(R.mipmap.icon_danmu_color_orange);

                        ivYellow.setSelected(false);
                        ivYellow.setImageResource(R.mipmap.icon_danmu_color_yellow);

                        ivGreen.setSelected(false);
                        ivGreen.setImageResource(R.mipmap.icon_danmu_color_green);

                        ivPink.setSelected(true);
                        ivPink.setImageResource(R.mipmap.icon_danmu_color_pink_selected);
                    }
                }
                break;
            }
            // Without a favorite, the exit dialog is shown instead of finishing.
            case R.id.iv_back: {
                if (!collected) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            }
            // Catalog and message buttons open the same detail screen with request code 1 and
            // differ only in the two boolean flags. A RESULT_OK reply makes onActivityResult
            // reload with the returned chapter.
            case R.id.tv_read_picture_catalog: {
                ActivityNavigator.openCartoonDetailForResult(this, itemVal, String.valueOf(ClassX.PICTURE.getType()),
                        true, false, 1);
                break;
            }
            case R.id.iv_read_picture_msg: {
                ActivityNavigator.openCartoonDetailForResult(this, itemVal, String.valueOf(ClassX.PICTURE.getType()),
                        false, true, 1);
                break;
            }
            case R.id.iv_read_picture_collection: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(this);
                } else {
                    // Collected titles are removed with removeFavorite and uncollected ones are
                    // added with addFavorite. Only the removal path checks itemVal for
                    // emptiness.
                    if (collected) {
                        if (!TextUtils.isEmpty(itemVal)) {
                            LoadingDialog.showLoadingMessage(this, "取消收藏，请稍候...", true);
                            presenter.removeFavorite(itemVal);
                        }
                    } else {
                        LoadingDialog.showLoadingMessage(this, "添加收藏，请稍候...", true);
                        presenter.addFavorite(itemVal);
                    }
                }
                break;
            }
            // mTvShow's text records the danmu state: "显示" while shown, "隐藏" while hidden. With no
            // danmuView yet, a click on "隐藏" switches to "显示" and requests danmu. With a view, a
            // paused one is resumed and reloaded, and a running one is paused and labelled "隐藏".
            case R.id.tv_read_show: {
                if (danmuView == null) {
                    if ("隐藏".equals(mTvShow.getText().toString())) {
                        mTvShow.setText("显示");
                        loadDanmu(authorNumber);
                    }
                } else if (danmuView.isPaused()) {
                    mTvShow.setText("显示");
                    danmuView.start();
                    loadDanmu(authorNumber);
                } else {
                    mTvShow.setText("隐藏");
                    danmuView.pause();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Requests danmu for the given chapter only while the label reads "显示", so hidden danmu is not
     * fetched.
     */
    private void loadDanmu(String authorNumber) {
        if ("显示".equals(mTvShow.getText().toString())) {
            this.presenter.loadDanmu(itemVal, authorNumber);
        }
    }

    /**
     * 加载漫画内容失败回调
     */
    @Override
    public void onDetailFailed(String code, String message) {
        // With nothing displayed yet there is nothing to stay on, so a toast is shown and the
        // screen closes. Otherwise the current images stay: code "-1" shows the server's message,
        // and any other code shows a fixed failure text.
        stopLoading();
        LoadingDialog.dismissLoading();
        if (imageUrls.size() == 0) {
            ToastUtils.showCustomToast("暂无漫画数据");
            finish();
        } else {
            if ("-1".equals(code)) {
                ToastUtils.showCustomToast(message);
            } else {
                ToastUtils.showCustomToast("加载漫画章节数据失败");
            }
        }
    }

    /**
     * @param type 0 -- 加载并显示章节
     *             1 -- 预加载前一章（只放入缓存）
     *             2 -- 预加载后一章（只放入缓存）
     */
    @Override
    public synchronized void showPictureDetail(PictureDetailData data, String type) {
        // Preload types "1" and "2" only decorate and cache the chapter and leave the screen
        // untouched. Any other type becomes the current chapter.
        LoadingDialog.dismissLoading();
        if ("1".equals(type)) {
            decorateImages(data);
            if (!pictureCache.containsKey(data.getInfo().getNumbers())) {
                pictureCache.put(data.getInfo().getNumbers(), data);
            }
        } else if ("2".equals(type)) {
            decorateImages(data);
            if (!pictureCache.containsKey(data.getInfo().getNumbers())) {
                pictureCache.put(data.getInfo().getNumbers(), data);
            }
        } else {
            // Current state and header widgets are set before handleChapter, which may still hold
            // the images back behind a purchase.
            pictureDetail = data;
            authorNumber = data.getInfo().getNumbers();
            LogUtils.debug("ReadPictureActivity", "mAuthorNumber:" + authorNumber);
            LogUtils.debug("ReadPictureActivity", "getPrev:" + pictureDetail.getInfo().getPrev());
            LogUtils.debug("ReadPictureActivity", "getNext:" + pictureDetail.getInfo().getNext());
            // A new badge is created each time a chapter becomes current. It is anchored to
            // viewMsgCount and shows the comment count.
            BadgeView badgeView = new BadgeView(ReadPictureActivity.this);
            badgeView.setBadgeGravity(Gravity.BOTTOM | Gravity.LEFT);
            badgeView.setBadgeCount(data.getInfo().getComments());

            badgeView.setTargetView(viewMsgCount);
            if (data.getInfo().isCollected()) {
                collected = true;
                ivCollection.setImageResource(R.mipmap.icon_collection_orange_read);
            } else {
                collected = false;
                ivCollection.setImageResource(R.mipmap.icon_collection_white);
            }
            stopLoading();
            // Danmu is requested here only for the first chapter shown. Later chapters are
            // reported through onPathSelected.
            if (imageUrls.size() == 0) {
                loadDanmu(authorNumber);
            }
            // Decoration must come before handleChapter, because displayChapter adds
            // data.getImgs() as they are.
            decorateImages(data);
            handleChapter(data);
        }
    }

    /**
     * 在每张图片地址后附加章节信息，最后一张以 ":1" 结尾
     */
    private void decorateImages(PictureDetailData data) {
        // Builds a new list and replaces the chapter's images. Each call appends another suffix,
        // so a chapter must be decorated once. Example: images a and b with section S, val 7 and
        // numbers 12 become "a;S:7:12:0" and "b;S:7:12:1".
        List<String> url = new ArrayList<>();
        for (int i = 0; i < data.getImgs().size(); i++) {
            if (i == data.getImgs().size() - 1) {
                url.add(data.getImgs().get(i) + ";" + data.getInfo().getSection() + ":" + data.getInfo().getVal() + ":" + data.getInfo().getNumbers() + ":1");
            } else {
                url.add(data.getImgs().get(i) + ";" + data.getInfo().getSection() + ":" + data.getInfo().getVal() + ":" + data.getInfo().getNumbers() + ":0");
            }
        }
        data.setImgs(url);
    }

    /**
     * 处理是否需要付款购买章节
     */
    private void handleChapter(final PictureDetailData data) {
        // The chapter becomes current before payment is decided, so showOrder3 or the payment
        // result in onActivityResult can later display pictureDetail.
        pictureDetail = data;
        authorNumber = data.getInfo().getNumbers();
        // A chapter counts as paid when vipe is "1" and canDownload is false. Any other chapter is
        // displayed at once.
        if ("1".equals(data.getInfo().getVipe())
                && !data.getInfo().canDownload()) {//需要付费
            // A true preference stored under the book id skips the dialog and orders the chapter
            // straight away at price 39, the price the dialog shows.
            boolean hashts = PreferenceHelper.getInstance()
                    .getBooleanOrFalse(itemVal);
            if (hashts) {
                LoadingDialog.showLoadingMessage(this, "付费章节扣款中，请稍候...", true);
                presenter.loadOrderData(itemVal, data.getInfo().getNumbers(), 39);
            } else {
                final BuyDialog buyDialog = new BuyDialog(this, itemVal);
                buyDialog.setCanceledOnTouchOutside(false);
                buyDialog.initContent();
                buyDialog.setBuyTitle(String.format("【购买】%1$s", data.getInfo().getSection()));
                buyDialog.setPrice("39");
                // Closing without buying stops the refresh or load-more indicator. It also leaves
                // the screen if nothing has been shown yet.
                buyDialog.setCloseListener(new BuyDialog.OnCloseListener() {
                    @Override
                    public void onClose() {
                        stopLoading();
                        if (imageUrls.size() == 0) {
                            finish();
                        }
                    }
                });
                buyDialog.setBuyActionListener(new BuyDialog.BuyActionListener() {
                    @Override
                    public void onOpenVip() {
                        startActivity(new Intent(ReadPictureActivity.this, MyVipActivity.class));
                    }

                    @Override
                    public void onBuy(String password, boolean isRecharge) {
                        // A logged-out user is sent to login, and isRecharge opens recharge; in
                        // both cases the dialog stays open. A plain buy closes the dialog and
                        // places the order through loadOrderData at price 39.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            ActivityNavigator.openLogin(ReadPictureActivity.this);
                        } else if (isRecharge) {//充值
                            startActivity(new Intent(ReadPictureActivity.this,
                                    RechargeActivity.class));
                        } else {
                            buyDialog.dismiss();
                            LoadingDialog.showLoadingMessage(ReadPictureActivity.this, "付款中，请稍候...", true);
                            presenter.loadOrderData(itemVal, data.getInfo().getNumbers(), 39);
                        }
                    }
                });
                buyDialog.show();
            }
        } else {//不需要付款
            displayChapter(data);
        }
    }

    /**
     * 展示漫画数据
     */
    private void displayChapter(PictureDetailData data) {
        if (!pictureCache.containsKey(data.getInfo().getNumbers())) {
            pictureCache.put(data.getInfo().getNumbers(), data);
        }
        // loadingMore sets the direction: load-more appends at the end, and refresh inserts at the
        // front.
        if (loadingMore) {
            imageUrls.addAll(data.getImgs());
        } else {
            imageUrls.addAll(0, data.getImgs());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // After an insert at the front, scrolling to the new chapter's size brings the formerly
        // first image back into view. For example, 10 new images before 20 old ones scrolls to
        // index 10. No scroll happens when the list was empty before.
        if (!loadingMore && imageUrls.size() > data.getImgs().size()) {
            scrollToIndex(data.getImgs().size());
        }
        tvChapterName.setText(data.getInfo().getSection());
        // The neighbouring chapters are prefetched each time a chapter is shown.
        prefetchAdjacent(data);
    }

    @Override
    public void showOrder(OrderData data, int price) {
        // showOrder, showBuyOrder, showPayOrder and showNewOrder differ only in the success text
        // passed to showOrderResult.
        showOrderResult(data, price, "恭喜你已成功对作者完成了催更");
    }

    @Override
    public void showOrderPriceError(String status, String info) {
        // Like the other error callbacks here, status "-1" shows the server's text and any other
        // status a fixed failure message.
        LoadingDialog.dismissLoading();
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(info);
        } else {
            ToastUtils.showCustomToast("催更失败");
        }
    }

    @Override
    public void showBuyOrder(OrderData data, int price) {
        showOrderResult(data, price, "恭喜你已成功包养了作者！");
    }

    @Override
    public void showOrderError(String status, String info) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(info);
        } else {
            ToastUtils.showCustomToast("包养失败");
        }
    }

    @Override
    public void showPayOrder(OrderData data, int price) {
        showOrderResult(data, price, "恭喜你已成功帮助作者助力！");
    }

    @Override
    public void showCreateError(String status, String info) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(info);
        } else {
            ToastUtils.showCustomToast("助力失败");
        }
    }

    @Override
    public void showNewOrder(OrderData data, int price) {
        showOrderResult(data, price, "作者大大收到你的礼物啦！");
    }

    @Override
    public void showPayError(String status, String info) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(info);
        } else {
            ToastUtils.showCustomToast("打赏失败");
        }
    }

    /**
     * Updates the locally held coin balance after a completed action. A balance of "100" and a
     * price of 30 leave "70"; a price above the balance leaves it unchanged.
     */
    private void deductCoins(int price) {
        String coin = UserSession.getInstance().getLoginInfo().getCoin();
        int canUseCoin = Integer.valueOf(coin);
        if (price <= canUseCoin) {
            UserSession.getInstance().updateCoin(String.valueOf(canUseCoin - price));
        }
    }

    /**
     * Paid action in progress: 2 gift, 3 moped, 4 urge. 0 is the reset value, and a 0 on return
     * from payment is taken as a chapter purchase. After success it is posted in
     * ReUpdateDetailData and reset.
     */
    private int pendingType;

    /**
     * An order number in the response means payment is still due, so ConfirmPayActivity opens with
     * request code 11 and onActivityResult completes the flow. Without one the action is already
     * done, and the dialog announces price × 10 fan points, so price 5 gives 50.
     */
    private void showOrderResult(OrderData data, int price, String message) {
        LoadingDialog.dismissLoading();
        if (data != null
                && data.getOrder() != null
                && !TextUtils.isEmpty(data.getOrder().getOrderNo())) {
            Intent intent = new Intent(ReadPictureActivity.this, ConfirmPayActivity.class);
            intent.putExtra("orderNo", data.getOrder().getOrderNo());
            intent.putExtra("totalPrice", String.valueOf(price));
            startActivityForResult(intent, 11);
        } else {
            HandleSuccessDialog dialog = new HandleSuccessDialog(ReadPictureActivity.this);
            dialog.setTitle(message);
            dialog.setSubtitle(String.format("获得%1$d粉丝值！", price * 10));
            dialog.show();
            // Coins are deducted and the pending type posted only on this immediate-success path.
            deductCoins(price);
            EventBus.getDefault().post(new ReUpdateDetailData(pendingType));
            pendingType = 0;
        }
    }

    @Override
    public void showDanmu(DanmuData data, String type) {
        // Ignored while danmu is hidden. The view is created and started on the first data; later
        // data replaces its list.
        if ("显示".equals(mTvShow.getText().toString())) {
            if (danmuView == null) {
                danmuView = new DanmuBackgroundView(this);
                danmuView.setDanmuList(data.getList());
                danmuView.start();
            } else {
                danmuView.setDanmuList(data.getList());
            }
            // The view is added to the container only once, because a view that already has a
            // parent cannot be added again.
            if (danmuView.getParent() == null) {
                mLayoutDanmu.addView(danmuView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void showDanmuSent(String content, String danmuType, String bookId, String chapterNumber) {
        // A type of length 4 that contains "#" is treated as short hex and each of its last three
        // characters is doubled, so "#f0a" becomes "#ff00aa". Any other type is used unchanged.
        StringBuilder color = null;
        if (danmuType.contains("#")) {
            if (danmuType.length() == 4) {
                color = new StringBuilder();
                color.append("#");
                for (int i = 1; i < 4; i++) {
                    color.append(danmuType.charAt(i));
                    color.append(danmuType.charAt(i));
                }
            }
        }
        DanmuInfo info = new DanmuInfo();
        if (color == null) {
            info.type = danmuType;
        } else {
            info.type = color.toString();
        }
        info.contented = content;
        // The user's own message is shown at once, and the view is created and started if it does
        // not exist yet.
        if (danmuView == null) {
            danmuView = new DanmuBackgroundView(this);
            danmuView.addDanmu(info);
            danmuView.start();
        } else {
            danmuView.addDanmu(info);
        }
        if (danmuView.getParent() == null) {
            mLayoutDanmu.addView(danmuView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onDanmuSendFailed(String status, String info) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(info);
        } else {
            ToastUtils.showCustomToast("添加弹幕失败");
        }
    }

    @Override
    public void setCollected(boolean collection) {
        // A positive result also closes any open exit dialog, since the favorite it asked for now
        // exists.
        if (collection) {
            collected = true;
            ivCollection.setImageResource(R.mipmap.icon_collection_orange_read);
            if (exitDialog != null) {
                exitDialog.dismiss();
                exitDialog = null;
            }
        } else {
            collected = false;
            ivCollection.setImageResource(R.mipmap.icon_collection_white);
        }
    }

    @Override
    public void showOrder3(OrderData data, int price) {
        // An order number opens ConfirmPayActivity with the order amount × 100 as the total, so
        // amount 2 gives "200.0". Without one, the stored pictureDetail is displayed directly.
        LoadingDialog.dismissLoading();
        if (data != null
                && data.getOrder() != null
                && !TextUtils.isEmpty(data.getOrder().getOrderNo())) {
            Intent intent = new Intent(ReadPictureActivity.this, ConfirmPayActivity.class);
            intent.putExtra("orderNo", data.getOrder().getOrderNo());
            intent.putExtra("totalPrice", String.valueOf(data.getOrder().getAmount() * 100.0));
            startActivityForResult(intent, 11);
        } else {
            displayChapter(pictureDetail);
        }
    }

    @Override
    public void onOrderFailed(String status, String info) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(info);
        } else {
            ToastUtils.showCustomToast("付款失败");
        }
        // Also ends the pull indicator that the chapter load started.
        stopLoading();
    }

    @Override
    public void showUncollectSuccess() {
        LoadingDialog.dismissLoading();
        ToastUtils.showCustomToast("取消收藏成功");
        collected = false;
        ivCollection.setImageResource(R.mipmap.icon_collection_white);
        // The change is announced both as a broadcast action and as an EventBus CollectedData
        // event. This activity receives that event itself in isCollected.
        sendBroadcast(new Intent("com.tv.ciyuan.refresh_bookshelves.action"));
        CollectedData data = new CollectedData();
        data.setCollected(false);
        EventBus.getDefault().post(data);
    }

    @Override
    public void showUncollectError(String code, String message) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(message);
        } else {
            ToastUtils.showCustomToast("取消收藏失败");
        }
    }

    @Override
    public void showError(String code, String message) {
        LoadingDialog.dismissLoading();
        stopLoading();
    }

    /**
     * Ends whichever indicator loadingMore marks as active: the footer for load-more, the refresh
     * header otherwise.
     */
    private void stopLoading() {
        if (loadingMore) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            iRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    /**
     * 向下拉请求获取当前显示章节的前一章的章节数据
     */
    @Override
    public void onRefresh() {
        // Set before loading, so the chapter that arrives is inserted at the front.
        loadingMore = false;
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        loadPreviousChapter();
    }

    /**
     * 向上拉请求获取当前显示章节的后一张章节数据
     */
    @Override
    public void onLoadMore() {
        // loadingMore is set even when loading is skipped because the footer cannot load or the
        // list is empty.
        loadingMore = true;
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            loadNextChapter();
        }
    }

    private void loadPreviousChapter() {
        // A prev value equal to the chapter's own number means there is no previous chapter.
        if (pictureDetail != null
                && (!String.valueOf(pictureDetail.getInfo().getPrev()).equals(pictureDetail.getInfo().getNumbers()))) {
            // A cached chapter is shown after a one-second delay on the list's handler, and the
            // refresh header is closed first.
            if (pictureCache.containsKey(String.valueOf(pictureDetail.getInfo().getPrev()))) {
                final PictureDetailData data = pictureCache.get(String.valueOf(pictureDetail.getInfo().getPrev()));
                iRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iRecyclerView.setRefreshing(false);
                        handleChapter(data);
                    }
                }, 1000);
            } else {
                // Type "0" makes the reply display as the current chapter; it is inserted at the
                // front because loadingMore is false.
                presenter.loadPictureDetail(itemVal, String.valueOf(pictureDetail.getInfo().getPrev()), "0");
            }
        } else {
            // With no previous chapter, the header closes after one second. The toast appears only
            // if a chapter was loaded.
            iRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iRecyclerView.setRefreshing(false);
                    if (pictureDetail != null) {
                        ToastUtils.showCustomToast("没有更多数据了");
                    }
                }
            }, 1000);
        }
    }

    /**
     * Three cases, by where index sits relative to the visible range. At or above the first
     * visible item it jumps with scrollToPosition. Within the range it scrolls by the target
     * child's top offset, so that item lands at the top. Below the range it jumps through the
     * layout manager.
     */
    private void scrollToIndex(int index) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) iRecyclerView.getLayoutManager();
        int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (index <= firstItemPosition) {
            iRecyclerView.scrollToPosition(index);
        } else if (index <= lastItemPosition) {
            int top = iRecyclerView.getChildAt(index - firstItemPosition).getTop();
            iRecyclerView.scrollBy(0, top);
        } else {
            iRecyclerView.getLayoutManager().scrollToPosition(index);
        }
    }

    private void loadNextChapter() {
        // Here a next value equal to authorNumber marks the last chapter.
        if (pictureDetail != null
                && (!String.valueOf(pictureDetail.getInfo().getNext()).equals(authorNumber))) {
            if (pictureCache.containsKey(String.valueOf(pictureDetail.getInfo().getNext()))) {
                final PictureDetailData data = pictureCache.get(String.valueOf(pictureDetail.getInfo().getNext()));
                iRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
                        handleChapter(data);
                    }
                }, 1000);
            } else {
                LogUtils.debug("ReadPictureActivity", "onloadMore getNext:" + pictureDetail.getInfo().getNext());
                presenter.loadPictureDetail(itemVal, String.valueOf(pictureDetail.getInfo().getNext()), "0");
            }
        } else {
            // At the end the footer hides after one second. If a chapter exists, UrgeActivity
            // opens with the book's favorite state, share data and photo path.
            iRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
                    if (pictureDetail != null) {
                        ToastUtils.showCustomToast("没有更多数据了");
                        Intent intent = new Intent(ReadPictureActivity.this, UrgeActivity.class);
                        intent.putExtra("isCollected", collected);
                        intent.putExtra("time", pictureDetail.getInfo().getTime());
                        intent.putExtra("val", itemVal);
                        intent.putExtra("classX", String.valueOf(ClassX.PICTURE.getType()));
                        intent.putExtra("description", pictureDetail.getInfo().getSection());
                        intent.putExtra("title", pictureDetail.getInfo().getTitle());
                        intent.putExtra("shareUrl", pictureDetail.getInfo().getShare());
                        intent.putExtra("photopath", photoPath);
                        startActivity(intent);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onPathSelected(String section, String val, String numbers) {
        // The adapter calls this with a section, val and chapter numbers. Only a change of section
        // updates the header, requests danmu for that chapter, moves the current chapter and
        // prefetches around it.
        if (!section.equals(tvChapterName.getText().toString())) {
            tvChapterName.setText(section);
            loadDanmu(numbers);
            // The new current chapter comes from the cache, which holds every chapter that
            // displayChapter has shown.
            pictureDetail = pictureCache.get(numbers);
            authorNumber = numbers;
            prefetchAdjacent(pictureDetail);
        }
    }

    /**
     * 预加载当前显示章节的前后一章节的数据
     */
    private void prefetchAdjacent(PictureDetailData data) {
        // Runs only with a network. A neighbour is skipped if it equals authorNumber or is already
        // cached. Replies return through showPictureDetail as type "1" for previous or "2" for
        // next and are only cached.
        if (AppUtils.isNetworkAvailable(this)) {
            if (!String.valueOf(data.getInfo().getPrev()).equals(authorNumber)) {
                if (!pictureCache.containsKey(String.valueOf(data.getInfo().getPrev()))) {
                    presenter.loadPictureDetail(itemVal, String.valueOf(data.getInfo().getPrev()), "1");
                }
            }
            if (!String.valueOf(data.getInfo().getNext()).equals(authorNumber)) {
                if (!pictureCache.containsKey(String.valueOf(data.getInfo().getNext()))) {
                    presenter.loadPictureDetail(itemVal, String.valueOf(data.getInfo().getNext()), "2");
                }
            }
        }
    }

    @Override
    public void onMoreClicked() {
        // Adapter callback that shows or hides the control bars.
        toggleControls();
    }

    @Override
    public void showIncludedPrices(List<IncludedPriceItem> itemList) {

    }

    @Override
    public void showIncludedPricesError(String status, String info) {

    }

    @Override
    public void showUrgePrices(List<IncludedPriceItem> items) {
        // Choosing a price sets pendingType to 4 and places an urge order through createOrder.
        UrgeDialog urgeDialog = new UrgeDialog(this);
        urgeDialog.setUrgeCount(urgedValue);
        urgeDialog.setPriceItems(items);
        urgeDialog.setUrgeListener(new PriceSelectListener() {
            @Override
            public void onPriceSelected(String code, int count, int price) {
                pendingType = 4;
                LoadingDialog.showLoadingMessage(ReadPictureActivity.this, "请稍候...", true);
                presenter.createOrder(code, itemVal, price, count);
            }
        });
        urgeDialog.show();
    }

    @Override
    public void showUrgePricesError(String status, String info) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(info);
        } else {
            ToastUtils.showCustomToast("加载催更价格列表数据失败");
        }
    }

    @Override
    public void showMopedPrices(List<IncludedPriceItem> items) {
        // Choosing a price sets pendingType to 3 and places the order through mopedOrder.
        MopedDialog mopedDialog = new MopedDialog(this);
        mopedDialog.setCategoryType(String.valueOf(ClassX.PICTURE.getType()));
        mopedDialog.setHelpCount(mopedValue);
        mopedDialog.setPriceItems(items);
        mopedDialog.setOrderCallback(new PriceSelectListener() {
            @Override
            public void onPriceSelected(String code, int count, int price) {
                pendingType = 3;
                LoadingDialog.showLoadingMessage(ReadPictureActivity.this, "请稍候...", true);
                presenter.mopedOrder(code, itemVal, price, count);
            }
        });
        mopedDialog.show();
    }

    @Override
    public void showMopedPricesError(String status, String info) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(info);
        } else {
            ToastUtils.showCustomToast("加载助力价格列表数据失败");
        }
    }

    @Override
    public void showGiftPrices(List<IncludedPriceItem> items) {
        // Choosing a price sets pendingType to 2 and places the order through payOrder.
        GiftDialog giftDialog = new GiftDialog(this);
        giftDialog.setPriceItems(items);
        giftDialog.setOnPriceSelectListener(new PriceSelectListener() {
            @Override
            public void onPriceSelected(String code, int count, int price) {
                pendingType = 2;
                LoadingDialog.showLoadingMessage(ReadPictureActivity.this, "请稍候...", true);
                presenter.payOrder(code, itemVal, price, count);
            }
        });
        giftDialog.show();
    }

    @Override
    public void showGiftPricesError(String status, String info) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(info);
        } else {
            ToastUtils.showCustomToast("加载打赏价格列表数据失败");
        }
    }

    @Override
    public void showCollectSuccess() {
        LoadingDialog.dismissLoading();
        ToastUtils.showCustomToast("添加收藏成功");
        collected = true;
        ivCollection.setImageResource(R.mipmap.icon_collection_orange_read);
        //发送广播通知收藏列表更新
        sendBroadcast(new Intent("com.tv.ciyuan.refresh_bookshelves.action"));
        CollectedData data = new CollectedData();
        data.setCollected(true);
        EventBus.getDefault().post(data);
        // A favoriting daily task that has started and not yet paid out is reported, unless this
        // book is already in its comma-separated book list. For example, list "12,34" with itemVal
        // "34" skips it, while an empty list always reports.
        DailyTaskItem taskItem = DatabaseDao.findDailyTaskItem(String.valueOf(ClassX.PICTURE.getType()), "收藏%");
        if (taskItem != null && taskItem.isStart() && !taskItem.isGetAward()) {
            if (!TextUtils.isEmpty(taskItem.getBookIds())) {
                String[] ids = taskItem.getBookIds().split(",");
                boolean contained = false;
                for (String id : ids) {
                    if (itemVal.equals(id)) {
                        contained = true;
                        break;
                    }
                }
                if (!contained) {
                    presenter.finishTask(taskItem.getBookIds(), taskItem.getItemCode(), taskItem.getItemVlaue(),
                            taskItem.getExperience(), taskItem.getGold());
                }
            } else {
                presenter.finishTask(taskItem.getBookIds(), taskItem.getItemCode(), taskItem.getItemVlaue(),
                        taskItem.getExperience(), taskItem.getGold());
            }
        }
    }

    @Override
    public void showCollectError(String code, String message) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(message);
        } else {
            ToastUtils.showCustomToast("添加收藏失败");
        }
    }

    @Override
    public void showTaskFinished(String taskItems, String taskName, int experience, int gold, FinishDailyTaskData finishTastData) {
        // When current reaches total, the reward dialog shows, the award is recorded with this
        // book appended to the task's list, and experience and gold are credited. Below total, a
        // toast names total minus current, so total 3 and current 1 asks for 2 more. Title and
        // message are picked by action and content words in the task name. A name matching none
        // leaves the title unset and shows no toast, and nothing happens when current exceeds
        // total.
        if (finishTastData.getCurrent() == finishTastData.getTotal()) {
            HandleSuccessDialog successDialog = new HandleSuccessDialog(ReadPictureActivity.this);
            if (taskName.contains("阅读") && taskName.contains("漫画")) {
                successDialog.setTitle("任务完成！成功阅读漫画！");
            } else if (taskName.contains("阅读") && taskName.contains("小说")) {
                successDialog.setTitle("任务完成！成功阅读小说！");
            } else if (taskName.contains("收藏") && taskName.contains("漫画")) {
                successDialog.setTitle("任务完成！成功收藏漫画！");
            } else if (taskName.contains("收藏") && taskName.contains("小说")) {
                successDialog.setTitle("任务完成！成功收藏小说！");
            } else if (taskName.contains("分享") && taskName.contains("漫画")) {
                successDialog.setTitle("任务完成！成功分享漫画！");
            } else if (taskName.contains("分享") && taskName.contains("小说")) {
                successDialog.setTitle("任务完成！成功分享小说！");
            }
            successDialog.setSubtitle(String.format("经验值+%1$d 金币+%2$d", experience, gold));
            successDialog.show();
            DatabaseDao.markAwardReceived(taskName, TextUtils.isEmpty(taskItems) ? itemVal : (taskItems + "," + itemVal));
            UserSession.getInstance().addCoinAndGold(experience, gold);
        } else if (finishTastData.getCurrent() < finishTastData.getTotal()) {
            StringBuilder message = new StringBuilder();
            if (taskName.contains("阅读") && taskName.contains("漫画")) {
                message.append(String.format("再阅读%1$d部漫画即可获得奖励哦", finishTastData.getTotal() - finishTastData.getCurrent()));
            } else if (taskName.contains("阅读") && taskName.contains("小说")) {
                message.append(String.format("再阅读%1$d部小说即可获得奖励哦", finishTastData.getTotal() - finishTastData.getCurrent()));
            } else if (taskName.contains("收藏") && taskName.contains("漫画")) {
                message.append(String.format("再收藏%1$d部漫画即可获得奖励哦", finishTastData.getTotal() - finishTastData.getCurrent()));
            } else if (taskName.contains("收藏") && taskName.contains("小说")) {
                message.append(String.format("再收藏%1$d部小说即可获得奖励哦", finishTastData.getTotal() - finishTastData.getCurrent()));
            } else if (taskName.contains("分享") && taskName.contains("漫画")) {
                message.append(String.format("再分享%1$d部漫画即可获得奖励哦", finishTastData.getTotal() - finishTastData.getCurrent()));
            } else if (taskName.contains("分享") && taskName.contains("小说")) {
                message.append(String.format("再分享%1$d部小说即可获得奖励哦", finishTastData.getTotal() - finishTastData.getCurrent()));
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showCustomToast(message.toString());
            }
        }
    }

    @Override
    public void showTaskError(String code, String message) {
        // Only code "-1" shows a toast; other failures stay silent.
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(message);
        }
    }

    /**
     * 获取网络状态
     */
    public String getNetworkStatus() {
        // An empty type gives the no-network text, "WIFI" the wifi text, and any other type the
        // mobile text.
        String netWorkType = AppUtils.getNetworkType();
        if (TextUtils.isEmpty(netWorkType)) {
            return getString(R.string.network_none);
        }
        if ("WIFI".equals(netWorkType)) {
            return getString(R.string.network_wifi);
        } else {
            return getString(R.string.network_mobile);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts danmu only if it was being shown; onPause pauses it in every case.
        String op = mTvShow.getText().toString();
        if (danmuView != null && "显示".equals(op)) {
            danmuView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (danmuView != null) {
            danmuView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver and presenter are released first. The read record is saved and a
        // HistoryItem is posted while pictureDetail is still set. EventBus is unregistered last,
        // just before super.
        unregisterStatusReceiver();
        presenter.detachView();
        if (danmuView != null) {
            danmuView.stop();
        }
        GlideCacheManager.getInstance().clearMemory2(this);
        if (pictureDetail != null) {
            saveReadRecord();
            if (UserSession.getInstance().isLoggedIn()) {
                HistoryItem historyItem = new HistoryItem();
                historyItem.setVal(itemVal);
                historyItem.setAuthornumber(pictureDetail.getInfo().getNumbers());
                historyItem.setClassX(String.valueOf(ClassX.PICTURE.getType()));
                EventBus.getDefault().post(historyItem);
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 保存阅读记录
     */
    private void saveReadRecord() {
        // Keeps one record per book id. If none is found a new record is inserted; otherwise every
        // matching row is updated. On update, a logged-in user's telephone falls back to the
        // unique id when the phone number is empty; on insert only the phone number is stored.
        List<ReadRecordBean> list = DataSupport.where("bookId=?",
                pictureDetail.getInfo().getVal()).find(ReadRecordBean.class);
        if (list == null
                || list.size() == 0) {
            ReadRecordBean bean = new ReadRecordBean();
            bean.setBookId(pictureDetail.getInfo().getVal());
            bean.setBookName(pictureDetail.getInfo().getTitle());
            bean.setChapterId(pictureDetail.getInfo().getNumbers());
            String section = pictureDetail.getInfo().getSection();
            String progress = computeReadProgress(section);
            bean.setReadProgress(progress);
            bean.setSection(section);
            if (UserSession.getInstance().isLoggedIn()) {
                bean.setTelephone(UserSession.getInstance().getLoginInfo().getTelephone());
            }
            bean.save();
        } else {
            ContentValues values = new ContentValues();
            values.put("bookName", pictureDetail.getInfo().getTitle());
            values.put("section", pictureDetail.getInfo().getSection());
            String section = pictureDetail.getInfo().getSection();
            String progress = computeReadProgress(section);
            values.put("readProgress", progress);
            if (UserSession.getInstance().isLoggedIn()) {
                values.put("telephone", TextUtils.isEmpty(UserSession.getInstance().getLoginInfo().getTelephone()) ?
                        UserSession.getInstance().getLoginInfo().getUniq() :
                        UserSession.getInstance().getLoginInfo().getTelephone());
            }
            values.put("chapterId", pictureDetail.getInfo().getNumbers());
            DataSupport.updateAll(ReadRecordBean.class, values, "bookId=?", pictureDetail.getInfo().getVal());
        }
    }

    /**
     * 根据当前显示章节名称获取阅读所进行至的进度
     */
    private String computeReadProgress(String section) {
        // Sections shorter than 8 characters are kept whole. Longer ones are cut after the first
        // "话", or else after the first "章". Without either, the text up to and including the first
        // space, or else the first "-", gets "话" appended. So "第12话 再会的约定" becomes "第12话" and "12
        // Reunion Day" becomes "12 话"; with none of these markers the section is returned
        // unchanged.
        String progress = section;
        if (progress.length() >= 8) {
            if (progress.contains("话") || progress.contains("章")) {
                int index = progress.indexOf("话");
                if (index == -1) {
                    index = progress.indexOf("章");
                    if (index != -1) {
                        progress = progress.substring(0, index + 1);
                    }
                } else {
                    progress = progress.substring(0, index + 1);
                }
            } else {
                int index = progress.indexOf(" ");
                if (index == -1) {
                    index = progress.indexOf("-");
                    if (index != -1) {
                        progress = progress.substring(0, index + 1) + "话";
                    }
                } else {
                    progress = progress.substring(0, index + 1) + "话";
                }
            }
        }
        return progress;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 (catalog or messages) with OK switches to the returned chapter and photo path,
        // clears the list and reloads from scratch.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            authorNumber = data.getStringExtra("authorNumber");
            photoPath = data.getStringExtra("photoPath");
            imageUrls.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadChapterData();
        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            if (UserSession.getInstance().isLoggedIn()) {
                presenter.checkCollected(itemVal);
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            if (pendingType == 0) {
                displayChapter(pictureDetail);
            } else {
                EventBus.getDefault().post(new ReUpdateDetailData(pendingType));
                pendingType = 0;
            }
        }
    }

    /**
     * 加载漫画数据
     */
    private void loadChapterData() {
        // Online, it requests the chapter as type "0". Offline, it looks for a stored response for
        // this book and chapter, parses it with Gson, and shows it only if the image folder
        // CACHE_PATH/book/chapter exists. Otherwise the no-network view appears, but only while
        // nothing is displayed.
        if (AppUtils.isNetworkAvailable(this)) {
            ViewHelper.hideViews(noNetworkView);
            LoadingDialog.showLoading(this);
            presenter.loadPictureDetail(itemVal, authorNumber, "0");
        } else {
            List<ChapterDetail> chapterDetails = DataSupport.where("bookId=? and number=?", itemVal, authorNumber).find(ChapterDetail.class);
            if (chapterDetails.size() > 0) {
                ChapterDetail chapterDetail = chapterDetails.get(0);
                Gson gson = new Gson();
                PictureDetailData detailData = gson.fromJson(chapterDetail.getResponse(),
                        PictureDetailData.class);
                String photoCachePath = AppConfig.CACHE_PATH + File.separator + itemVal + File.separator + authorNumber;
                File photoFolder = new File(photoCachePath);
                if (photoFolder.exists()) {
                    ViewHelper.hideViews(noNetworkView);
                    showPictureDetail(detailData, "0");
                } else {
                    if (imageUrls.size() == 0) {
                        ViewHelper.showViews(noNetworkView);
                    }
                }
            } else {
                if (imageUrls.size() == 0) {
                    ViewHelper.showViews(noNetworkView);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the title is not collected, the back key is consumed and the exit dialog is shown.
        // Every other case goes to the default handling.
        boolean resoult;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!collected) {
                    showExitDialog();
                    resoult = true;
                } else {
                    resoult = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                resoult = super.onKeyDown(keyCode, event);
                break;
        }
        return resoult;
    }

    /**
     * 显示收藏提示框
     */
    private void showExitDialog() {
        // A new dialog is built each time and stored in exitDialog so setCollected can close it.
        // Refusing finishes the screen. Confirming favorites through addFavorite; a logged-out
        // user is sent to login instead, with the dialog left open.
        exitDialog = new HintDialog(this);
        exitDialog.setSubtitleVisibility(View.GONE);
        exitDialog.setTitle("小主，你就这样走了吗？\n带人家回家嘛o(*////▽////*)q");
        exitDialog.setButtonTexts("收藏", "拒绝");
        exitDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLoginForResult(ReadPictureActivity.this);
                } else {
                    exitDialog.dismiss();
                    presenter.addFavorite(itemVal);
                }
            }
        });
        exitDialog.show();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Keeps the icon and the collected flag in step with favorite changes posted on EventBus,
     * including this activity's own posts. It runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isCollected(CollectedData collected) {
        if (collected.isCollected()) {
            this.collected = true;
            ivCollection.setImageResource(R.mipmap.icon_collection_orange_read);
        } else {
            this.collected = false;
            ivCollection.setImageResource(R.mipmap.icon_collection_white);
        }
    }

    /**
     * Feeds the status bar from three broadcasts: battery level, the minute clock and network
     * changes.
     */
    private class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                // Progress is set to 100 minus the level, so level 80 gives 20. A missing level
                // extra counts as 0 and gives 100.
                int level = intent.getIntExtra("level", 0);
                progressBar.setProgress(100 - level);
            } else if ("android.intent.action.TIME_TICK".equals(intent.getAction())) {
                tvTime.setText(timeFormat.format(new Date()));
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                // When AppUtils reports a mobile network, a hint toast is shown. The network label
                // is updated either way.
                if (AppUtils.isMobileNetwork())
                    ToastUtils.showResMessage(R.string.no_wifi_for_read);
                tvNetStatus.setText(getNetworkStatus());
            }
        }
    }
}
