/*
 * Maps the container's page requests onto web page screens. goPage and goPageForResult start a
 * class from the normal pool, with the page's address and decoded parameters as extras. getPage
 * instead wraps a class from the other pool for embedding, with only WANT_LOAD_URL set. Local
 * addresses pass through toWebUri on every path, and all three event calls end in the same
 * broadcast to the open pages.
 */
package com.nd.sdp.android.module.appfactorywebview.component;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.module.appfactorywebview.utils.WebViewConst;
import com.nd.sdp.android.module.appfactorywebview.utils.WebViewUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.json.JSONObject;

import java.util.List;

/**
 * The web pages' protocol that WebViewComponent sets on HtmlPageManagerAgent: http(s) and local
 * pages open in a pooled web page screen (normal pages from the normal pool, pages embedded by
 * getPage, such as tabs, from the tab pool); a local page local://&lt;component id&gt;/&lt;path&gt;
 * is the file &lt;component id&gt;/&lt;path&gt; of the assets folder local_h5. The container's
 * events reach the open pages.
 */
public class IResourceProtocolImp implements IResourceProtocol {

	static final String LOCAL_PAGES = "file:///android_asset/local_h5/";

	/** The address that the web view loads for the page. */
	static PageUri toWebUri(PageUri page) {
		if ("local".equals(page.getProtocol())) {
			return new PageUri(LOCAL_PAGES + page.getPageUrl().substring("local://".length()));
		}
		// Every other protocol, http(s) included, loads unchanged.
		return page;
	}

	private Intent pageIntent(Context context, PageUri page, String className) {
		Intent intent = new Intent();
		intent.setClassName(context, className);
		WebViewUtils.setStartIntentExtra(toWebUri(page), intent);
		return intent;
	}

	@Override
	public void goPage(Context context, PageUri page) {
		Intent intent = pageIntent(context, page, AppFactoryWebActivityManager.instance().getNextNormalWebClassName());
		// startActivity from a context that is not an activity needs a new task, so the flag is
		// always added here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		PageWrapper page = new PageWrapper(AppFactoryWebActivityManager.instance().getNextWebClassName(), pageUri);
		// The wrapper gets the rewritten address under WANT_LOAD_URL, the key the screen loads
		// from.
		page.setParam(WebViewConst.WANT_LOAD_URL, toWebUri(pageUri).getPageUrl());
		return page;
	}

	@Override
	public void goPageForResult(PageUri page, ICallBackListener iCallBackListener) {
		// The result returns to the listener's activity under its request code. Unlike goPage, no
		// new-task flag is set, because a new task would cancel the result at once.
		iCallBackListener.getActivityContext().startActivityForResult(
				pageIntent(iCallBackListener.getActivityContext(), page,
						AppFactoryWebActivityManager.instance().getNextNormalWebClassName()),
				iCallBackListener.getRequestCode());
	}

	@Override
	public void triggerEvent(Context context, String eventName, MapScriptable mapScriptable) {
		// Plain and async triggers behave alike: both post scripts to the pages' UI threads and
		// return at once.
		AppFactoryWebViewActivity.dispatchEventToPages(eventName, mapScriptable);
	}

	@Override
	public void triggerEventAsync(Context context, String eventName, MapScriptable mapScriptable) {
		AppFactoryWebViewActivity.dispatchEventToPages(eventName, mapScriptable);
	}

	/** Pages answer events in script only, so there is nothing to hand back. */
	@Override
	public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable mapScriptable) {
		AppFactoryWebViewActivity.dispatchEventToPages(eventName, mapScriptable);
		return new MapScriptable[0];
	}

	/** Web pages are no components: the pages' protocol keeps no list of them. */
	@Override
	public void initialize(List<ComponentEntry> componentEntries, JSONObject configJsonObject) {
	}

	@Override
	public void afterBuild(List<ComponentEntry> componentEntries) {
	}

	@Override
	public boolean registerComponent(String componentId, ComponentBase component) {
		// No component is ever registered here, so both registry checks answer false.
		return false;
	}

	@Override
	public boolean haveRegister(String comId) {
		return false;
	}

	/** Pages take every event as a DOM event, so there is no registration to keep. */
	@Override
	public void registerEvent(Context context, String eventName, String functionName, String callbackName) {
	}

	@Override
	public void registerEvent(Context context, String eventName, String functionName, String callbackName,
			boolean isToClearEvents) {
	}

	/** The open pages close with their screens; WebViewComponent clears the bridges and pools. */
	@Override
	public void onDestroy() {
	}
}
