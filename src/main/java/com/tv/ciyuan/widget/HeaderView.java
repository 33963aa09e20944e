/*
 * Every constructor calls build, which adds the back icon, the title and the right group to this
 * RelativeLayout and ends with init. The other methods only change the text, images, visibility or
 * listeners of those children. On the right, the group, its icon and its text each have their own
 * visibility, so an item shows only when both it and the group are visible. The setters differ in
 * which of these they switch on.
 */
package com.tv.ciyuan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv.ciyuan.R;

/**
 * Title bar: a back icon on the left (id left; finishes the activity unless another listener is
 * set), the title in the middle, and on the right a group (id right, hidden at first) holding an
 * icon and a text (id tv_right). Listeners go either on the right group (setRightOnClickListener,
 * clicks report id right) or on the right text alone (setOnRightTvClickListener, id tv_right).
 */
public class HeaderView extends RelativeLayout {

    private ImageView ivLeft;
    private TextView tvMid;
    private LinearLayout layoutRight;
    private ImageView ivRight;
    private TextView tvRight;

    public HeaderView(Context context) {
        super(context);
        build(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        // A background given in XML was already applied by the super constructor, so the default
        // colour is set only when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.c_titlebar);
        }
        // 12dp in pixels, for example 36 at density 3, used around the back icon and at the
        // group's sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        ivLeft = new ImageView(context);
        ivLeft.setId(R.id.left);
        ivLeft.setPadding(padding, padding, padding, padding);
        // Full height, so the padded back icon can be tapped anywhere down the bar.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(ivLeft, leftParams);

        tvMid = new TextView(context);
        tvMid.setTextColor(Color.WHITE);
        tvMid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvMid.setSingleLine(true);
        LayoutParams midParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, whatever the widths of the left and right views.
        midParams.addRule(CENTER_IN_PARENT);
        addView(tvMid, midParams);

        layoutRight = new LinearLayout(context);
        layoutRight.setId(R.id.right);
        layoutRight.setGravity(Gravity.CENTER_VERTICAL);
        layoutRight.setPadding(padding, 0, padding, 0);
        ivRight = new ImageView(context);
        layoutRight.addView(ivRight);
        tvRight = new TextView(context);
        tvRight.setId(R.id.tv_right);
        tvRight.setTextColor(Color.WHITE);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        layoutRight.addView(tvRight);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(layoutRight, rightParams);

        init();
    }

    /** Back to the first state: back icon that finishes the activity, nothing on the right. */
    public void init() {
        // Calling init again resets the bar and puts back the finish listener, replacing any set
        // with setLeftOnClickListener.
        ivLeft.setVisibility(VISIBLE);
        ivLeft.setImageResource(R.mipmap.icon_back);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; with any other context a tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        layoutRight.setVisibility(GONE);
        ivRight.setVisibility(GONE);
        tvRight.setVisibility(GONE);
    }

    public void setTvMidText(String text) {
        tvMid.setText(text);
    }

    public void setRightTextViewText(String text) {
        tvRight.setText(text);
        // Shows the text and the group but leaves the right icon as it was.
        tvRight.setVisibility(VISIBLE);
        layoutRight.setVisibility(VISIBLE);
    }

    public void showRightView() {
        // Shows the group only; its icon and text keep their own visibility.
        layoutRight.setVisibility(VISIBLE);
    }

    public void showRightTextView() {
        layoutRight.setVisibility(VISIBLE);
        tvRight.setVisibility(VISIBLE);
    }

    public void setRightImage(int resId) {
        ivRight.setImageResource(resId);
        // The group is not shown here, so the icon stays hidden while the group is GONE;
        // setRightImageVisibleAndSrc shows both.
        ivRight.setVisibility(VISIBLE);
    }

    public void setRightImageVisibleAndSrc(int resId) {
        layoutRight.setVisibility(VISIBLE);
        setRightImage(resId);
    }

    public void setLeftImage(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void hideLeftButton() {
        ivLeft.setVisibility(GONE);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        // Taps on the text reach this listener too, unless setOnRightTvClickListener has given the
        // text its own, which then takes them.
        layoutRight.setOnClickListener(listener);
    }

    public void setOnRightTvClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
