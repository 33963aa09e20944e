/*
 * Lets the user renew VIP. It shows the current expiry from the session, loads price options
 * through PricePresenter into a list, and tracks the chosen option. Choosing an option, or taking
 * the first one by default once prices arrive, stores its code, months and price and relabels the
 * confirm button. Confirming opens the payment screen, and a successful result extends the
 * session's VIP by the chosen months and redraws the expiry.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.ChapterSelectListener;
import com.tv.ciyuan.adapter.VipPriceAdapter;
import com.tv.ciyuan.bean.CoinPriceData;
import com.tv.ciyuan.bean.LoginInfo;
import com.tv.ciyuan.bean.VipPriceData;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.presenter.PriceContract;
import com.tv.ciyuan.presenter.PricePresenter;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;
import com.tv.ciyuan.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MyVipActivity extends BaseActivity implements View.OnClickListener, ChapterSelectListener<VipPriceData.VipPriceItem>, PriceContract.PriceView {

    private PricePresenter presenter;
    private VipPriceAdapter adapter;
    /**
     * -1 means nothing is chosen yet. onClick skips the payment screen until onSelectChanged
     * replaces this value.
     */
    private double selectedPrice = -1;
    private String selectedItemCode;
    /**
     * Months of the chosen option. onActivityResult turns them into days at 30 per month, e.g. 3
     * months extend VIP by 90 days.
     */
    private int selectedMonths = 0;

    @Bind(R.id.headerView_myvip)
    HeaderView mHeaderView;
    @Bind(R.id.tv_vip_validity)
    TextView mTvValidity;
    @Bind(R.id.noScrollListView)
    NoScrollListView mNoScrollListView;
    @Bind(R.id.btn_vip_confirm)
    Button mBtnConfirm;
    @Bind(R.id.tv_look_vip)
    TextView mTvLookVip;

    private List<VipPriceData.VipPriceItem> priceList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_vip;
    }

    @Override
    public void initView() {
        mHeaderView.setTvMidText("我的VIP");

        adapter = new VipPriceAdapter(priceList, this);
        mNoScrollListView.setAdapter(adapter);
        mBtnConfirm.setOnClickListener(this);
        mTvLookVip.setOnClickListener(this);

        refreshValidity();

        // The presenter is built in initData, so this call needs initData to have run first. The
        // loading dialog is closed again in showError or showLoading.
        LoadingDialog.showLoading(this);
        presenter.loadVipPrice();
    }

    private void refreshValidity() {
        LoginInfo loginInfo = UserSession.getInstance().getLoginInfo();
        // A non-VIP user sees the expired text whatever expiry value is stored.
        if (!loginInfo.isVip()) {
            mTvValidity.setText("VIP有效期：已过期");
        } else {
            mTvValidity.setText("VIP有效期：" + UserSession.getInstance().getLoginInfo().getVipe());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new PricePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vip_confirm:
                if (selectedPrice != -1) {
                    Intent intent = new Intent(this, ConfirmPayActivity.class);
                    intent.putExtra("which", 3);
                    intent.putExtra("itemCode", selectedItemCode);
                    // The price is sent multiplied by 100, as the string form of a double, e.g.
                    // 30.0 becomes "3000.0". The value 3 under "which" and request code 11 tie
                    // this launch to the result handling below.
                    intent.putExtra("totalPrice", String.valueOf(selectedPrice * 100));
                    startActivityForResult(intent, 11);
                }
                break;
            case R.id.tv_look_vip:
                startActivity(new Intent(this, VIPExplainActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment extends VIP by the months of the option selected at that moment. It
        // then rereads the session to redraw the expiry.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            UserSession.getInstance().extendVip(selectedMonths * 30);
            refreshValidity();
        }
    }


    @Override
    public void onSelectChanged(VipPriceData.VipPriceItem priceItem) {
        selectedItemCode = priceItem.getItemCode();
        selectedMonths = priceItem.getMonths();
        selectedPrice = priceItem.getPrice();
        // The button label shows the price as String.valueOf renders a double, e.g. 30.0 shows as
        // "立即续费：30.0元".
        mBtnConfirm.setText(String.format("立即续费：%s元", String.valueOf(priceItem.getPrice())));
    }

    @Override
    public void showVipPrice(VipPriceData vipPriceData) {
        // The list is refilled in place because the adapter holds this same list object. The first
        // option is marked and applied as the default selection, so the response must hold at
        // least one item.
        priceList.clear();
        priceList.addAll(vipPriceData.getList());
        priceList.get(0).setSelected(true);
        onSelectChanged(priceList.get(0));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCoinPrice(CoinPriceData coinPriceData) {

    }

    @Override
    public void showError(String code, String err) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(err);
        } else {
            ToastUtils.showCustomToast("加载VIP价格数据失败");
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
