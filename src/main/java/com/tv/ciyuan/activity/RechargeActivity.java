/*
 * Lists coin recharge options in a three-column grid and starts payment for the selected one.
 * initData attaches a PricePresenter, which must exist before initView calls loadCoinPrice. The
 * presenter answers through showCoinPrice, which preselects the first item, or through showError.
 * Tapping a cell selects only that item and records its price and item code. The pay button sends
 * price times 100 to ConfirmPayActivity under request code 11; on RESULT_OK, the cached coin
 * balance is raised by the same amount and the price is returned to the caller.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.BaseRecyclerAdapter;
import com.tv.ciyuan.adapter.CommonViewHolder;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.bean.CoinPriceData;
import com.tv.ciyuan.bean.VipPriceData;
import com.tv.ciyuan.presenter.PriceContract;
import com.tv.ciyuan.presenter.PricePresenter;
import com.tv.ciyuan.decoration.SpacesItemDecoration;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements View.OnClickListener
        ,PriceContract.PriceView{

    @Bind(R.id.headerView_recharge)
    HeaderView headerView;
    @Bind(R.id.tv_recharge_price)
    TextView mTvPrice;
    @Bind(R.id.recyclerView_recharge)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_recharge_what_ciyuanbi)
    TextView mTvWhat;
    @Bind(R.id.btn_recharge_confirm_pay)
    Button mBtnConfirmPay;

    private BaseRecyclerAdapter adapter;
    private List<CoinPriceData.CoinPriceItem> coinPriceList = new ArrayList<>();
    /**
     * -1 means nothing is chosen; the pay button ignores clicks until showCoinPrice or a cell tap
     * sets a price.
     */
    private double selectedPrice = -1;
    private String selectedItemCode;
    private PricePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new PricePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        headerView.setTvMidText("充值");
        mTvWhat.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvWhat.setOnClickListener(this);
        mBtnConfirmPay.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(RechargeActivity.this, 3));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(AppUtils.dipToPx(9f)
                , AppUtils.dipToPx(9f), AppUtils.dipToPx(9f)));
        adapter = new BaseRecyclerAdapter<CoinPriceData.CoinPriceItem>
                (RechargeActivity.this, R.layout.item_coin_price, coinPriceList) {
            @Override
            public void convert(CommonViewHolder holder, CoinPriceData.CoinPriceItem item, int position) {
                TextView tvPrice = (TextView) holder.findView(R.id.tv_item_coin_price_price);
                TextView tvCoin = (TextView) holder.findView(R.id.tv_item_coin_price_coin);
                View layout = holder.findView(R.id.layout_coin_price_item);
                // A fresh listener is set on every bind. It reads the item back from the view tag
                // when clicked, so a recycled cell acts on the item it currently shows.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoinPriceData.CoinPriceItem data = (CoinPriceData.CoinPriceItem) v.getTag(R.id.itemView_tag);
                        // Marks as selected each item whose code equals the tapped one and clears
                        // the rest. The grid is then redrawn so the colours follow isSelected.
                        for (CoinPriceData.CoinPriceItem coinPriceItem : coinPriceList) {
                            if (data.getItemCode().equals(coinPriceItem.getItemCode())) {
                                coinPriceItem.setSelected(true);
                            } else {
                                coinPriceItem.setSelected(false);
                            }
                        }
                        selectedPrice = data.getPrice();
                        // The double is concatenated as-is: a price of 6.0 shows "6.0元".
                        mTvPrice.setText(selectedPrice + "元");
                        selectedItemCode = data.getItemCode();
                        adapter.notifyDataSetChanged();
                    }
                });
                layout.setTag(R.id.itemView_tag, item);
                // The selected cell gets the orange stroke and highlight colours; all others get
                // the gray stroke and normal price colour.
                if (item.isSelected()) {
                    layout.setBackgroundResource(R.drawable.shape_6dp_orange_stroke);
                    tvPrice.setTextColor(getResources().getColor(R.color.c_recharge_choose_textview));
                    tvCoin.setTextColor(getResources().getColor(R.color.c_recharge_choose_textview));
                } else {
                    layout.setBackgroundResource(R.drawable.shape_6dp_gray_stroke);
                    tvPrice.setTextColor(getResources().getColor(R.color.c_recharge_price));
                    tvCoin.setTextColor(getResources().getColor(R.color.c_recharge_price));
                }
                tvPrice.setText("￥" + item.getPrice());
                tvCoin.setText(item.getItemVlaue());
            }
        };
        mRecyclerView.setAdapter(adapter);


        // Dismissed again in showLoading or showError.
        LoadingDialog.showLoading(this);
        // Uses the presenter attached in initData; the loading dialog shown above is dismissed by
        // showLoading or showError.
        presenter.loadCoinPrice();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_what_ciyuanbi:
                startActivity(new Intent(RechargeActivity.this, CoinIntroduceActivity.class));
                break;

            case R.id.btn_recharge_confirm_pay:
                // Compares against the -1 sentinel. With price 6.0, the totalPrice extra is the
                // string "600.0".
                if (selectedPrice != -1) {
                    Intent intent = new Intent(RechargeActivity.this, ConfirmPayActivity.class);
                    intent.putExtra("which", 4);
                    intent.putExtra("itemCode", selectedItemCode);
                    intent.putExtra("totalPrice", String.valueOf(100 * selectedPrice));
                    // Request code 11 is matched in onActivityResult.
                    startActivityForResult(intent, 11);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            // Parses the cached coin string as an int; a non-numeric value throws
            // NumberFormatException here.
            int oldCoin = Integer.valueOf(UserSession.getInstance().getLoginInfo().getCoin());
            // int plus double yields a double, so a balance of 50 with price 6.0 stores "650.0".
            String newCoin = String.valueOf((oldCoin + (selectedPrice * 100)));
            UserSession.getInstance().updateCoin(newCoin);
            Intent i = new Intent();
            // Returned as a double price, unlike the scaled string sent to ConfirmPayActivity.
            i.putExtra("totalPrice", selectedPrice);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void showVipPrice(VipPriceData vipPrice) {

    }

    @Override
    public void showCoinPrice(CoinPriceData coinPrice) {
        // Refills the list in place because the adapter holds this same list object. get(0) needs
        // at least one item; an empty list throws.
        coinPriceList.clear();
        coinPriceList.addAll(coinPrice.getList());
        coinPriceList.get(0).setSelected(true);
        selectedPrice = coinPriceList.get(0).getPrice();
        mTvPrice.setText(selectedPrice + "元");
        selectedItemCode = coinPriceList.get(0).getItemCode();
        // Covers a response that arrives before initView has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String code, String message) {
        LoadingDialog.dismissLoading();
        // Code "-1" shows the server's message; any other code shows a fixed load-failure text.
        if ("-1".equals(code)){
            ToastUtils.show(message);
        } else {
            ToastUtils.show("加载次元币信息失败");
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // Detached before super so the presenter stops calling back into this view; the null check
        // covers destruction before initData ran.
        if (presenter != null){
            presenter.detachView();
        }
        super.onDestroy();
    }
}
