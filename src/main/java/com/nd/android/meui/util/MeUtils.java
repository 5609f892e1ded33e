/*
 * Turns page and user data into ready-to-show values for the "me" screens and bundles small
 * Android helpers. getItemInfoList flattens server categories into one list of header rows and
 * menu rows, each with a display level and a what code. getMyDefaultItemInfoList builds a fallback
 * list of the same shape. The user helpers read the current account from UCManager and fall back
 * to the uid as a name when no nickname exists. The remaining helpers cover MAC content lookup by
 * host, debounced handler messages, network checks, toasts and a preferences path.
 */
package com.nd.android.meui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.meui.R;
import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageCategoryItem.ItemLevel;
import com.nd.android.pagesdk.bean.PageCategoryItem.TargetType;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MeUtils {

	/**
	 * Base what code for menu rows; getItemInfoList counts up from it across all rows, and the
	 * default list uses it as is.
	 */
	private static final int WHAT = 576;
	/**
	 * Length 3, used by getHost to skip past the scheme separator.
	 */
	private static final int SCHEME_SUFFIX_LENGTH = "://".length();

	/**
	 * dp转px工具
	 * @param context 上下文
	 * @param dpValue dp值
	 * @return px值
	 */
	public static int convertDipToPx(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3dp at density 1.5 gives
		// 4.5 + 0.5 = 5.0, so 5 px instead of 4.
		int pxValue = (int) (dpValue * scale + 0.5f);
		return pxValue;
	}
	
	/**
	 * 转化item信息
	 * @param meCategoryList 后台获取的item数据
	 * @return 转化后的数据
	 */
	public static List<PageCategoryItem> getItemInfoList(PageInfo meCategoryList) {
		// Stays null, and null is returned, when the page info or its category list is null.
		List<PageCategoryItem> list = null;
		if (meCategoryList != null) {
			List<PageCategory> meCategories = meCategoryList.getCategories();
			if (meCategories != null) {
				// Declared outside the category loop, so codes keep counting across categories and
				// no two rows share one.
				int what = WHAT;
				list = new ArrayList<PageCategoryItem>();
				int size = meCategories.size();
				for (int i = 0; i < size; i++) {
					PageCategoryItem ii;
					List<PageCategoryItem> meItemInfos = meCategories.get(i)
							.getItemInfos();
					// A category with a null item list is skipped, header included; an empty list
					// still adds its header row.
					if (meItemInfos != null) {
						int meItemInfosSize = meItemInfos.size();
						ii = new PageCategoryItem();
						String groupName = meCategories.get(i).getCategoryName();
						// An empty category name gives a plain separator row; otherwise a group
						// row carrying the name.
						if (TextUtils.isEmpty(groupName)) {
							ii.setItemLevel(ItemLevel.SEPARATOR);
						} else {
							ii.setItemLevel(ItemLevel.GROUP);
							ii.setItemName(groupName);
						}
						list.add(ii);

						for (int j = 0; j < meItemInfosSize; j++) {
							// These are the item objects from the input list, so level, target
							// type and what are written onto them in place.
							PageCategoryItem ii2 = meItemInfos.get(j);
							//设置该菜单的显示级别
							if (meItemInfosSize == 1) {
								ii2.setItemLevel(ItemLevel.SINGLE);
							} else if (j == 0) {
								ii2.setItemLevel(ItemLevel.FIRST);
							} else if (j == meItemInfosSize - 1) {
								ii2.setItemLevel(ItemLevel.END);
							} else {
								ii2.setItemLevel(ItemLevel.CENTER);
							}
							// The target type is derived from the item's raw type value.
							ii2.setTargetType(TargetType.getTargetType(ii2.getType()));
							ii2.setWhat(what++);
							list.add(ii2);
						}
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Builds the same shape getItemInfoList returns: one separator row, then a single CMP row
	 * named from resources that points at the app settings page.
	 */
	public static List<PageCategoryItem> getMyDefaultItemInfoList(Context context) {
		List<PageCategoryItem> list = new ArrayList<PageCategoryItem>();
		PageCategoryItem ii = new PageCategoryItem();
		ii.setItemLevel(ItemLevel.SEPARATOR);
		list.add(ii);
		ii = new PageCategoryItem();
		ii.setItemName(context.getResources().getString(R.string.me_default_item));
		ii.setItemLevel(ItemLevel.SINGLE);
		ii.setTargetType(TargetType.CMP);
		ii.setWhat(WHAT);
		ii.setTargetUri("cmp://com.nd.social.appsetting/appsetting");
		list.add(ii);
		return list;
	}

	/**
	 * Fetches one user by uid; an empty result gives a placeholder user whose nickname is the uid
	 * as text, while a null result or a DaoException gives null.
	 */
	public static User getUserFromNet(long uid){
		User user = null;
		try {
			List<User> users = User.getUserInfo(new long[]{uid}, "");
			if(users!=null){
				if( users.size()==0){
					user =new User();
					user.setUid(uid);
					user.setNickName(uid+"");
					return user;
				}
				user = users.get(0);
			}
		} catch (DaoException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * Never returns null: on a DaoException or a null lookup it builds a placeholder with the uid
	 * as nickname; forceNetwork is passed straight to UCManager.
	 */
	public static User getUser(long uid,String realm,boolean forceNetwork){
		User user = null ;
		try {
			user = UCManager.getInstance().getUserById(uid,realm ,forceNetwork);
		} catch (DaoException e) {
			e.printStackTrace();
		}
		if (user == null) {
			user = new User();
			user.setUid(uid);
			user.setNickName(uid + "");
		}
		return user;
	}
	
	/**
	 * Returns an empty string for a null user and the uid as text when the nickname is empty.
	 */
	public static String getUserName(User user) {
        String name = "";
        if (user == null) {
            return name;
        }
        name = user.getNickName();
        if (TextUtils.isEmpty(name)) {
            name = Long.toString(user.getUid());
        }
        return name;
    }

	/**
	 * Returns 0 when there is no current account or it has no user.
	 */
	public static long getUid() {
		if(UCManager.getInstance().getCurrentUser() != null 
		&&UCManager.getInstance().getCurrentUser().getUser() != null){
			return UCManager.getInstance().getCurrentUser().getUser().getUid();
		}else{
			return 0;
		}
	}

	/**
	 * Falls back to the uid as text, which is "0" when no one is signed in.
	 */
	public static String getNickname() {
		if(UCManager.getInstance().getCurrentUser() != null 
		&&UCManager.getInstance().getCurrentUser().getUser() != null
		&&!TextUtils.isEmpty(UCManager.getInstance().getCurrentUser().getUser().getNickName())){
			return UCManager.getInstance().getCurrentUser().getUser().getNickName();
		}else{
			return "" + getUid();
		}
	}

	//按host请求MAC内容时使用的请求描述
	private static class HostRequestDelegate implements IRequestDelegate {
		private String host;
		private int method;
		public HostRequestDelegate(int method,String host) {
			this.host = host;
			this.method = method;
		}

		/**
		 * Headers are ignored, so the request carries only method, host and URI.
		 */
		@Override
		public void setRequestHead(String key, String value) {
			
		}

		@Override
		public int getMethod() {
			return method;
		}

		@Override
		public String getHost() {
			return host;
		}

		@Override
		public String getURI() {
			return File.separator;
		}
	}

	/**
	 * Requests MAC content for the host part of url and parses the JSON reply into MACContent with
	 * Jackson; returns null on an empty reply or a parse error.
	 */
	public static MACContent getMACContent(String url) {
		UCManager uc = UCManager.getInstance();
		String sJson = uc.getMACContent(new HostRequestDelegate(0, getHost(url)), false);
		MACContent mc = null;
		if(!TextUtils.isEmpty(sJson)){
			ObjectMapper map = new ObjectMapper();
			try {
				mc = map.readValue(sJson, MACContent.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mc;
	}

	private static String getHost(String url){
		int startIndex = url.indexOf("://")+SCHEME_SUFFIX_LENGTH;
		int endIndex = url.indexOf("/", startIndex);
		// With no path after the host, the host runs to the end of the string.
		if(endIndex == -1){
			endIndex = url.length();
		}
		// Gives an empty string when the start index lies past the end.
		return startIndex > endIndex ? "" : url.substring(startIndex, endIndex);
	}

	/**
	 * Never returns null: an empty string stands in when there is no current user or MAC token.
	 */
	public static String getMacKey() {
		String macKey = null;
		if (UCManager.getInstance().getCurrentUser() != null
				&& UCManager.getInstance().getCurrentUser().getMacToken() != null) {
			macKey =  UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
		} 
		
		if (macKey == null) {
			macKey = "";
		}
		return macKey;
	}
	
	/**
	 * 以200毫秒延时来发送消息，如果200内有同what的消息，则以200毫秒延时来移除前面相同的消息发送新的
	 */
	public static void sendMessageDelayClearOld(Message msg, Handler handler) {
		if ((msg == null) || (handler == null)) {
			return ;
		}
		// Removal matches on the what code only, so any queued message with the same code is
		// dropped, whoever sent it.
		int what = msg.what;
		
		//将排队中老的msg移除
		handler.removeMessages(what);
		//再将新的msg排队
		handler.sendMessageDelayed(msg, 200);
	}
	
	/**
	 * False for a null context or when there is no active network; otherwise reports whether the
	 * active network is available.
	 */
	public static boolean isNetWorkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        
        boolean isAvailable = false;
		ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			isAvailable = networkInfo.isAvailable();
		}
        
		return isAvailable;
    }
	
    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
    
    public static void showToast(Context context, int resId) {
        // Resolves the resource to text first, then defers to the String overload.
        String text = context.getString(resId);
        showToast(context, text);
    }
    
    public static String getSharedPreferencePath() {
        // Builds the path from the application cache directory and ends it with a slash so file
        // names can be appended.
        return (AppFactory.instance().getApplicationContext().getCacheDir().getAbsolutePath() + "/shared_prefs/");
    }
}
