/*
 * Copies a content Uri into shared storage under a timestamped name and returns the new Uri.
 * Images and videos go to the media store, and everything else goes to the Downloads area. Under
 * scoped storage a MediaStore row is inserted first and the bytes are streamed into it through the
 * base class copy. Otherwise the file is written directly and a media-scan broadcast is sent.
 */
package com.nd.android.file;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.File;
import java.io.IOException;

public class ExStoreHelper extends BaseProviderHelper {
	public static final String TAG = "ExStoreHelper";

	public ExStoreHelper() {
		if (false) {
			System.out.println(ImAppFix.class);
		}
	}

	public static Uri insertIntoDownloadStoreQ(Context context, String fileName) {
		Uri uri;
		// The mounted state picks the "external" volume; any other state falls back to "internal".
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), newContentValuesQ(fileName));
		} else {
			uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("internal"), newContentValuesQ(fileName));
		}
		return uri;
	}

	/**
	 * Instantiate a new contentValue to help create a new record for a file.
	 *
	 * @return The content values.
	 */
	private static ContentValues newContentValuesQ(String fileName) {
		ContentValues contentValues = new ContentValues();
		// An empty name yields empty ContentValues, so the row gets neither a display name nor a
		// MIME type.
		if (!TextUtils.isEmpty(fileName)) {

			if (!TextUtils.isEmpty(fileName))
				contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);

			//统一下mimeType
			final String mimeType = getMIMEType(fileName);
			contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
		}
		return contentValues;
	}

	public static Uri copy2Public(Context ctx, Uri src) throws IOException {

		Uri destUri;
		String fn = IMFileUtils.getFileName(ctx, src);

		String mimeType = getMIMEType(fn);

		String replaceName = getReplaceName(fn);
		// A null MIME type, from an unknown extension, falls to the Downloads branch.
		if (mimeType != null && ((mimeType.contains("video")) || mimeType.contains("image"))) {

			if (!AndroidBuild.isScopedStorage(ctx)) {

				final Uri uri = AndroidMediaStoreHelper.saveIntoMediaStore(ctx, src, replaceName);

				//刷新多媒体库
				sendMediaFreshBroadcast(ctx, uri);

				destUri = uri;
			} else {
				//保存到多媒体库
				destUri = AndroidMediaStoreHelper.insertImageIntoMediaStore(ctx, replaceName, mimeType);
				// destUri is overwritten with the Uri the base copy returns, which is the inserted
				// row after its bytes have been written.
				destUri = copy2Public(ctx, src, destUri);
			}

		} else {
			//否则,保存到下载目录

			if (!AndroidBuild.isScopedStorage(ctx)) {

				destUri = saveIntoDownloadStore(ctx, src, replaceName);

				//刷新多媒体库
				sendMediaFreshBroadcast(ctx, destUri);
			} else {
				//保存到下载目录
				if (TextUtils.isEmpty(replaceName))
					replaceName = System.currentTimeMillis() + ".*";

				// The row's MIME type comes from replaceName, which keeps the source file's
				// extension.
				destUri = insertIntoDownloadStoreQ(ctx, replaceName);

				//刷新多媒体库
				sendMediaFreshBroadcast(ctx, destUri);

				destUri = copy2Public(ctx, src, destUri);
			}
		}

		return destUri;
	}


	/**
	 * 发送广播以刷新系统媒体库
	 */
	private static void sendMediaFreshBroadcast(Context context, Uri uri) {
		// Any failure to broadcast is swallowed, so the copy result is returned regardless.
		try {
			// 发送广播以刷新系统媒体库
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			mediaScanIntent.setData(uri);
			context.sendBroadcast(mediaScanIntent);
		} catch (Exception e) {
		}
	}

	/**
	 * 保存到下载目录
	 */
	private static Uri saveIntoDownloadStore(Context context, Uri src, String fn) {
		File destFile;// 默认的sd卡下载路径
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// sd卡状态正常

			destFile = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fn);
		} else {
			File downloadFile = ExStoreHelper.getAppStoreFile(context, Environment.DIRECTORY_DOWNLOADS);
			destFile = new File(downloadFile, fn);
		}

		IMFileUtils.copyUriToFile(context, src, destFile);

		return Uri.fromFile(destFile);
	}

}
