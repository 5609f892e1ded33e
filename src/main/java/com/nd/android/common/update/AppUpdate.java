/*
 * Runs an app update check by packing the caller's parameters into an UpdateRequest and passing it
 * through an interceptor chain. The chain runs in this order: should-check, the caller's pre-check
 * interceptors, check, should-show-UI, the caller's UI interceptors, show-UI, downloads, patch and
 * retry. A lazily created shared instance keeps state between checks: last check time, cache
 * lifetime, cached version info, check code and download timestamp. Each new request copies that
 * state in when it is built, so setters must be called before beginCheckUpdate to take effect. The
 * built-in interceptors are created once and reused until destroy() drops them, together with the
 * listener and download data.
 */
package com.nd.android.common.update;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.android.common.update.interceptor.CheckUpdateInterceptor;
import com.nd.android.common.update.interceptor.DownloadsInterceptor;
import com.nd.android.common.update.interceptor.PatchInterceptor;
import com.nd.android.common.update.interceptor.RetryInterceptor;
import com.nd.android.common.update.interceptor.ShouldCheckInterceptor;
import com.nd.android.common.update.interceptor.ShouldShowUIInterceptor;
import com.nd.android.common.update.interceptor.ShowUIInterceptor;
import com.nd.android.common.update.interceptor.UpdateInterceptorChain;
import com.nd.android.common.update.interceptor.UpdateRequest;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IUpdateParam;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.DownloadObsManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppUpdate {
	private final static String TAG = AppUpdate.class.getSimpleName();
	// 默认缓存有效期1小时
	private long mExpireTick = DateUtils.HOUR_IN_MILLIS;
	// 上一次检查版本的时间点
	private long mLastTick;
	//文件的下载时间戳
	private long mLastDownFileTime;
	// 检查版本接口返回的状态码
	private int mCheckCode;
	// 版本信息数据
	private IVersionInfo mVersionInfo;
	// 升级参数列表
	private Map<String, String> mParamMap;
	private IAppUpdateListener mAppUpdateListener;
	private UpdateRequest originalRequest;
	private CheckUpdateInterceptor checkUpdateInterceptor;

	private ShouldCheckInterceptor shouldCheckInterceptor;
	private ShouldShowUIInterceptor shouldShowUIInterceptor;
	private ShowUIInterceptor showUIInterceptor;
	private DownloadsInterceptor downloadsInterceptor;
	private PatchInterceptor patchInterceptor;
	private RetryInterceptor retryInterceptor;

	private List<UpdateInterceptor> interceptors; //业务层添加的拦截器，授权之前（比如埋点）==
	private List<UpdateInterceptor> downloadUIInterceptors;//业务层添加自定义升级weex页面UI操作拦截器等。==

	/**
	 * volatile is required for the double-checked locking in instance(), so that other threads
	 * never see a partly built object.
	 */
	private volatile static AppUpdate mInstance = null;

	private Context appContext;
	/**
	 * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
	 * the second test inside the lock stops two racing threads from each creating one. The
	 * constructor is public, so this only guarantees a single shared instance, not that no other
	 * instances exist.
	 */
	public static AppUpdate instance() {
		if (mInstance == null){
			synchronized (AppUpdate.class){
				if (mInstance == null){

					mInstance = new AppUpdate();
				}
			}

		}

		return mInstance;
	}

	public AppUpdate() {
		// A negative last tick makes isExpire() true from the start: with the default hour, now -
		// (-3,600,000) is at least 3,600,000.
		mLastTick = -mExpireTick; // 初始化上一次检查时间点为无效
		mCheckCode = -1; // 初始化检查版本错误码为-1
		interceptors = new ArrayList<UpdateInterceptor>();
		downloadUIInterceptors = new ArrayList<UpdateInterceptor>();
	}
	
	public void initCheckCode(){
		mCheckCode = -1;
	}
	
	/**
	 * 开始检查更新
	 * @param context
	 * @param listener 回调类
	 */
	public void beginCheckUpdate(Context context,
								 IAppUpdateListener listener,
								 boolean isMultiCheck,
								 boolean isUserTriggerd,
								 String mainContainerActivityName) {
		// Delegates with a null parser, so beginCheckUpdate(IUpdateParam) later substitutes
		// DefaultParseVersionInfo.
		beginCheckUpdate(context, null, listener, isMultiCheck, isUserTriggerd, mainContainerActivityName);
	}

	/**
	 * 开始检查更新
	 * @param context
	 */
	public void beginCheckUpdate(Context context,
								 boolean isMultiCheck,
								 boolean isUserTriggerd,
								 String mainContainerActivityName) {
		// Delegates with both parser and listener null, so both defaults are used.
		beginCheckUpdate(context, null, null, isMultiCheck, isUserTriggerd, mainContainerActivityName);
	}

	/**
	 * @param context
	 * @param listener 回调类
	 */
	public void beginCheckUpdate(Context context,
								 IParseVersionInfo parseVersionInfo,
								 IAppUpdateListener listener,
								 boolean isMulCheck,
								 boolean isUserTriggerd,
								 String mainContainerActivityName) {
		// Wraps the arguments in an IUpdateParam. Both interceptor getters return null, so a check
		// started this way adds no custom interceptors and also discards any set by an earlier
		// call.
		beginCheckUpdate(new IUpdateParam() {
			@Override
			public Context getContext() {
				return context;
			}

			@Override
			public IParseVersionInfo getParseVersionInfo() {
				return parseVersionInfo;
			}

			@Override
			public IAppUpdateListener getIAppUpdateListener() {
				return listener;
			}

			@Override
			public boolean getIsMulCheck() {
				return isMulCheck;
			}

			@Override
			public boolean getIsUserTriggerd() {
				return isUserTriggerd;
			}

			@Override
			public String getMainClsName() {
				return mainContainerActivityName;
			}

			/**
			 * 获取自定义拦截器。
			 * @return
			 */
			@Override
			public List<UpdateInterceptor> getInterceptor() {
				return null;
			}

			@Override
			public List<UpdateInterceptor> getDownloadUIInterceptor() {
				return null;
			}
		});
	}

	/**
	 * 检查版本升级
	 * @param param 自定义入参，可自定义各个参数，如果传入某个参数，则使用用户传入的参数对象，否则使用内部默认的对象。注册自定义拦截器
	 */
	public void beginCheckUpdate(IUpdateParam param) {
		if(param == null) {
			Logger.e(TAG, "beginCheckUpdate param == null ");
			return;
		}

		Context context = param.getContext();
		IParseVersionInfo parseVersionInfo = param.getParseVersionInfo();

		IAppUpdateListener listener = param.getIAppUpdateListener();
		boolean isMulCheck = param.getIsMulCheck();
		boolean isUserTriggerd = param.getIsUserTriggerd();
		String mainClsName = param.getMainClsName();
		// The custom interceptor lists are replaced before the null checks below, so even a call
		// that returns early overwrites the lists from the previous check.
		interceptors = param.getInterceptor();
		downloadUIInterceptors = param.getDownloadUIInterceptor();

		if (context == null) {
			Logger.e(TAG, "context is empty");
			return;
		}
		if (TextUtils.isEmpty(mainClsName)) {
			Logger.e(TAG, "MainContainerActivity 的类名（带包名）为空，因此不能检查更新");
			return;
		}

		Logger.i(TAG, "传入的MainContainerActivity的类名为： " + mainClsName);

		// Only the application context is kept; it is passed to the request and later used by
		// destroy().
		appContext = context.getApplicationContext();
		if (listener == null) {
			mAppUpdateListener = new DefaultAppUpdateListener(appContext);
		} else {
			mAppUpdateListener = listener;
		}

		// The default parser is created anew for each check that supplies none, but it is not
		// stored on this object.
		if (parseVersionInfo == null) {
			parseVersionInfo = new DefaultParseVersionInfo(appContext);
		}

		//根据用户配置对象解析之后，生成请求然后确定拦截器
		originalRequest = new UpdateRequest.Builder()
				.context(appContext)
				.mainContainerActivityName(mainClsName)
				.appUpdateListener(mAppUpdateListener)
				.parseVersionInfo(parseVersionInfo)
				.versionInfo(getmVersionInfo())
				.isMultiCheck(isMulCheck)
				.lastTick(mLastTick)
				.lastDownFileTime(getLastDownFileTime())
				.isUserTriggerd(isUserTriggerd)
				.expireTick(getExpireTime())
				.build();

		//更新业务处理由拦截器链处理。
		getResponseWithInterceptorChain();
	}

	/**
	 * Each built-in interceptor is created on first use and reused by later checks until destroy()
	 * nulls it. The caller's lists are spliced into fixed positions, and the chain starts at index
	 * 0 with the request built in beginCheckUpdate.
	 */
	private void getResponseWithInterceptorChain() {

		//网络请求和本地sp处理
		if (shouldCheckInterceptor == null){
			shouldCheckInterceptor = new ShouldCheckInterceptor();
		}

		if (checkUpdateInterceptor == null){
			checkUpdateInterceptor = new CheckUpdateInterceptor();	
		}


		//引导判断
		if (shouldShowUIInterceptor == null){
			shouldShowUIInterceptor = new ShouldShowUIInterceptor();
		}

		//引导用户弹框引导框和UI显示
		if (showUIInterceptor == null){
			showUIInterceptor = new ShowUIInterceptor();
		}

		//下载和据不同包号整包apk和patch包、weex增量包处理。
		if (downloadsInterceptor == null){
			downloadsInterceptor = new DownloadsInterceptor();
		}

		//weex和native patch包替换逻辑。
		if (patchInterceptor == null){
			patchInterceptor = new PatchInterceptor();
		}

		//重试逻辑。
		if (retryInterceptor == null){
			retryInterceptor = new RetryInterceptor();
		}

		// This local list shadows the field of the same name, and is rebuilt on every check. Its
		// order is the execution order, so caller interceptors always run after the should-check
		// step and before the network check.
		List<UpdateInterceptor> interceptors = new ArrayList<UpdateInterceptor>();
		interceptors.add(shouldCheckInterceptor);
		if (this.interceptors != null){
			interceptors.addAll(this.interceptors); //添加业务自定义拦截器，处理检查请求前需要的模块的逻辑，比如登录授权、环境配置等（参照业务注册前自定义接口检查版本）。
		}
		interceptors.add(checkUpdateInterceptor);


		interceptors.add(shouldShowUIInterceptor);
		if (downloadUIInterceptors != null){
			interceptors.addAll(downloadUIInterceptors); //添加业务自定义拦截器。处理自定义下载UI逻辑
		}
		interceptors.add(showUIInterceptor);
		interceptors.add(downloadsInterceptor);
		interceptors.add(patchInterceptor);
		interceptors.add(retryInterceptor);

		UpdateInterceptor.Chain chain = new UpdateInterceptorChain(interceptors, originalRequest, 0);
		chain.execute(chain.request());
		
	}

	/**
	 * 取消当前的检查升级任务，目前未实现
	 * @return 始终返回false
	 */
	public boolean cancelCheckUpdate() {
		// Not implemented; it always returns false and leaves a running chain untouched.
		return false;
	}
	
	/**
	 * 获取缓存有效期
	 * @return 返回缓存有效期 单位:毫秒
	 */
	public long getExpireTime() {
		return mExpireTick;
	}

	/**
	 * 设置缓存有效期 依据情况设定缓存时间
	 * @param minute 缓存有效期 单位:分钟
	 */
	public void setExpireTime(long minute) {
		// Converts minutes to milliseconds; for example, 30 gives 60 * 30 * 1000 = 1,800,000. A
		// value set here only reaches requests built afterwards.
		mExpireTick = 60 * minute * 1000;
	}

	/**
	 *  返回文件的下载时间戳
	 * @return
	 */
	public long getLastDownFileTime() {
		return mLastDownFileTime;
	}

	/**
	 * 设置文件的下载时间戳
	 * @param lastDownFileTime
	 */
	public void setLastDownFileTime(long lastDownFileTime) {
		this.mLastDownFileTime = lastDownFileTime;
	}
	
	/**
	 * 设置上一次检查 本次检查 - 上次检查 >= 有效时间 则失效
	 * 针对客户端需要缓存本次检查信息
	 * 
	 * @param lastTick 上一次的检查时间点
	 */
	public void setmLastTick(long lastTick) {
		mLastTick = lastTick;
	}
	public long getmLastTick() {
		return mLastTick;
	}


	/**
	 * 设置检查结果错误码
	 * @param code 错误码
	 */
	public void setmCheckCode(int code) {
		mCheckCode = code;
	}
	public int getmCheckCode(){
		return mCheckCode;
	}
	
	/**
	 * 获取版本信息
	 * @return 版本信息
	 */
	public IVersionInfo getmVersionInfo() {
		return mVersionInfo;
	}
	
	/**
	 * 设置版本信息
	 * 兼容客户端缓存对象 将缓存对象设置至SDK
	 * @param info 版本信息
	 */
	public void setmVersionInfo(IVersionInfo info) {
		mVersionInfo = info;
	}
	
	/**
	 * 判断缓存数据是否已经过期
	 * @return isExpire true:过期，false:有效
	 */
	public boolean isExpire() {
		boolean isExpire = false;
		long tick = System.currentTimeMillis();
		long lenTime = tick - mLastTick;
		// Reaching the limit exactly counts as expired. For example, lastTick 1,000 and now
		// 3,601,000 give 3,600,000 >= 3,600,000 with the default hour, so the result is true.
		isExpire = lenTime >= mExpireTick;
		return isExpire;
	}
	
	/**
	 * 设置自定义的升级接口
	 * @param map 升级的参数
	 * @return
	 */
	public boolean setParam(Map<String, String> map) {
		boolean flag = true;
		// A null map is rejected and the previously stored map is kept.
		if( map == null ) {
			Logger.i(TAG, "想要设置的升级地址 参数非法");
			flag =  false;
		} else {
			Logger.i(TAG, "设置自动更新参数");
			mParamMap = map;
		}
		return flag;
	}
	
	/**
	 * 获取自定义的升级接口参数
	 * @return 升级参数
	 */
	public Map<String, String> getParam() {
		return mParamMap;
	}

	public String getCode() {
		// Returns an empty string before any check has created the check interceptor, and after
		// destroy().
		return checkUpdateInterceptor != null ? checkUpdateInterceptor.mCode : "";
	}

	public String getMessage() {
		// Always an empty string.
		return "";
	}
	
	public IAppUpdateListener getAppUpdateListener() {
		return mAppUpdateListener;
	}

	/**
	 * 销毁相关的数据
	 */
	public void destroy() {
		// Restores the same expired state as the constructor, using the current lifetime, so a
		// custom setExpireTime value still yields an expired cache.
		mLastTick = -mExpireTick; // 初始化上一次检查时间点为无效
		mCheckCode = -1; // 初始化检查版本错误码为-1
		mLastDownFileTime = 0;
		DownloadEntityMgr.instance().removeAll(); //下载模块数据清空
		// The download manager and its observers are only torn down when the cached version is a
		// forced update; otherwise only the entity list is cleared. mVersionInfo itself is not
		// reset here.
		if (mVersionInfo != null && mVersionInfo.isForceUpdate()) { //强制升级，removeAll的时候统一释放资源
			DownloadManager.instance().destroy(appContext);
			DownloadObsManager.getInstance().removeAll();
		}

		//清空拦截器的资源
		if (shouldCheckInterceptor != null){
			// Nulling the interceptors makes the next check create fresh instances.
			shouldCheckInterceptor = null;
		}

		if (checkUpdateInterceptor != null){
			//清空资源
			checkUpdateInterceptor = null;
		}

		if (shouldShowUIInterceptor != null){
			shouldShowUIInterceptor = null;
		}

		if (showUIInterceptor != null){
			//清空资源
			showUIInterceptor = null;
		}

		if (downloadsInterceptor != null){
			//清空资源
			downloadsInterceptor = null;
		}

		if (patchInterceptor != null){
			patchInterceptor = null;
		}

		if (retryInterceptor != null){
			//清空资源
			retryInterceptor = null;
		}

		// After this, getAppUpdateListener() returns null until the next beginCheckUpdate.
		if (mAppUpdateListener != null){
			mAppUpdateListener = null;
		}


		if (interceptors != null){
			// clear() empties the list object that the last IUpdateParam returned, not a copy,
			// before the reference is dropped.
			interceptors.clear();
			interceptors = null;
		}

		if (downloadUIInterceptors != null){
			downloadUIInterceptors.clear();
			downloadUIInterceptors = null;
		}

	}

}
