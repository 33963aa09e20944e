/*
 * Draws scrolling comments (DanmuInfo entries) that move right to left across the view in
 * horizontal lanes. start posts run, which invalidates and reposts itself every 10 ms; each draw
 * moves every active entry left by its speed and, as entries scroll out, pulls more from danmuList
 * into free lanes. danmuList is the full source, cycled by nextIndex; activeList holds what is on
 * screen, while incomingList and finishedList buffer changes so activeList is not modified
 * mid-iteration. Lanes are laid out on the first draw after start or stop.
 */
package com.tv.ciyuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tv.ciyuan.bean.DanmuInfo;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DanmuBackgroundView extends View implements Runnable 
{
	/**
	 * isShowing marks the entries currently in activeList so they are not picked twice.
	 */
	public List<DanmuInfo> danmuList;
	private PlayState playState;
	/**
	 * Number of regular lanes; the constructors set 5, and initTrajectories picks it again from
	 * the view's shape.
	 */
	private int trajectoryCount;
	private int smallTextSize;
	private int normalTextSize;
	private int largeTextSize;
	
	/**
	 * Entries per lane, with one extra slot at index trajectoryCount for the lane used by
	 * addDanmu; a refill is refused for a lane holding more than one.
	 */
	private int[] laneCounts;
	private int lane0Y;
	private int lane1Y;
	private int lane2Y;
	private int lane3Y;
	private int lane4Y;
	private int lane5Y;
	
	private int paddingSmall;//text上下间隔
	private int paddingLarge;
	private int lineOffsetLarge;
	private int lineOffsetNormal;
	private int lineOffsetSmall;
	private int gap;
	private int margin;
	/**
	 * Set by setDanmuList when there are more than twice trajectoryCount entries; a lane's next
	 * entry then starts while the previous one is still on screen instead of after it leaves.
	 */
	private boolean isRecycling;
	private List<DanmuInfo> incomingList;
	private List<DanmuInfo> finishedList;
	private List<DanmuInfo> activeList;
	private boolean trajectoriesReady;
	/**
	 * 30% of the view width; in recycling mode a lane is refilled once its entry's right edge is
	 * left of this x.
	 */
	private int scrollThreshold;
	/**
	 * Position in danmuList of the next entry to show; wraps to 0 in nextDanmuForLane.
	 */
	private int nextIndex;
	/**
	 * Entry from addDanmu that the next draw places on the extra lane.
	 */
	private DanmuInfo pendingDanmu;

	private final int defaultAlpha = 180;
	private final String darkColor = "#1A1A1A";
	private final String shadowColor = "#EE000000";
	private final int maxAlpha = 180;
	private final String goldColor = "#FFBA00";
	private final String cyanColor = "#68E1FF";
	private final String greenYellowColor = "#ADFF2F";
	private final String yellowColor = "#FFDC51";
	private final String pinkColor = "#FF5DDF";
	private final String redColor = "#F95964";
	private final String whiteColor = "#FFFFFF";
	
	private enum PlayState {RUNNING, STOP, PAUSE, HOLD}

	public DanmuBackgroundView(Context context) 
	{
		super(context);
		
		incomingList = new ArrayList<DanmuInfo>();
		nextIndex = 0;
		activeList = new ArrayList<DanmuInfo>();
		danmuList = new ArrayList<DanmuInfo>(); 
		isRecycling = false;
		trajectoriesReady = false;
		finishedList = new ArrayList<DanmuInfo>();
		playState = PlayState.STOP;
		trajectoryCount = 5;
		setBackgroundColor(Color.TRANSPARENT);
		initSizes();
	}

	public DanmuBackgroundView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initSizes();
		
		incomingList = new ArrayList<DanmuInfo>();
		nextIndex = 0;
		activeList = new ArrayList<DanmuInfo>();
		danmuList = new ArrayList<DanmuInfo>(); 
		isRecycling = false;
		trajectoriesReady = false;
		finishedList = new ArrayList<DanmuInfo>();
		playState = PlayState.STOP;
		trajectoryCount = 5;
	}

	public DanmuBackgroundView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initSizes();
		
		incomingList = new ArrayList<DanmuInfo>();
		nextIndex = 0;
		activeList = new ArrayList<DanmuInfo>();
		danmuList = new ArrayList<DanmuInfo>(); 
		isRecycling = false;
		trajectoriesReady = false;
		finishedList = new ArrayList<DanmuInfo>();
		playState = PlayState.STOP;
		trajectoryCount = 5;
	}

	/**
	 * Sizes follow screen width, e.g. width 1080 gives largeTextSize 45, normalTextSize 49, gap
	 * and margin 45 and paddingSmall (int)(45/3.5) = 12. smallTextSize is 19 dp in pixels and also
	 * spaces the lanes.
	 */
	private void initSizes()
	{
		largeTextSize = ScreenUtils.getScreenWidth() / 24;
		normalTextSize = ScreenUtils.getScreenWidth() / 22;
		smallTextSize = AppUtils.dipToPx(19.0F);
		gap = largeTextSize;
		paddingSmall = (int) (gap / 3.5);
		margin = gap;
		paddingLarge = (int) (paddingSmall * 1.8);
		lineOffsetLarge = (largeTextSize + paddingSmall + paddingLarge) / 2;
		lineOffsetNormal = (normalTextSize + paddingSmall + paddingLarge) / 2;
		lineOffsetSmall = (smallTextSize + paddingSmall + paddingLarge) / 2;
	}

	/**
	 * Playback starts only if the list was empty; entries are copied into the view's own list, so
	 * later changes to the caller's list are not seen. With 5 lanes, 11 or more entries switch on
	 * recycling.
	 */
	public void setDanmuList(List<DanmuInfo> danmuList) 
	{
		if (this.danmuList.size() == 0) 
		{
			start();
		}

		this.danmuList.clear();
		this.danmuList.addAll(danmuList);

		if (this.danmuList.size() > trajectoryCount * 2) 
		{
			isRecycling = true;
		}
	}

	/**
	 * Inserted at nextIndex so it is the next entry taken; pendingDanmu makes the next draw put it
	 * on screen at once.
	 */
	public void addDanmu(DanmuInfo danmuInfo) 
	{
		if (danmuList.size() == 0) 
		{
			start();
		}

		pendingDanmu = danmuInfo;
		danmuList.add(nextIndex, pendingDanmu);
	}

	@Override
	public void draw(Canvas canvas) 
	{
		try 
		{
			super.draw(canvas);
		}
		catch (NullPointerException e) 
		{
			// ignored
		}

		// Stopped, paused or empty draws nothing, so the invalidate from stop or pause clears the
		// comments.
		if (playState == PlayState.STOP || playState == PlayState.PAUSE || danmuList.size() == 0) 
		{
			return;
		}

		// Lanes need the laid-out width and height, so they are set up on the first drawn frame
		// rather than in a constructor.
		if (trajectoriesReady == false) 
		{
			initTrajectories();
		}

		if (pendingDanmu != null && !pendingDanmu.isShowing)
		{
			// With checkLaneSize true the lane stays trajectoryCount, the extra slot below the
			// regular lanes.
			DanmuInfo danmu = nextDanmuForLane(trajectoryCount, true);
			activeList.add(danmu);
		}
		pendingDanmu = null;
		
		for (DanmuInfo danmuInfo : activeList) 
		{
			drawDanmu(canvas, danmuInfo);

			// Once the entry's right edge passes left of scrollThreshold, the lane is offered a
			// new entry. E.g. width 1000, threshold 300, text width 200: this fires at x <= 100.
			// It repeats each frame, but nextDanmuForLane refuses once the lane holds two.
			if (danmuInfo.currentScrollX <= -danmuInfo.text_width + scrollThreshold
					&& isRecycling == true) 
			{
				DanmuInfo danmu = nextDanmuForLane(danmuInfo.trajectoryNum, false);

				if (danmu != null) 
				{
					danmu.isShowing = true;
					incomingList.add(danmu);
				}
			}

			// Fully gone once x passes -(text width + gap + margin), e.g. 200 + 45 + 45 gives
			// -290; the entry becomes free for reuse, its lane count drops, and without recycling
			// only now is the lane refilled.
			if (danmuInfo.currentScrollX <= -(danmuInfo.text_width + gap + margin)) 
			{
				danmuInfo.isShowing = false;
				finishedList.add(danmuInfo);
				laneCounts[danmuInfo.trajectoryNum]--;

				if (isRecycling == false) 
				{
					DanmuInfo danmu = nextDanmuForLane(danmuInfo.trajectoryNum, false);

					if (danmu != null) 
					{
						danmu.isShowing = true;
						incomingList.add(danmu);
					}
				}
			}
		}

		// Changes are applied after the loop because altering activeList inside the for-each would
		// throw ConcurrentModificationException.
		if (finishedList.size() != 0) 
		{
			activeList.removeAll(finishedList);
			finishedList.clear();
		}

		if (incomingList.size() != 0) 
		{
			activeList.addAll(incomingList);
			incomingList.clear();
		}
	}

	/**
	 * Moves one entry left by its speed, except in HOLD, and draws it with currentScrollY as the
	 * text baseline; text bounds are measured once and cached, a zero width meaning not yet
	 * measured.
	 */
	private void drawDanmu(Canvas canvas, DanmuInfo danmuInfo) 
	{
		
		TextPaint textPaint = new TextPaint(); 
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getTextSizeFor(danmuInfo));
		textPaint.setColor(parseTextColor(danmuInfo));
		textPaint.setShadowLayer(10f, 0, 0, Color.parseColor(shadowColor));

		if (danmuInfo.text_width == 0) 
		{
			if (danmuInfo.contented == null)
			{
				danmuInfo.contented = "";
			}
			
			Rect numBounds = new Rect();
			textPaint.getTextBounds(danmuInfo.contented, 0, danmuInfo.contented.length(), numBounds);
			danmuInfo.text_width = numBounds.width();
			danmuInfo.text_height = numBounds.height();
		}

		// Speed in pixels per frame is set once: on screens narrower than 700 px it is 2 for texts
		// over 5 characters and 3 for shorter ones, otherwise 4 and 5, so longer texts move
		// slower.
		if (danmuInfo.speed == 0) 
		{
			if (ScreenUtils.getScreenWidth() < 700)
			{
				if (danmuInfo.contented.length() > 5)
				{
					danmuInfo.speed = 2;
				}
				else
				{
					danmuInfo.speed = 3;
				}	
			}
			else
			{
				if (danmuInfo.contented.length() > 5)
				{
					danmuInfo.speed = 4;
				}
				else
				{
					danmuInfo.speed = 5;
				}	
			}
		}

		if (playState != PlayState.HOLD) 
		{
			danmuInfo.currentScrollX -= danmuInfo.speed;
		}

		canvas.drawText(danmuInfo.contented, danmuInfo.currentScrollX, danmuInfo.currentScrollY, textPaint);
	}

	/**
	 * size_type 1 selects largeTextSize, 3 selects smallTextSize, and any other value
	 * normalTextSize.
	 */
	private int getTextSizeFor(DanmuInfo danmuInfo) 
	{
		if (danmuInfo.size_type == 1)
		{
			return largeTextSize;
		}
		else
		{
			if (danmuInfo.size_type == 3)
			{
				return smallTextSize;
			}
			else
			{
				return normalTextSize;
			}	
		}
	}

	/**
	 * type is read as a color string: empty gives white, a 4-character value containing '#' is
	 * expanded by doubling each digit ("#f80" becomes "#ff8800"), and any parse failure falls back
	 * to white.
	 */
	private int parseTextColor(DanmuInfo danmuInfo) 
	{
		int textColor;
		
		try 
		{
			String colorStr = danmuInfo.type;
			
			if (TextUtils.isEmpty(colorStr))
			{
				textColor = Color.parseColor(whiteColor);
			}
			else 
			{
				StringBuilder color4Parse = null;

				// expand short "#rgb" into "#rrggbb"
				if (colorStr.contains("#") && colorStr.length() == 4) 
				{
					color4Parse = new StringBuilder();
					color4Parse.append("#");
					
					for (int index = 1; index < 4; index++) 
					{
						color4Parse.append(colorStr.charAt(index));
						color4Parse.append(colorStr.charAt(index));
					}
				}

				if (color4Parse == null) 
				{
					textColor = Color.parseColor(colorStr);
				}
				else 
				{
					textColor = Color.parseColor(color4Parse.toString());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			textColor = Color.parseColor(whiteColor);
		}
		
		return textColor;
	}

	/**
	 * Clears the queue and the screen and ends the frame loop; the next start and draw lay out the
	 * lanes again from entry 0.
	 */
	public void stop() 
	{
		playState = PlayState.STOP;
		trajectoriesReady = false;
		danmuList.clear();
		activeList.clear();
		nextIndex = 0;
		invalidate();
		removeCallbacks(this);
	}

	/**
	 * Keeps entries and positions but ends the frame loop; the invalidate draws an empty frame,
	 * and start resumes from the same positions.
	 */
	public void pause() 
	{
		playState = PlayState.PAUSE;
		invalidate();
		removeCallbacks(this);
	}

	/**
	 * Does nothing if already running or when the IS_SHOW_DANMU preference, true by default, is
	 * off.
	 */
	public void start() 
	{
		if (isRunning() == false) 
		{
			if (PreferenceHelper.getInstance().getBoolean("IS_SHOW_DANMU", true)) 
			{
				playState = PlayState.RUNNING;
				post(this);
			}
		}
	}
	
	public boolean isPaused() 
	{
		boolean rc = false;
		if (playState == PlayState.PAUSE) 
		{
			rc = true;
		}
		return rc;
	}

	public boolean isRunning() 
	{
		boolean rc = false;
		if (playState == PlayState.RUNNING) 
		{
			rc = true;
		}
		return rc;
	}

	private void initTrajectories() 
	{
		// Lane count comes from height / width: above 1.3 gives 5 lanes, above 1.0 gives 3,
		// otherwise 2; e.g. 1080 x 1920 gives 1.78 and 5 lanes.
		float ratioWidthHeight = (float) getHeight() / getWidth();

		if (ratioWidthHeight > 1.3) {
			trajectoryCount = 5;
		} else if (ratioWidthHeight > 1.0) {
			trajectoryCount = 3;
		} else {
			trajectoryCount = 2;
		}

		laneCounts = new int[trajectoryCount + 1];

		// Baselines are 1.5 small text sizes apart starting at 2; with smallTextSize 57 they are
		// 114, 199, 285, 370, 456 and 541.
		lane0Y = smallTextSize * 2;
		lane1Y = (int) (smallTextSize * 3.5);
		lane2Y = smallTextSize * 5;
		lane3Y = (int) (smallTextSize * 6.5);
		lane4Y = smallTextSize * 8;
		lane5Y = (int) (smallTextSize * 9.5);
		scrollThreshold = (int) (getWidth() * 0.3);

		// Seeds one entry per lane until the lanes or the list run out, each starting off the
		// right edge at a random x between width and 1.5 times width so the lanes do not move in
		// step.
		while (activeList.size() < trajectoryCount && nextIndex < danmuList.size()) 
		{
			DanmuInfo danmuInfo = danmuList.get(nextIndex);
			danmuInfo.trajectoryNum = nextIndex;
			danmuInfo.currentScrollX = getWidth() + (int) (Math.random() * (getWidth() / 2));
			danmuInfo.isShowing = true;
			activeList.add(danmuInfo);
			laneCounts[nextIndex++]++;
			
			switch (nextIndex - 1) 
			{
				case 0:
					danmuInfo.currentScrollY = lane0Y;
					break;
				case 1:
					danmuInfo.currentScrollY = lane1Y;
					break;
				case 2:
					danmuInfo.currentScrollY = lane2Y;
					break;
				case 3:
					danmuInfo.currentScrollY = lane3Y;
					break;
				case 4:
					danmuInfo.currentScrollY = lane4Y;
					break;
			}
		}

		trajectoriesReady = true;
	}

	/**
	 * Takes the next entry from nextIndex, wrapping to 0 at the end, and places it off the right
	 * edge of the given lane, updating laneCounts and advancing nextIndex. Refill calls
	 * (checkLaneSize false) return null when the lane holds more than one entry, for the extra
	 * lane, or when the scan past showing entries reaches the list end.
	 */
	private DanmuInfo nextDanmuForLane(int trajectoryNum, boolean checkLaneSize) 
	{
		DanmuInfo nextDanmuInfo = null;

		if (nextIndex >= danmuList.size()) 
		{
			nextIndex = 0;
		}

		if (!checkLaneSize) 
		{
			if (laneCounts[trajectoryNum] > 1) 
			{
				return null;
			}

			// The extra lane is not refilled, except in a single-entry list, whose entry moves to
			// lane 0 below.
			if (trajectoryNum == laneCounts.length - 1 && danmuList.size() != 1) 
			{
				return null;
			}

			// skip entries that are already on screen
			while (true) 
			{
				nextDanmuInfo = nextIndex < danmuList.size() ? danmuList.get(nextIndex) : null;

				if (nextDanmuInfo == null) 
				{
					return null;
				}
				else 
				{
					if (danmuList.get(nextIndex).isShowing) 
					{
						nextIndex++;
					}
					else 
					{
						break;
					}
				}
			}

			nextDanmuInfo = danmuList.get(nextIndex);
		}
		else 
		{
			// addDanmu path: the entry at nextIndex is taken unchecked, which is the one just
			// inserted.
			nextDanmuInfo = danmuList.get(nextIndex);
		}

		if (trajectoryNum == laneCounts.length - 1 && !checkLaneSize) 
		{
			nextDanmuInfo.trajectoryNum = 0;
		}
		else 
		{
			nextDanmuInfo.trajectoryNum = trajectoryNum;
		}

		nextDanmuInfo.currentScrollX = getWidth() + (int) (Math.random() * (getWidth() / 2));
		laneCounts[nextDanmuInfo.trajectoryNum]++;
		
		switch (nextDanmuInfo.trajectoryNum) 
		{
			case 0:
				nextDanmuInfo.currentScrollY = lane0Y;
				break;
			case 1:
				nextDanmuInfo.currentScrollY = lane1Y;
				break;
			case 2:
				nextDanmuInfo.currentScrollY = lane2Y;
				break;
			case 3:
				nextDanmuInfo.currentScrollY = lane3Y;
				break;
			case 4:
				nextDanmuInfo.currentScrollY = lane4Y;
				break;
			case 5:
				nextDanmuInfo.currentScrollY = lane5Y;
				break;
		}

		nextIndex++;
		
		return nextDanmuInfo;
	}

	/**
	 * Frame loop: re-reads the preference each tick and stops everything when it is off or nothing
	 * is left; while paused it neither redraws nor reposts, so start must post it again.
	 */
	@Override
	public void run() 
	{
		if (PreferenceHelper.getInstance().getBoolean("IS_SHOW_DANMU", true))
		{
			if (playState != PlayState.STOP && danmuList.size() != 0) 
			{
				if (playState != PlayState.PAUSE) 
				{
					invalidate();
					postDelayed(this, 10);
				}
			}
			else
			{
				stop();
			}
		}
		else
		{
			stop();
		}
	}
}
