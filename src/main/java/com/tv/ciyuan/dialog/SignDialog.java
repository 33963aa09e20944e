/*
 * Shows a month of sign-in days above the sign button. initViews checks today's stored record to
 * relabel the button and loads all stored SignEntity rows. It builds one entry per day of the
 * current month, reusing a stored row or creating an unsigned placeholder, and hands the list to
 * SignView through an adapter. The caller attaches the sign action with setSignListener.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tv.ciyuan.R;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.sign.SignEntity;
import com.tv.ciyuan.sign.SignListDayTypes;
import com.tv.ciyuan.sign.SignView;
import com.tv.ciyuan.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SignDialog extends BaseDialog {
	private Button signButton;
	private List<SignEntity> signEntities;

	public SignDialog(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_sign;
	}
	@Override
	public void initViews() {
		final SignView signView = (SignView) findViewById(R.id.signView);
		signView.setHeightChangeListener(new SignView.HeightChangeListener() {
			@Override
			public void onHeightChanged(int height) {
				Log.d("tag", "height:" + height);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signView.getLayoutParams();
				// Writes the height back only when it differs, because setLayoutParams requests a
				// new layout and an unconditional write would repeat that on every report.
				if (height != layoutParams.height) {
					layoutParams.height = height;
					signView.setLayoutParams(layoutParams);
				}
			}
		});
		this.signButton = (Button) findViewById(R.id.btn_sign);
		// Matches on the day-of-month column only; any matching row counts as today being signed.
		List<SignEntity> sign = DataSupport.where("dayOfMonth=?", String.valueOf(Calendar.getInstance().get(Calendar.DATE))).find(SignEntity.class);
		if (sign != null && sign.size() > 0) {
			signButton.setText("已签到，明天继续呗");
		}
		List<SignEntity> all = DataSupport.findAll(SignEntity.class);
		int days = CalendarUtils.getDaysInMonth();//获取当前月一共有多少天
		signEntities = new ArrayList<>();
		// Example: in a 30-day month with stored rows for days 3 and 5, the list holds 30 entries.
		// Positions 2 and 4 are those rows and the rest are unsaved placeholders; only the first
		// stored row found for a day is used.
		for (int i = 0; i < days; i++) {  //循环判断
			SignEntity selected = null;
			boolean isLoop = true;
			for (int i1 = 0; i1 < all.size() && isLoop; i1++) {
				SignEntity item = all.get(i1);
				if (item.getDayOfMonth() == i+1) {
					isLoop = false;
					selected = item;
				}
			}
			if (selected != null) {
				signEntities.add(selected);
			} else {
				SignEntity signEntity = new SignEntity();
				signEntity.setDayOfMonth(i+1);
				signEntity.setTelephone(UserSession.getInstance().getLoginInfo().getTelephone());
				signEntity.setDayType(SignView.DayType.UNSIGNED.getValue());
				signEntities.add(signEntity);
			}
		}
		SignListDayTypes dayTypes = new SignListDayTypes(signEntities);
		signView.setAdapter(dayTypes);
	}
	
	public void setSignListener(View.OnClickListener listener) {
		signButton.setOnClickListener(listener);
	}
}
