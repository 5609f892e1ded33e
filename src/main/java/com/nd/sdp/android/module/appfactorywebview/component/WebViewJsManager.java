/*
 * Process-wide registry of JavaScript bridge objects and custom web view menus, filled from
 * WebViewComponent's event handlers and emptied by destroy(). Bridges are kept in a list in
 * registration order; menus are kept in a map keyed by menu id.
 */
package com.nd.sdp.android.module.appfactorywebview.component;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 
 * 管理webview中的JSBridge和自定义菜单注册
 */
public final class WebViewJsManager {
	private final String TAG = "WebViewJsManager";
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully built
	 * instance.
	 */
	private static volatile WebViewJsManager mManager;
	
	/**
	 * Registering the same name twice appends a second entry rather than replacing the first.
	 */
	private ArrayList<JsBridgeObject> mAppFactoryJSBridge= new ArrayList<JsBridgeObject>();
	/**自定义菜单*/
	private Map<String, MenuBean> mSelfMenus = new HashMap<String, MenuBean>();
	
	private WebViewJsManager(){};
	
	public static WebViewJsManager getInstance(){
		if(mManager==null){
			synchronized (WebViewJsManager.class) {
				if(mManager == null){
					mManager = new  WebViewJsManager();
				}
			}
		}
		return mManager;
	}
	
	/**
	 * Returns the live list, so callers see later registrations, and destroy() empties what they
	 * hold.
	 */
	public ArrayList<JsBridgeObject> getAppFactoryAllJSBridge(){
		return mAppFactoryJSBridge;
	}
	
	
	public boolean registeAppFactoryJSBridge(Object object, String jsName) {
		if (TextUtils.isEmpty(jsName)) {
			Logger.w(TAG, "jsName is null");
			return false;
		} else if (object == null) {
			Logger.w(TAG, "object is null");
			return false;
		}
		
		JsBridgeObject jsBridge = new JsBridgeObject(jsName, object);
		mAppFactoryJSBridge.add(jsBridge);
		
		return true;
	}
	
	/**
	 * 获取注册的自定义菜单 
	 * @param menuIds
	 * @return
	 */
	public Map<String, MenuBean> getExtendMenu(ArrayList<String> menuIds) {
		Map<String, MenuBean>  menus = new HashMap<String, MenuBean>();
		// Null input gives an empty map. Ids with no menu are skipped, so ["a","x"] with only "a"
		// registered gives one entry.
		if (menuIds == null) {
			return menus;
		}
		for(String key:menuIds){
			if(mSelfMenus.containsKey(key)){
				menus.put(key, mSelfMenus.get(key));
			}
		}
		return menus;
	}
	
	/**
	 * 获取注册的所有自定义菜单
	 * @return
	 */
	public Map<String, MenuBean> getAllExtendMenus(){
		// Returns the live map itself, not a copy.
		return mSelfMenus;
	}
	
	/**
	 * 获取注册的所有自定义菜单的id
	 * @return
	 */
	public ArrayList<String> getAllExtendMenuIds(){
		ArrayList<String> m = new ArrayList<String>();
		if(mSelfMenus!=null){
			for(String key:mSelfMenus.keySet()){
				m.add(key);
			}
		}
		return m;
	}
	
	/**
	 * 根据menuIds 获得MenuBean
	 * @param menuId
	 * @return
	 */
	public MenuBean getExtendMenu(String menuId) {
		if(mSelfMenus.containsKey(menuId))
			return mSelfMenus.get(menuId);
		return null;
	}
	
	
	/**
	 * 注册自己的自定义菜单
	 * @param selfMenu
	 */
	public boolean regiestMenu(MenuBean selfMenu){
		// Keyed by menu id, so the last bean registered for an id wins; a null bean throws
		// NullPointerException.
		mSelfMenus.put(selfMenu.getmMenuId(), selfMenu);
		return true;
	}
	
	
	/**
	 * Empties the bridges and menus; they can be registered again afterwards.
	 */
	public void destroy() {
		mSelfMenus.clear();
		mAppFactoryJSBridge.clear();
		
	}
}
