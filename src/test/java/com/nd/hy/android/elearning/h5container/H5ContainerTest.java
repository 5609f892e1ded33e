package com.nd.hy.android.elearning.h5container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        AppFactory.instance().goPage(app, page);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActiviry.class.getName(), intent.getComponent().getClassName());
        CommonWebActiviry activity = Robolectric.buildActivity(CommonWebActiviry.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void commonWebShowsTheNamedPageAtItsAddress() {
        String url = "http://elearning-h5.example/notice?id=3";
        CommonWebActiviry activity = open("cmp://com.nd.sdp.component.elearning-h5/commonweb?name=Notice&customtype=viewsave&url="
                + Base64Coder.encodeString(url));
        WebView web = activity.findViewById(R.id.h5container_wv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        ViewGroup head = activity.findViewById(R.id.cchv_head);
        assertEquals("Notice", ((TextView) head.getChildAt(1)).getText().toString());
        assertEquals("保存图片", ((TextView) head.getChildAt(2)).getText().toString());
    }

    @Test
    public void commonWebWithoutAnAddressLoadsNothing() {
        CommonWebActiviry activity = open("cmp://com.nd.sdp.component.elearning-h5/commonweb?name=Empty&url=");
        assertNull(shadowOf((WebView) activity.findViewById(R.id.h5container_wv)).getLastLoadedUrl());
    }
}
