/*
 * Extends ListView with a pull-to-refresh header and a load-more footer, each driven by an integer
 * state machine. The header is measured at construction and hidden by a negative top padding equal
 * to its height; onTouchEvent shrinks that padding as the user drags down from the top and, on
 * release past the threshold, calls OnRefreshListener.onRefresh. Once a load listener or
 * setCanLoadMore(true) adds the footer, a settled scroll at the last row or a footer click calls
 * OnLoadListener.onLoad. Callers end each cycle with onRefreshComplete or onLoadComplete.
 */
package com.tv.ciyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.DetailListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Both are set in onScroll with the same -2 offset, so they are equal exactly when the last
	 * row, footer included, is on screen; onScrollStateChanged compares them to decide when to
	 * load.
	 */
	private int lastVisibleItem;
	private int lastItemPosition;
	/**
	 * Turned on by setOnLoadListener or setCanLoadMore(true); gates both footer loading and footer
	 * view updates.
	 */
	private boolean canLoadMore = false;
	/**
	 * Turned on by setOnRefreshListener; while false, onTouchEvent passes every event straight to
	 * ListView.
	 */
	private boolean canRefresh = false;
	/**
	 * When false, reaching the end only shows the retry text, and loading then needs a footer
	 * click.
	 */
	private boolean autoLoadMore = true; 
	private boolean isScrollable;
	private boolean moveToFirstAfterRefresh = false;
	private OnRefreshListener refreshListener;
	private OnLoadListener onLoadListener;
	private LinearLayout headerView;
	private TextView headTipsView;
	private TextView headLastUpdatedView;
	private TextView footerTextView;
	private ProgressBar headProgressBar;
	private ProgressBar footerProgressBar;
	/**
	 * Natural height of the header from measureView; the hidden padding and the pull threshold are
	 * both measured against it.
	 */
	private int headerHeight;
	private int headerWidth;
	private LayoutInflater inflater;
	private DetailListAdapter detailAdapter;
	private int firstVisibleItem;
	/**
	 * One of the HEAD_ constants; updateHeaderState turns it into header padding and text.
	 */
	private int headState;
	public View footerView;
	/**
	 * One of the FOOTER_ constants; FOOTER_LOADING blocks further load requests and suspends pull
	 * handling until onLoadComplete.
	 */
	private int footerState;
	/**
	 * Y of the touch where the current pull began; only recorded while the first row is visible,
	 * and touchStarted says whether it is valid for this gesture.
	 */
	private int startY;
	private boolean touchStarted;
	private boolean pendingReset;
	public ScrollCallback scrollCallback;
	/**
	 * Passed through unchanged to scrollCallback on every scroll.
	 */
	public int anchorIndex;

	public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);

		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		init(context);
	}

	public CustomListView(Context context) 
	{
		super(context);

		init(context);
	}

	/**
	 * Only the true case touches the footer: it is created on first use or made visible again;
	 * false just clears the flag.
	 */
	public void setCanLoadMore(boolean canLoadMore) 
	{
		this.canLoadMore = canLoadMore;

		if (this.canLoadMore) 
		{
			if (getFooterViewsCount() == 0) 
			{
				initFooter();
			}
			else {
				footerView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setCanRefresh(boolean canRefresh) 
	{
		this.canRefresh = canRefresh;
	}

	public void setAutoLoadMore(boolean autoLoadMore) 
	{
		this.autoLoadMore = autoLoadMore;
	}

	public void setMoveToFirstItemAfterRefresh(boolean doMove) 
	{
		this.moveToFirstAfterRefresh = doMove;
	}

	private void init(Context context) 
	{
		inflater = LayoutInflater.from(context);

		initHeader();

		// The list is its own scroll listener, so a later external setOnScrollListener call would
		// replace it and end scroll-triggered loading.
		setOnScrollListener(this);

		resetScrollState(SCROLL_STATE_IDLE);
	}

	private void initHeader() 
	{
		headerView = (LinearLayout) inflater.inflate(R.layout.latout_comic_detail_list_header, null);

		headProgressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		headTipsView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		headLastUpdatedView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

		// The header has no parent yet, so it is measured by hand; e.g. a 60 px header gets top
		// padding -60 and shows nothing until a pull reduces it.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);

		// Added as a non-selectable header, so it occupies position 0 ahead of the adapter rows.
		addHeaderView(headerView, null, false);
		headState = HEAD_DONE;
	}

	public void initFooter() 
	{
		footerView = inflater.inflate(R.layout.updatable_footer, null);
		footerView.setVisibility(View.VISIBLE);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_progressbar);
		footerTextView = (TextView) footerView.findViewById(R.id.updatable_load_more);

		// A click retries loading unless one is already running; with refresh enabled it also
		// waits while a header refresh runs.
		footerView.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (canLoadMore) 
				{
					if (canRefresh)
					{
						if (footerState != FOOTER_LOADING && headState != HEAD_REFRESHING)
						{
							footerState = FOOTER_LOADING;
							notifyLoadMore();
						}
					}
					else if (footerState != FOOTER_LOADING)
					{
						footerState = FOOTER_LOADING;
						notifyLoadMore();
					}
				}
			}
		});

		addFooterView(footerView);

		// The starting state follows autoLoadMore: FOOTER_NORMAL shows the load-more text,
		// FOOTER_READY_TO_RETY the retry text.
		if (autoLoadMore) 
		{
			footerState = FOOTER_NORMAL;
		}
		else 
		{
			footerState = FOOTER_READY_TO_RETY;
		}
	}

	private void resetScrollState(int state) 
	{
	}

	/**
	 * Without layout params it assumes full width and wrapped height; a positive fixed height is
	 * measured exactly, anything else unconstrained, so the result is the content's natural
	 * height.
	 */
	private void measureView(View child) 
	{
		AbsListView.LayoutParams p = (AbsListView.LayoutParams) child.getLayoutParams();
		if (p == null) 
		{
			p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);

		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) 
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		this.firstVisibleItem = firstVisibleItem;
		// Both values drop 2, so lastVisibleItem == lastItemPosition means first + visible ==
		// total. E.g. total 12 (header, 10 items, footer), first 5, visible 7: both become 10 and
		// the end counts as reached.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
		lastItemPosition = totalItemCount - 2;
		if (totalItemCount > visibleItemCount)
		{
			isScrollable = true;
		}
		else
		{
			isScrollable = false;
		}
		
		// Subtracting 1 removes the header row from the index, and the first child's top gives the
		// pixel offset within that row; skipped while no child is laid out.
		if(scrollCallback != null && view.getChildAt(0) != null){
			scrollCallback.onScroll(view, firstVisibleItem - 1, visibleItemCount, totalItemCount, anchorIndex, view.getChildAt(0).getTop());
		}

	}
 
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		// Loading starts only when scrolling settles to idle at the end, not during a fling.
		if (canLoadMore) 
		{
			if (lastVisibleItem == lastItemPosition && scrollState == SCROLL_STATE_IDLE) 
			{
				if (footerState != FOOTER_LOADING) 
				{
					// Without autoLoadMore the footer just shows the retry text and waits for a
					// click.
					if (!autoLoadMore) 
					{
						footerState = FOOTER_READY_TO_RETY;
						updateFooterState();
					}
					else
					{
						// The state is set before notifying, so a second idle event or a click
						// cannot start a duplicate load; with refresh enabled, loading also waits
						// while a header refresh runs.
						if (!canRefresh)
						{
							footerState = FOOTER_LOADING;
							notifyLoadMore();
							updateFooterState();
						}
						else if (headState != HEAD_REFRESHING)
						{
							footerState = FOOTER_LOADING;
							notifyLoadMore();
							updateFooterState();
						}
					}
				}
			}
		}
		else
		{
			if (footerView != null)
			{
				footerView.getVisibility();
			}
		}
	}

	private void updateFooterState() 
	{
		if (canLoadMore) 
		{
			switch (footerState) 
			{
				case FOOTER_LOADING:
					if (!footerTextView.getText().equals(R.string.loading)) 
					{
						footerTextView.setText(R.string.loading);
						footerTextView.setVisibility(View.VISIBLE);
						footerProgressBar.setVisibility(View.VISIBLE);
					}
					break;
				case FOOTER_NORMAL:
					footerTextView.setText(R.string.updatable_load_more);
					footerTextView.setVisibility(View.VISIBLE);
					footerProgressBar.setVisibility(View.GONE);
					footerView.setVisibility(View.VISIBLE);
					break;
				case FOOTER_READY_TO_RETY:
					footerTextView.setText(R.string.retry_refresh);
					footerTextView.setVisibility(View.VISIBLE);
					footerProgressBar.setVisibility(View.GONE);
					footerView.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	/**
	 * Pull handling is skipped while a footer load runs, and every path still hands the event to
	 * ListView so normal scrolling keeps working.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canRefresh) 
		{
			if (canLoadMore && footerState == FOOTER_LOADING) 
			{
				return super.onTouchEvent(ev);
			}

			switch (ev.getAction()) 
			{
				case MotionEvent.ACTION_DOWN:
					// A pull can only start while the header row is the first visible item; startY
					// is the origin for every later distance.
					if (firstVisibleItem == 0 && !touchStarted) 
					{
						touchStarted = true;
						startY = (int) ev.getY();
						break;
					}
					// otherwise handled like a release

				case MotionEvent.ACTION_UP:
					// On lift, a short pull (HEAD_PULLING) snaps back to hidden and a pull past
					// the threshold (HEAD_RELEASE) becomes a refresh; checked in that order, one
					// lift changes the state at most once.
					if (headState != HEAD_REFRESHING && headState != HEAD_LOADING) 
					{
						if (headState == HEAD_PULLING) 
						{
							headState = HEAD_DONE;
							updateHeaderState();
						}

						if (headState == HEAD_RELEASE) 
						{
							headState = HEAD_REFRESHING;
							updateHeaderState();
							notifyRefresh();
						}
					}
					touchStarted = false;
					pendingReset = false;
					break;

				case MotionEvent.ACTION_MOVE: 
				{
					int tempY = (int) ev.getY();

					// If the finger went down below the first row, the pull origin is taken from
					// the first move event that finds the list at its top.
					if (!touchStarted && firstVisibleItem == 0) 
					{
						touchStarted = true;
						startY = tempY;
					}

					if (headState == HEAD_REFRESHING || !touchStarted || headState == HEAD_LOADING) 
					{
						break;
					}

					// Pull logic only acts while the list is scrolled fully to the top.
					if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == 0) 
					{
						// Distances are divided by 3 to damp the pull. E.g. headerHeight 60: a 150
						// px drag gives 50 < 60 and stays HEAD_PULLING, 180 px gives 60 and
						// switches to HEAD_RELEASE, and dragging back to or above startY returns
						// to HEAD_DONE.
						if (headState == HEAD_RELEASE) 
						{
							// Keeps the list pinned to its first row so the drag moves the header
							// rather than the rows.
							setSelection(0);

							if ((tempY - startY) / 3 < headerHeight && (tempY - startY) > 0) 
							{
								headState = HEAD_PULLING;
								updateHeaderState();
							}
							else if ((tempY - startY) <= 0) 
							{
								headState = HEAD_DONE;
								updateHeaderState();
							}
						}

						if (headState == HEAD_PULLING) 
						{
							setSelection(0);

							if ((tempY - startY) / 3 >= headerHeight) 
							{
								headState = HEAD_RELEASE;
								pendingReset = true;
								updateHeaderState();
							}
							else if ((tempY - startY) <= 0) 
							{
								headState = HEAD_DONE;
								updateHeaderState();
							}
						}

						// Checked after the other states, so the first downward move both enters
						// HEAD_PULLING and sets the padding in the same event.
						if (headState == HEAD_DONE) 
						{
							if ((tempY - startY) > 0) 
							{
								headState = HEAD_PULLING;
								updateHeaderState();
							}
						}

						if (headState == HEAD_PULLING) 
						{
							// Padding grows from -headerHeight by a third of the drag: with
							// headerHeight 60 and a 90 px drag, padding is -30 and half the header
							// shows.
							headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
						}

						if (headState == HEAD_RELEASE) 
						{
							// Past the threshold the padding turns positive, e.g. a 240 px drag
							// gives 80 - 60 = 20 px of extra space above the header.
							headerView.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
						}
					}
				}
				break;
			}

			return super.onTouchEvent(ev);
		}
		else
		{
			return super.onTouchEvent(ev);
		}
	}

	/**
	 * HEAD_REFRESHING pins the header fully open (padding 0) and HEAD_DONE hides it again; every
	 * change is then copied to the adapter's tip views.
	 */
	private void updateHeaderState() 
	{
		switch (headState) 
		{
			case HEAD_PULLING:
				headTipsView.setVisibility(View.VISIBLE);
				headLastUpdatedView.setVisibility(View.VISIBLE);

				if (pendingReset) 
				{
					pendingReset = false;
					headTipsView.setText(R.string.p2refresh_pull_to_refresh);
				}
				else
				{
					headTipsView.setText(R.string.p2refresh_pull_to_refresh);
				}
				
				break;
			case HEAD_RELEASE:
				headTipsView.setVisibility(View.VISIBLE);
				headLastUpdatedView.setVisibility(View.VISIBLE);
				headTipsView.setText(R.string.p2refresh_release_refresh);
				break;
			case HEAD_REFRESHING:
				headerView.setPadding(0, 0, 0, 0);
				headTipsView.setText(R.string.p2refresh_doing_head_refresh);
				headLastUpdatedView.setVisibility(View.VISIBLE);
				break;

			case HEAD_DONE:
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				headTipsView.setText(R.string.p2refresh_pull_to_refresh);
				headLastUpdatedView.setVisibility(View.VISIBLE);
				break;
		}
		
		updateAdapterHeader();
	}
	
	/**
	 * Mirrors the header text onto a DetailListAdapter's own tip views, only when such an adapter
	 * was passed to setAdapter and its tipsTextView exists; padding is not mirrored.
	 */
	private void updateAdapterHeader()
	{
		if (detailAdapter != null && detailAdapter.tipsTextView != null)
		{
			switch (headState) 
			{
				case HEAD_PULLING:
					detailAdapter.tipsTextView.setVisibility(View.VISIBLE);
					detailAdapter.lastUpdatedTextView.setVisibility(View.VISIBLE);
					
					if (pendingReset) 
					{
						pendingReset = false;
						detailAdapter.tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
					}
					else
					{
						detailAdapter.tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
					}				
					break;
				case HEAD_RELEASE:
					detailAdapter.tipsTextView.setVisibility(View.VISIBLE);
					detailAdapter.lastUpdatedTextView.setVisibility(View.VISIBLE);
					detailAdapter.tipsTextView.setText(R.string.p2refresh_release_refresh);
					break;
				case HEAD_REFRESHING:
					detailAdapter.tipsTextView.setText(R.string.p2refresh_doing_head_refresh);
					detailAdapter.lastUpdatedTextView.setVisibility(View.VISIBLE);
					break;
			
				case HEAD_DONE:
					detailAdapter.tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
					detailAdapter.lastUpdatedTextView.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	/**
	 * A null listener is ignored, so this cannot turn refresh off; setCanRefresh(false) does that.
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) 
	{
		if (onRefreshListener != null) 
		{
			refreshListener = onRefreshListener;
			canRefresh = true;
		}
	}

	/**
	 * A non-null listener also enables loading and adds the footer if the list has none; null is
	 * ignored.
	 */
	public void setOnLoadListener(OnLoadListener onLoadListener) 
	{
		if (onLoadListener != null) 
		{
			this.onLoadListener = onLoadListener;
			canLoadMore = true;

			if (canLoadMore && getFooterViewsCount() == 0) 
			{
				initFooter();
			}
		}
	}

	private void notifyRefresh() 
	{
		if (refreshListener != null) 
		{
			refreshListener.onRefresh();
		}
	}

	/**
	 * Must be called once onRefresh's work ends: until then headState stays HEAD_REFRESHING and
	 * further pulls are ignored. Also stamps the last-updated line with the current time as
	 * yyyy.MM.dd HH:mm.
	 */
	public void onRefreshComplete() 
	{
		if (moveToFirstAfterRefresh)
		{
			setSelection(0);
		}

		headState = HEAD_DONE;
		String tip = getResources().getString(R.string.p2refresh_refresh_lasttime) + new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(new Date());
		headLastUpdatedView.setText(tip);
		updateHeaderState();
	}

	/**
	 * Callers set footerState to FOOTER_LOADING before this, and it stays there until
	 * onLoadComplete.
	 */
	private void notifyLoadMore() 
	{
		if (onLoadListener != null) 
		{
			footerTextView.setText(R.string.loading);
			footerTextView.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.VISIBLE);
			
			onLoadListener.onLoad();
		}
	}

	/**
	 * Ends a load: the footer returns to its idle text (load-more or retry, per autoLoadMore),
	 * which re-enables loading and pull-to-refresh.
	 */
	public void onLoadComplete() 
	{
		if (autoLoadMore) 
		{
			footerState = FOOTER_NORMAL;
		}
		else 
		{
			footerState = FOOTER_READY_TO_RETY;
		}

		updateFooterState();
	}

	/**
	 * Overloads ListView.setAdapter: only calls whose argument is statically a BaseAdapter come
	 * here and capture a DetailListAdapter for header mirroring; calls typed as ListAdapter go
	 * straight to ListView.
	 */
	public void setAdapter(BaseAdapter adapter) 
	{
		if (adapter instanceof DetailListAdapter) 
		{
			detailAdapter = (DetailListAdapter) adapter;
		}

		if (headLastUpdatedView != null) 
		{
			String tip = getResources().getString(R.string.p2refresh_refresh_lasttime) + new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(new Date());
			headLastUpdatedView.setText(tip);
		}

		super.setAdapter(adapter);

	}

	public interface OnRefreshListener 
	{
		public void onRefresh();
	}

	public interface OnLoadListener 
	{
		public void onLoad();
	}

	/**
	 * Header states: HEAD_DONE hidden, HEAD_PULLING dragged below the threshold, HEAD_RELEASE past
	 * it, HEAD_REFRESHING held open while onRefresh's work runs.
	 */
	private static final int HEAD_RELEASE = 0;
	private static final int HEAD_PULLING = 1;
	private static final int HEAD_REFRESHING = 2;
	private static final int HEAD_DONE = 3;
	private static final int HEAD_LOADING = 4;
	/**
	 * Footer states: FOOTER_LOADING while onLoad's work runs, FOOTER_READY_TO_RETY waiting for a
	 * click, FOOTER_NORMAL idle with load-more text.
	 */
	private static final int FOOTER_LOADING = 1;
	private static final int FOOTER_READY_TO_RETY = 2;
	private static final int FOOTER_NORMAL = 3;
	
	/**
	 * Sums the natural heights of all DetailListAdapter rows by creating each row fresh with
	 * getView and measuring it unconstrained; header, footer and dividers are not counted, and
	 * without such an adapter the result is 0. Every row is inflated, so the cost grows with the
	 * item count.
	 */
	public int getTotalHeightofListView() 
	{
		int mListViewHeight = 0;

		if (detailAdapter != null)
		{
			for (int i = 0; i < detailAdapter.getCount(); i++) 
			{
				View listItem = detailAdapter.getView(i, null, this);
				listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				mListViewHeight += listItem.getMeasuredHeight();
			}
		}
		
		return mListViewHeight;
	}

	/**
	 * The footer must already exist; the new params keep full width and fix its height in pixels.
	 */
	public void setFootViewHeight(int height) 
	{
		LayoutParams footViewLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, height);
		footerView.setLayoutParams(footViewLayoutParams);
	}
}
