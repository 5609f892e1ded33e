/*
 * Tests the version check on a mobile connection. check() scripts the check answer with a chosen
 * version code, calls beginGreyUpdate and waits for it to finish. A newer code opens
 * UpdateActivity when the next page is created, filled from version_name and version_describe. A
 * code that is not newer opens nothing. A second check right after a first one sends no request.
 */
package com.nd.apf.update;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.nd.apf.update.ui.UpdateActivity;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.demo.UpdateHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GreyUpdateTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = UpdateTestSupport.start(ConnectivityManager.TYPE_MOBILE);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void check(String versionCode) throws Exception {
        // Only version_code varies here; the other fields fill the page. The tests below rely on 7
        // counting as newer than the installed version and 0 as not newer.
        server.answer(UpdateTestSupport.CHECK, "{\"version_code\":\"" + versionCode + "\",\"version_name\":\"1.1\","
                + "\"version_describe\":\"Faster lessons\",\"download_url\":\"http://files.example/app.apk\","
                + "\"checksum\":\"0123\",\"size\":10}");
        UpdateHelper.beginGreyUpdate(app);
        UpdateTestSupport.settle();
    }

    @Test
    public void newerVersionOpensTheUpdatePageAtTheNextPage() throws Exception {
        check("7");
        // server.get returns the body the updater posted to the check, which must name this app's
        // package.
        assertEquals(app.getPackageName(), new JSONObject(server.get(UpdateTestSupport.CHECK)).getString("package_name"));
        Robolectric.buildActivity(Activity.class).setup();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), page.getComponent().getClassName());
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, page).setup().get();
        // The version line is "New version " followed by version_name, so 1.1 gives "New version
        // 1.1".
        assertEquals("New version 1.1", ((TextView) activity.findViewById(R.id.apf_update_version)).getText().toString());
        assertEquals("Faster lessons", ((TextView) activity.findViewById(R.id.apf_update_describe)).getText().toString());
    }

    @Test
    public void noNewerVersionOpensNoPage() throws Exception {
        check("0");
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aSecondCheckWithinTheHourSendsNoRequest() throws Exception {
        check("0");
        // start() clears the updater's statics and points the app at a new server. That server
        // receives no check, so whatever records the first check's time lives outside those
        // statics. server.get of CHECK is null when nothing was posted.
        server.stop();
        server = UpdateTestSupport.start(ConnectivityManager.TYPE_MOBILE);
        UpdateHelper.beginGreyUpdate(app);
        UpdateTestSupport.settle();
        assertNull(server.get(UpdateTestSupport.CHECK));
    }
}
