/*
 * Lets the user pick a price option or type a custom quantity, then reports the choice.
 * setPriceItems builds one button per option and selects the first. Clicking a button selects it
 * and shows the custom field only for the last one, and the text watcher recomputes the total from
 * the typed quantity. These handlers share itemCode, quantity, unitPrice and totalPrice, and the
 * confirm button passes them to the listener set by setUrgeListener.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.PriceSelectListener;
import com.tv.ciyuan.bean.IncludedPriceItem;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class UrgeDialog extends BaseDialog implements View.OnClickListener {
	@Bind(R.id.layout_btns)
	LinearLayout mLinearLayout;
	@Bind(R.id.btn_urge_confirm)
	Button mBtnConfirm;
	@Bind(R.id.tv_urge_total_money)
	TextView mTvTotalPrice;
	@Bind(R.id.tv_urge_yue)
	TextView mTvCiyuanCoinYue;
	@Bind(R.id.et_urge_custom)
	EditText mEtCustom;
	@Bind(R.id.tv_dialog_urge_count)
	TextView mTvUrgeCount;
	private String itemCode;
	/**
	 * These initializers run after the base constructor, and so after initViews; setPriceItems
	 * later overwrites totalPrice and quantity.
	 */
	private int totalPrice = 10;
	private int quantity = 1;
	/**
	 * Assigned only in a price button's click handler, not by setPriceItems.
	 */
	private int unitPrice;
	private PriceSelectListener listener;
	private List<Button> priceButtons = new ArrayList<>();
	

	public UrgeDialog(Context context) {
		super(context);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.dialog_urge;
	}
	
	@Override
	public void initViews() {
		mBtnConfirm.setOnClickListener(this);
		mTvCiyuanCoinYue.setText(UserSession.getInstance().getLoginInfo().getCoin());
		// 自定义购买
		mEtCustom.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text means one unit, and a number n sets quantity n and total n times
				// unitPrice; for example, "3" at a unit price of 10 gives 30. Text that does not
				// parse returns early and keeps the last values.
				String text = s.toString();
				if (TextUtils.isEmpty(text.trim())) {
					quantity = 1;
					totalPrice = unitPrice * 1;
					mTvTotalPrice.setText(String.valueOf(totalPrice));
				} else {
					int month;
					try {
						month = Integer.valueOf(text.trim());
					} catch (NumberFormatException e) {
						return;
					}
					quantity = month;
					totalPrice = month * unitPrice;
					mTvTotalPrice.setText(String.valueOf(totalPrice));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * items的最后一位为自定义 按钮
	 */
	public void setPriceItems(final List<IncludedPriceItem> items) {
		// Rebuilds from scratch, so calling it twice leaves no stale buttons. An empty list leaves
		// no buttons and keeps the previous selection state.
		mLinearLayout.removeAllViews();
		priceButtons.clear();
		for (int index = 0;index<items.size();index++) {
			final IncludedPriceItem includedPriceItem = items.get(index);
			Button button = new Button(getContext());
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.d_13dp));
			// Every button gets the same layout weight of 1, so they share the parent's spare
			// space equally.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.d_45dp), 1);
			// 第一个为选中状态
			if (index == 0) {
				itemCode = includedPriceItem.getItemCode();
				quantity = includedPriceItem.getNumber();
				totalPrice = includedPriceItem.getCoin();
				mTvTotalPrice.setText(String.valueOf(totalPrice));
				button.setTextColor(getContext().getResources().getColor(R.color.c_titlebar));
				button.setBackgroundResource(R.drawable.shape_urge_btn_bg_yellow);
			} else {
				button.setTextColor(getContext().getResources().getColor(R.color.c_common));
				button.setBackgroundResource(R.drawable.shape_urge_btn_bg_gray);
				layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.d_5dp);
			}
			button.setLayoutParams(layoutParams);
			button.setText(includedPriceItem.getItemVlaue());
			// The tag stores the position so the shared click handler can find its item.
			button.setTag(index);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (int) v.getTag();
					// The last position is the custom option, so only it reveals the text field.
					if (index == priceButtons.size() - 1) {
						// 自定义购买
						ViewHelper.showViews(mEtCustom);
					} else {
						ViewHelper.hideViews(mEtCustom);
					}
					IncludedPriceItem includedPriceItem = items.get(index);
					itemCode = includedPriceItem.getItemCode();
					quantity = includedPriceItem.getNumber();
					unitPrice = includedPriceItem.getCoin();
					totalPrice = includedPriceItem.getCoin();
					mTvTotalPrice.setText(String.valueOf(totalPrice));
					// Compares by identity with the clicked view, so exactly one button shows the
					// selected colours.
					for (int index2 = 0; index2 < priceButtons.size() ; index2++) {
						Button button = priceButtons.get(index2);
						if (button == v) {
							button.setBackgroundResource(R.drawable.shape_urge_btn_bg_yellow);
							button.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.c_titlebar));
						} else {
							button.setBackgroundResource(R.drawable.shape_urge_btn_bg_gray);
							button.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.c_common));
						}
					}
				}
			});
			priceButtons.add(button);
			mLinearLayout.addView(button);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_urge_confirm:
			// Without a listener the tap does nothing, not even dismiss.
			if (listener != null) {
				dismiss();
				listener.onPriceSelected(itemCode, totalPrice,quantity);
			}
			break;
		default:
			break;
		}
	}

	public void setUrgeListener(PriceSelectListener listener) {
		this.listener = listener;
	}
	
	public void setUrgeCount(String urgeCount) {
		// Example: passing "5" shows 催更(已催更5次).
		mTvUrgeCount.setText(String.format("催更(已催更%1$s次)", urgeCount));
	}
}
