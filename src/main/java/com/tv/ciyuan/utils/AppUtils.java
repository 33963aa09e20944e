/*
 * Stateless static helpers for soft keyboard control, connectivity and mobile-generation checks,
 * app version and manifest meta-data lookup, fixed-pattern date formatting and parsing, size and
 * dp conversion, styled text, password validation and a few device queries. The date helpers each
 * build their own SimpleDateFormat, so no formatter is shared between calls. Several lookups catch
 * their failure and return a neutral value, such as an empty string, 0, null, false or the
 * original input, instead of throwing. isWifi and isMobileNetwork are both derived from the label
 * that getNetworkType returns.
 */
package com.tv.ciyuan.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tv.ciyuan.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class AppUtils
{

	/**
	 * 隐藏软键盘
	 * 
	 * @param ct
	 */
	public static void hideKeyboard(Context ct, EditText et)
	{
		((InputMethodManager) ct.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	/**
	 * 显示软键盘(可以用来获取焦点时显示键盘)
	 * 
	 * @param ct
	 */
	public static void showKeyboard(Context ct, EditText et)
	{
		((InputMethodManager) ct.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et,
				InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Verifies that we have network connectivity
	 *
	 * @param context
	 *            A Context object
	 * @return True if we have connectivity, false otherwise
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getSystemService may return null; in that case the device is reported as offline.
		if (conMgr == null)
		{
			LogUtils.error("Util", "couldn't get connectivity manager");
			return false;
		}

		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// Availability is tested with isAvailable, whereas getNetworkType requires isConnected, so
		// the two methods can disagree during a connection attempt.
		if (activeNetwork != null && activeNetwork.isAvailable())
		{
			return true;
		}

		return false;
	}

	/**
	 * 获取程序版本名称
	 * 
	 * @return
	 */
	public static String getVersionName(Context context)
	{
		// If the package lookup throws, the empty string set here is returned.
		String ver = "";
		try
		{
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			ver = pi.versionName;
		}
		catch (Exception e)
		{
		}
		return ver;
	}

	/**
	 * 获取程序版本号
	 * 
	 * @return
	 */
	public static int getVersionCode(Context context)
	{
		// 0 is returned when the package lookup fails.
		int ver = 0;
		try
		{
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			ver = pi.versionCode;
		}
		catch (Exception e)
		{
		}
		return ver;
	}

	/**
	 * 获取当前系统时间
	 * 
	 * @return
	 */
	public static String getCurrentDate()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();

		return sdf.format(curDate);
	}

	/**
	 * 指定格式化日期
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDate(Date date)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * 时间显示格式化 yyyy-MM-dd
	 *
	 * @param time
	 * @return
	 */
	public static String formatTimestamp(long time)
	{
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * 将 yy-MM-dd HH:mm:ss 格式的时间转换为时间戳
	 *         如果转换不成功，就返回0
	 */
	public static long parseDateTime(String time)
	{
		// The pattern uses a two-digit year. A parse failure is printed and leaves 0, so 0 doubles
		// as the failure value.
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		long times = 0;
		try
		{
			times = sdf.parse(time).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return times;
	}

	/**
	 * 将 yy-MM-dd 格式的日期转换为时间戳
	 *
	 * @param time
	 * @return 如果转换不成功，就返回0
	 */
	public static long parseDate(String time)
	{
		// Only the date is parsed, so the timestamp falls at local midnight of that day, or is 0
		// on failure.
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
		long times = 0;
		try
		{
			times = sdf.parse(time).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return times;
	}

	/**
	 * 根据时间戳获取日期
	 *
	 * @param time
	 * @return yy-MM-dd 格式的日期
	 */
	public static String formatShortDate(long time)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
		// This is equivalent to new Date(time); the date is then rendered with a two-digit year.
		Date date = new Date();
		date.setTime(time);
		return sdf.format(date);
	}

	/**
	 * 判断SDCard是否存在
	 * 
	 * @return
	 */
	public static boolean isSdCardMounted()
	{
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			return true;
		}

		return false;
	}

	/** 当前设备是否是4.4.2版本的 */
	public static boolean isAndroid44()
	{
		// The release string must match exactly, so 4.4 or 4.4.4 return false.
		return Build.VERSION.RELEASE.equals("4.4.2");
	}

	/**
	 * 密码检查
	 *
	 */
	public static final boolean isValidPassword(String password)
	{
		// (?![^a-zA-Z]+$) rejects input with no letter, and (?!\D+$) rejects input with no digit.
		// After that the whole string must be 8 to 16 characters from [0-9a-zA-Z]. For example,
		// "abc12345" passes, "abcdefgh" fails because it has no digit, and "abc123!@" fails
		// because of the symbols.
		Pattern pattern = Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$)[0-9a-zA-Z]{8,16}$");
		return pattern.matcher(password).matches();
	}

	public static int dipToPx(float dp)
	{
		final float scale = ScreenUtils.getScreenDensity();
		// Adding 0.5 before truncation rounds positive values to the nearest pixel. For example, 3
		// dp at density 1.5 gives 4.5 + 0.5, which becomes 5 px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 返回指定颜色值和指定字体大小单位的字串
	 * 
	 * @param str
	 * @param color
	 * @param size
	 * @param from
	 * @param to
	 * @return
	 */
	public static SpannableStringBuilder buildStyledText(String str, int color, int size, int from,
			int to)
	{
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// With EXCLUSIVE_INCLUSIVE, text inserted later at position to takes on the color and
		// size, while text inserted at from does not. from and to must lie within str, or setSpan
		// throws.
		style.setSpan(new ForegroundColorSpan(color), from, to,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置指定位置textview的颜色
		// AbsoluteSizeSpan without the dip flag reads size as pixels.
		style.setSpan(new AbsoluteSizeSpan(size), from, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}

	/**
	 * 根据view寻找其中设置的fragment
	 *
	 * @param activity
	 * @param viewId
	 * @param index
	 * @return
	 */
	public static Fragment findSwitcherFragment(FragmentActivity activity, int viewId, int index)
	{
		// This is the tag FragmentPagerAdapter gives its pages. The call therefore returns the
		// page fragment at index of the ViewPager with id viewId, or null if that page has not
		// been instantiated yet.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewId + ":" + index);
	}

	/**
	 * 一个最小值~最大值的随机数
	 *
	 * @param max
	 * @param min
	 * @return
	 */
	public static int randomInt(int max, int min)
	{
		// Both ends are inclusive: Math.random() in [0,1) is scaled by max-min+1 and then
		// truncated, so max=5, min=1 yields 1 to 5. Note that max comes before min in the argument
		// list.
		return (int) (Math.random() * (max - min + 1) + min);
	}

	public static boolean isWifi()
	{
		String type = getNetworkType();
		if ("WIFI".equals(type))
		{
			return true;
		}
		return false;
	}

	public static boolean isMobileNetwork()
	{
		String type = getNetworkType();
		// Any non-empty label other than WIFI counts as mobile, including a raw subtype name the
		// switch did not map.
		if ((!"WIFI".equals(type))
				&& (!TextUtils.isEmpty(type)))
		{
			return true;
		}
		return false;
	}

	/**
	 * 网络类型：WIFI 2G 3G 4G
	 *
	 * @return
	 */
	public static String getNetworkType()
	{
		// The application instance from MyApplication is used as the context, so no caller context
		// is needed.
		ConnectivityManager connMgr = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connMgr.getActiveNetworkInfo();
		String netType = "";
		// A missing or unconnected network, or a connected type other than wifi and mobile, leaves
		// netType as "".
		if (mNetworkInfo != null && mNetworkInfo.isConnected())
		{
			if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				netType = "WIFI";
			}
			else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				// The subtype name is the fallback label whenever the switch below does not map
				// the numeric subtype.
				String typeName = mNetworkInfo.getSubtypeName();
				netType = typeName;
				LogUtils.debug("tag", "Network getSubtypeName : " + typeName);
				int subType = mNetworkInfo.getSubtype();
				switch (subType)
				{
				case TelephonyManager.NETWORK_TYPE_GPRS: //1
				case TelephonyManager.NETWORK_TYPE_EDGE: //2
				case TelephonyManager.NETWORK_TYPE_CDMA: //4
				case TelephonyManager.NETWORK_TYPE_1xRTT: //7
				case TelephonyManager.NETWORK_TYPE_IDEN: //11
					netType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS: //3
				case TelephonyManager.NETWORK_TYPE_EVDO_0: //5
				case TelephonyManager.NETWORK_TYPE_EVDO_A: //6
				case TelephonyManager.NETWORK_TYPE_HSDPA: //8
				case TelephonyManager.NETWORK_TYPE_HSUPA: //9
				case TelephonyManager.NETWORK_TYPE_HSPA: //10
				case TelephonyManager.NETWORK_TYPE_EVDO_B: //12
				case TelephonyManager.NETWORK_TYPE_EHRPD: //14
				case TelephonyManager.NETWORK_TYPE_HSPAP: //15
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE: //13
					netType = "4G";
					break;
				// Unmapped subtype codes keep their subtype name, except that the three named
				// standards are reported as 3G.
				default:
					// 中国移动 联通 电信 三种3G制式
					if (typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase("WCDMA") || typeName.equalsIgnoreCase("CDMA2000"))
					{
						netType = "3G";
					}
				}
				LogUtils.verbose("tag", "Network getSubtype : " + Integer.valueOf(subType).toString());
			}
		}
		LogUtils.verbose("tag", "Network Type : " + netType);
		return netType;
	}

	public static String formatFileSize(long lSize)
	{
		// Each step uses integer division, so results truncate. For example, 1536 bytes gives
		// "1K", and 5,000,000 bytes is 4882 K, which is at least 1024, so it gives "4M".
		if (lSize < 1024)
		{
			return lSize + "B";
		}
		else if (lSize / 1024 < 1024)
		{
			return lSize / 1024 + "K";
		}
		else if (lSize / 1024 / 1024 < 1024)
		{
			return lSize / 1024 / 1024 + "M";
		}
		else
		{
			return lSize / 1024 / 1024 / 1024 + "G";
		}
	}

	/**
	 * 格式化yy-MM-dd HH:mm这样格式的时间到“xx天前” “xx小时前” “xx分钟前” “刚刚”
	 * 
	 * @param date
	 * @return
	 */
	public static String formatRelativeTime(String date)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
		try
		{
			long publishTime = sdf.parse(date).getTime();
			long nowTime = System.currentTimeMillis();
			long dif = nowTime - publishTime;
			// The largest nonzero unit wins. For example, 90 minutes earlier gives 5,400,000 ms,
			// which is 0 days and 1 hour, so the result is "1小时前". Anything under a minute gives
			// "刚刚".
			long dayCount = dif / 86400000;// 86400000 是一天的毫秒数
			if (dayCount != 0)
			{// 大于一天
				return dayCount + "天前";
			}
			else
			{
				long hourCount = dif / 3600000;// 3600000 是一小时的毫秒数
				if (hourCount != 0)
				{
					return hourCount + "小时前";
				}
				else
				{
					long minCount = dif / 60000;// 60000 是一分钟的毫秒数
					if (minCount != 0)
					{
						return minCount + "分钟前";
					}
					else
					{
						return "刚刚";
					}

				}
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			// Text that does not match the pattern is returned unchanged so it can still be
			// displayed.
			return date;
		}
	}

	/**
	 * 根据原始图片的宽高 按照屏幕等比计算新的宽度
	 * 
	 * @param refWidth
	 * @param refHeight
	 * @return
	 */
	public static int computeScaledWidth(int refWidth, int refHeight)
	{
		// A zero width returns 0 before the aspect ratio would divide by zero.
		if (refWidth == 0)
		{
			return 0;
		}
		// This equals screenWidth * refHeight / refWidth, the height that keeps the image's ratio
		// when it is stretched to screen width. For example, a 600×400 image on a 1080-px screen
		// gives 1080 / 1.5 = 720.
		return (int) (ScreenUtils.getScreenWidth() / ((float) refWidth / (float) refHeight));
	}

	public static String getMetaData(Context context, String key)
	{
		// null is returned when an argument, the package, the meta-data bundle or the key is
		// missing. Bundle.getString also yields null when the value under key is not a String,
		// such as numeric meta-data.
		if (context == null || key == null)
		{
			return null;
		}
		try
		{
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bd = null;
			if (ai != null)
			{
				bd = ai.metaData;
			}
			if (bd != null)
			{
				return bd.getString(key);
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return null;
	}

    /**获取当前手机正在运行的最前面的Activity，可以用来显示push通知*/
    public static String getTopActivityName(Context context){
        String topActivityClassName=null;
        ActivityManager activityManager = (ActivityManager)(context.getSystemService(android.content.Context.ACTIVITY_SERVICE )) ;
        // Only one task is requested, the one at the front.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
        // An empty task list leaves the result null.
        if(runningTaskInfos.size()>0){
            ActivityManager.RunningTaskInfo f=runningTaskInfos.get(0);
            LogUtils.info("topActivity:" + f.topActivity.getClassName());
            topActivityClassName=f.topActivity.getClassName();
        }
        return topActivityClassName;
	}
}
