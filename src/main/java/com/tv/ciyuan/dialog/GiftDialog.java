/*
 * Builds a row of gift buttons from price items, remembers which item is chosen, and on confirm
 * hands its code, coin price and count to a PriceSelectListener. setPriceItems must run after
 * initViews, because it uses the button container and the total label that initViews finds. Each
 * call rebuilds every button and selects the first one.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.IncludedPriceItem;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.listener.PriceSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift (打赏) picker with one button per gift; the first is preselected. Confirm closes the dialog
 * and reports the gift's code, coin price and number.
 */
public class GiftDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout mLayoutBtns;
    private TextView mTvTotalPrice;
    /**
     * The item behind the highlighted button. It stays null until setPriceItems receives a
     * non-empty list, and confirm does nothing while it is null.
     */
    private IncludedPriceItem selected;
    private PriceSelectListener listener;
    private List<Button> buttons;

    public GiftDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift;
    }

    @Override
    public void initViews() {
        mLayoutBtns = (LinearLayout) findViewById(R.id.layout_btns);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_gift_totalprice);
        UserSession session = UserSession.getInstance();
        ((TextView) findViewById(R.id.tv_gift_yue)).setText(session.isLoggedIn() ? session.getLoginInfo().getCoin() : "0");
        findViewById(R.id.btn_gift_confirm).setOnClickListener(this);
    }

    /**
     * Clears the old buttons and the list first, so a second call replaces the choices instead of
     * adding to them. An empty list leaves selected as it was.
     */
    public void setPriceItems(List<IncludedPriceItem> items) {
        mLayoutBtns.removeAllViews();
        buttons = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Button button = new Button(getContext());
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.d_13dp));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getContext().getResources().getDimensionPixelSize(R.dimen.d_45dp), 1.0f);
            // Only the second button onward gets a 5dp left margin, so neighbours are spaced apart
            // but the row's edges are not.
            if (i > 0) {
                params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.d_5dp);
            }
            button.setLayoutParams(params);
            button.setText(items.get(i).getItemVlaue());
            // The tag carries the item so that select can read it back from the clicked view.
            button.setTag(items.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                }
            });
            buttons.add(button);
            mLayoutBtns.addView(button);
        }
        if (!buttons.isEmpty()) {
            select(buttons.get(0));
        }
    }

    /** Highlights the clicked button, greys the others and shows the gift's price. */
    private void select(View v) {
        selected = (IncludedPriceItem) v.getTag();
        mTvTotalPrice.setText(String.valueOf(selected.getCoin()));
        // Restyles every button on each selection, so only the clicked one shows the yellow
        // background.
        for (Button button : buttons) {
            boolean on = button == v;
            button.setBackgroundResource(on ? R.drawable.shape_urge_btn_bg_yellow : R.drawable.shape_urge_btn_bg_gray);
            button.setTextColor(getContext().getResources().getColor(on ? R.color.c_titlebar : R.color.c_common));
        }
    }

    public void setOnPriceSelectListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs. With no listener or no selection, confirm
        // does nothing and the dialog stays open.
        if (listener != null && selected != null) {
            dismiss();
            listener.onPriceSelected(selected.getItemCode(), selected.getCoin(), selected.getNumber());
        }
    }
}
