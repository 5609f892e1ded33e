/*
 * Opens the h5 component's commonweb page from cmp addresses and checks the address loaded into
 * its WebView and the texts of its header, and that an empty url loads nothing. It also sends the
 * component two events in order, a scanned QR code and then a location update, and expects a sign
 * page to start only when the scanned content is a sign link. The started URL carries the device
 * id, the coordinates written with six decimals, a fixed from_im flag and a trailing __mac
 * parameter.
 */
package com.nd.hy.android.elearning.h5container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.hy.android.elearning.h5container.activity.CommonWebActiviry;
import com.nd.hy.android.elearning.h5container.utils.DeviceUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {

    private static CommonWebActiviry open(String page) {
        Application app = RuntimeEnvironment.getApplication();
        // The page is opened from the application context, so the started intent is read from the
        // application's shadow.
        AppFactory.instance().goPage(app, page);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails if the address started any page other than CommonWebActiviry.
        assertEquals(CommonWebActiviry.class.getName(), intent.getComponent().getClassName());
        CommonWebActiviry activity = Robolectric.buildActivity(CommonWebActiviry.class, intent).setup().get();
        // Runs the work the page posted during setup, such as loading its URL, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void commonWebShowsTheNamedPageAtItsAddress() {
        String url = "http://elearning-h5.example/notice?id=3";
        // The url parameter is Base64-encoded, and the page is expected to load the decoded
        // address exactly.
        CommonWebActiviry activity = open("cmp://com.nd.sdp.component.elearning-h5/commonweb?name=Notice&customtype=viewsave&url="
                + Base64Coder.encodeString(url));
        WebView web = activity.findViewById(R.id.h5container_wv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        ViewGroup head = activity.findViewById(R.id.cchv_head);
        // The second child of the header holds the name parameter; the third is expected to show
        // the save label when customtype is viewsave.
        assertEquals("Notice", ((TextView) head.getChildAt(1)).getText().toString());
        assertEquals("保存图片", ((TextView) head.getChildAt(2)).getText().toString());
    }

    @Test
    public void commonWebWithoutAnAddressLoadsNothing() {
        CommonWebActiviry activity = open("cmp://com.nd.sdp.component.elearning-h5/commonweb?name=Empty&url=");
        assertNull(shadowOf((WebView) activity.findViewById(R.id.h5container_wv)).getLastLoadedUrl());
    }

    @Test
    public void signQrCodeOpensTheSignPageAtTheReportedPlace() {
        ComponentBase h5 = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-h5");
        android.app.Activity scanner = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MapScriptable code = new MapScriptable();
        // result true with a content field marks a successful scan.
        code.put("result", true);
        code.put("content", "http://elearning-h5.example/course/c1");
        MapScriptable place = new MapScriptable();
        place.put("result", true);
        // The address field is a JSON string carrying latitude and longitude.
        place.put("address", "{\"latitude\":30.5,\"longitude\":114.25}");
        h5.dispatchEvent(scanner, "qrcode_processcontent", code);
        // The scan is sent first and then the location; the same pair is sent again below with a
        // sign link.
        h5.dispatchEvent(scanner, "lbs_update_location_event", place);
        assertNull(shadowOf(scanner).getNextStartedActivity()); // not a sign code
        code.put("content", "http://elearning-h5.example/course/c1/sign?id=7");
        h5.dispatchEvent(scanner, "qrcode_processcontent", code);
        h5.dispatchEvent(scanner, "lbs_update_location_event", place);
        Intent sign = shadowOf(scanner).getNextStartedActivity();
        assertEquals("签到", sign.getStringExtra("name"));
        String url = sign.getStringExtra("url");
        // 30.5 and 114.25 appear as 30.500000 and 114.250000, six decimals; the __mac value is not
        // fixed, so only the prefix up to it is checked.
        assertTrue(url, url.startsWith("http://elearning-h5.example/course/c1/sign?id=7&machine_code=" + DeviceUtil.getDeviceId(scanner)
                + "&lat=30.500000&long=114.250000&from_im=true&__mac="));
    }
}
