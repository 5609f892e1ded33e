/*
 * Two static helpers. One announces the web view's built-in menus to the container through events.
 * The other copies a page's address and parameters into the extras that a web page screen reads in
 * onCreate.
 */
package com.nd.sdp.android.module.appfactorywebview.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.module.appfactorywebview.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * Helpers of the web view component: its own menus, and the extras a web page screen starts with.
 */
public final class WebViewUtils {

	private WebViewUtils() {
	}

	/**
	 * Registers the menus that the web view handles itself (refresh, open with the browser, copy
	 * the link) through the menu registration event, each clicking through its own event.
	 */
	public static void registerDefaultMenu(Context context) {
		registerMenu(context, WebViewConst.MENU_REFRESH, R.string.webcomponent_menu_refresh, WebViewConst.EVENT_MENU_REFRESH);
		registerMenu(context, WebViewConst.MENU_OPEN_WITH_BROWSER, R.string.webcomponent_menu_open_with_browser, WebViewConst.EVENT_MENU_OPEN_WITH_BROWSER);
		registerMenu(context, WebViewConst.MENU_COPY, R.string.webcomponent_menu_copy, WebViewConst.EVENT_MENU_COPY);
	}

	/**
	 * Builds a menu map with an id, a localized name and a click event, and sends it as one
	 * registration event. No icon is set, and the name is read from resources at call time.
	 */
	private static void registerMenu(Context context, String id, int nameRes, String event) {
		MapScriptable<String, Object> menu = new MapScriptable<String, Object>();
		menu.put(WebViewConst.KEY_MENU_ID, id);
		menu.put(WebViewConst.KEY_MENU_NAME, context.getString(nameRes));
		menu.put(WebViewConst.KEY_ONCLICK_EVENT_NAME, event);
		AppFactory.instance().triggerEvent(context, WebViewConst.EVENT_REGISTER_APPFACTORY_MENU, menu);
	}

	/**
	 * Puts the page's address under WANT_LOAD_URL and each of its decoded query parameters
	 * (title, left button, menu ids...) under its own name.
	 */
	public static void setStartIntentExtra(PageUri uriBean, Intent intent) {
		intent.putExtra(WebViewConst.WANT_LOAD_URL, uriBean.getPageUrl());
		// The parameters go in after the address, and any of them with the same name as a key
		// already set replaces that value.
		for (Map.Entry<String, String> param : uriBean.getParamHaveURLDecoder().entrySet()) {
			intent.putExtra(param.getKey(), param.getValue());
		}
	}
}
