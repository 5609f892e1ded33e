/*
 * Shows one web page with the bridges, title and menus that its start intent asks for, and keeps a
 * static list of live screens so that container events can be pushed into every page. onCreate
 * sets everything up and joins the list before loading. Menu items use their index in mMenus as
 * their id, which the click handler maps back to a menu. onDestroy leaves the list before it
 * destroys the web view.
 */
package com.nd.sdp.android.module.appfactorywebview.component;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.sdp.android.module.appfactorywebview.utils.WebViewConst;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The web page screen. It loads the address it is started with (WANT_LOAD_URL) in a web view that
 * carries the JS bridges registered in WebViewJsManager, takes the title from _maf_webview_title
 * or else from the page, and offers the registered menus that menu_ids names ("all" for every
 * one). The container's events reach its page as DOM events of the same name.
 */
public class AppFactoryWebViewActivity extends AppCompatActivity {

	/**
	 * Holds the screens that are between onCreate and onDestroy. It is guarded by its own monitor
	 * because dispatchEventToPages may run on any thread.
	 */
	private static final List<AppFactoryWebViewActivity> sOpenPages = new ArrayList<AppFactoryWebViewActivity>();

	protected WebView mWebView;

	private final List<MenuBean> mMenus = new ArrayList<MenuBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Iterates over a copy of the registered bridges; they are added before loadUrl so that
		// the first page can already see them.
		for (JsBridgeObject bridge : new ArrayList<JsBridgeObject>(WebViewJsManager.getInstance().getAppFactoryAllJSBridge())) {
			mWebView.addJavascriptInterface(bridge.getObject(), bridge.getJsName());
		}
		final String title = getIntent().getStringExtra(WebViewConst.maf_webview_title);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				// A title given in the intent wins; page titles show only when none was given.
				if (TextUtils.isEmpty(title)) {
					setTitle(pageTitle);
				}
			}
		});
		setContentView(mWebView);
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		String menuIds = getIntent().getStringExtra(WebViewConst.MENU_IDS);
		// Otherwise menuIds is a comma list, so "a,b" asks for menus a and b; null or empty means
		// no menus.
		if (WebViewConst.MENU_ALL.equals(menuIds)) {
			mMenus.addAll(WebViewJsManager.getInstance().getAllExtendMenus().values());
		} else if (!TextUtils.isEmpty(menuIds)) {
			mMenus.addAll(WebViewJsManager.getInstance().getExtendMenu(new ArrayList<String>(Arrays.asList(menuIds.split(",")))).values());
		}
		// The screen joins before loading, so events sent while the page loads already target it.
		synchronized (sOpenPages) {
			sOpenPages.add(this);
		}
		mWebView.loadUrl(getIntent().getStringExtra(WebViewConst.WANT_LOAD_URL));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < mMenus.size(); i++) {
			// Id and order are the list index, so the click handler can look the menu up directly.
			MenuItem item = menu.add(Menu.NONE, i, i, mMenus.get(i).getmMenuName());
			if (mMenus.get(i).getmMenuIcon() != null) {
				item.setIcon(mMenus.get(i).getmMenuIcon());
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Refresh reloads the page here; every menu then sends its click event with the page's
	 * address, title and the menu's extra text.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids outside mMenus come from items this screen did not add, and they get the default
		// handling.
		if (item.getItemId() < 0 || item.getItemId() >= mMenus.size()) {
			return super.onOptionsItemSelected(item);
		}
		MenuBean menu = mMenus.get(item.getItemId());
		if (WebViewConst.MENU_REFRESH.equals(menu.getmMenuId())) {
			mWebView.reload();
		}
		MapScriptable<String, Object> data = new MapScriptable<String, Object>();
		data.put(WebViewConst.KEY_EXTEND_URL, mWebView.getUrl());
		data.put(WebViewConst.KEY_CURRENT_TITAL, String.valueOf(getTitle()));
		data.put(WebViewConst.KEY_EXTEND_MSG, menu.getmExtendMsg());
		AppFactory.instance().triggerEvent(this, menu.getmOnClickEventName(), data);
		return true;
	}

	/** Sends the event to each open page as a DOM event with the data as its detail. */
	static void dispatchEventToPages(String eventName, Map<?, ?> data) {
		// quote turns the name into a JS string literal and the map becomes a JSON object literal;
		// for event "x" with an empty map the script is window.dispatchEvent(new CustomEvent("x",
		// {detail: {}}));.
		final String js = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName)
				+ ", {detail: " + (data == null ? "null" : new JSONObject(data).toString()) + "}));";
		List<AppFactoryWebViewActivity> pages;
		// The list is copied under the lock and the scripts are posted outside it, so screens that
		// open or close meanwhile cannot disturb the loop.
		synchronized (sOpenPages) {
			pages = new ArrayList<AppFactoryWebViewActivity>(sOpenPages);
		}
		for (final AppFactoryWebViewActivity page : pages) {
			// evaluateJavascript must run on the web view's UI thread, so each screen gets its own
			// post.
			page.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					page.mWebView.evaluateJavascript(js, null);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// The screen leaves the list first, so dispatches that start after this no longer pick it
		// up.
		synchronized (sOpenPages) {
			sOpenPages.remove(this);
		}
		mWebView.destroy();
		super.onDestroy();
	}
}
