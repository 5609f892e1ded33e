/*
 * Opens React pages through AppFactory.goPage and checks the intent that starts
 * ReactContainActivity and the message the page shows. With no bundle deployed, it says so. Once a
 * bundle file is written to the path the page wants and the page is reloaded, it reports that
 * React did not start. shown() reads that message from the first view inside the content view.
 */
package com.nd.smartcan.appfactory.script.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The react:// pages (the tab page's news) open in ReactContainActivity, which runs its app's bundle where one is deployed. */
@RunWith(RobolectricTestRunner.class)
public class ReactPageTest {

    /**
     * Reads the text of the first child of the content view's first child, where the page shows
     * its status.
     */
    private static String shown(ReactContainActivity page) {
        ViewGroup root = (ViewGroup) page.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void theNewsPageOpensAndRunsItsBundleWhereOneIsDeployed() throws Exception {
        // the real native loader, not the test mode that an earlier test in this JVM may have set
        com.facebook.soloader.SoLoader.deinitForTest();
        Application app = RuntimeEnvironment.getApplication();
        // The news page routes to ReactContainActivity, with the component id and page name passed
        // as extras.
        AppFactory.instance().goPage(app, "cmp://com.nd.social.news/newsHomePage");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReactContainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.nd.sdp.component.rnnews", intent.getStringExtra("component_id"));
        assertEquals("newsHomePage", intent.getStringExtra("page_name"));

        ReactContainActivity page = Robolectric.buildActivity(ReactContainActivity.class, intent).setup().get();
        // No bundle has been deployed for rnnews, so the page shows the no-bundle message
        // formatted with that id.
        assertEquals(app.getString(R.string.react_no_bundle, "com.nd.sdp.component.rnnews"), shown(page));

        // a page of a React app that the config names: with its bundle deployed, the page runs
        // it; React's native runtime does not load here, and the page says so
        AppFactory.instance().goPage(app, "react://com.nd.sdp.el-channel-rn/main");
        page = Robolectric.buildActivity(ReactContainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The page reports the bundle path it wants to load, which ends in the app's folder and
        // index.android.bundle.
        String bundle = page.getWantLoadLightUrl();
        assertTrue(bundle, bundle.endsWith("el-channel-rn/index.android.bundle"));
        assertEquals(app.getString(R.string.react_no_bundle, "com.nd.sdp.el-channel-rn"), shown(page));
        // Creates the folder and writes a one-line bundle to that path, so reload finds a file
        // there.
        new File(bundle).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(bundle);
        out.write("require('index.android');".getBytes("UTF-8"));
        out.close();
        page.reload(bundle);
        // After reload, the page's current URL is the written bundle.
        assertEquals(bundle, page.getCurrentLightUrl());
        // Only the start of the not-started message is compared, with an empty format argument.
        assertTrue(shown(page), shown(page).startsWith(app.getString(R.string.react_not_started, "")));
    }
}
