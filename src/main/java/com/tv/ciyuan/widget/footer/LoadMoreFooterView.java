/*
 * Shows either nothing or a centred spinner with text, chosen by a two-value status. The status
 * also serves as the load-more gate: a caller sets LOADING when it requests a page and GONE when
 * the page arrives, and canLoadMore answers from that field.
 */
package com.tv.ciyuan.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer of an IRecyclerView: empty while GONE, a spinner and "加载中..." while LOADING.
 * A new page may be requested only while it is GONE.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING
    }

    /**
     * Starts as GONE, so loading is allowed before any status is set.
     */
    private Status status = Status.GONE;
    private LinearLayout loadingView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        loadingView = new LinearLayout(context);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setPadding(0, padding, 0, padding);
        // Small platform spinner, built in code with no layout file.
        loadingView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setPadding(padding, 0, 0, 0);
        loadingView.addView(text);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hides the loading row from the start, to match the initial GONE status.
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        this.status = status;
        // Only the inner row is hidden; the footer view itself stays in place and collapses to its
        // own size.
        loadingView.setVisibility(status == Status.LOADING ? VISIBLE : View.GONE);
    }

    /**
     * True only while GONE, so a second request cannot start while one is loading.
     */
    public boolean canLoadMore() {
        return status == Status.GONE;
    }
}
