/*
 * Static view utilities that hold no state and act only on the views passed in. They cover
 * visibility setters that avoid redundant setVisibility calls (the varargs forms skip null
 * entries), placing one compound drawable on a TextView, and a reflective change of the margins on
 * a TabLayout's internal tab strip. notifyVisibleItemChanges maps adapter positions to on-screen
 * children of a ListView or GridView and reports them to an ItemVisibilityListener.
 */
package com.tv.ciyuan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.ciyuan.enums.DrawablePosition;
import com.tv.ciyuan.listener.ItemVisibilityListener;

import java.lang.reflect.Field;

public class ViewHelper
{
	public static void setVisibilityIfChanged(View view, int visibility)
	{
		// Writing only on a change avoids needless visibility updates; view must not be null.
		if (view.getVisibility() != visibility)
		{
			view.setVisibility(visibility);
		}
	}

	public static void hideViews(View... views)
	{
		// A null array, an empty array and null elements are all skipped.
		if (views != null && views.length > 0)
		{
			for (View view : views)
			{
				if (view != null && view.getVisibility() != View.GONE)
				{
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	public static void setViewsInvisible(View... views)
	{
		if (views != null && views.length > 0)
		{
			for (View view : views)
			{
				if (view != null && view.getVisibility() != View.INVISIBLE)
				{
					view.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public static void showViews(View... views)
	{
		if (views != null && views.length > 0)
		{
			for (View view : views)
			{
				if (view != null && view.getVisibility() != View.VISIBLE)
				{
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public static void hideIfVisible(View view)
	{
		// Only a VISIBLE view becomes GONE; an INVISIBLE view keeps its state.
		if (view != null && view.getVisibility() == View.VISIBLE)
		{
			view.setVisibility(View.GONE);
		}
	}

	public static void setDrawableAt(Context context, TextView tv, int drawableResId,
			DrawablePosition position)
	{
		// Bounds are taken from the drawable's minimum width and height, because
		// setCompoundDrawables draws nothing without bounds.
		Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
		// 一定要写setBounds()这样控件才会显示Drawable
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		switch (position)
		{
		case LEFT:
			// Each case passes null for the other three sides, so a drawable set earlier on
			// another side is removed.
			tv.setCompoundDrawables(drawable, null, null, null);
			break;
		case TOP:
			tv.setCompoundDrawables(null, drawable, null, null);
			break;
		case RIGHT:
			tv.setCompoundDrawables(null, null, drawable, null);
			break;
		case BOTTOM:
			tv.setCompoundDrawables(null, null, null, drawable);
			break;
		default:
			break;
		}
	}

	public static void setTabStripMargins(TabLayout tabLayout, int marginOld, int marginNew)
	{
		Class<? extends TabLayout> cls = tabLayout.getClass();
		Field field = null;
		try
		{
			// Reflection reads TabLayout's private slidingTabIndicator field, the LinearLayout
			// that holds the tab views. The field is looked up with getDeclaredField on the
			// runtime class of tabLayout.
			field = cls.getDeclaredField("slidingTabIndicator");
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		field.setAccessible(true);
		LinearLayout mTabStrip = null;
		try
		{
			mTabStrip = (LinearLayout) field.get(tabLayout);
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		// The compound assignment casts back to int, so the result truncates. For example, 3 dp at
		// density 2.75 gives 8.25, which becomes 8 px.
		marginOld *= ScreenUtils.getScreenDensity();
		marginNew *= ScreenUtils.getScreenDensity();
		for (int i = 0; i < mTabStrip.getChildCount(); i++)
		{
			View tabView = mTabStrip.getChildAt(i);

			// Padding is cleared and each tab gets width 0 with weight 1, so the tabs split the
			// strip width equally. marginOld becomes the left margin and marginNew the right
			// margin.
			tabView.setPadding(0, 0, 0, 0);
			// 加大空间大小
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = marginOld;
			params.rightMargin = marginNew;
			tabView.setLayoutParams(params);

			tabView.invalidate();
		}
	}

	public static void setTabStripMarginsFixed(TabLayout tabLayout, int marginOld, int marginNew)
	{
		Class<? extends TabLayout> cls = tabLayout.getClass();
		Field field = null;
		try
		{
			field = cls.getDeclaredField("slidingTabIndicator");
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		field.setAccessible(true);
		LinearLayout mTabStrip = null;
		try
		{
			mTabStrip = (LinearLayout) field.get(tabLayout);
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		// This matches setTabStripMargins, except that the margins are applied as raw pixels
		// without density scaling.
		for (int i = 0; i < mTabStrip.getChildCount(); i++)
		{
			View tabView = mTabStrip.getChildAt(i);

			tabView.setPadding(0, 0, 0, 0);
			// 加大空间大小
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = marginOld;
			params.rightMargin = marginNew;
			tabView.setLayoutParams(params);

			tabView.invalidate();
		}
	}

	public static boolean isVisible(View view)
	{
		return view.getVisibility() == View.VISIBLE;
	}

	/**
	 * 根据视图的可见性，通知视图的改变
	 *
	 * @param lvSquare
	 * @param firstVisibleItem
	 * @param lastVisibleItem
	 * @param listener
	 */
	public static void notifyVisibleItemChanges(final ViewGroup lvSquare,
			final int firstVisibleItem, final int lastVisibleItem, ItemVisibilityListener listener)
	{
		// Any other ViewGroup is ignored, and listener is never called.
		if (lvSquare instanceof GridView || lvSquare instanceof ListView)
		{
			AbsListView absListView = (AbsListView) lvSquare;
			int first = absListView.getFirstVisiblePosition();
			int last = absListView.getLastVisiblePosition();
			// Passing -1 disables the previous-item notification. A position outside the visible
			// range has no child view, so it is skipped.
			if (lastVisibleItem != -1 && (lastVisibleItem >= first && lastVisibleItem <= last))
			{
				// getChildAt indexes only on-screen children, so the adapter position is offset by
				// first. For example, first = 10 and lastVisibleItem = 12 give child 2.
				View lastView = absListView.getChildAt(lastVisibleItem - first);
				// Children without a tag are not reported.
				if (lastView != null && lastView.getTag() != null)
				{
					if (listener != null)
					{
						listener.onPreviousItemView(lastView, lastVisibleItem);
					}
				}
			}
			// When both positions qualify, onPreviousItemView fires before onCurrentItemView.
			if (firstVisibleItem >= first && firstVisibleItem <= last)
			{ // 显示中的item
				View firstView = absListView.getChildAt(firstVisibleItem - first);
				if (firstView != null && firstView.getTag() != null)
				{
					if (listener != null)
					{
						listener.onCurrentItemView(firstView, firstVisibleItem);
					}
				}
			}
		}

	}

}
