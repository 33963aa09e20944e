package com.tv.ciyuan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.utils.PreferenceHelper;

/**
 * Asks before buying a paid chapter (or a set of chapters) with 次元币. Confirm reports the price,
 * with needRecharge set when the signed-in user's balance shown is below it; the caller logs in,
 * recharges or buys, and dismisses the dialog itself. With an id, the reader modes offer "buy the
 * next ones automatically", stored as a true preference under that id once a purchase is confirmed.
 */
public class BuyDialog extends BaseDialog implements View.OnClickListener {

    public interface BuyActionListener {
        /** price as given to setPrice; needRecharge: the balance shown is below the price. */
        void onBuy(String price, boolean needRecharge);

        void onOpenVip();
    }

    /** Called when the dialog is closed with its close icon. */
    public interface OnCloseListener {
        void onClose();
    }

    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvYue;
    private CheckBox mCbAutoBuy;
    private String id;
    private String price;
    private BuyActionListener listener;

    public BuyDialog(Context context) {
        super(context);
    }

    /** id: the book whose next chapters may be bought automatically. */
    public BuyDialog(Context context, String id) {
        super(context);
        this.id = id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_buy;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_buy_title);
        mTvPrice = (TextView) findViewById(R.id.tv_buy_price);
        mTvYue = (TextView) findViewById(R.id.tv_buy_yue);
        mCbAutoBuy = (CheckBox) findViewById(R.id.cb_buy_auto);
        mCbAutoBuy.setVisibility(View.GONE);
        UserSession session = UserSession.getInstance();
        mTvYue.setText(session.isLoggedIn() ? session.getLoginInfo().getCoin() : "0");
        ((Button) findViewById(R.id.btn_buy_confirm)).setOnClickListener(this);
        findViewById(R.id.tv_buy_open_vip).setOnClickListener(this);
    }

    /** Novel reader: offers to buy the next chapters (章) automatically. */
    public void initNovelMode() {
        mCbAutoBuy.setText("自动购买下一章");
        mCbAutoBuy.setVisibility(View.VISIBLE);
    }

    /** Comic reader: offers to buy the next episodes (话) automatically. */
    public void initContent() {
        mCbAutoBuy.setText("自动购买下一话");
        mCbAutoBuy.setVisibility(View.VISIBLE);
    }

    public void setBuyTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setPrice(String price) {
        this.price = price;
        mTvPrice.setText(price);
    }

    public void setBuyActionListener(BuyActionListener listener) {
        this.listener = listener;
    }

    public void setCloseListener(OnCloseListener listener) {
        dismissCallback = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_buy_open_vip) {
            listener.onOpenVip();
            return;
        }
        UserSession session = UserSession.getInstance();
        boolean needRecharge = session.isLoggedIn()
                && Double.parseDouble(mTvYue.getText().toString()) < Double.parseDouble(price);
        if (session.isLoggedIn() && !needRecharge && id != null
                && mCbAutoBuy.getVisibility() == View.VISIBLE && mCbAutoBuy.isChecked()) {
            PreferenceHelper.getInstance().putBoolean(id, true);
        }
        listener.onBuy(price, needRecharge);
    }
}
