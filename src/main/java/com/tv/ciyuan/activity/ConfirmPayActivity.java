/*
 * Confirms a payment: it shows the price from the intent, lets the user pick a payment icon, and
 * on confirm asks OrderPresenter for payment data, which is then handed to AlipayHelper. The
 * "which" extra chooses the request (3, 4 or any other value), whether the recharge row is shown,
 * and whether going back returns a result. After Alipay reports success, the activity shows a
 * loading dialog and calls cancelOrder, and both outcomes of that call close the screen with
 * RESULT_OK.
 */
package com.tv.ciyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.OrderInfo;
import com.tv.ciyuan.presenter.OrderContract;
import com.tv.ciyuan.presenter.OrderPresenter;
import com.tv.ciyuan.utils.AlipayHelper;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.PayCallback;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.HeaderView;

import java.util.Map;

/**
 * 确认订单界面
 */
public class ConfirmPayActivity extends BaseActivity implements View.OnClickListener, OrderContract.OrderView {
    @Bind(R.id.headerView_confirm_pay)
    HeaderView headerView;
    @Bind(R.id.layout_recharge_price)
    RelativeLayout mLayoutRechargeTitle;
    @Bind(R.id.tv_confirmpay_price)
    TextView mTvConfirmPrice;
    @Bind(R.id.iv_alipay)
    ImageView mIvAlipay;
    @Bind(R.id.iv_wx_pay)
    ImageView mIvWXPay;
    @Bind(R.id.btn_confirm_pay)
    Button mBtnPay;
    @Bind(R.id.tv_confirmpay_recharge)
    TextView mTvRecharge;

    private OrderPresenter presenter;
    private int which;
    private String itemCode;
    private String totalPrice;
    private String orderNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // which defaults to 0. itemCode is read only for 3 and 4; every other value uses orderNo
        // instead.
        which = getIntent().getIntExtra("which", 0);
        if (which == 3 || which == 4) {
            itemCode = getIntent().getStringExtra("itemCode");
        }
        totalPrice = getIntent().getStringExtra("totalPrice");
        orderNo = getIntent().getStringExtra("orderNo");

        presenter = new OrderPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        headerView.setTvMidText("确认付款");
        headerView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For which 2, the received "numbers" extra is passed back unchanged with
                // RESULT_CANCELED; onKeyDown does the same for the back key.
                if (which == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("numbers", getIntent().getStringExtra("numbers"));
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        // totalPrice is parsed as a number and divided by 100 for display: "1250" shows "￥12.5"
        // and "100" shows "￥1.0". A missing or non-numeric value makes Float.valueOf throw.
        mTvConfirmPrice.setText("￥" + Float.valueOf(totalPrice) / 100.0F);
        mBtnPay.setOnClickListener(this);
        mIvAlipay.setOnClickListener(this);
        mIvWXPay.setOnClickListener(this);

        // The recharge row shows the raw, undivided totalPrice, for example "1250次元币", and is
        // hidden only for which 3.
        if (which != 3) {
            ViewHelper.showViews(mLayoutRechargeTitle);
            mTvRecharge.setText(totalPrice + "次元币");
        } else {
            ViewHelper.hideViews(mLayoutRechargeTitle);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Holds the selected payment method; it starts as "alipay" and is switched by taps on the two
     * icons.
     */
    private String payType = "alipay";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_alipay:
                payType = "alipay";
                mIvAlipay.setImageResource(R.mipmap.icon_confirm_pay);
                mIvWXPay.setImageResource(R.mipmap.icon_un_confirm_pay);
                break;
            case R.id.iv_wx_pay:
                payType = "wxpay";
                mIvAlipay.setImageResource(R.mipmap.icon_un_confirm_pay);
                mIvWXPay.setImageResource(R.mipmap.icon_confirm_pay);
                break;
            case R.id.btn_confirm_pay:
                // Only the alipay choice sends a request. For which 3 and 4 it asks for pay or
                // refund info by itemCode; for any other value it asks for order info by orderNo.
                if ("alipay".equals(payType)) {
                    LoadingDialog.showLoadingMessage(this, "支付中，请稍候...", true);
                    if (which == 3) {
                        presenter.loadPayInfo(itemCode, "alipay");
                    } else if (which == 4) {
                        presenter.loadRefundInfo(itemCode, "alipay");
                    } else {
                        presenter.loadOrderInfo(orderNo, "alipay");
                    }
                } else if ("wxpay".equals(payType)) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key for which 2, so the result carrying "numbers" is set before
        // finishing. Other keys, and other values of which, fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && which == 2) {
            Intent intent = new Intent();
            intent.putExtra("numbers", getIntent().getStringExtra("numbers"));
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showError(String code, String msg) {
        // showError and showLoading both only dismiss the loading dialog.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        // The order string from the response goes to AlipayHelper. On success, the orderNo read
        // from the intent is passed to cancelOrder, whose callbacks close the screen.
        new AlipayHelper().pay(this, orderInfo.getOrderInfo(), new PayCallback() {
            @Override
            public void onPaySucceeded(String resultInfo, Map<String, String> map, String resultStatus) {
                LoadingDialog.showLoading(ConfirmPayActivity.this);
                presenter.cancelOrder(orderNo);
            }

            @Override
            public void onPayFailed(String resultStatus) {
                ToastUtils.showCustomToast("支付失败");
            }
        });
    }

    @Override
    public void showOrderInfoError(String errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();
        // Code "-1" carries a server message to show; any other code gets a generic text.
        if ("-1".equals(errorCode)) {
            ToastUtils.showCustomToast(errorMsg);
        } else {
            ToastUtils.showCustomToast("加载订单信息失败");
        }
    }

    @Override
    public void showCancelSuccess() {
        // This method and showCancelError both report success and set RESULT_OK, so the caller
        // gets the same result whichever way cancelOrder ends.
        ToastUtils.showCustomToast("支付成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showCancelError(String errorCode, String errorMsg) {
        ToastUtils.showCustomToast("支付成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showPayInfo(final OrderInfo orderInfo) {
        // Unlike showOrderInfo, this takes the order number for cancelOrder from the response
        // instead of the intent; orderInfo is final so the callback can use it.
        new AlipayHelper().pay(this, orderInfo.getOrderInfo(), new PayCallback() {
            @Override
            public void onPaySucceeded(String resultInfo, Map<String, String> map, String resultStatus) {
                LoadingDialog.showLoading(ConfirmPayActivity.this);
                presenter.cancelOrder(orderInfo.getOrderNo());
            }

            @Override
            public void onPayFailed(String resultStatus) {
                ToastUtils.showCustomToast("支付失败");
            }
        });
    }

    @Override
    public void showPayInfoError(String errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();
        // Follows the same "-1" rule as showOrderInfoError, with its own fallback text.
        if ("-1".equals(errorCode)) {
            ToastUtils.showCustomToast(errorMsg);
        } else {
            ToastUtils.showCustomToast("付款失败");
        }

    }
}
