/*
 * Drives the AppFactory singleton under Robolectric and checks what it does with the announce
 * config. It builds components from that config, rewrites routes, sends guests to sign-in,
 * dispatches events to named handler methods and hands HTML pages to a registered agent. All tests
 * share AppFactory.instance(). initWithProbe re-runs its init with a config that adds Probe under
 * a chosen namespace and name, and the later lookups use the id namespace.name. started() reads
 * the activity launches that Robolectric recorded, so a goPage call must come before it.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.nd.component.MainComponent;
import com.nd.component.MainComponentActivity;
import com.nd.guide.GuideComponent;
import com.nd.sdp.uc.UcComponent;
import com.nd.sdp.uc.UcLoginActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.html.HtmlPageManagerAgent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The container's rules: components from G_app_announce, routes, guest access, events, HTML pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ContainerTest {

    /** A component that the test adds to the announce under an id. */
    public static class Probe extends ComponentBase {
        /**
         * Copies the event data's "n" value into the result under "pong", so the caller can tell
         * its parameter reached this handler: n=7 comes back as pong=7.
         */
        public MapScriptable onPing(Context context, MapScriptable data) {
            MapScriptable result = new MapScriptable();
            result.put("pong", data.get("n"));
            return result;
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            // Names each page "probe." plus the requested page name. A page opened through this
            // component therefore shows up as a started intent whose class name is, for example,
            // "probe.forcestudy".
            return new PageWrapper("probe." + pageUri.getPageName(), pageUri);
        }
    }

    /**
     * Re-initialises the factory with the default announce plus one extra entry in its "native"
     * list, naming the component and giving Probe's class name under "android". The list from
     * super.getAnnounce() must exist and accept add, or the cast or the add throws before init
     * completes.
     */
    private static void initWithProbe(final String namespace, final String name) {
        AppFactory.instance().init(RuntimeEnvironment.getApplication(), new AppFactoryConfig("zhCN") {
            @Override
            @SuppressWarnings("unchecked")
            public Map<String, Object> getAnnounce() {
                Map<String, Object> announce = super.getAnnounce();
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                Map<String, Object> cmp = new LinkedHashMap<String, Object>();
                cmp.put("namespace", namespace);
                cmp.put("name", name);
                entry.put("component", cmp);
                entry.put("android", Probe.class.getName());
                ((List<Object>) announce.get("native")).add(entry);
                return announce;
            }
        });
    }

    /**
     * Pops the next intent started from the given activity. It returns null when none was started,
     * so the callers' getComponent() would then fail.
     */
    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void componentsCreatedFromAnnounce_missingClassSkipped() {
        AppFactory factory = AppFactory.instance();
        // These three ids come from the default announce, and each resolves to a component object
        // of the expected class.
        assertTrue(factory.getComponent("com.nd.social.greenhandguide") instanceof GuideComponent);
        assertTrue(factory.getComponent("com.nd.smartcan.appfactory.main_component") instanceof MainComponent);
        assertTrue(factory.getComponent("com.nd.sdp.uc_component") instanceof UcComponent);
        List<String> ids = new ArrayList<String>();
        for (ComponentEntry entry : factory.getComponentEntries()) {
            ids.add(entry.getId());
        }
        // The rnnews id stays in the entry list, yet getComponent gives null for it: the entry is
        // kept but no component object is built, which the test name calls a skipped missing
        // class.
        assertTrue(ids.contains("com.nd.sdp.component.rnnews"));
        assertNull(factory.getComponent("com.nd.sdp.component.rnnews"));
    }

    @Test
    public void routesKeepTheQuery() {
        // The main page of com.nd.hy.elearning routes to its forcestudy page with the query a=1
        // carried over. In the second route, the target's own fixed parameters come first and the
        // caller's id=7 is appended after them.
        assertEquals("cmp://com.nd.hy.elearning/forcestudy?a=1", AppFactory.instance().route("cmp://com.nd.hy.elearning/main?a=1"));
        assertEquals("local://com.nd.sdp.component.h5-notice/index.html#/receivedNotice?_maf_left_button=back&_maf_allow_plays_inline=false&id=7",
                AppFactory.instance().route("cmp://com.nd.social.notice/receivedNotice?id=7"));
    }

    @Test
    public void guestIsSentToLoginFromAPageThatDeniesGuests() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Nobody has signed in, so the user is a guest. This page denies guests, so goPage starts
        // the login activity instead of the page.
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.signin/create");
        assertEquals(UcLoginActivity.class.getName(), started(from).getComponent().getClassName());
    }

    @Test
    public void eventGoesToTheNamedHandler() {
        initWithProbe("com.nd.test", "probe");
        Context context = RuntimeEnvironment.getApplication();
        // Binds the "ping" event to the onPing method of the component id com.nd.test.probe, built
        // from the namespace and name passed to initWithProbe.
        AppFactory.instance().registerEvent(context, "ping", "com.nd.test.probe", "onPing", true);
        MapScriptable param = new MapScriptable();
        param.put("n", 7);
        // One result comes back per handler reached; only the probe is registered, so there is
        // exactly one.
        MapScriptable[] results = AppFactory.instance().triggerEventSync(context, "ping", param);
        assertEquals(1, results.length);
        assertEquals(7, results[0].get("pong"));
    }

    @Test
    public void mainPageTabOpensItsPage() {
        // Makes com.nd.hy.elearning the Probe. Its main page routes to forcestudy, as
        // routesKeepTheQuery shows, so the tab opens "probe.forcestudy".
        initWithProbe("com.nd.hy", "elearning");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainComponentActivity.class).putExtra("pageid", "tab");
        MainComponentActivity main = Robolectric.buildActivity(MainComponentActivity.class, intent).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The first child of the content view's first child is the first tab. Clicking it opens
        // that tab's page through the route above and Probe.getPage.
        assertEquals("probe.forcestudy", started(main).getComponent().getClassName());
    }

    @Test
    public void htmlPagesGoThroughTheAgent() {
        final List<String> opened = new ArrayList<String>();
        // A dynamic proxy stands in for the HTML resource protocol. It records the second argument
        // of every goPage call and returns null for every method.
        IResourceProtocol html = (IResourceProtocol) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IResourceProtocol.class}, (proxy, method, args) -> {
                    if (method.getName().equals("goPage")) {
                        opened.add(args[1].toString());
                    }
                    return null;
                });
        HtmlPageManagerAgent.getInstance().setHtmlPageManagerAgent("test", html);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.voting/votingHomePage");
        // Exactly one page was handed over, at the routed local address, so goPage did not also
        // open it another way.
        assertEquals("[local://com.nd.social.voting/index.html#/list]", opened.toString());
    }
}
