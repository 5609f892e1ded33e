/*
 * Drives the inviting component through the app container, against a local server started once for
 * the class and pointed at before any request. The first test routes the component's page address
 * to the invitation list. Its code row shows a toast until a QR address has been resolved into the
 * static InvitingComponent.mPropertyMap; after that it opens the code page, whose SMS button sends
 * the stored share text. The second test gives the presenter a view that records every callback,
 * and checks both a resolved address and a failed lookup.
 */
package com.nd.sdp.android.inviting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.nd.sdp.android.inviting.presenter.impl.MainPresenter;
import com.nd.sdp.android.inviting.view.IView;
import com.nd.sdp.android.inviting.view.activity.InvitingByCodeActivity;
import com.nd.sdp.android.inviting.view.activity.InvitingListActivity;
import com.nd.sdp.im.ImTestSupport;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The invitation list, opened by its page address, and its code page fed by the inviting server. */
@RunWith(RobolectricTestRunner.class)
public class InvitingTest {

    /**
     * Address the server returns for the QR lookup. The wait below compares the stored map value
     * against it, so what gets stored is the server's url field, not the address that was asked
     * about.
     */
    static final String QR = "http://invite.example/qr/alice.png";
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port. pointAppAt redirects the app's requests to
        // that server, which must happen before any test sends one.
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Rebuilds the lookup address for a type and a target, so the server can be primed with its
     * answer. The target is URL-encoded in UTF-8, so a colon becomes %3A and each slash becomes
     * %2F.
     */
    static String resolveUrl(String type, String url) throws Exception {
        return "http://inviting.example/v0.1/inviting/url?os=android&type=" + type + "&url=" + URLEncoder.encode(url, "UTF-8");
    }

    @Test
    public void theListOpensTheCodePageOnceACodeIsSet() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.inviting.nd-inviting-component/inviting");
        // goPage was given this activity, so the launch is read back from that activity's shadow.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(InvitingListActivity.class.getName(), started.getComponent().getClassName());
        AppCompatActivity list = Robolectric.buildActivity(InvitingListActivity.class, started).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.inviting_title), list.getSupportActionBar().getTitle());

        // This first click comes before any QR address is stored, so the row shows the not-set
        // toast instead of starting a page.
        list.findViewById(R.id.inviting_code_rlyt).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.inviting_code_not_set), ShadowToast.getTextOfLatestToast());

        // The key is primed with the bare address only, while the presenter below is given it
        // inside a longer text.
        server.put(resolveUrl("qrcode", "http://invite.example/alice"), "{\"url\":\"" + QR + "\"}");
        // Resolves the address in the background and stores the server's url under
        // INVITE_SHARE_QR. The result is not there on return, so the next line polls for it.
        new MainPresenter().startBackground("code: http://invite.example/alice", "qrcode", PropertyKeys.INVITE_SHARE_QR);
        ImTestSupport.waitFor(() -> QR.equals(InvitingComponent.mPropertyMap.get(PropertyKeys.INVITE_SHARE_QR)));

        // The SMS text is put straight into the shared map, so that the code page's SMS button has
        // a body to send.
        InvitingComponent.mPropertyMap.put(PropertyKeys.INVITE_SHARE_SMS, "Join me on the app");
        list.findViewById(R.id.inviting_code_rlyt).performClick();
        Intent code = shadowOf(list).getNextStartedActivity();
        assertEquals(InvitingByCodeActivity.class.getName(), code.getComponent().getClassName());
        Activity codePage = Robolectric.buildActivity(InvitingByCodeActivity.class, code).setup().get();
        codePage.findViewById(R.id.inviting_sms_btn).performClick();
        Intent sms = shadowOf(codePage).getNextStartedActivity();
        // The SMS button hands the stored text on as an ACTION_SENDTO intent with an sms_body
        // extra.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("Join me on the app", sms.getStringExtra("sms_body"));
    }

    @Test
    public void thePresenterShowsTheAddressOrTheError() throws Exception {
        // Collects the view callbacks in the order they arrive, mixing booleans, models and errors
        // in one list.
        final List<Object> shown = new ArrayList<>();
        MainPresenter presenter = new MainPresenter();
        presenter.setView(new IView<String>() {
            @Override
            public void setLoading(boolean loading) {
                shown.add(loading);
            }

            @Override
            public void error(Throwable e) {
                shown.add(e);
            }

            @Override
            public void setModel(String model) {
                shown.add(model);
            }
        });
        server.put(resolveUrl("h5", "http://invite.example/page"), "{\"url\":\"http://invite.example/full\"}");
        presenter.start("http://invite.example/page", "h5");
        // Waiting for false waits for the loading-off call. The address is expected at index 1,
        // right after loading true at index 0.
        ImTestSupport.waitFor(() -> shown.contains(false));
        assertEquals("http://invite.example/full", shown.get(1));
        shown.clear();
        // No answer is primed for this address, so the lookup fails. The assertion expects the
        // error after both loading calls, at index 2.
        presenter.start("http://invite.example/unknown", "h5");
        ImTestSupport.waitFor(() -> shown.contains(false));
        assertTrue(shown.get(2) instanceof Throwable);
        presenter.finish();
    }
}
