/*
 * Puts pictures and videos into shared media in one of two ways, chosen by the caller. On the
 * older path the file is copied straight into the public pictures or movies folder. On the scoped
 * path a media-store row is created for the caller to write into. Both paths decide between video
 * and picture by whether the MIME type mentions video.
 */
package com.nd.android.file;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Pictures and videos in the media store: videos go with the movies, the rest with the pictures.
 */
final class AndroidMediaStoreHelper {

	private AndroidMediaStoreHelper() {
	}

	private static boolean isVideo(String mimeType) {
		// "video/mp4" counts as video. Null, or any type without "video", falls to pictures.
		return mimeType != null && mimeType.contains("video");
	}

	/** Before scoped storage: copies the file into the public pictures or movies folder. */
	static Uri saveIntoMediaStore(Context context, Uri src, String fileName) throws IOException {
		String folder = isVideo(BaseProviderHelper.getMIMEType(fileName))
				? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
		// A file of the same name already in the folder is overwritten, because the copy opens it
		// with FileOutputStream.
		File dest = new File(Environment.getExternalStoragePublicDirectory(folder), fileName);
		// copyUriToFile only logs and returns false; here that failure becomes an IOException for
		// the caller.
		if (!IMFileUtils.copyUriToFile(context, src, dest)) {
			throw new IOException("can't save " + src + " as " + dest);
		}
		return Uri.fromFile(dest);
	}

	/** With scoped storage: a new media-store row of that name and type, to write the file into. */
	static Uri insertImageIntoMediaStore(Context context, String fileName, String mimeType) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		Uri table = isVideo(mimeType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Returns the new row's URI, or null where the resolver refuses the insert. No bytes are
		// written here.
		return context.getContentResolver().insert(table, values);
	}
}
