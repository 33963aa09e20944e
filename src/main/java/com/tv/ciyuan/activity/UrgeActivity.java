/*
 * Screen that lets a logged-in reader urge the author, send a gift, toggle a favorite, comment on
 * or share a book, with a three-column grid of recommendations below. initData reads the book and
 * share data from Intent extras and attaches a GuessLovePresenter, which onDestroy detaches; the
 * book requests go through that presenter and come back through the GuessLoveView callbacks. Urge
 * and gift clicks first load a price list, show a dialog, then place an order. onOrderResult
 * either completes the order on the spot or hands it to ConfirmPayActivity, and both routes post a
 * ReUpdateDetailData carrying pendingAction and reset it to 0.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.LikeAdapter;
import com.tv.ciyuan.bean.CollectedData;
import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.bean.GuessLoveData;
import com.tv.ciyuan.bean.IncludedPriceItem;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.ReUpdateDetailData;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.decoration.ThirdsItemDecoration;
import com.tv.ciyuan.dialog.GiftDialog;
import com.tv.ciyuan.dialog.HandleSuccessDialog;
import com.tv.ciyuan.dialog.UrgeDialog;
import com.tv.ciyuan.enums.DrawablePosition;
import com.tv.ciyuan.listener.PriceSelectListener;
import com.tv.ciyuan.presenter.GuessLoveContract;
import com.tv.ciyuan.presenter.GuessLovePresenter;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.List;

/**
 * Function:催更
 */
public class UrgeActivity extends BaseShareActivity implements View.OnClickListener,GuessLoveContract.GuessLoveView {

    @Bind(R.id.tv_urge_update_time)
    TextView mTvUpdateTime;
    @Bind(R.id.btn_urge_urge)
    Button mBtnUrge;
    @Bind(R.id.tv_urge_comment)
    TextView mTvComment;
    @Bind(R.id.tv_urge_collection)
    TextView mTvCollection;
    @Bind(R.id.tv_urge_gift)
    TextView mTvGift;
    @Bind(R.id.recyclerView_like)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_urge_back)
    TextView mTvBack;
    @Bind(R.id.tv_urge_share)
    TextView mTvShare;
    /**
     * Created in initData and used by initView, the click handlers and the dialog listeners, so
     * initData must run before any of them.
     */
    private GuessLovePresenter urgePresenter;
    private String lastUpdateTime;

    @Bind(R.id.view_like)
    View viewLine;
    private LikeAdapter likeAdapter;
    private String bookId;
    private String classId;
    /**
     * Mirrors the favorite state; onClick reads it to choose between removeFavorite and
     * addFavorite, and setCollectedState keeps it in step with the icon.
     */
    private boolean collected;
    /**
     * These four share values are passed unchanged from the Intent to the base class share call.
     */
    private String shareDescription;
    private String shareTitle;
    private String shareUrl;
    private String sharePhotoPath;
    //传给ReUpdateDetailData的操作类型
    private int pendingAction;

    @Override
    public int getLayoutId() {
        return R.layout.activity_urge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each missing extra leaves its string null, and isCollected defaults to false.
        lastUpdateTime = getIntent().getStringExtra("time");
        bookId = getIntent().getStringExtra("val");
        classId = getIntent().getStringExtra("classX");
        shareDescription = getIntent().getStringExtra("description");
        shareTitle = getIntent().getStringExtra("title");
        shareUrl = getIntent().getStringExtra("shareUrl");
        sharePhotoPath = getIntent().getStringExtra("photopath");
        collected = getIntent().getBooleanExtra("isCollected",false);
        urgePresenter = new GuessLovePresenter();
        urgePresenter.attachView(this);
    }

    @Override
    public void initView() {
        // The starting icon follows the collected flag, orange when the book is already a
        // favorite.
        setCollectedState(collected,collected?R.mipmap.icon_urge_collection_orange:R.mipmap.icon_urge_collection);
        viewLine.setVisibility(View.GONE);
        mTvUpdateTime.setText("上次更新："+lastUpdateTime);
        mBtnUrge.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mTvGift.setOnClickListener(this);

        //设置recyclerview
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // Three columns match the ThirdsItemDecoration, which gets a 10dp spacing converted to
        // pixels.
        mRecyclerView.addItemDecoration(new ThirdsItemDecoration(AppUtils.dipToPx(10.0F)));
        likeAdapter = new LikeAdapter(this);
        mRecyclerView.setAdapter(likeAdapter);
        //猜你喜欢请求
        urgePresenter.loadGuessLove(bookId);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Urge, favorite and gift need a session; without one, the login screen opens and no
            // request is made.
            case R.id.btn_urge_urge:
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLogin(this);
                } else {
                    // pendingAction is cleared before the price request, so a stale value from an
                    // earlier flow cannot reach the event posted after this order.
                    pendingAction = 0;
                    LoadingDialog.showLoading(this);
                    urgePresenter.loadUrgePrices();
                }
                break;
            case R.id.tv_urge_collection:
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLogin(this);
                } else {
                    LoadingDialog.showLoading(this);
                    // Which request to send depends on the current flag, so repeated taps
                    // alternate between adding and removing the favorite once each reply has
                    // updated the flag.
                    if (collected) {
                        urgePresenter.removeFavorite(bookId);
                    } else {
                        urgePresenter.addFavorite(bookId);
                    }
                }
                break;
            case R.id.tv_urge_gift:
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openLogin(this);
                } else {
                    pendingAction = 0;
                    LoadingDialog.showLoading(this);
                    urgePresenter.loadGiftPrices();
                }
                break;
            case R.id.tv_urge_comment:
                ActivityNavigator.openCartoonDetailForResult(this,bookId,classId,false,true,1);
                break;
            case R.id.tv_urge_back:
                finish();
                break;
            case R.id.tv_urge_share:
                super.share(shareDescription,shareTitle,shareUrl,sharePhotoPath);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        urgePresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 11 is the one onOrderResult uses for ConfirmPayActivity; only a confirmed
        // payment posts the update event with the action recorded before the order.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ReUpdateDetailData(pendingAction));
            pendingAction = 0;
        }
    }

    @Override
    public void showCollectSuccess() {
        LoadingDialog.dismissLoading();
        ToastUtils.showCustomToast("收藏成功");
        setCollectedState(true,R.mipmap.icon_urge_collection_orange);
        CollectedData collectedData = new CollectedData();
        collectedData.setCollected(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(collectedData);
        Intent intent = new Intent("com.tv.ciyuan.refresh_bookshelves.action");
        intent.putExtra("addCollection", true);
        sendBroadcast(intent);
    }

    /**
     * When code is "-1", the server message is shown as is; any other code shows a fixed failure
     * text. The other error callbacks below follow the same rule.
     */
    @Override
    public void showCollectError(String code, String msg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("添加收藏失败");
        }
    }

    /**
     * No-op here: nothing on this screen asks for a task, but the view contract requires the
     * method.
     */
    @Override
    public void showTaskFinished(String bookIds, String itemValue, int experience, int gold, FinishDailyTaskData data) {

    }

    @Override
    public void showTaskError(String code, String msg) {

    }

    @Override
    public void showOrder(OrderData orderData, int price) {
        // Each order success callback passes its reply to onOrderResult and differs only in the
        // title shown in the success dialog.
        onOrderResult(orderData, price, "恭喜你已成功对作者完成了催更");
    }

    @Override
    public void showOrderPriceError(String code, String msg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("催更失败");
        }
    }
    @Override
    public void showBuyOrder(OrderData orderData, int price) {
        onOrderResult(orderData, price, "恭喜你已成功包养了作者！");
    }

    @Override
    public void showOrderError(String code, String msg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("包养失败");
        }
    }
    @Override
    public void showPayOrder(OrderData orderData, int price) {
        onOrderResult(orderData, price, "恭喜你已成功帮助作者助力！");
    }

    @Override
    public void showCreateError(String code, String msg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("助力失败");
        }
    }
    @Override
    public void showNewOrder(OrderData orderData, int price) {
        onOrderResult(orderData, price, "作者大大收到你的礼物啦！");
    }

    @Override
    public void showPayError(String code, String msg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("打赏失败");
        }
    }

    /**
     * Keeps the field and the drawable above mTvCollection in step; the callers pick the icon to
     * match the flag.
     */
    private void setCollectedState(boolean collected, int iconResId) {
        this.collected = collected;
        ViewHelper.setDrawableAt(this, mTvCollection, iconResId, DrawablePosition.TOP);
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showUncollectSuccess() {
        LoadingDialog.dismissLoading();
        ToastUtils.showCustomToast("取消收藏成功");
        setCollectedState(false, R.mipmap.icon_urge_collection);
        CollectedData collectedData = new CollectedData();
        collectedData.setCollected(false);
        org.greenrobot.eventbus.EventBus.getDefault().post(collectedData);
        Intent intent = new Intent("com.tv.ciyuan.refresh_bookshelves.action");
        intent.putExtra("addCollection", false);
        sendBroadcast(intent);

    }

    @Override
    public void showUncollectError(String code, String msg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("取消收藏失败");
        }
    }

    /**
     * Unused price lists for other flows; these stay empty only to satisfy the contract.
     */
    @Override
    public void showIncludedPrices(List<IncludedPriceItem> priceItems) {

    }

    @Override
    public void showIncludedPricesError(String code, String msg) {

    }

    /**
     * The urge dialog's selection sets pendingAction to 4 before payOrder, so the event posted
     * after the order reports this action.
     */
    @Override
    public void showUrgePrices(final List<IncludedPriceItem> priceItems) {
        UrgeDialog urgeDialog = new UrgeDialog(this);
        urgeDialog.setUrgeCount("0");
        urgeDialog.setPriceItems(priceItems);
        urgeDialog.setUrgeListener(new PriceSelectListener() {
            @Override
            public void onPriceSelected(String goodsId, int price, int num) {
                pendingAction = 4;
                LoadingDialog.showLoadingMessage(UrgeActivity.this, "请稍候...", true);
                urgePresenter.payOrder(goodsId, bookId, num, price);
            }
        });
        urgeDialog.show();
    }

    @Override
    public void showUrgePricesError(String code, String msg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("加载催更价格列表数据失败");
        }
    }

    @Override
    public void showMopedPrices(List<IncludedPriceItem> priceItems) {

    }

    @Override
    public void showMopedPricesError(String code, String msg) {

    }
    @Override
    public void showGiftPrices(final List<IncludedPriceItem> priceItems) {
        GiftDialog giftDialog = new GiftDialog(this);
        giftDialog.setPriceItems(priceItems);
        giftDialog.setOnPriceSelectListener(new PriceSelectListener() {
            @Override
            public void onPriceSelected(String goodsId, int price, int num) {
                pendingAction = 2;
                LoadingDialog.showLoadingMessage(UrgeActivity.this, "请稍候...", true);
                urgePresenter.createOrder(goodsId, bookId, num, price);
            }
        });
        giftDialog.show();
    }

    @Override
    public void showGiftPricesError(String code, String msg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("加载打赏价格列表数据失败");
        }
    }


    /**
     * Lowers the cached coin balance only when it covers the amount, so the balance never goes
     * negative. For example, a balance of 100 and a price of 30 leave 70, while a price of 150
     * leaves 100 unchanged.
     */
    private void deductCoin(int coinDelta) {
        int oldCoin = Integer.valueOf(UserSession.getInstance().getLoginInfo().getCoin());
        if (coinDelta <= oldCoin) {
            UserSession.getInstance().updateCoin(String.valueOf(oldCoin - coinDelta));
        }
    }


    /**
     * An empty reply or one without an order number counts as already settled. The success dialog
     * shows price times ten fan points (price 5 gives 50), the coins are deducted locally, and the
     * event is posted at once. Otherwise payment continues in ConfirmPayActivity, and
     * onActivityResult posts the event when it returns.
     */
    private void onOrderResult(OrderData orderData, int price, String msg) {
        LoadingDialog.dismissLoading();
        if (orderData == null || orderData.getOrder() == null || TextUtils.isEmpty(orderData.getOrder().getOrderNo())) {
            HandleSuccessDialog dialog = new HandleSuccessDialog(this);
            dialog.setTitle(msg);
            dialog.setSubtitle(String.format("获得%1$d粉丝值！", price * 10));
            dialog.show();
            deductCoin(price);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ReUpdateDetailData(pendingAction));
            pendingAction = 0;
        } else {
            Intent intent = new Intent(this, ConfirmPayActivity.class);
            intent.putExtra("orderNo", orderData.getOrder().getOrderNo());
            intent.putExtra("totalPrice", String.valueOf(price));
            startActivityForResult(intent, 11);
        }
    }


    @Override
    public void showGuessLove(GuessLoveData guessLoveData) {
        //猜你喜欢填充
        if (likeAdapter != null) {
            // A reply that comes back after the adapter exists replaces the whole item list and
            // redraws the grid.
            likeAdapter.setItems(guessLoveData.getList());
            likeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String code, String msg) {

    }

    @Override
    public void showGuessLoveFailed() {

    }

}
