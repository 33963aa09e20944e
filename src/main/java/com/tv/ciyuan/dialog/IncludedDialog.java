/*
 * Lets the user pick one of several priced items and confirm it. setPriceItems builds one Button
 * per IncludedPriceItem into the layout_btns row and preselects the first. A tap on a button
 * copies its item's code, months and coin into the shared fields and recolours the buttons so only
 * the tapped one is yellow. Confirming dismisses the dialog and hands the current itemCode and
 * coin to the PriceSelectListener.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.PriceSelectListener;
import com.tv.ciyuan.bean.IncludedPriceItem;
import com.tv.ciyuan.data.UserSession;

import java.util.ArrayList;
import java.util.List;

public class IncludedDialog extends BaseDialog implements View.OnClickListener {
    @Bind(R.id.btn_included_confirm)
    Button mBtnConfirm;

    @Bind(R.id.layout_btns)
    LinearLayout mLinearLayout;

    @Bind(R.id.tv_included_totalprice)
    TextView mTvTotalPrice;

    @Bind(R.id.tv_included_yue)
    TextView mTvYue;

    /**
     * Notified only on confirm; while it is null, the confirm button does nothing and the dialog
     * stays open.
     */
    private PriceSelectListener orderCallback;
    private String itemCode;
    /**
     * Selection state, overwritten by the first price item and by each tap. With an empty list
     * these starting values stay, so confirm would send a null code and 300.
     */
    private int months = 1;
    private int coin = 300;

    /**
     * Buttons of the current row, kept so a tap can restyle every sibling; it is cleared together
     * with the layout so it matches the shown buttons.
     */
    private List<Button> buttons = new ArrayList<>();

    public IncludedDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_included;
    }

    @Override
    public void initViews() {
        mTvYue.setText(UserSession.getInstance().getLoginInfo().getCoin());
        mBtnConfirm.setOnClickListener(this);
    }

    public void setPriceItems(List<IncludedPriceItem> items){
        mLinearLayout.removeAllViews();
        buttons.clear();
        for (int i=0;i<items.size();i++){
            IncludedPriceItem item = items.get(i);
            Button button = new Button(getContext());
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.d_13dp));
            // Width MATCH_PARENT with weight 1 on each button makes them share the row width
            // equally.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getContext().getResources().getDimensionPixelSize(R.dimen.d_45dp), 1.0f);
            if (i == 0){
                itemCode = item.getItemCode();
                months = item.getMonths();
                coin = item.getCoin();
                mTvTotalPrice.setText(String.valueOf(coin));
                button.setTextColor(getContext().getResources().getColor(R.color.c_titlebar));
                button.setBackgroundResource(R.drawable.shape_urge_btn_bg_yellow);
            }else{
                button.setTextColor(getContext().getResources().getColor(R.color.c_common));
                button.setBackgroundResource(R.drawable.shape_urge_btn_bg_gray);
                // Each button after the first gets a 5dp left gap from the previous one.
                param.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.d_5dp);
            }
            button.setLayoutParams(param);
            button.setText(item.getItemVlaue());
            // The item itself rides on the button as its tag, so the click listener can read which
            // item was tapped.
            button.setTag(item);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncludedPriceItem tag = (IncludedPriceItem) v.getTag();
                    itemCode = tag.getItemCode();
                    months = tag.getMonths();
                    coin = tag.getCoin();
                    mTvTotalPrice.setText(String.valueOf(coin));
                    for (Button button : buttons) {
                        if (button == v){
                            button.setBackgroundResource(R.drawable.shape_urge_btn_bg_yellow);
                            button.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.c_titlebar));
                        }else{
                            button.setBackgroundResource(R.drawable.shape_urge_btn_bg_gray);
                            button.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.c_common));
                        }
                    }
                }
            });
            buttons.add(button);
            mLinearLayout.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_included_confirm:
                if (orderCallback != null){
                    dismiss();
                    // The dialog is dismissed before the callback runs, and the third argument is
                    // fixed at 0 here.
                    orderCallback.onPriceSelected(itemCode, coin, 0);
                }
                break;
            default:
                break;
        }
    }

    public void setOrderCallback(PriceSelectListener orderCallback) {
        this.orderCallback = orderCallback;
    }
}
