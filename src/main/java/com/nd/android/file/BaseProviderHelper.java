/*
 * Resolves app storage directories, derives MIME types and timestamped replacement names from file
 * names, and copies content into destinations opened through the ContentResolver. The
 * three-argument copy2Public opens the source stream and a writable descriptor on the destination.
 * It then hands both to the two-argument overload, which streams the bytes and closes the output
 * side.
 */
package com.nd.android.file;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class BaseProviderHelper {
	static final String MIME_DEFAULT = "*/*";
	static Map<String, String> MIME_MAP = null;

	public BaseProviderHelper() {
		if (false){
			System.out.println(ImAppFix.class);
		}
	}

	/**
	 * 返回应用内存储路径
	 * 
	 * 如果Android SDK版本低于2.2，或getExternalFilesDir()不可用，则按getCacheDir()获取目录<br>
	 * 否则，应用内存路径按getExternalFilesDir()取得<br>
	 * 
	 * 可以为子目录，文件，参考getAppStoreFile
	 */
	public static File getAppStoreFile(Context ctx, String type) {
		File file = null;
		// getExternalFilesDir exists only from API 8, so older devices go straight to the
		// cache-dir fallback; it can also return null when external storage is unavailable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
			file = ctx.getExternalFilesDir(type);
		}
		
		if (file == null){
			file = ctx.getCacheDir();
		}
		return file;
	}
	
	
	public static File getAppStoreFile(Context ctx, String type, String child) {
		return new File(getAppStoreFile(ctx, type), child);
	}
	
	
	public static String getMIMEType(String fileName) {
		String type = MIME_DEFAULT;
		
		int i = fileName.lastIndexOf(".");
	    if (i < 0) {
	    	return MIME_DEFAULT;
	    }  else {
	    	String end = fileName.substring(i, fileName.length()).toLowerCase();
	    	if (!TextUtils.isEmpty(end)){
	    		// MimeTypeMap returns null for unknown extensions, so callers may receive null
	    		// rather than the default.
	    		type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end.substring(1));
	    	}
	    }
	    
		return type;
	}
	
	protected static String getReplaceName(String fileName){
		// Keeps only the lowercased extension and replaces the base name with the current
		// millisecond time, so "Photo.JPG" becomes "<millis>.jpg" and "README" becomes "<millis>".
		int i = fileName.lastIndexOf(".");
		String tmpName;
	    if (i < 0) {
	    	tmpName = String.valueOf(System.currentTimeMillis());
	    }  else {
	    	String end = fileName.substring(i, fileName.length()).toLowerCase();
	    	tmpName = System.currentTimeMillis() + end;
	    }
	    
	    return tmpName;
	}
	  
	/**
	 * 
	 * @param  od 数据库媒体表的路径
	 * @return 返回数据库媒体表的路径
	 * @throws IOException
	 */
	@SuppressWarnings("resource")
	public static  Uri copy2Public(Context context, Uri src, Uri od) throws IOException {
	    if (context == null || src == null || od == null){
	      throw new IOException("context or uri is null");
	    }
	    
	    InputStream is = null;
	    try{
	      ContentResolver cr = context.getContentResolver();
	      is = cr.openInputStream(src);
	      
	      // The destination is opened in "w" mode; the overload closes that descriptor, while this
	      // method only closes the input stream.
	      copy2Public(is, getParcelFileDescriptor(context, od, "w"));
	      return od;
	    } finally {
	      if (is != null){
	        is.close();
	      }
	    }
	  }
	
	
	public static void copy2Public(InputStream is, ParcelFileDescriptor parcelFileDescriptor)
		throws IOException {
		
		if (is == null){
			// A null stream means nothing is copied and the descriptor is left as given.
			return;
		}
		
		FileOutputStream fos = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
		try {
			// IOUtils.copy reads until end of stream; the finally block closes fos and the
			// descriptor even if the copy throws.
			IOUtils.copy(is, fos);
		} finally {
			if (fos != null) {
				fos.close();
			}
			
			if (parcelFileDescriptor != null) {
				parcelFileDescriptor.close();
			}
		}
	}
	
	public static  ParcelFileDescriptor getParcelFileDescriptor(Context context, Uri fileUrl,
			  String mode) throws FileNotFoundException {
		  if ((fileUrl == null)) {
		    return null;
		  }
		  
		  ParcelFileDescriptor os = context.getContentResolver().openFileDescriptor(fileUrl, mode);
		  if (os != null) {
		    return os;
		  }
		  
		  return null;
	}
}
