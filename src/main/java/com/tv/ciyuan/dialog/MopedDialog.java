/*
 * Lets the user choose an amount to pay. setPriceItems builds a row of priced buttons, and the
 * last button opens a custom field where a typed count multiplies the unit price. Taps and typing
 * both write to the shared fields itemCode, unitPrice, totalPrice and number, and the total view
 * mirrors totalPrice after each change. Confirming dismisses the dialog and passes itemCode,
 * totalPrice and number to the PriceSelectListener. Views must be bound before setCategoryType,
 * setPriceItems or setHelpCount is called, since all of them write into bound views.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.PriceSelectListener;
import com.tv.ciyuan.bean.IncludedPriceItem;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MopedDialog extends BaseDialog implements View.OnClickListener {
    @Bind(R.id.tv_dialog_moped_count)
    TextView mTvMopedCount;

    @Bind(R.id.tv_moped_yue)
    TextView mTvYue;

    @Bind(R.id.tv_moped_totalprice)
    TextView mTvTotalPrice;

    @Bind(R.id.layout_btns)
    LinearLayout mLinearLayout;

    @Bind(R.id.btn_moped_confirm)
    Button mBtnConfirm;

    @Bind(R.id.et_moped_custom)
    EditText mEtCustom;

    @Bind(R.id.iv_moped_header)
    ImageView mIvHeader;

    private PriceSelectListener orderCallback;

    /**
     * Selection state read on confirm. unitPrice changes only when a button is tapped, so until
     * then a typed count is multiplied by the starting 100. The first item's preselection sets
     * number and totalPrice but not unitPrice.
     */
    private String itemCode;
    private int totalPrice = 100;
    private int unitPrice = 100;
    private int number =1;

    /**
     * Compared as a string against the NOVEL type number to pick the header image.
     */
    private String categoryType;

    private List<Button> buttons = new ArrayList<>();

    public MopedDialog(Context context) {
        super(context);
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
        // String.valueOf turns the enum's type into text so it can match the stored string; any
        // other value, null included, gets the default header.
        if (String.valueOf(ClassX.NOVEL.getType()).equals(this.categoryType)){
            mIvHeader.setImageResource(R.mipmap.icon_moped_dialog_header_icon_novel);
        }else{
            mIvHeader.setImageResource(R.mipmap.moped_dialog_header_icon);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_moped;
    }

    @Override
    public void initViews() {
        mTvYue.setText(UserSession.getInstance().getLoginInfo().getCoin());
        mBtnConfirm.setOnClickListener(this);

        mEtCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit of the custom field. Example: after tapping an item with coin 50,
            // typing 3 sets number 3 and totalPrice 150, and clearing the field goes back to
            // number 1 and a total of 50.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String val = s.toString();
                if (TextUtils.isEmpty(val.trim())){
                    number = 1;
                    totalPrice = unitPrice * 1;
                    mTvTotalPrice.setText(String.valueOf(totalPrice));
                }else{
                    int num;
                    try {
                        // Trimmed text that does not fit an int, such as a count beyond
                        // Integer.MAX_VALUE, throws and falls to the catch below.
                        num = Integer.valueOf(val.trim());
                    } catch (NumberFormatException e) {
                        // an entry that is not a whole count falls back to count 1, like a blank one
                        num = 1;
                    }
                    number = num;
                    // A product above Integer.MAX_VALUE wraps around, as int multiplication does.
                    totalPrice = num * unitPrice;
                    mTvTotalPrice.setText(String.valueOf(totalPrice));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setPriceItems(final List<IncludedPriceItem> allItems){
        mLinearLayout.removeAllViews();
        buttons.clear();
        List<IncludedPriceItem> items = allItems;
        for (int i=0;i<items.size();i++){
            IncludedPriceItem item = items.get(i);
            Button button = new Button(getContext());
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.d_13dp));
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getContext().getResources().getDimensionPixelSize(R.dimen.d_45dp), 1.0f);
            // The first item is preselected, taking its code, its number as the count and its coin
            // as the total.
            if (i == 0){
                itemCode = item.getItemCode();
                number = item.getNumber();
                totalPrice = item.getCoin();
                mTvTotalPrice.setText(String.valueOf(totalPrice));
                button.setTextColor(getContext().getResources().getColor(R.color.c_titlebar));
                button.setBackgroundResource(R.drawable.shape_urge_btn_bg_yellow);
            }else{
                button.setTextColor(getContext().getResources().getColor(R.color.c_common));
                button.setBackgroundResource(R.drawable.shape_urge_btn_bg_gray);
                param.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.d_5dp);
            }
            button.setLayoutParams(param);
            button.setText(item.getItemVlaue());
            // The tag is the index rather than the item, so the click listener looks the item up
            // in allItems and compares the index with the last position.
            button.setTag(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a single item, that one button is also the last, so tapping it shows
                    // the custom field.
                    int index = (int) v.getTag();
                    // the last button lets the user type a custom amount
                    if (index == buttons.size()-1){
                        ViewHelper.showViews(mEtCustom);
                    }else{
                        ViewHelper.hideViews(mEtCustom);
                    }
                    IncludedPriceItem tag = allItems.get(index);
                    itemCode = tag.getItemCode();
                    number = tag.getNumber();
                    // The tapped item's coin becomes both unit price and total, so the total
                    // reflects a count of one until the user types. The custom field's text is
                    // left as it is, and its watcher does not re-run.
                    unitPrice = tag.getCoin();
                    totalPrice = tag.getCoin();
                    mTvTotalPrice.setText(String.valueOf(totalPrice));
                    for (int i = 0; i< buttons.size(); i++){
                        Button button = buttons.get(i);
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
            case R.id.btn_moped_confirm:
                if (orderCallback != null){
                    dismiss();
                    // The dialog closes first, then the callback gets the code, the total in coins
                    // and the count; nothing happens while no callback is set.
                    orderCallback.onPriceSelected(itemCode, totalPrice, number);
                }
                break;
            default:
                break;
        }
    }

    public void setHelpCount(String cnt){
        // cnt is placed at the %1$s slot of the label text.
        mTvMopedCount.setText(String.format("助力(已助力%1$s次)",cnt));
    }

    public void setOrderCallback(PriceSelectListener orderCallback) {
        this.orderCallback = orderCallback;
    }
}
