package com.nd.sdp.nduc.selector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @Test
    public void explore() throws Exception {
        StandInServer server = StandInServer.start(0).pointAppAt();
        String uc = "http://uc.example/v1.1";
        server.put(uc + "/orgs/0/orgs", "{\"items\":[{\"org_id\":1,\"org_name\":\"Sunny Estates\"},{\"org_id\":2,\"org_name\":\"Green Park\"}]}");
        server.put(uc + "/orgs/1/orgs", "{\"items\":[]}");
        server.put(uc + "/orgs/1/nodes/0/nodes", "{\"items\":[{\"org_id\":1,\"node_id\":11,\"node_name\":\"Cleaning\",\"node_path\":\"1\"}]}");
        server.put(uc + "/orgs/1/nodes/0/users", "{\"items\":[{\"user_id\":101,\"org_id\":1,\"org_name\":\"Sunny Estates\",\"real_name\":\"Li Lei\"},{\"user_id\":102,\"org_id\":1,\"real_name\":\"Han Meimei\"}]}");
        server.put(uc + "/users/102", "{\"user_id\":102,\"org_id\":1,\"org_name\":\"Sunny Estates\",\"real_name\":\"Han Meimei\"}");
        server.put(uc + "/orgs/1/ancestors", "{\"items\":[[]]}");
        server.put(uc + "/orgs/1/nodes/11/nodes", "{\"items\":[]}");
        server.put(uc + "/orgs/1/nodes/11/users", "{\"items\":[]}");
        for (String url : System.getProperty("urls").split(" ")) {
            final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            AppFactory.instance().goPageForResult(new PageUri(url), new ICallBackListener() {
                public int getRequestCode() { return 7; }
                public Activity getActivityContext() { return caller; }
            });
            org.robolectric.shadows.ShadowActivity.IntentForResult r = Shadows.shadowOf(caller).getNextStartedActivityForResult();
            System.out.println("== " + url + " started " + (r == null ? null : r.intent) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            if (r == null) continue;
            Activity sel = Robolectric.buildActivity(com.nd.sdp.nduc.base.container.NdUcContainerActivity.class, r.intent).setup().get();
            settle();
            dump(sel);
            for (String c : System.getProperty("clicks").split(",")) {
                click(sel, c);
                settle();
                dump(sel);
            }
            System.out.println("finishing " + sel.isFinishing() + " " + Shadows.shadowOf(sel).getResultCode() + " " + Shadows.shadowOf(sel).getResultIntent() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            if (Shadows.shadowOf(sel).getResultIntent() != null) System.out.println(Shadows.shadowOf(sel).getResultIntent().getExtras().keySet());
        }
    }

    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        System.out.println("click " + text + " -> " + v);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        if (v != null) v.performClick();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void dump(Activity a) {
        List<String> t = new ArrayList<>();
        collect(a.getWindow().getDecorView(), t);
        System.out.println("screen " + a.getClass().getSimpleName() + " " + t);
    }

    static void collect(View v, List<String> t) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) t.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), t);
    }
}
