/*
 * Opens http and https page URIs in a numbered web activity and answers web view events from the
 * app factory. afterInit binds app-wide event names to the METHOD_* strings, and receiveEvent
 * routes those strings to registerJsBridge, registerMenu, copyUrl and openWithBrowser. Bridge
 * objects and menus go into the WebViewJsManager singleton, and onDestroy empties it again.
 */
package com.nd.sdp.android.module.appfactorywebview.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.android.module.appfactorywebview.R;
import com.nd.sdp.android.module.appfactorywebview.utils.WebViewUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.html.HtmlPageManagerAgent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewComponent extends ComponentBase {
	private final String TAG = "WebViewComponent";
	
	/*注册JSBridge*/
	private final String METHOD_REGISTER_JSBRIDGE= "registerJsBridge";
	
	/*注册工具栏功能*/
	private final String METHOD_REGISTER_MENU= "registerMenu";
	/**
	 * Each METHOD_* value is both the method name passed to registerEvent and the key receiveEvent
	 * compares against, so a renamed value must still match in both places.
	 */
	private final String METHOD_MENU_COPY= "copyUrl";
	private final String METHOD_MENU_OPEN_WITH_BROWSER= "openWithBrowser";
	
	/*工具栏-文字缩放*/
	private final String METHOD_MENU_SET_FONT= "setFont";
	/*工具栏-刷新*/
	private final String METHOD_MENU_REFRESH= "refresh";
	
	@Override
	public void onInit() {

	}

	@Override
	public void afterInit() {
		// Registers IResourceProtocolImp with the HTML page manager under this class name. It then
		// maps each event to a METHOD_* name for receiveEvent to dispatch.
		HtmlPageManagerAgent.getInstance().setHtmlPageManagerAgent(
				WebViewComponent.class.getName(),
				new IResourceProtocolImp());
		
		/*注册JSBridge*/
		AppFactory.instance().registerEvent(getContext(), "event_register_appfactory_jsbridge", getId(), METHOD_REGISTER_JSBRIDGE,false);
		/*注册自定义菜单*/
		AppFactory.instance().registerEvent(getContext(), "event_register_appfactory_menu", getId(), METHOD_REGISTER_MENU,false);
		
		/*webview中默认功能*/
		AppFactory.instance().registerEvent(getContext(), "event_copyUrl", getId(), METHOD_MENU_COPY,true);
		AppFactory.instance().registerEvent(getContext(), "event_openWithBrowser", getId(), METHOD_MENU_OPEN_WITH_BROWSER,true);
		// receiveEvent has no branch for METHOD_MENU_REFRESH, so this event is passed on to
		// super.receiveEvent.
		AppFactory.instance().registerEvent(getContext(), "event_refresh", getId(), METHOD_MENU_REFRESH,true);
		
		
	}

	@Override
	public void afterInitByAsyn() {
		WebViewUtils.registerDefaultMenu(getContext());
	}

	/**
	 * Clears the shared bridge and menu registry.
	 */
	@Override
	public void onDestroy() {
		WebViewJsManager.getInstance().destroy();
		AppFactoryWebActivityManager.instance().onDestroy();
	}

	/**
	 * Only http and https URIs start an activity; any other protocol returns without doing
	 * anything. FLAG_ACTIVITY_NEW_TASK is needed because ctx may be a non-Activity context.
	 */
	@Override
	public void goPage(Context ctx, PageUri uriBean) {
		if (uriBean != null) {
			LogHandler.d(TAG, "goPage, pageUri=" + uriBean.getPageUrl());
		}

		if (uriBean.getProtocol().equals("http")
				|| uriBean.getProtocol().equals("https")) {
			// 创建Intent
			Intent intent = new Intent();
			
			// The returned name is the activity class started below, and that same class name
			// comes back through releaseNormalWebClassName when the activity is destroyed.
			String clsName = AppFactoryWebActivityManager.instance().getNextNormalWebClassName();
			
			intent.setClassName(ctx, clsName);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Fills the intent extras from uriBean before the activity is started.
			WebViewUtils.setStartIntentExtra(uriBean, intent);
			LogHandler.d(TAG, "startActivity " + intent.getClass().getName());

			// 启动Activit
			ctx.startActivity(intent);
		}

	}

	@Override
	public void goPageForResult(PageUri uriBean, ICallBackListener listener) {

	}
	

	@Override
	public PageWrapper getPage(Context ctx, PageUri uriBean) {
		// Forwards matching cmp URIs to goPage and returns null in every case, so no PageWrapper
		// is ever built here.
		if(uriBean != null && uriBean.getProtocol().equals("cmp") && uriBean.getPageUrl().contains("cmp://com.nd.sdp.webviewcomponent/web")) {
			goPage(ctx, uriBean);
		}
		return null;
	}
	
	
	@Override
	protected MapScriptable receiveEvent(Context context, String eventName,MapScriptable map) {
		// The chained conditional picks the handler by method name. Each of the four handlers
		// returns null, and any other name, refresh among them, goes to the base class.
		return 
				METHOD_REGISTER_JSBRIDGE.equals(eventName)? registerJsBridge(context, map)
				:METHOD_REGISTER_MENU.equals(eventName)? registerMenu(context, map)
				:METHOD_MENU_COPY.equals(eventName)? copyUrl(context, map)
				:METHOD_MENU_OPEN_WITH_BROWSER.equals(eventName)? openWithBrowser(context, map) 
				:super.receiveEvent(context, eventName, map);
	}

	/**
	 * 注册自己的自定义菜单
	 * @param context
	 * @param p
	 */
	public MapScriptable registerMenu(Context context,MapScriptable p){

		// Builds a MenuBean from key_menu_id, key_menu_name, key_menu_click_event_name,
		// key_menu_icon and key_menu_extend_message, then stores it in WebViewJsManager. A
		// NullPointerException raised inside is logged, and null is returned either way.
		try{
			if(p==null){
				Logger.w(TAG,"发现注册的菜单参数是空，无效注册");
			}
			String id = "" + p.get("key_menu_id");
			String name = "" + p.get("key_menu_name");
			String event = "" + p.get("key_menu_click_event_name");
			Object icon = p.get("key_menu_icon");
			String extend = "" + p.get("key_menu_extend_message");
			

			// Id and name are required; the click event name and extend message are taken as
			// given.
			if(TextUtils.isEmpty(id) || TextUtils.isEmpty(name) ){
				Logger.w(TAG , "无效的webview菜单，id和名字两者都不能为空");
				return null;
			}
			
			Logger.w(TAG , "menuId=" +id+ "menuName=" +name+"onClickEvent="+ event +"extendMsg"+extend);
			MenuBean bean = new MenuBean();
			bean.setmExtendMsg(extend);
			bean.setmMenuId(id);
			bean.setmMenuName(name);
			bean.setmOnClickEventName(event);
			
			// The icon is optional: a value that is not a Drawable is only logged and is not set
			// on the bean.
			if(icon!=null && icon instanceof Drawable ){
				bean.setmMenuIcon((Drawable) icon);
			}else{
				Logger.w(TAG , "注册的菜单 menuIcon 不是Drawable类型 id是" +id+"menuName="+name);
			}
			// Menus are stored by id, so registering the same id again replaces the earlier bean.
			WebViewJsManager.getInstance().regiestMenu(bean);
		}
		catch(NullPointerException e){
			Logger.w(TAG , e.getMessage());
		}


		return null;

	}
	/**
	 * 拷贝
	 * @param context
	 * @param p
	 */
	public MapScriptable copyUrl(Context context,MapScriptable p){
		// Puts key_current_url on the system clipboard and shows a confirmation toast. Any
		// exception, such as a ClassCastException from a non-String value, is logged and
		// swallowed, and null is returned.
		try{
			if(p==null){
				Logger.w(TAG,"发现拷贝的参数是空，无效注册");
			}else{
				String url = (String) p.get("key_current_url");
				ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				 c.setText(url);
				 
				String toast = context.getString(R.string.webcomponent_copy_to_clipboard);
				 
				 Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e){
			Logger.w(TAG , e.getMessage());
		}
		return null;
	}
	
	/**
	 * 用浏览器打开
	 * @param context
	 * @param p
	 */
	public MapScriptable openWithBrowser(Context context,MapScriptable p){
		// Checks key_current_url against a URL pattern, then hands it to the system as an
		// ACTION_VIEW intent. Exceptions are logged and swallowed, and null is returned.
		try{
			if(p==null){
				Logger.w(TAG,"发现拷贝的参数是空，无效注册");
			}
			
			String uriString =  (String) p.get("key_current_url");
			
			if(TextUtils.isEmpty(uriString)){
				Logger.w(TAG,"发现链接是空，无法打开");
			}else { 
				String str = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
				Pattern p1 = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
				Matcher m = p1.matcher(uriString);
				if(!m.find()) {
					String toast = context.getString(R.string.webcomponent_is_not_url);
					Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
					return null;
				}
		        Intent intent=new Intent();        
		        intent.setAction("android.intent.action.VIEW");    
		        Uri content_url=Uri.parse(uriString);   
		        intent.setData(content_url);  
					// If no app can handle the URI, startActivity throws
					// ActivityNotFoundException, which the catch below logs.
					context.startActivity(intent);
				
			}
		
		}catch(Exception e){
			Logger.w(TAG , e.getMessage());
		}
		return null;
	}
	
	/**
	 * Passes key_js_object and key_js_name to WebViewJsManager, which rejects an empty name or a
	 * null object. Its boolean result is dropped, and null is always returned; a null map throws
	 * at p.get and the exception is caught and logged.
	 */
	public MapScriptable registerJsBridge(Context context,MapScriptable p){
		try{
		    Object o =  p.get("key_js_object");
		    String name = (String) p.get("key_js_name");
		   
		    Logger.w(TAG , "name is " +name+" 对象不为空"+(o==null));
		    WebViewJsManager.getInstance().registeAppFactoryJSBridge(o,name);
		}
		catch(NullPointerException e){
			Logger.w(TAG , e.getMessage());
		}
		return null;
		
		
	}

}
