/*
 * Reads a content URI's name and its bytes through the ContentResolver. getFileName asks the
 * provider for its display-name column, and copyUriToFile streams the data into a local file.
 * Neither throws on failure: the first falls back to a name taken from the URI path, and the
 * second returns false.
 */
package com.nd.android.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Names and copies of the files that content URIs point at.
 */
final class IMFileUtils {
	private static final String TAG = "IMFileUtils";

	private IMFileUtils() {
	}

	/** The display name that the provider gives, else the URI's last path segment. */
	static String getFileName(Context context, Uri uri) {
		Cursor cursor = null;
		try {
			// Only DISPLAY_NAME is requested, so it is column 0 below.
			cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
			// A null cursor, an empty result or a null name all fall through to the URI path.
			if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getString(0);
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "no display name for " + uri + ": " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// ".../files/report.pdf" gives "report.pdf"; a URI without a path gives "".
		String name = uri.getLastPathSegment();
		return name == null ? "" : name;
	}

	/** Copies what the URI holds into the file, making its folder; false when that fails. */
	static boolean copyUriToFile(Context context, Uri src, File dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File parent = dest.getParentFile();
			// Creates any missing folders first; if mkdirs fails, the copy returns false.
			if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
				throw new IOException("can't make " + parent);
			}
			in = context.getContentResolver().openInputStream(src);
			// openInputStream can return null, which is treated as a read failure.
			if (in == null) {
				throw new IOException("can't read " + src);
			}
			out = new FileOutputStream(dest);
			IOUtils.copy(in, out);
			return true;
		} catch (IOException e) {
			Log.w(TAG, "copy of " + src + " to " + dest + " failed: " + e.getMessage());
			return false;
		} finally {
			// closeQuietly skips nulls and swallows close errors, so streams opened before a
			// failure are still closed.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}
}
