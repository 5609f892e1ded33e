/*
 * Opens web view pages through the app container under the zh-rCN locale and checks how the
 * component handles them. Routed component pages load a bundled local file with added query flags
 * and carry registered JavaScript bridges, and container events are relayed into the page as DOM
 * events. The copy and browser menus act on the page address, and embedded pages get activity
 * classes from pools that hand back released classes. The helper open starts a page and builds the
 * started activity, and click presses a menu item by its title. The pool tests reset the manager's
 * static instance by reflection so that they start from a known state.
 */
package com.nd.sdp.android.module.appfactorywebview.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import com.nd.sdp.android.module.appfactorywebview.utils.WebViewConst;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The web view component as the container joins it: local and web pages, bridges, menus, pools. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WebViewComponentTest {

    private Application app;

    @Before
    public void waitForTheDefaultMenus() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // The copy menu may not be registered yet when a test starts, so each test waits up to 200
        // × 20 ms, about 4 s. If the menu never appears the loop just ends, and the menu tests
        // fail later.
        for (int i = 0; i < 200 && WebViewJsManager.getInstance().getExtendMenu(WebViewConst.MENU_COPY) == null; i++) {
            Thread.sleep(20);
        }
    }

    private AppFactoryWebViewActivity open(String page) throws Exception {
        AppFactory.instance().goPage(app, page);
        // goPage was given the application, so the launch intent is read from the application's
        // shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Ordinary pages must land in one of the Normal classes. The cast below relies on that
        // class being an AppFactoryWebViewActivity.
        assertTrue(screen.getSimpleName().startsWith("AppFactoryWebViewActivityNormal"));
        return (AppFactoryWebViewActivity) Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(AppFactoryWebViewActivity page, String name) {
        // Uses a fresh RoboMenu that the page fills itself, so the items are the ones its current
        // menu_ids allow.
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Matches by the displayed title, so the names passed in must be the zh-rCN titles
            // chosen by the class's @Config.
            if (name.contentEquals(item.getTitle())) {
                page.onOptionsItemSelected(item);
                // Idling the main looper runs whatever the item posted, such as toasts or started
                // activities, before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A title that is not found fails the test instead of being silently skipped.
        throw new AssertionError("no menu " + name);
    }

    @Test
    public void aRoutedLocalPageOpensWithTheBridgesAndTakesEvents() throws Exception {
        Object bridge = new Object();
        MapScriptable<String, Object> reg = new MapScriptable<String, Object>();
        reg.put(WebViewConst.KEY_JS_OBJECT, bridge);
        reg.put(WebViewConst.KEY_JS_NAME, "probe");
        // The bridge is registered by event before the page exists, yet the page's web view must
        // expose it under the name probe.
        AppFactory.instance().triggerEvent(app, WebViewConst.EVENT_REGISTER_APPFACTORY_JSBRIDGE, reg);

        AppFactoryWebViewActivity page = open("cmp://com.nd.social.notice/receivedNotice");
        // The cmp address is routed to an index file in the bundled local_h5 assets. The page
        // appends its default flags: a back left button and inline playback off.
        assertEquals("file:///android_asset/local_h5/com.nd.sdp.component.h5-notice/index.html#/receivedNotice"
                + "?_maf_left_button=back&_maf_allow_plays_inline=false", shadowOf(page.mWebView).getLastLoadedUrl());
        assertSame(bridge, shadowOf(page.mWebView).getJavascriptInterface("probe"));

        MapScriptable<String, Object> data = new MapScriptable<String, Object>();
        data.put("count", 3);
        // An event fired on the container with a map reaches the open page as a CustomEvent whose
        // detail is that map as JSON.
        AppFactory.instance().triggerEvent(app, "notice_changed", data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.dispatchEvent(new CustomEvent(\"notice_changed\", {detail: {\"count\":3}}));",
                shadowOf(page.mWebView).getLastEvaluatedJavascript());
    }

    @Test
    public void theMenusCopyAndOpenTheWebPage() throws Exception {
        // menu_ids=all turns on every menu, and _maf_webview_title sets the title that is asserted
        // next. Both copying and opening must use this whole string, parameters included.
        String address = "http://web.example/news.html?menu_ids=all&_maf_webview_title=News";
        AppFactoryWebViewActivity page = open(address);
        assertEquals("News", page.getTitle().toString());

        // Menu titles are the zh-rCN strings. Copying puts the address on the clipboard and also
        // shows a confirmation toast.
        click(page, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("已复制到剪贴板"));

        click(page, "在浏览器中打开");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(address, browser.getDataString());
    }

    @Test
    public void aLocalFileIsNoAddressForTheBrowser() throws Exception {
        AppFactoryWebViewActivity page = open("local://com.nd.sdp.component.model-app/index.html?menu_ids=maf.openWithBrowser");
        click(page, "在浏览器中打开");
        assertEquals("不是有效的网址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void embeddedPagesTakeTabScreensAndEachPoolFallsBackToItsFirst() throws Exception {
        // mManager holds the pool manager singleton. Setting it to null by reflection makes
        // instance() build a fresh one, so pool positions do not depend on earlier tests.
        Field manager = AppFactoryWebActivityManager.class.getDeclaredField("mManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // Asking the container for an http(s) address without opening it gives a PageWrapper that
        // names a tab class and carries the address as WANT_LOAD_URL. Right after a reset, that
        // class is Tab10.
        PageWrapper tab = AppFactory.instance().getPage(app, "https://web.example/tab.html");
        assertEquals("com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab10", tab.getClassName());
        assertEquals("https://web.example/tab.html", tab.getParam().get(WebViewConst.WANT_LOAD_URL));

        AppFactoryWebActivityManager pools = AppFactoryWebActivityManager.instance();
        // Eleven calls use up the Normal classes, so the next call falls back to Normal0.
        for (int i = 0; i < 11; i++) {
            pools.getNextNormalWebClassName();
        }
        String normal0 = "com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal0";
        assertEquals(normal0, pools.getNextNormalWebClassName());
        // A released class name is handed out once, ahead of the fallback. After that the pool
        // returns Normal0 again.
        pools.releaseNormalWebClassName("x.Normal3");
        assertEquals("x.Normal3", pools.getNextNormalWebClassName());
        assertEquals(normal0, pools.getNextNormalWebClassName());
    }

    @Test
    public void embeddedPagesRunInTabScreensThatGiveTheirClassBackOnClose() throws Exception {
        Field manager = AppFactoryWebActivityManager.class.getDeclaredField("mManager");
        manager.setAccessible(true);
        manager.set(null, null);
        ActivityController<? extends Activity> first = null;
        // One local address and one web address. Both must become tab pages whose web view loads
        // exactly the WANT_LOAD_URL of their intent.
        for (String page : new String[] {"local://com.nd.sdp.component.model-app/a.html", "http://web.example/b.html"}) {
            Intent intent = AppFactory.instance().getPage(app, page).toIntent(app);
            ActivityController<? extends Activity> tab = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            first = first == null ? tab : first;
            assertEquals(intent.getStringExtra(WebViewConst.WANT_LOAD_URL),
                    shadowOf(((AppFactoryWebViewActivity) tab.get()).mWebView).getLastLoadedUrl());
        }
        assertEquals("file:///android_asset/local_h5/com.nd.sdp.component.model-app/a.html",
                shadowOf(((AppFactoryWebViewActivity) first.get()).mWebView).getLastLoadedUrl());
        String tab10 = first.get().getClass().getName();
        assertTrue(tab10, tab10.endsWith("AppFactoryWebViewActivityTab10"));
        // Destroying the first tab page must give its class back to the tab pool.
        first.destroy();
        String next = null;
        // Draws up to eleven tab class names until Tab10 comes round again, which is only possible
        // because the destroy released it.
        for (int i = 0; i < 11 && !tab10.equals(next); i++) {
            next = AppFactoryWebActivityManager.instance().getNextWebClassName();
        }
        assertEquals(tab10, next);
    }
}
