/*
 * Exercises the payment component through the app container, under the zh-rCN locale, against a
 * local server. It covers channel lists read from a key-value provider and pay orders raised as a
 * container event, whose outcome comes back on the event bus. It also covers the wallet path that
 * asks for a password or pays with an encrypted body, and the certificate helper that stores,
 * replaces and refuses certificates. Each test signs in and registers this object as a receiver
 * first, then unregisters and calls closeAll afterwards.
 */
package com.nd.sdp.android.ndpayment;

import static com.nd.android.store.StoreTestSupport.closeAll;
import static com.nd.android.store.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.android.store.NDConstants;
import com.nd.sdp.android.ndpayment.http.PaymentStarRequest;
import com.nd.sdp.android.ndpayment.util.PaymentCertDealingHelper;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.wallet.module.activity.WalletSetPasswordConfirmActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The payment component as other components use it: its channels, and paying through them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PaymentTest {

    /**
     * Base of the wallet service addresses that the tests prime on the server.
     */
    static final String WALLET = "http://wallet.example/v0.1/";
    static StandInServer server;
    Application app;
    /**
     * Last pay result received from the bus. JUnit builds a new test object for every test, so
     * this starts null each time and is polled with waitFor.
     */
    MapScriptable result;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UCManager.getInstance().login("zhou", "pw", null);
        // Lets the annotated method below receive pay results. close unregisters it, so the bus
        // does not keep a test object after its test.
        EventBus.registerAnnotatedReceiver(this);
    }

    @After
    public void close() {
        EventBus.unregisterAnnotatedReceiver(this);
        closeAll();
    }

    /** The shop hears the results of its orders' payments. */
    @ReceiveEvents(name = NDConstants.EVENTBUS_KEY_PAYRESULT)
    private void onShopPayResult(Object data) {
        result = (MapScriptable) data;
    }

    /**
     * Raises the consume event the way the shop component would, with the order's JSON as
     * pay_params. The answer arrives later through onShopPayResult.
     */
    private void consume(String payParams) {
        MapScriptable<String, Object> order = new MapScriptable<String, Object>();
        order.put("source_component_id", "com.nd.social.socialshop");
        order.put("pay_params", payParams);
        AppFactory.instance().triggerEvent(app, "payment_event_consume_pay_order", order);
    }

    /**
     * Asks the pay channel provider which channels can pay in a currency. It joins their names
     * with commas in the order returned, so three channels give three names.
     */
    private String channels(String currency) throws Exception {
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(PayChannelProvider.NAME);
        StringBuilder found = new StringBuilder();
        // The key is itself JSON, naming the caller and the currency. The value is JSON whose data
        // array holds one object per channel.
        String value = provider.getString(new JSONObject().put("source_component_id", "x").put("payment_channel", currency).toString());
        org.json.JSONArray data = new JSONObject(value).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            found.append(i == 0 ? "" : ",").append(data.getJSONObject(i).getString("payment_channel"));
        }
        return found.toString();
    }

    @Test
    public void channelsArePickedByTheCurrencyToPay() throws Exception {
        // E-money can be paid through three channels, cash through two and gold only through
        // itself. The order of the channels is checked too.
        assertEquals("CHANNEL_EMONEY,CHANNEL_ALIPAY,CHANNEL_WECHAT", channels("CHANNEL_EMONEY"));
        assertEquals("CHANNEL_ALIPAY,CHANNEL_WECHAT", channels("CHANNEL_CASH"));
        assertEquals("CHANNEL_GOLD", channels("CHANNEL_GOLD"));
    }

    @Test
    public void aChannelThatThePaymentCannotUseIsAnsweredNotSupported() throws Exception {
        // A channel the payment cannot use is answered with the not-supported code, not ignored.
        consume("{\"payment_channel\":\"CHANNEL_FZF\"}");
        waitFor(() -> result != null);
        assertEquals("PAYMENT/PAY_NOT_SUPPORT", result.get("code"));
    }

    @Test
    public void eMoneyWithoutAPasswordSendsTheUserToSetOne() throws Exception {
        // This status code makes the result report a missing password and opens the wallet's
        // set-password screen in first-set mode.
        consume("{\"payment_channel\":\"CHANNEL_EMONEY\",\"order_id\":\"o9\",\"status_code\":\"30070001\"}");
        waitFor(() -> result != null);
        assertEquals("PAYMENT/PWD_MISSING", result.get("code"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletSetPasswordConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("first_set_password", next.getStringExtra("page_type_key"));
    }

    @Test
    public void passwordFreeEMoneyIsPaidByTheWalletWithASignedEncryptedRequest() throws Exception {
        // The wallet asks for a dynamic key before it pays. The pay endpoint is primed with
        // answer, and server.get later reads back what the component sent there.
        server.put(WALLET + "dynamic_key", "{\"key\":\"k1\"}");
        server.answer(WALLET + "consume_orders/actions/pay", "{\"result\":true}");
        consume("{\"payment_channel\":\"CHANNEL_EMONEY\",\"order_id\":\"o10\",\"exempt\":true}");
        waitFor(() -> result != null);
        assertEquals("PAYMENT/PAY_SUCCESS", result.get("code"));
        String sent = server.get(WALLET + "consume_orders/actions/pay");
        // The sent body is a single data string that does not contain the order id o10, so the
        // order was encrypted before sending.
        assertTrue(sent, sent.startsWith("{\"data\":\"") && !sent.contains("o10"));
    }

    @Test
    public void aStoredCertificateIsUsedWithoutItsArmour() {
        // The armour header and footer are stripped, leaving only the certificate body for
        // getCAStr.
        PaymentCertDealingHelper.parseCertAndStore("-----BEGIN CERTIFICATE-----\nMIIBcert\n-----END CERTIFICATE-----");
        PaymentStarRequest<Void> request = new PaymentStarRequest<Void>() {
            @Override
            public Void execute() {
                return null;
            }
        };
        assertEquals("MIIBcert", request.getCAStr());
        // As the message says, environment 0 uses plain requests, so getProtocol returns null.
        assertNull("plain requests in environment 0", request.getProtocol());
    }

    @Test
    public void aNewCertificateReplacesOneAlreadyRead() {
        PaymentStarRequest<Void> request = new PaymentStarRequest<Void>() {
            @Override
            public Void execute() {
                return null;
            }
        };
        // Storing a second certificate must change what this same request object reads, so the
        // value is not fixed once it has been read.
        PaymentCertDealingHelper.parseCertAndStore("MIIBold");
        assertEquals("MIIBold", request.getCAStr());
        PaymentCertDealingHelper.parseCertAndStore("MIIBnew");
        assertEquals("MIIBnew", request.getCAStr());
    }

    @Test
    public void aCertificateThatCannotBeDecryptedIsRefused() throws Exception {
        // The public key answer holds data that cannot be decrypted, so onFail must receive an
        // exception carrying the component's decryption-failure message.
        server.put(WALLET + "certificates/public_key", "{\"data\":\"bm90IGVuY3J5cHRlZA==\"}");
        // A one-element array lets the anonymous callback set a value that the waiting lambda can
        // read.
        final Exception[] failed = new Exception[1];
        PaymentCertDealingHelper.httpRequestCa(new StarCallBack<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(Exception e) {
                failed[0] = e;
            }
        });
        waitFor(() -> failed[0] != null);
        assertEquals("密文解密失败！", failed[0].getMessage());
    }
}
