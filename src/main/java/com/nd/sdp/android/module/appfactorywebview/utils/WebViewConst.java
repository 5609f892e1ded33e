/*
 * String keys, event names and menu identifiers passed between the web container component and the
 * pages or components it hosts. The values are matched as exact strings, so changing one changes
 * what every sender and receiver must use. Names beginning with maf_ hold values with a leading
 * underscore, such as "_maf_webview_title". They are different keys from their plain counterparts,
 * such as WEBVIEW_TITLE with value "webview_title".
 */
package com.nd.sdp.android.module.appfactorywebview.utils;

public final class WebViewConst {
	
	/** 可支持自定义菜单ID列表 */
	public static final String MENU_IDS = "menu_ids";
	/** 可支持的自定义菜单ID关键字：刷新 */
	public static final String MENU_REFRESH = "maf.refresh";
	/** 可支持的自定义菜单ID关键字：使用小浏览器打开本网页 */
	public static final String MENU_OPEN_WITH_BROWSER = "maf.openWithBrowser";
	/** 可支持的自定义菜单ID关键字：复制本网页连接 */
	public static final String MENU_COPY = "maf.copyUrl";
	/** 可支持的自定义菜单ID关键字：设置字体大小 */
	public static final String MENU_SET_FONT = "maf.setFont";
	/** 显示所有的自定义菜单 */
	public static final String MENU_ALL = "all";
	
	/**用于集成appfactory-webcom的宿主组件的ID*/
	public static final String URI_WEB_COM_ID = "com.nd.sdp.webviewcomponent";
	/**web容器Activity的URI：cmp://com.nd.sdp.webviewcomponent/web*/
	public static final String URI_WEB_ACTIVITY = "cmp://com.nd.sdp.webviewcomponent/web";
	
	/** 待加载的URL*/
	public static final String KEY_EXTEND_URL = "key_current_url";
	/** 想要加载的URL*/
	public static final String WANT_LOAD_URL = "wantLoadURL";
	
	/** 菜单ID
	  * 可支持自定义菜单ID关键字：
      *  		刷新: maf.refresh
      * 		使用小浏览器打开本网页: maf.openWithBrowser
      * 		复制本网页连接: maf.copyUrl
      * 		设置字体大小: maf.setFont
      * 		显示所有的自定义菜单: all
	  * */
	public static final String KEY_MENU_ID = "key_menu_id";
	/** 自定义菜单显示名称*/
	public static final String KEY_MENU_NAME = "key_menu_name";
	/** 自定义菜单图标*/
	public static final String KEY_MENU_ICON = "key_menu_icon";
	/** 自定义菜单点击事件名*/
	public static final String KEY_ONCLICK_EVENT_NAME = "key_menu_click_event_name";
	/** 用来保存备注数据*/
	public static final String KEY_EXTEND_MSG = "key_menu_extend_message";
	
	/** webview标题*/
	public static final String WEBVIEW_TITLE ="webview_title";
	/** 容器传递到web的标题key*/
	public static final String maf_webview_title = "_maf_webview_title";
	
	
	/** 开始下载的事件key及其参数key*/
    public static final String maf_down_start_event_name = "_maf_down_start_event_name";
    /**
     * Parameter keys that go with the download-start event named by maf_down_start_event_name, one
     * for each value describing the download: MIME type, URL, content length, user agent and
     * content disposition.
     */
    public static final String key_down_start_mimetype = "key_down_start_mimetype";
    public static final String key_down_start_url = "key_down_start_url";
    public static final String key_down_start_content_length = "key_down_start_content_length";
    public static final String key_down_start_user_agent = "key_down_start_user_agent";
    public static final String key_down_start_content_disposition = "key_down_start_content_disposition";


	/** webview左侧button*/
	public static final String maf_left_button = "_maf_left_button";
	/** webview左侧button不显示*/
	public static final String LEFT_BUTTON_NONE = "none";
	/** webview左侧button 关闭*/
	public static final String LEFT_BUTTON_CLOSE = "close";
	/** webview左侧button后退*/
	public static final String LEFT_BUTTON_BACK = "back";
	/** 容器传递到web的左侧button key*/
	public static final String LEFT_BUTTON = "left_button";

	/** 容器通用的重新加载页面的事件 */
	public static final String KEY_RELOAD_EVENT_NAME = "appfactory_webcom_reload_event_name";
	
	/** 菜单的刷新事件*/
	public static final String EVENT_MENU_REFRESH = "event_refresh";
	/** 菜单的用浏览器打开事件*/
	public static final String EVENT_MENU_OPEN_WITH_BROWSER = "event_openWithBrowser";
	/** 菜单的复制操作事件*/
	public static final String EVENT_MENU_COPY = "event_copyUrl";
	/** 菜单的文字设置事件*/
	public static final String EVENT_MENU_SET_FONT = "event_setFont";
	
    /** 当前网页的title*/
	public static final String KEY_CURRENT_TITAL = "key_current_title";
	/** 当前网页的favicon*/
	public static final String KEY_CURRENT_FAVICON = "key_current_favicon";

    /** 注册jsbridge相关*/
	public static final String EVENT_REGISTER_APPFACTORY_JSBRIDGE = "event_register_appfactory_jsbridge";
	/**
	 * Paired keys: one carries the object to expose to JavaScript, the other the name it is
	 * registered under.
	 */
	public static final String KEY_JS_OBJECT = "key_js_object";//对应js类对象
	public static final String KEY_JS_NAME = "key_js_name";//对应js类名
	
	/** 注册menu相关 */
	public static final String EVENT_REGISTER_APPFACTORY_MENU = "event_register_appfactory_menu";

		
	/**
	 * Private and empty, so the class cannot be instantiated; all members are static constants.
	 */
	private WebViewConst() {
		
	}
}
