/*
 * Static helpers shared by the store screens. They check phone numbers, turn order and after-sale
 * status codes into localized text, and format prices per currency channel. They also load images
 * through Universal Image Loader with lazily built option sets, wrap command posting so callbacks
 * skip finishing activities, build dialogs, and assemble navigation and logistics URLs. The price
 * helpers chain from the list formatters through getPrice(context, currency, price) to per-channel
 * formatters that read prefixes and units from WalletConfigManager. The four option fields are
 * shared static state, each built on first use under the class lock and reused after that.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.exception.CmdException;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceConstants.GOODS_TYPE;
import com.nd.android.storesdk.ServiceConstants.ORDER_STATUS;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.ContentUtils;
import utils.UrlUtils;

public final class AppUtils {

	// 配送方式
	/**
	 * 配送方式: 快递配送
	 */
	public static final int DELEIVE_TYPE = 0;

	/**
	 * 配送方式: 到店自提
	 */
	public static final int SELF_TAKE_TYPE = 1;
	
	// 验证手机号码
	private static final String VALID_MOBILE = "^^1\\d{10}$";

	/**
	 * Private, so no instance is made; Boolean.FALSE unboxes to false, so the print inside never
	 * runs.
	 */
	private AppUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 判断是否是合法的手机号码
	 * 
	 * @param strText
	 * @return true 合法, false 不合法
	 */
	public static boolean isValidMainLandMobile(String strText) {
		// The pattern is compiled on every call and must match the whole string, a 1 followed by
		// exactly ten digits, so an 11-digit string such as "13800000000" matches while a leading
		// + or spaces do not; a null strText throws from matcher.
		Pattern p = Pattern.compile(VALID_MOBILE);
		Matcher m = p.matcher(strText);
		return m.matches();
	}
	
	/**
	 * 订单售后状态转换成状态字符串
	 * 
	 * @param context
	 * @param status
	 * @return
	 */
	public static String getAfterSaleStatusString(Context context, int status){
		// Codes other than 0, 1 and 2 fall through the switch and yield the empty string.
		String tips = "";
		switch(status){
		case 0:
			tips = context.getString(R.string.store_cancel_order);
			break;
		case 1:
			tips = context.getString(R.string.store_request_return_goods);
			break;
		case 2:
			tips = context.getString(R.string.store_request_exchange_goods);
			break;
		}
		return tips;
	}
	
	/**
	 * 将商品定单状态值转换成状态字符串, 参考通用组件的接口定义 ServiceConstants.ORDER_STATUS
	 * 
	 * @param goodsType 商品类型
	 * @param userId 用户id
	 * @param nickMap 用户map
	 * @param status 订单状态
	 * @return
	 */
	public static String getOrderStatusString(Context context, int goodsType,
			String userId, Map<Long, User> nickMap, int status, int receiveType) {
		String tips = "";
		// Both codes are mapped to enums first; the receive type refines only WAIT_RECEIVE and
		// FINISH_ORDER, and the goods type refines only FINISH_ORDER.
		GOODS_TYPE type = ServiceConstants.getGoodsType(goodsType);
		ORDER_STATUS orderStatus = ServiceConstants.getOrderStatus(status);
		switch (orderStatus) {
		case WAIT_PAY:
			tips = context.getString(R.string.store_wait_pay);
			break;
		case WAIT_SEND:
			tips = context.getString(R.string.store_wait_send);
			break;
		case WAIT_RECEIVE:
			// Self-pickup (SELF_TAKE_TYPE) gets its own waiting text; any other receiveType,
			// DELEIVE_TYPE included, gets the delivery text.
			tips = (SELF_TAKE_TYPE == receiveType) ? context
					.getString(R.string.store_self_take_wait_receive)
					: context.getString(R.string.store_wait_receive);
			break;
		case FINISH_ORDER:// 交易完成
			if (type == GOODS_TYPE.REAL && SELF_TAKE_TYPE == receiveType) {
				tips = context.getString(R.string.store_self_take_finish_receive);
			} else if (type == GOODS_TYPE.REAL) {
				tips = context.getString(R.string.store_finish_receive);
			} else {
				// For non-real goods, an empty userId or one equal to the current uid gives the
				// "your" text; otherwise the recipient's nickname is looked up. For example "abc"
				// parses to -1, which differs from the current uid (0 when none can be read), so
				// nickMap is queried with -1 and, with no entry, tips stays empty.
				if (TextUtils.isEmpty(userId)) {
					tips = context.getString(R.string.store_virtual_your_recv_tip);
				} else {

					long lUserId = converStringToLong(userId);
					long uid = getCurrentUid();
					if (lUserId == uid) {
						tips = context.getString(R.string.store_virtual_your_recv_tip);
					} else {
						if (nickMap != null) {
							User user = nickMap.get(lUserId);
							if (user != null) {
								tips = context.getString(R.string.store_virtual_recv_tip,
										getNickName(user));
							}
						}
					}
				}
			}
			break;
		case RETURN_BACK_GOODS_ORDER:// 退货订单
			tips = context.getString(R.string.store_return);
			break;
		case CLOSED_ORDER: // 定单关闭

			tips = context.getString(R.string.store_closed);
			break;
		// Unknown statuses reuse the closed text.
		default:
			tips = context.getString(R.string.store_closed);
			break;
		}
		return tips;
	}
	
	/**
	 * Falls back to the numeric uid when the display name is empty, and to "" for a null user, so
	 * the result is never null.
	 */
	public static String getNickName(User user) {
		if (user == null) {
			return "";
		}

		String nickName = UserHelper.getUserDisplayName(user);
		if (TextUtils.isEmpty(nickName)) {
			nickName = String.valueOf(user.getUid());
		}
		return nickName;
	}
	
	public static long getCurrentUid() {
		try {
			// Any exception along the call chain, such as a null link, is caught and reported as
			// uid 0.
			return UCManager.getInstance().getCurrentUser().getUser().getUid();
		} catch (Exception e) {
			return 0;
		}

	}
	
	/**
	 * 获取价格与单位串
	 * 
	 * @param context
	 * @param price
	 * @return
	 */
	private static String getPrice(Context context, double price){
		// Cash puts the configured CHANNEL_CASH prefix and a space before the number, while the
		// other channels append a unit after it.
		return WalletConfigManager.getInstance().getPrefix("CHANNEL_CASH")
		         + " " + String.format(context.getString(R.string.store_price_format), price);
	}
	
	
	/**
	 * 获取经验串
	 * 
	 * @param context
	 * @param exp
	 * @return
	 */
	public static String getEXP(Context context, double exp){

		// Reuses the gold number format and appends a fixed experience label instead of a wallet
		// unit.
		return String.format(context.getString(R.string.store_gold_price_format), exp)
	            + context.getString(R.string.store_experience);
	}
	
	/**
	 * 获取金豆与单位串
	 * 
	 * @param context
	 * @param price
	 * @return
	 */
	public static String getGoldPrice(Context context, double price){

		return String.format(context.getString(R.string.store_gold_price_format), price)
		         + WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD");
	}
	
	/**
	 * 获取电子币与单位串
	 * 
	 * @param context
	 * @param price
	 * @return
	 */
	public static String getTokenPrice(Context context, double price){

		return String.format(context.getString(R.string.store_gold_price_format), price)
		        + WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY");
	}
	
	/**
	 * 获取价格
	 * 
	 * @param context
	 * @param price
	 * @return
	 */
	public static String getCommonPrice(Context context, String type, double price){

		// Fallback for channels not handled explicitly; the unit is looked up by the raw currency
		// key.
		return String.format(context.getString(R.string.store_gold_price_format), price)
	            + WalletConfigManager.getInstance().getUnit(type);
	}
	
	
	/**
	 * 显示图片
	 * 
	 * @param context
	 * @param dentryId
	 * @param fileSize
	 * @param imageView
	 */
	public static void displayImage(Context context, String dentryId,
			CS_FILE_SIZE fileSize, ImageView imageView) {
		// If formatUrl fails it returns "", which the loader receives as the URI, so the empty-URI
		// placeholder from the shared options is shown.
		String url = formatUrl(CsManager.getDownCsUrlByRangeDen(dentryId, fileSize));
		ImageLoader.getInstance().displayImage(url, imageView, getCacheOpt(context));
	}
	
	/**
	 * Rounded-corner option set, built once by getRoundCacheOpt.
	 */
	private static DisplayImageOptions mRoundImageOptionCache = null;
	
	/**
	 * 显示圆图
	 * @param context
	 * @param dentryId
	 * @param fileSize
	 * @param imageView
	 * @param pRadius
	 */
	public static void displayRoundImage(Context context, String dentryId, CS_FILE_SIZE fileSize, 
			ImageView imageView,int pRadius) {
		// Same flow as displayImage, but with the rounded option set.
		String url = formatUrl(CsManager.getDownCsUrlByRangeDen(dentryId, fileSize));
		ImageLoader.getInstance().displayImage(url, imageView, getRoundCacheOpt(context,pRadius));
	}
	
	/**
	 * The first call's context and pRadius fix the corner radius, converted from dp to pixels by
	 * DisplayUtil. Later calls with another radius get the same cached object.
	 */
	private static synchronized DisplayImageOptions getRoundCacheOpt(Context pContext, int pRadius) {
		if (mRoundImageOptionCache == null) {
			mRoundImageOptionCache = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.social_mall_picture_default_usual)
					.showImageForEmptyUri(R.drawable.social_mall_picture_default_usual)
					.showImageOnFail(R.drawable.social_mall_picture_default_usual)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.NONE_SAFE)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(DisplayUtil.dip2px(pContext, pRadius)))	
					.build();
		}
		return mRoundImageOptionCache;
	}

	
	
	private static DisplayImageOptions mImageOptionCache = null;
	
	/**
	 * Built lazily and synchronized so concurrent callers get the same instance. The disk cache
	 * is the image loader's (StoreComponent sets it up).
	 */
	public static synchronized DisplayImageOptions getCacheOpt(Context ctx) {
		if (mImageOptionCache == null) {
			mImageOptionCache = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.social_mall_picture_default_usual)
					.showImageForEmptyUri(R.drawable.social_mall_picture_default_usual)
					.showImageOnFail(R.drawable.social_mall_picture_default_usual)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.NONE_SAFE)
					.considerExifParams(true)
					.build();
		}
		return mImageOptionCache;
	}
	

	/**
	 * Detail-screen option set, built once by getDetailCacheOpt with the details placeholder
	 * drawable.
	 */
	private static DisplayImageOptions mDetailImageOption = null;
	
	public static synchronized DisplayImageOptions getDetailCacheOpt(Context ctx) {
		if (mDetailImageOption == null) {
			mDetailImageOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.social_mall_picture_default_details)
					.showImageForEmptyUri(R.drawable.social_mall_picture_default_details)
					.showImageOnFail(R.drawable.social_mall_picture_default_details)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.NONE_SAFE)
					.considerExifParams(true)
					.build();
		}
		return mDetailImageOption;
	}
	
	
	/**
	 * 显示图片
	 * 
	 * @param context
	 * @param dentryId
	 * @param fileSize
	 * @param imageView
	 */
	public static void displayDetailImage(Context context, String dentryId,
			CS_FILE_SIZE fileSize, ImageView imageView) {
		String url = formatUrl(CsManager.getDownCsUrlByRangeDen(dentryId, fileSize));
		ImageLoader.getInstance().displayImage(url, imageView, getDetailCacheOpt(context));
	}
	
	/**
	 * 显示图片
	 * 
	 * @param context
	 * @param dentryId
	 * @param fileSize
	 * @param imageView
	 */
	public static void displayImageNoCache(Context context, String dentryId,
			CS_FILE_SIZE fileSize, ImageView imageView) {
		// Uses the disk-only options, so the bitmap is not kept in the memory cache.
		String url = formatUrl(CsManager.getDownCsUrlByRangeDen(dentryId, fileSize));
		ImageLoader.getInstance().displayImage(url, imageView, getNoCacheOpt(context));
	}
	
	/**
	 * 显示图片
	 * 
	 * @param context
	 * @param dentryId
	 * @param fileSize
	 * @param imageView
	 */
	public static void displayImageNoCache(Context context, String dentryId,
			CS_FILE_SIZE fileSize, ImageView imageView, ImageLoadingListener pListener) {
		String url = formatUrl(CsManager.getDownCsUrlByRangeDen(dentryId, fileSize));
		ImageLoader.getInstance().displayImage(url, imageView, getNoCacheOpt(context), pListener);
	}
	
	/**
	 * Option set shared by both displayImageNoCache overloads.
	 */
	private static DisplayImageOptions mImageOptionNoCache = null;
	
	/**
	 * Leaves in-memory caching at the builder default (off) and enables only disk caching.
	 */
	public static synchronized DisplayImageOptions getNoCacheOpt(Context ctx) {
		if (mImageOptionNoCache == null) {
			mImageOptionNoCache = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.social_mall_picture_default_usual)
					.showImageForEmptyUri(R.drawable.social_mall_picture_default_usual)
					.showImageOnFail(R.drawable.social_mall_picture_default_usual)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.NONE_SAFE)
					.considerExifParams(true)
					.build();
		}
		return mImageOptionNoCache;
	}

	/**
	 * 通用获取币制和价格的函数
	 * 
	 * @param context
	 * @param price
	 * @return
	 */
	public static String getPrice(Context context, String currency, double price) {
		// Dispatches on the currency key, and any unknown key goes to getCommonPrice; currency
		// must be non-null because equals is called on it.
		return currency.equals("CHANNEL_EMONEY") ?

				getTokenPrice(context, price) :

				(currency.equals("CHANNEL_GOLD") ?

				getGoldPrice(context, price) :

				(currency.equals("CHANNEL_CASH") ?

				getPrice(context, price) : getCommonPrice(context, currency, price)));

	}
	
	/**
	 * 获取成交价
	 * 
	 * @param context
	 * @param list
	 * @param splite
	 * @return
	 */
	public static String getNewPrice(Context context, List<OrderPriceInfo> list, String splite) {
		// Each entry is formatted and followed by splite, then the final character is dropped,
		// which removes a one-character separator: two entries joined with "," give "A,B" rather
		// than "A,B,". An empty list yields "" and a null list throws.
		StringBuffer price = new StringBuffer();
		for(OrderPriceInfo info : list){
			price.append(getPrice(context, info.getCurrency(), info.getNewPrice()));
			price.append(splite);
		}
		
		if(price.length() > 0){
			price.delete(price.length() - 1, price.length());
		}
		return price.toString();
	}
	
	/**
	 * 获取总价
	 * 
	 * @param context
	 * @param list
	 * @param splite
	 * @return
	 */
	public static String getTotalPrice(Context context, List<OrderAmountInfo> list, String splite) {
		// Same join-and-trim as getNewPrice, over the amount field.
		StringBuffer price = new StringBuffer();
		for(OrderAmountInfo info : list){
			price.append(getPrice(context, info.getCurrency(), info.getAmount()));
			price.append(splite);
		}
		
		if(price.length() > 0){
			price.delete(price.length() - 1, price.length());
		}
		return price.toString();
	}
	
	/**
	 * 获取成交价格
	 * @param context
	 * @param list
	 * @param splite
	 * @return
	 */
	public static String getNewGoodsAmount(Context context, List<OrderAmountInfo> list,
			String splite) {
		// A null list returns "" here before any formatting.
		if(list == null){
			return "";
		}
		StringBuffer price = new StringBuffer();
		for(OrderAmountInfo info : list){
			price.append(getPrice(context, info.getCurrency(), info.getNewGoodsAmount()));
			price.append(splite);
		}
		
		if(price.length() > 0){
			price.delete(price.length() - 1, price.length());
		}
		return price.toString();
	}
	
	/**
	 * 获取节省价
	 * 
	 * @param context
	 * @param list
	 * @param splite
	 * @return
	 */
	public static String getSavePrice(Context context, List<OrderAmountInfo> list, String splite) {
		// Same join-and-trim as getNewPrice, over the saved amount.
		StringBuffer price = new StringBuffer();
		for(OrderAmountInfo info : list){
			price.append(getPrice(context, info.getCurrency(), info.getSaveAmount()));
			price.append(splite);
		}
		
		if(price.length() > 0){
			price.delete(price.length() - 1, price.length());
		}
		return price.toString();
	}
	
	/**
	 * 发起命令请求，在执行回调时如果当前activity已起finish，不执行回调
	 * 
	 * @param activity
	 *            执行请求的activity
	 * @param command
	 *            命令请求
	 * @param callback
	 *            命令回调
	 */
	public static <T> void postCommand(final Activity activity,
			CmdRequest<T> command, final CmdCallback<T> callback) {
		// With no network, the caller's onFail runs at once on the calling thread and nothing is
		// posted.
		if (!NetworkUtil.isNetworkConnected(activity.getApplicationContext())) {
			callback.onFail(new CmdException(activity.getString(R.string.store_network_unavailable), null, null, null));
			return;
		}

		// Both result paths check isFinishing, so a result that arrives once the activity is
		// closing is dropped and the caller's callback never runs.
		CommandHandler.postCommand(command, new CommandCallback<T>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(T result) {
				if (!activity.isFinishing()) {
					callback.onSuccess(result);
				}
			}

			@Override
			public void onFail(Exception e) {
				if (!activity.isFinishing()) {
					callback.onFail(e);
				}
			}
		});
	}
	
	/**
	 * Returns -1 for null or unparsable input; for example "12a" gives -1.
	 */
	public static long converStringToLong(String uid) {
		long l = -1;
		try {
			l = Long.parseLong(uid);
		} catch (Exception e) {

		}
		return l;
	}
	
	/**
	 * Returns 0 for null or unparsable input; for example "9.9" gives 9.9 and "" gives 0.
	 */
	public static double converStringToDouble(String priceString) {
		double price = 0;
		try {
			price = Double.parseDouble(priceString);
		} catch (Exception e) {

		}
		return price;
	}
	
	/**
	 * 联系电商管家
	 * 
	 * @param context
	 */
	public static void contactCustomer(Context context, String uid) {
		// An empty uid only logs; otherwise the IM chat page opens with uid as the chat id.
		if (TextUtils.isEmpty(uid)) {
			Logger.e("ToolUtils", "uid is empty");
		}else{
			AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?id=" + uid);
		}
	}
	
	/**
	 * Defaults the two buttons to the confirm and cancel strings.
	 */
	public static MaterialDialog createDialog(Context context, String content, MaterialDialog.ButtonCallback callback) {
	    return createDialog(context, content, R.string.store_confirm, R.string.store_cancel, callback);
	}
	
	/**
	 * 创建dialog
	 * 
	 * @param context
	 * @param content
	 * @param callback
	 * @return
	 */
	public static MaterialDialog createDialog(Context context, String content, int positiveText, int negativeText,
			MaterialDialog.ButtonCallback callback) {

		MaterialDialog dialog = new MaterialDialog.Builder(context).content(content)
				.contentColor(context.getResources().getColor(R.color.store_materialdialog_cotent))
				.positiveText(positiveText)
				.positiveColor(context.getResources().getColor(R.color.store_textColorConfirm))
				.negativeText(negativeText)
				.negativeColor(context.getResources().getColor(R.color.store_textColorPrimary))
				.callback(callback)
				.build();

		return dialog;
	}

	/**
	 * 创建可取消对话框
	 * @param context
	 * @param content
	 * @param positiveText
	 * @param callback
	 * @param cancelable
	 * @return
	 */
	public static MaterialDialog createAlertDialog(Context context,
			String content, int positiveText, MaterialDialog.ButtonCallback callback,boolean cancelable) {
		// Single-button variant with no negative button; cancelable decides whether back or an
		// outside touch dismisses it.
		MaterialDialog dialog = new MaterialDialog.Builder(context)
				.content(content)
				.contentColor(
						context.getResources().getColor(
								R.color.store_materialdialog_cotent))
				.positiveText(positiveText)
				.positiveColor(
						context.getResources().getColor(
								R.color.store_textColorConfirm))
				.cancelable(cancelable)
				.callback(callback)
				.build();
		return dialog;

	}
	
	
	/**
	 * 跳转到用户个人主页
	 * @param context
	 * @param uid
	 */
	public static void toPersonalHomePage(Context context, long uid) {
		String avatorUrl = StoreComponent.URL_ON_CLICK_AVATOR;
		if (avatorUrl.contains("${uid}"))
        {
        	avatorUrl = avatorUrl.replace("${uid}", String.valueOf(uid));
        }else if(avatorUrl.contains("#uid#")){
        	avatorUrl = avatorUrl.replace("#uid#", String.valueOf(uid));
        }else if (avatorUrl.contains("?")) {
        	avatorUrl = avatorUrl + "&uid=" + uid;
        } else {
        	avatorUrl = avatorUrl + "?uid=" + uid;
        }
		
		AppFactory.instance().goPage(context, avatorUrl);

	}
	
	/**
	 * 判断输入长度是否超出范围
	 * @param context
	 * @param content
	 * @param maxLength
	 * @param normalColor
	 * @param outerColor
	 * @param tvWord
	 */
	public static void judgeLengthIsOutOfRang(Context context,String content,int maxLength,int normalColor,int outerColor,TextView tvWord) {
		// A negative leftSize means the limit is exceeded. With maxLength 100 and a count of 105,
		// the outer color is used and 5 is shown; at exactly 100 the normal count text stays.
		int size = getWordCount(content, maxLength);
		int leftSize = maxLength - size;
		if (leftSize >= 0) {
			tvWord.setTextColor(normalColor);
			String tip = context.getString(R.string.store_edit_count_number_format, 
					size, maxLength);
			tvWord.setText(tip);
		} else {
			tvWord.setTextColor(outerColor);
			tvWord.setText(context.getString(R.string.store_words_limit, "" + (-leftSize)));
		}
	}

	/**
	 * 获取字符长度
	 * @param content
	 * @param maxLength
	 * @return
	 */
	public static int getWordCount(String content, int maxLength) {
		// Only the first element of the returned array is used, rounded to the nearest int.
		float[] strLength = ContentUtils.getWordCount(content, false , maxLength);
		return Math.round(strLength[0]);
	}
	
	/**
	 * 屏幕宽度向上取整转化成Cs图片尺寸
	 * 
	 * @param str
	 * @return
	 */
	public static CS_FILE_SIZE getCsSize(String str) {
		int width = 0;
		try {
			// A null or non-numeric width logs and falls back to SIZE_480.
			width = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			Logger.e(AppUtils.class, e.getMessage());
			return CS_FILE_SIZE.SIZE_480;
		}

		// Picks the smallest bucket not below the width: 500 gives SIZE_640, 80 gives SIZE_80,
		// anything over 640 gives SIZE_960, and zero or negative widths give SIZE_80.
		return width <= 80 ? CS_FILE_SIZE.SIZE_80 : width <= 120 ? CS_FILE_SIZE.SIZE_120
				: width <= 160 ? CS_FILE_SIZE.SIZE_160 : width <= 240 ? CS_FILE_SIZE.SIZE_240
						: width <= 320 ? CS_FILE_SIZE.SIZE_320 : width <= 480 ? CS_FILE_SIZE.SIZE_480
								: width <= 640 ? CS_FILE_SIZE.SIZE_640 : CS_FILE_SIZE.SIZE_960;
	}
	
	/**
	 * Indicates if current language is RTL language
	 * 
	 * @return true if RTL, else false
	 */
	public static boolean isRtlLanguage() {
		// Substring test on the language code plus an API-level check, so below API 17 this always
		// returns false.
		String lan = Locale.getDefault().getLanguage();
		// 阿拉伯语, 从Android 4.2 (API 17) 开始支持 RTL 
		return lan != null && lan.contains("ar")
		        && Build.VERSION.SDK_INT >= 17;
	}
	
	/**
	 * 将字符串 按照 给定的 字符 拆分为 子串数组
	 * <p>
	 * 如果 字符串，分隔符 有一个为空， 则 函数 返回 null
	 * </P>
	 * 
	 * @param imgIds
	 *            字符串
	 * @param sepe
	 *            分隔符
	 * @return 子串数组
	 */
	public static String[] splitStringToArray(String imgIds, String sepe) {
		// split treats sepe as a regular expression, so separators such as "." or "|" need
		// escaping; trailing empty pieces are discarded.
		return (TextUtils.isEmpty(imgIds) || TextUtils.isEmpty(sepe)) ? null : imgIds.split(sepe);
	}

	/**
	 * 根据图片的url获取图片宽带format后的格式
	 * @param pUrl
	 * @return
	 */
	public static String formatUrl (String pUrl) {
		return formatUrl(pUrl,0);
	}

	/**
	 * 根据图片的url获取图片宽带format后的格式,可设置大小
	 * @param pUrl
	 * @param pFileSize 0为自适应大小
	 * @return
	 */
	public static String formatUrl (String pUrl, int pFileSize) {
		String result = "";
		try
		{
			// A size of 0 skips the size step; an IllegalArgumentException from the factory is
			// logged and "" is returned.
			result = 0 == pFileSize ? ImageUrlFactory.appendUpon(pUrl).ext().url() : ImageUrlFactory.appendUpon(pUrl).size(pFileSize).ext().url();
		} catch (IllegalArgumentException e)
		{
			Logger.w("AppUtils",e.getMessage());
		}

		return result;
	}
	

	/**
	 * 获取物流网址
	 * @param detail
	 * @return
	 */
	public static String getLogisticsUrl(OrderDetail detail){
		// A non-empty delivery trace URL on the order takes priority. Otherwise the configured
		// page is built from the order id and the first goods item's thumbnail, which is "" when
		// there are no goods.
		if(detail == null){
			return "";
		} else if((detail.getDelivery() != null) 
				&& !TextUtils.isEmpty(detail.getDelivery().getDeliveryTraceNew())) {
			
		    return detail.getDelivery().getDeliveryTraceNew();
			
		} else {
			String thumbnail = "";
			List<OrderGoodsInfo> orderGoodsInfos = detail.getGoodsList();
			if (orderGoodsInfos != null && !orderGoodsInfos.isEmpty())
				thumbnail = orderGoodsInfos.get(0).getThumbnail();
		    return getPropertyLogisticsUrl(detail.getOrderId(), thumbnail);
		}
	}
	
	/**
	 * 获取物流网址
	 * @param summary
	 * @return
	 */
	public static String getLogisticsUrl(OrderSummary summary){
		// Same selection as the OrderDetail overload, applied to a summary.
		if(summary == null){
			return "";
		}
		else if((summary.getDelivery() != null) 
				&& !TextUtils.isEmpty(summary.getDelivery().getDeliveryTraceNew())) {
			
		    return summary.getDelivery().getDeliveryTraceNew();
			
		} else {
			String thumbnail = "";
			List<OrderGoodsInfo> orderGoodsInfos = summary.getGoodsList();
			if (orderGoodsInfos != null && !orderGoodsInfos.isEmpty())
				thumbnail = orderGoodsInfos.get(0).getThumbnail();
		    return getPropertyLogisticsUrl(summary.getOrderId(), thumbnail);
		}
	}
	
	/**
	 * 根据配置的物流详情H5地址拼接物流页面url
	 */
	public static String getPropertyLogisticsUrl(String orderId,String thumbnail) {
		
		
		 String logisticsUrl = StoreComponent.LOGISTICS_WEBURL;
		 // An unconfigured LOGISTICS_WEBURL gives "", so callers can test the result for
		 // emptiness.
		 if(TextUtils.isEmpty(logisticsUrl)){
			 Logger.i("getLogisticsUrl", "物流详情H5 url 未配置");
			 return "";
		 }
		 
		 String vOrgName;
		 // A lookup failure is treated like an unset virtual org; each placeholder value falls
		 // back to "" so replace never receives null.
		 try {
			 vOrgName = VORGManager.getInstance().getVORGName();
		 } catch (com.nd.smartcan.frame.exception.DaoException e) {
			 vOrgName = null;
		 }
         String orgName = UrlUtils.getOrgName();
         if(TextUtils.isEmpty(vOrgName)) vOrgName = "";
		 logisticsUrl = logisticsUrl.replace("${vorg}", vOrgName);
         if(TextUtils.isEmpty(orgName)) orgName = "";
		 logisticsUrl = logisticsUrl.replace("${orgname}", orgName);
         
         if (TextUtils.isEmpty(orderId)) orderId = "";
		 logisticsUrl = logisticsUrl.replace("${id}", orderId);
		 
		 if (TextUtils.isEmpty(thumbnail)) thumbnail = "";
		 logisticsUrl = logisticsUrl.replace("${thumbnail}", thumbnail);
		 
		 //设置不显示平台标题
		 logisticsUrl = logisticsUrl + "&_maf_menu_ids=none";
		 
		 return logisticsUrl;
	}
}
