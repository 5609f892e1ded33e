/*
 * Answers one platform question for the app: whether its shared storage is scoped.
 */
package com.nd.android.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

/**
 * What the platform lets the app do with shared storage.
 */
final class AndroidBuild {

	private AndroidBuild() {
	}

	/**
	 * Scoped storage applies from Android 10 to an app that targets it, unless the app still runs
	 * with legacy external storage.
	 */
	static boolean isScopedStorage(Context context) {
		// The order matters. Environment.isExternalStorageLegacy exists only from Android 10, and
		// short-circuit evaluation runs it only once SDK_INT is at least Q.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
				&& context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q
				&& !Environment.isExternalStorageLegacy();
	}
}
