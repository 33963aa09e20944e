/*
 * Downloads an update APK into the download folder, shows its progress, then checks the file and
 * opens the system installer. download queues a task whose progress callback drives the bar and
 * label, and the onError callback handles the finished file. A status of -1 from addTask means the
 * file is already there, and the same checks run at once. Both paths make the dialog cancelable
 * when the installed version code is at least versionCodeStart. Both then require a matching MD5
 * and matching signatures before installing; a failed check deletes the file and shows a toast.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.AppConfig;
import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.AppVersionData;
import com.tv.ciyuan.download.DownLoadService;
import com.tv.ciyuan.download.DownloadListener;
import com.tv.ciyuan.download.SQLDownLoadInfo;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.Md5Utils;
import com.tv.ciyuan.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UpdateProgressDialog extends BaseDialog {
	@Bind(R.id.progressbar_update)
	ProgressBar mProgressBar;
	@Bind(R.id.tv_update_progress)
	TextView mTvProgress;
	public UpdateProgressDialog(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_progress_update;
	}

	@Override
	public void initViews() {

	}
	
	
	public void download(final Context context, final AppVersionData.VersionBean versionBean) {
		// Example: package com.tv.ciyuan with version name 2.1 yields
		// com.tv.ciyuan_release_2.1.apk, so each version gets its own file.
		final String appFileName = String.format("%1$s_release_%2$s.apk", context.getPackageName(), versionBean.getVersionName());
		int downloadStatus = DownLoadService.getDownloadManager().addTask("", versionBean.getDownloadUrl(), appFileName, AppConfig.DOWNLOAD_PATH + File.separator + appFileName, false, new DownloadListener() {
			@Override
			public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
			}
			@Override
			public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean b) {
				// Multiplying by 100L makes the product long before dividing, so large byte counts
				// do not overflow an int. For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
				int progress = (int) (sqlDownLoadInfo.getDownloadSize() * 100L / sqlDownLoadInfo.getFileSize());
				mProgressBar.setProgress(progress);
				mTvProgress.setText(progress+"%");
			}
			@Override
			public void onSkip(SQLDownLoadInfo sqlDownLoadInfo, boolean b) {
			}
			@Override
			public void onPause(SQLDownLoadInfo sqlDownLoadInfo) {
			}
			@Override
			public void onFinish(SQLDownLoadInfo sqlDownLoadInfo, boolean b) {
			}
			// DownloadTask.notifyCompleted reports a finished download through onError.
			@Override
			public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
				// 取消强制更新
				if (AppUtils.getVersionCode(MyApplication.getInstance()) >= Integer.valueOf(versionBean.getVersionCodeStart())) {
					// Integer.valueOf throws NumberFormatException if versionCodeStart is not
					// numeric. For example, installed code 5 against a start of "3" makes the
					// dialog cancelable.
					setCancelable(true);
				}
				File file = new File(sqlDownLoadInfo.getFilePath());
				if (file.exists()) {
					String md5 = Md5Utils.computeMd5(file);
					if (!md5.equals(versionBean.getMd5()) || !hasInstalledAppSignature(context, file)) {
						ToastUtils.showCustomToast("下载失败");
						file.delete();
					} else {
						Uri uri = Uri.fromFile(file);
						installApk(context, uri);
					}
				}
			}
		});
		if (downloadStatus == -1) {
			// 已经下载完成
			mProgressBar.setProgress(100);
			mTvProgress.setText("100%");
			// 取消强制更新
			if (AppUtils.getVersionCode(MyApplication.getInstance()) >= Integer.valueOf(versionBean.getVersionCodeStart())) {
				setCancelable(true);
			}
			File file = new File(AppConfig.DOWNLOAD_PATH + File.separator + appFileName);
			if (file.exists()) {
				String md5 = Md5Utils.computeMd5(file);
				if (!md5.equals(versionBean.getMd5()) || !hasInstalledAppSignature(context, file)) {
					ToastUtils.showCustomToast("文件错误");
					file.delete();
				} else {
					Uri uri = Uri.fromFile(file);
					installApk(context, uri);
				}
			}
		}
	}
	
	/**
	 * Returns true only when the archive parses, carries signatures, declares this app's package
	 * name, and has a signature set equal to the installed one; the set comparison ignores order.
	 */
	private boolean hasInstalledAppSignature(Context context, File file) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			Set<Signature> archiveSigs = new HashSet<>(Arrays.asList(archive.signatures));
			Set<Signature> installedSigs = new HashSet<>(Arrays.asList(installed.signatures));
			return archiveSigs.equals(installedSigs);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Hands the file URI to an activity that views the package-archive MIME type.
	 */
	private void installApk(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(276824064);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
