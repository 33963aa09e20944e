/*
 * Builds explicit intents for the big-image viewer, the picture/novel detail screen and the login
 * screen, and starts them either plainly or for a result. Each screen's inputs go into extras
 * under fixed keys that the target activities read. Request codes are chosen here, so callers must
 * match them in onActivityResult: login always uses 110, whether started from an activity or a
 * fragment, and the for-result detail call reuses its sign argument. isAppAlive stands apart and
 * scans the running process list for a process name.
 */
package com.tv.ciyuan.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tv.ciyuan.activity.BigImageActivity;
import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.activity.LoginActivity;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.enums.ClassX;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities 辅助类,为activity跳转的统一管理<br>
 * 
 */
public class ActivityNavigator
{

	/**
	 * 打开大图
	 * 
	 * @param ac
	 * @param requestCode
	 * @param position
	 *            点击的图片角标位置
	 * @param list
	 */
	public static void openBigImage(Activity ac, int requestCode, int position,
			ArrayList<ImageItem> list)
	{
		Intent intent = new Intent(ac, BigImageActivity.class);
		// An ArrayList resolves to the Serializable overload of putExtra, so every ImageItem in
		// the list must be serializable for the intent to be delivered.
		intent.putExtra("images", list);
		intent.putExtra("position", position);
		ac.startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开图文/小说详情
	 * 
	 * @param context
	 * @param val
	 * @param which
	 */
	public static void openCartoonDetail(Context context, String val, String which)
	{
		Intent intent = new Intent(context, CartoonDetailActivity.class);
		intent.putExtra("val", val);
		// which is compared with the string form of each type, and on a match the type value
		// itself is stored. Any other string, or null, leaves the "which" extra unset.
		if (String.valueOf(ClassX.PICTURE.getType()).equals(which))
		{
			intent.putExtra("which", ClassX.PICTURE.getType());
		}
		else if (String.valueOf(ClassX.NOVEL.getType()).equals(which))
		{
			intent.putExtra("which", ClassX.NOVEL.getType());
		}
		// Only this plain variant sets needAddMoods; openCartoonDetailForResult never adds it.
		intent.putExtra("needAddMoods",true);
		context.startActivity(intent);
	}

	/**
	 * 打开图文/小说详情，支持返回结果
	 * 
	 * @param activity
	 * @param val
	 * @param which
	 */
	public static void openCartoonDetailForResult(Activity activity, String val, String which,
			boolean isShowCatalog, boolean isShowComment, int sign)
	{
		Intent intent = new Intent(activity, CartoonDetailActivity.class);
		intent.putExtra("val", val);
		if (String.valueOf(ClassX.PICTURE.getType()).equals(which))
		{
			intent.putExtra("which", ClassX.PICTURE.getType());
		}
		else if (String.valueOf(ClassX.NOVEL.getType()).equals(which))
		{
			intent.putExtra("which", ClassX.NOVEL.getType());
		}
		intent.putExtra("isShowCatalog",isShowCatalog); //进来页面是否直接显示章节列表
		intent.putExtra("isShowComment",isShowComment); //进来页面是否直接显示评论窗口
		intent.putExtra("sign",sign); //同时用作请求码
		// The same sign value comes back as requestCode in the caller's onActivityResult, and the
		// detail screen can also read it from its extras.
		activity.startActivityForResult(intent, sign);
	}

	/**
	 * 打开登录页面，并等待结果，结果在onActivityResult中得到
	 * 
	 * @param ac
	 */
	public static void openLoginForResult(Activity ac)
	{
		// 110 is shared with openLoginForResultFromFragment, so a caller cannot tell the two login
		// entry points apart by request code alone.
		ac.startActivityForResult(new Intent(ac, LoginActivity.class),
				110);
	}

	/**
	 * 在fragment中打开登录页面，并等待结果，结果在onActivityResult中得到
	 * 
	 * @param ac
	 */
	public static void openLoginForResultFromFragment(Fragment ac)
	{
		// Starting through the fragment delivers the result to the fragment's own
		// onActivityResult.
		ac.startActivityForResult(new Intent(ac.getActivity(), LoginActivity.class),
				110);
	}

	/**
	 * 打开登录页面
	 * 
	 * @param ac
	 */
	public static void openLogin(Activity ac)
	{
		ac.startActivity(new Intent(ac, LoginActivity.class));
	}

	/**
	 * 判断应用是否已经启动
	 *
	 * @param context     一个context
	 * @return boolean 表示应用是否已经启动
	 */
	public static boolean isAppAlive(Context context,String packageName)
	{
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		// Process names are matched exactly, so a process named with a suffix after the package
		// name does not count. If no entry matches, the method returns false.
		for (int i = 0; i < procInfos.size(); i++)
		{
			if (procInfos.get(i).processName.equals(packageName))
			{
				LogUtils.debug("PushLaunch", String.format("the %s is running, isAppAlive return true", packageName));
				return true;
			}
		}
		LogUtils.debug("PushLaunch", String.format("the %s is not running, isAppAlive return false", packageName));
		return false;
	}
}
