/*
 * Static helpers for the update flow: building the version-check address, naming a version's local
 * patch and full-package files, checking files by size and MD5, and merging a downloaded patch
 * with the installed package into a new one. It also has network, version-code and cleanup
 * utilities. getLocalPatchFromVersion and getLocalPathFromVersion return the same path for the
 * same VersionInfo on every call. That is how DownloadService, patch and the file checks find each
 * other's files. patch expects the patch at its local path and writes the merged package where the
 * full package would be downloaded.
 */
package com.nd.component.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.component.R;
import com.nd.sdp.android.increment.AppFactoryApplyPatch;
import com.nd.sdp.android.increment.PatchUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.frame.update.VersionInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * @class description 工具
 * 
 */
public class ToolsUtil {
	private static final String TAG = "ToolsUtil";
	/** The common updater's version check; AppUpdate.setParam adds its query parameters. */
	public static final String UPDATE_URL = "http://app-update.example/v0.1/versions/latest";

	/**
	 * The address of the version check: the app's package and version code, then the
	 * parameters given to AppUpdate.setParam.
	 */
	public static String getUpdateUrl(Context context) {
		// Example: package a.b with version code 7 gives ?package_name=a.b&version_code=7, and a
		// param entry with key "x y" and value 1 adds &x+y=1. Only the param entries are
		// URL-encoded.
		StringBuilder url = new StringBuilder(UPDATE_URL).append("?package_name=")
				.append(context.getPackageName()).append("&version_code=").append(getAppVersionCode(context));
		Map<String, String> param = AppUpdate.instance().getParam();
		if (param != null) {
			// Java always supports UTF-8, so the catch should not run; if it did, the URL would
			// keep only the entries appended so far.
			try {
				for (Map.Entry<String, String> entry : param.entrySet()) {
					url.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			} catch (java.io.UnsupportedEncodingException e) {
				Logger.w(TAG, "getUpdateUrl: " + e.getMessage());
			}
		}
		return url.toString();
	}

	/** The local file of the version's patch or of its full package. */
	public static String getLocalFilePath(Context context, IVersionInfo info, boolean isPatch) {
		// The casts need a VersionInfo; any other IVersionInfo throws ClassCastException.
		return isPatch ? getLocalPatchFromVersion(context, (VersionInfo) info)
				: getLocalPathFromVersion(context, (VersionInfo) info);
	}

	/** Whether the patch or full package is on disk whole: its MD5 matches the server's. */
	public static boolean isUpdateFileExist(String path, IVersionInfo info, boolean isPatch) {
		// A full package is checked by size and MD5 through isFileExist; a patch only by existence
		// and MD5 against patch_checksum.
		if (!isPatch) {
			return isFileExist(path, (VersionInfo) info);
		}
		return info != null && !TextUtils.isEmpty(path) && new File(path).exists()
				&& isMd5Match(Md5.getFileMD5(new File(path)), ((VersionInfo) info).patch_checksum);
	}

	public static boolean isSdCanWrite() {
		return PatchUtils.isSdCanWrite();
	}

	public static String patch(Context ctx, IVersionInfo info) {
		return patch(ctx, (VersionInfo) info);
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return @true，网络可用;@false，网络不可用
	 */

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null means no active network, counted as unavailable.
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * 判断网络是否是Wifi状态
	 * 
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiNetworkInfo.isConnected();
	}

	/**
	 * 根据url获取文件名
	 * 
	 * @param strURL
	 *            文件url
	 * @return 文件名
	 * */
	public static String getFilenameFromURL(String strURL) {
		String strFilename = "";

		if (TextUtils.isEmpty(strURL)) {
			strFilename = "";
		} else {
			strFilename = strURL;
			// Backslashes count as separators, and the result is lower-cased and trimmed, e.g.
			// "h/Dir\App.APK " gives "app.apk". Input with no separator is returned unchanged,
			// without lower-casing.
			String newURL = strURL.replace("\\", "/");
			newURL = newURL.toLowerCase().trim();

			int intPosition = newURL.lastIndexOf("/");

			if (intPosition >= 0) {
				strFilename = newURL.substring(intPosition + 1);
			}
		}

		return strFilename;
	}

	/**
	 * 检测文件是否存在
	 * 
	 * @param filename
	 * @return
	 */
	public static boolean isFileExist(String filename, VersionInfo versionInfo) {
		if (versionInfo == null) {
			return false;
		}
		// An empty checksum or path never counts as present.
		if (TextUtils.isEmpty(versionInfo.checksum)
				|| TextUtils.isEmpty(filename)) {
			return false;
		}
		File file = new File(filename);

		if (!file.exists()) {
			Logger.w("ToolsUtils", "文件不存在");
			return false;
		}

		long localLen = file.length();
		// The cheap length comparison runs before hashing the whole file.
		long serverLen = StringUtils.toLong(versionInfo.size);
		if (localLen != serverLen) {
			Logger.w("ToolsUtils", "文件长度不匹配，本地文件长度="
					+ localLen + ",服务端给出的长度=" + serverLen);
			return false;
		}

		String MD5 = Md5.getFileMD5(file);
		return isMd5Match(MD5, versionInfo.checksum);
	}

	/***
	 * 发送退出应用的广播
	 * 
	 * */
	public static void sendExitApplicationBroadcast(Context context) {
		// Stops DownloadService first, whose onDestroy cancels its task, then sends the exit
		// action through the local broadcast manager, which reaches only receivers in this
		// process.
		Intent intentService = new Intent(context, DownloadService.class);
		context.stopService(intentService);

		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(context);
		String action = "com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION";
		Intent intent = new Intent(action);
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * 获取应用的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		// Stays 0 when context is null or the package lookup throws.
		int versioncode = 0;
		if (context != null) {
			try {
				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(
						context.getPackageName(), 0);
				versioncode = info.versionCode;

			} catch (Exception e) {
			}
		}
		return versioncode;
	}

	/**
	 * 检测网络连接状态
	 * 
	 * @return @true，网络连接正常;@false，网络连接异常
	 */
	public static boolean checkNetwork(Context context) {
		boolean b = false;

		// With no usable network a short toast is shown and false returned.
		if (!ToolsUtil.isNetworkConnected(context)) {
			Toast.makeText(context,
					context.getString(R.string.maincomponent_network_unavailable),
					Toast.LENGTH_SHORT).show();
		} else {
			b = true;
		}

		return b;
	}

	/**
	 * 根据版本信息获取本地下载路径
	 */
	public static String getLocalPathFromVersion(Context context,
			VersionInfo versionInfo) {
		if (versionInfo == null) {
			return "";
		}

		// Empty when no external storage is found, which leaves the result a bare file name.
		String localFilePre = getDownloadPath(context);

		String fileName = ToolsUtil.getFilenameFromURL(versionInfo.download_url);
		String versionName = versionInfo.version_name;
		String versionCode = versionInfo.version_code;

		String baseName = "";
		String extensionName = "";

		// Example: download_url ending in app.apk, version_name 2.1 and version_code 21 give
		// app_V2.1_21.apk. A name without a dot loses its base, e.g. app gives _V2.1_21.
		int n = fileName.lastIndexOf(".");
		if (n >= 0) {
			baseName = fileName.substring(0, n);
			extensionName = fileName.substring(n);
		}
		fileName = baseName + "_V" + versionName + "_" + versionCode
				+ extensionName;
		return localFilePre + fileName;
	}

	/**
	 * 更新包信息构造更新包生成更新包的本地路径
	 */
	public static String getLocalPatchFromVersion(Context context,
			VersionInfo versionInfo) {
		if (versionInfo == null) {
			return "";
		}

		String localFilePre = getDownloadPath(context);

		// Same naming as getLocalPathFromVersion, but from patch_download_url, so both files land
		// in the same directory.
		String patchFileName = ToolsUtil
				.getFilenameFromURL(versionInfo.patch_download_url);
		String versionName = versionInfo.version_name;
		String versionCode = versionInfo.version_code;

		String baseName = "";
		String extensionName = "";

		int n = patchFileName.lastIndexOf(".");
		if (n >= 0) {
			baseName = patchFileName.substring(0, n);
			extensionName = patchFileName.substring(n);
		}
		patchFileName = baseName + "_V" + versionName + "_"
				+ versionCode + extensionName;
		return localFilePre + patchFileName;
	}

	/**
	 * 获取文件的下载目录
	 * 
	 * @param
	 * @return
	 */
	@NonNull
	public static String getDownloadPath(Context context) {
		// Uses the app's external files directory when storage is present, else a download folder
		// under the storage root. The trailing slash lets callers append a file name.
		File sdPath = FileUtils.getSDPath();
		String localFilePre = "";
		if (sdPath != null) {// 判断SD卡是否可用,可用才继续
			File externalFilesDir = context.getExternalFilesDir(null);
			if (externalFilesDir != null) {
				localFilePre = externalFilesDir.getAbsolutePath() + "/";
			} else {
				localFilePre = sdPath.getAbsolutePath() + "/download/";
			}
		}
		return localFilePre;
	}

	/**
	 * 应用更新
	 * 
	 * @param ctx
	 * @param info
	 */
	public static String patch(Context ctx, VersionInfo info) {
		// Returns the merged package path, or null at the first failing step. DownloadService
		// treats an empty result as failure.
		if (ctx == null || info == null) {
			return null;
		}
		if (!PatchUtils.isSdCanWrite()) {
			Logger.w("ToolsUtils", "sdcard can not write");
			return null;
		}

		if (!AppFactoryApplyPatch.canUseNative()) {
			Logger.w("ToolsUtils", "can not use AppFactoryApplyPatch!!!");
			return null;
		}

		String patchPath = getLocalPatchFromVersion(ctx, info);
		File patchFile = new File(patchPath);
		if (!patchFile.exists()) {
			Logger.w("ToolsUtils", "patch error:补丁包不存在!");
			return null;
		}

		// 补丁包合并
		// 第一步验证补丁包md5
		String patch_md5 = Md5.getFileMD5(patchFile);
		if (!isMd5Match(patch_md5, info.patch_checksum)) {
			Logger.w("ToolsUtils", "patch error:补丁包Md5验证失败!");
			// A patch that fails its checksum is deleted so it is not merged on a later run.
			patchFile.delete();
			return null;
		}

		// 第二步获取合并后安装包路径
		String apkPath = getLocalPathFromVersion(ctx, info);

		// 第三步，获取现在的安装包路径
		String installedApkPath = PatchUtils.getInstalledApkPath(ctx);
		if (TextUtils.isEmpty(installedApkPath)) {
			Logger.w("ToolsUtils", "patch error: 获取系统安装包失败！");
			return null;
		}
		File installedApk = new File(installedApkPath);

		// 第四步，复制安装包位置
		File oldApkFile = new File(patchFile.getParent(), installedApk.getName());
		if (oldApkFile.exists()) {
			oldApkFile.delete();
		}
		try {
			PatchUtils.copyFile(installedApk, oldApkFile, true);
		} catch (IOException e) {
			Logger.w("ToolsUtils", "patch error: " + e.getMessage());
			return null;
		}

		// 第五步，根据补丁包和安装包合并成新的安装包
		File newApkFile = new File(apkPath);
		// Any earlier file at the target path is removed before merging.
		if (newApkFile.exists()) {
			newApkFile.delete();
		}

		try {
			AppFactoryApplyPatch.applyPatch(oldApkFile.getAbsolutePath(),
					patchFile.getAbsolutePath(), newApkFile.getAbsolutePath());
		} catch (Exception e) {
			patchFile.delete();
			oldApkFile.delete();
			Logger.w("ToolsUtils", "patch error: " + e.getMessage());
			return null;
		}
		// Both inputs are deleted after a merge, and also when the merge throws, so only the
		// merged package can remain.
		patchFile.delete();
		oldApkFile.delete();
		String newFileMd5 = Md5.getFileMD5(newApkFile);
		// 第六步，验证合成后的apk的MD5
		if (!isMd5Match(newFileMd5, info.checksum)) {
			// A merged package whose MD5 differs from the full package's checksum is deleted.
			newApkFile.delete();
			Logger.w("ToolsUtils", "patch error: 合并包的MD5验证失败！");
			return null;
		}
		Logger.w("ToolsUtils", "增量包合并成功！");
		return newApkFile.getAbsolutePath();
	}

	/**
	 * 验证md5
	 * 
	 * @param patch_md5
	 * @param checksum
	 * @return
	 */
	public static boolean isMd5Match(String patch_md5, String checksum) {
		if (TextUtils.isEmpty(patch_md5) || TextUtils.isEmpty(checksum)) {
			return false;
		}
		// 允许前面缺0
		while (patch_md5.length() < 32) {
			// Example: a hash "abc" is padded with 29 zeros. The comparison ignores case, so a
			// lower-case local hash matches an upper-case checksum.
			patch_md5 = "0" + patch_md5;
		}

		while (checksum.length() < 32) {
			checksum = "0" + checksum;
		}

		Logger.w("ToolsUtils", "服务端MD5:" + checksum);
		Logger.w("ToolsUtils", "本地MD5:" + patch_md5);
		return patch_md5.equalsIgnoreCase(checksum);
	}

	/**
	 * 删除目录下指定扩展名的文件
	 * 
	 * @param dirPath
	 *            文件目录
	 * @param exts
	 *            将要删除的文件扩展名 比如"apk"
	 * @param excludeFileName
	 *            不删除的文件名
	 */
	public static void deleteDirSubFiles(String dirPath, final String[] exts,
			final String[] excludeFileName) {
		// Deletes regular files directly in dirPath whose lower-cased names end with one of exts,
		// except names equal to an entry of excludeFileName. Null or empty exts deletes nothing.
		File file = new File(dirPath);
		if (!file.exists())
			return;
		File[] files = file.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				String newFilename = filename.toLowerCase();
				if (exts == null || exts.length < 1) {
					return false;
				}
				for (String ext : exts) {
					// A plain suffix match without a dot, so apk also matches a name like myapk.
					if (newFilename.endsWith(ext)) {
						return true;
					}
				}
				return false;
			}
		});

		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					boolean deleteFlag = true;
					if (excludeFileName != null && excludeFileName.length >= 1) {
						for (String excludeFile : excludeFileName) {
							if (TextUtils.equals(f.getName(), excludeFile)) {
								deleteFlag = false;
								break;
							}
						}
					}
					if (deleteFlag) {
						try {
							f.delete();
						} catch (Exception e) {
							Logger.w("ToolsUtil", "deleteDirSubFiles:" + e.getMessage());
						}
					}
				}

			}
		}
	}

}
