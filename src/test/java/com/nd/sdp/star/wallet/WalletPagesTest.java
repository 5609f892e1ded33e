package com.nd.sdp.star.wallet;

import static com.nd.android.store.StoreTestSupport.closeAll;
import static com.nd.android.store.StoreTestSupport.open;
import static com.nd.android.store.StoreTestSupport.settle;
import static com.nd.android.store.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.store.StoreTestSupport;
import com.nd.sdp.star.wallet.module.activity.WalletBillNoDetailActivity;
import com.nd.sdp.star.wallet.module.activity.WalletBillNoItemInfoActivity;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.activity.WalletH5ProtocolActivity;
import com.nd.sdp.star.wallet.module.activity.WalletMainActivity;
import com.nd.sdp.star.wallet.module.activity.WalletProtocolActivity;
import com.nd.sdp.star.wallet.module.activity.WalletRegisterActivity;
import com.nd.sdp.star.wallet.module.activity.WalletSetPasswordConfirmActivity;
import com.nd.sdp.star.wallet.module.activity.WalletSettingActivity;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletServerInfImpl;
import com.nd.sdp.star.wallet.module.widget.ModuleWalletLoadingDialog;
import com.nd.sdp.star.wallet.module.widget.loopview.LoopView;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The wallet's screens as the container opens them, with the user's wallet on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WalletPagesTest {

    /**
     * Every wallet route below is this base plus a relative path.
     */
    static final String WALLET = "http://wallet.example/v0.1/";
    /**
     * Shared by all tests; started and stopped once per class.
     */
    static StandInServer server;
    Activity host;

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
        // Each test gets a new blank host from which the container starts wallet screens.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UCManager.getInstance().login("lin", "pw", null);
        AppFactory.instance().triggerEvent(host, AppFactory.EVENT_LOGIN, new MapScriptable());
        // Three balances by channel code; the main screen is expected to show 1234.5 as "1,234",
        // 12.5 as "12.50" and 20 as "20".
        server.put(WALLET + "balances", "{\"items\":[{\"code\":\"CHANNEL_EMONEY\",\"balance\":\"1234.5\"},"
                + "{\"code\":\"CHANNEL_EMONEY_RMB\",\"balance\":\"12.5\"},{\"code\":\"CHANNEL_GOLD\",\"balance\":\"20\"}]}");
    }

    @After
    public void close() {
        closeAll();
    }

    private WalletMainActivity openWallet() throws Exception {
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.wallet/wallet");
        final WalletMainActivity main = open(shadowOf(host).getNextStartedActivity(), WalletMainActivity.class);
        // Waiting for "1,234" means the balances have arrived and been shown, so callers get a
        // ready screen.
        waitFor(() -> "1,234".equals(((TextView) main.findViewById(R.id.module_wallet_balance_tv)).getText().toString()));
        return main;
    }

    private static void type(GridView keypad, String digits) {
        for (char c : digits.toCharArray()) {
            // Keypad positions: digits 1 to 9 sit at 0 to 8 and 0 sits at 10, so "135790" taps 0,
            // 2, 4, 6, 8 and 10. Position 9 is never pressed, and the position also serves as the
            // id.
            int key = c == '0' ? 10 : c - '1';
            keypad.performItemClick(null, key, key);
        }
    }

    @Test
    public void mainScreenShowsTheBalancesAndSendsAUserWithoutAMobileToBindOne() throws Exception {
        WalletMainActivity main = openWallet();
        // The latest dialog must be the wallet loading dialog and already closed, so loading both
        // started and finished.
        assertTrue("the loading dialog showed and closed", ShadowDialog.getLatestDialog() instanceof ModuleWalletLoadingDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("12.50", ((TextView) main.findViewById(R.id.module_wallet_rmb_balance_tv)).getText().toString());
        assertEquals("20", ((TextView) main.findViewById(R.id.wallet_point_num)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wallet_main_rela3).getVisibility());
        ((Toolbar) main.findViewById(R.id.module_wallet_main_title)).getMenu().performIdentifierAction(R.id.wallet_action_settings, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("reg_first_set_password", open(shadowOf(main).getNextStartedActivity(), WalletRegisterActivity.class)
                .getIntent().getStringExtra("reg_page_type_key"));
    }

    @Test
    public void bindingAMobileLeadsToSettingThePasswordWhichIsSentEncrypted() throws Exception {
        WalletMainActivity main = openWallet();
        ((Toolbar) main.findViewById(R.id.module_wallet_main_title)).getMenu().performIdentifierAction(R.id.wallet_action_settings, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        final WalletRegisterActivity register = open(shadowOf(main).getNextStartedActivity(), WalletRegisterActivity.class);
        EditText mobile = (EditText) register.findViewById(R.id.module_wallet_register_mobile);
        // A seven-digit mobile is refused by toast at once; the eleven-digit one is sent with the
        // code request, which the request body confirms.
        mobile.setText("1380013");
        register.findViewById(R.id.module_wallet_register_get_code).performClick();
        assertEquals(register.getString(R.string.module_wallet_mobile_invalid), ShadowToast.getTextOfLatestToast());
        mobile.setText("13800138000");
        register.findViewById(R.id.module_wallet_register_get_code).performClick();
        waitFor(() -> register.getString(R.string.module_wallet_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.get(WALLET + "mobile/sms_code").contains("13800138000"));

        register.findViewById(R.id.module_wallet_register_protocol).performClick();
        WalletH5ProtocolActivity protocol = open(shadowOf(register).getNextStartedActivity(), WalletH5ProtocolActivity.class);
        // The agreement page must load exactly this URL with the wallet_user_protocol code.
        assertEquals("http://wallet-web.example/#!/wallet//CN?protocolCode=wallet_user_protocol",
                shadowOf((WebView) StoreTestSupport.find(protocol.findViewById(R.id.wallet_protocol_main_lin), WebView.class)).getLastLoadedUrl());

        ((EditText) register.findViewById(R.id.module_wallet_register_code)).setText("2468");
        // Next with code 2468 binds the mobile, closes the register page and opens the password
        // confirmation.
        register.findViewById(R.id.module_wallet_register_next).performClick();
        waitFor(() -> register.isFinishing());
        assertTrue(server.get(WALLET + "mobile/actions/bind").contains("\"sms_code\":\"2468\""));
        WalletSetPasswordConfirmActivity password = open(shadowOf(register).getNextStartedActivity(), WalletSetPasswordConfirmActivity.class);
        GridView keypad = (GridView) password.findViewById(R.id.module_wallet_password_panel);
        // Two entries that differ in the last digit give the mismatch toast; two equal entries
        // finish the page.
        type(keypad, "135790");
        type(keypad, "135791");
        assertEquals(password.getString(R.string.module_wallet_password_mismatch), ShadowToast.getTextOfLatestToast());
        type(keypad, "135790");
        type(keypad, "135790");
        waitFor(() -> password.isFinishing());
        String sent = server.get(WALLET + "password");
        // The body must be one data field of at least 100 base64 characters, not the six typed
        // digits.
        assertTrue(sent, sent.matches("\\{\"data\":\"[A-Za-z0-9+/=]{100,}\"\\}"));
    }

    @Test
    public void chargingPaysTheChargeOrderAndShowsTheChargeProtocol() throws Exception {
        // Three goods at price_real 1.0: two fixed amounts, 10 and 50, and NDGoldAny without num.
        server.put(WALLET + "goods?page=1&rows=20", "{\"items\":[{\"good_code\":\"NDGold10\",\"num\":10,\"price_real\":1.0},"
                + "{\"good_code\":\"NDGold50\",\"num\":50,\"price_real\":1.0},{\"good_code\":\"NDGoldAny\",\"price_real\":1.0}]}");
        server.put(WALLET + "protocols/charge", "{\"url\":\"http://wallet-web.example/charge_protocol.html\"}");
        WalletMainActivity main = openWallet();
        main.findViewById(R.id.module_wallet_charge_nd_money).performClick();
        final WalletChargeActivity charge = open(shadowOf(main).getNextStartedActivity(), WalletChargeActivity.class);
        final GridView grid = (GridView) charge.findViewById(R.id.module_wallet_charge_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Paying before choosing a good only shows the choose toast.
        charge.findViewById(R.id.module_wallet_charge_btn).performClick();
        assertEquals("nothing chosen yet", charge.getString(R.string.module_wallet_charge_choose), ShadowToast.getTextOfLatestToast());
        // Laying the grid out 480 pixels wide creates its children so the second one can be
        // clicked: 50 coins at 1.0 each gives the fee of 50.00.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("需支付：¥50.00", ((TextView) charge.findViewById(R.id.module_wallet_charge_fee)).getText().toString());
        // The order reply carries its payment parameters as a JSON string inside JSON and names
        // the Alipay channel. The test expects the pay step to end in the charge-fail toast, while
        // the order request carries num 50.
        server.answer(WALLET + "charge_orders", "{\"order_no\":\"c1\",\"pay_params\":\"{\\\"payment_channel\\\":\\\"CHANNEL_ALIPAY\\\","
                + "\\\"error_code\\\":\\\"0\\\",\\\"data\\\":{\\\"pay_params\\\":\\\"sign\\\"}}\"}");
        charge.findViewById(R.id.module_wallet_charge_btn).performClick();
        waitFor(() -> charge.getString(R.string.module_wallet_charge_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.get(WALLET + "charge_orders").contains("\"num\":50"));

        // The charge agreement opens in a web view at the URL served by protocols/charge.
        charge.findViewById(R.id.module_wallet_charge_protocol).performClick();
        final WalletProtocolActivity protocol = open(shadowOf(charge).getNextStartedActivity(), WalletProtocolActivity.class);
        final WebView web = (WebView) StoreTestSupport.find(protocol.findViewById(R.id.wallet_protocol_main_lin), WebView.class);
        waitFor(() -> "http://wallet-web.example/charge_protocol.html".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void twoOrdersVerifiedInARowAreEachVerified() throws Exception {
        // Two verify calls run back to back on one instance. Each callback records under its own
        // order number in a concurrent map, since callbacks may run on other threads, and each
        // must get its own order back.
        server.put(WALLET + "charge_orders/o1/actions/verify", "{\"order_no\":\"o1\"}");
        server.put(WALLET + "charge_orders/o2/actions/verify", "{\"order_no\":\"o2\"}");
        final Map<String, Object> verified = new ConcurrentHashMap<>();
        ModuleWalletServerInfImpl wallet = new ModuleWalletServerInfImpl(host);
        for (final String order : new String[]{"o1", "o2"}) {
            wallet.verifyPayOrder(order, new WalletHttpCallback<HashMap>() {
                @Override
                public void onHttpSuccess(HashMap result) {
                    verified.put(order, result.get("order_no"));
                }

                @Override
                public void onHttpFail(Exception e) {
                    verified.put(order, e);
                }
            });
        }
        waitFor(() -> verified.size() == 2);
        assertEquals("o1", verified.get("o1"));
        assertEquals("o2", verified.get("o2"));
    }

    @Test
    public void billsAreListedByKindAndOpenTheirDetail() throws Exception {
        String types = "\"types\":[{\"code\":\"charge\",\"name\":\"充值\"},{\"code\":\"consume\",\"name\":\"消费\"}]";
        // The unfiltered query, with every filter empty, returns two bills; the type=consume query
        // returns one.
        server.put(WALLET + "orders?page=1&rows=20&year=&month=&type=&operate_type=&channel=", "{\"rows\":["
                + "{\"order_no\":\"b1\",\"week_str\":\"周一\",\"amount\":\"100\",\"is_income\":true,\"body\":\"充值\"},"
                + "{\"order_no\":\"b2\",\"week_str\":\"周二\",\"amount\":\"30\",\"body\":\"商城\"}]," + types + "}");
        server.put(WALLET + "orders?page=1&rows=20&year=&month=&type=consume&operate_type=&channel=",
                "{\"rows\":[{\"order_no\":\"b2\",\"amount\":\"30\",\"body\":\"商城\"}]," + types + "}");
        // Bill b2's detail has two lines; the second holds its progress steps as a JSON string.
        server.put(WALLET + "orders/b2", "{\"details\":[{\"type\":\"1\",\"title\":\"金额\",\"detail_data\":\"-30\"},"
                + "{\"type\":\"2\",\"title\":\"进度\",\"detail_data\":\"[{\\\"status\\\":true,\\\"title_str\\\":\\\"已支付\\\"}]\"}]}");
        WalletMainActivity main = openWallet();
        main.findViewById(R.id.module_wallet_bill_detail).performClick();
        final WalletBillNoDetailActivity bills = open(shadowOf(main).getNextStartedActivity(), WalletBillNoDetailActivity.class);
        final ListView list = (ListView) bills.findViewById(R.id.module_wallet_billno_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        bills.findViewById(R.id.module_wallet_billno_type).performClick();
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) kinds.getContentView().findViewById(R.id.module_wallet_billno_typesel_list)).getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("消费", ((TextView) bills.findViewById(R.id.module_wallet_billno_type)).getText().toString());
        // Tapping the remaining row opens the detail page for b2, which lists its two lines.
        list.performItemClick(null, 0, 0);
        WalletBillNoItemInfoActivity detail = open(shadowOf(bills).getNextStartedActivity(), WalletBillNoItemInfoActivity.class);
        final ListView lines = (ListView) detail.findViewById(R.id.module_wallet_billno_iteminfo_list);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
    }

    @Test
    public void theAmountOfPasswordFreePaymentIsPickedOnTheWheel() throws Exception {
        // Password-free payment is on at 200, chosen from 100, 200 and 500.
        server.put(WALLET + "exempt_configs/consume", "{\"is_open\":true,\"amount\":\"200\",\"amount_list\":[\"100\",\"200\",\"500\"]}");
        server.answer(WALLET + "exempt_configs", "{\"result\":true}");
        // The settings screen is started by a direct intent rather than through the container.
        final WalletSettingActivity setting = open(new android.content.Intent(host, WalletSettingActivity.class), WalletSettingActivity.class);
        final TextView amount = (TextView) setting.findViewById(R.id.module_wallet_setting_amount);
        waitFor(() -> "200".equals(amount.getText().toString()));
        amount.performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LoopView wheel = (LoopView) picker.findViewById(R.id.module_wallet_max_num);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Treats the measured wheel as seven items tall, so one item's height is that height
        // divided by 7.
        int item = wheel.getMeasuredHeight() / 7;
        // the wheel starts at its first amount; the user drags it up two items, slowly (no fling)
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100, 400 - 2 * item, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100, 400 - 2 * item, 0));
        // Settling and then advancing 300 ms lets the wheel finish moving before confirm reads its
        // choice.
        settle();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        picker.findViewById(R.id.module_wallet_btn_confirm).performClick();
        waitFor(() -> "500".equals(amount.getText().toString()));
        // The saved config is sent as a data field, and the chosen 500 does not appear in it as
        // plain text.
        assertTrue(server.get(WALLET + "exempt_configs").startsWith("{\"data\":\""));
        assertFalse(server.get(WALLET + "exempt_configs").contains("500"));
    }

    @Test
    public void confirmingTheAmountWheelUntouchedKeepsTheAmount() throws Exception {
        server.put(WALLET + "exempt_configs/consume", "{\"is_open\":true,\"amount\":\"200\",\"amount_list\":[\"100\",\"200\",\"500\"]}");
        server.answer(WALLET + "exempt_configs", "{\"result\":true}");
        // Setting the recorded body of that address to empty lets the wait below tell when the app
        // has posted.
        server.put(WALLET + "exempt_configs", "");
        final WalletSettingActivity setting = open(new android.content.Intent(host, WalletSettingActivity.class), WalletSettingActivity.class);
        final TextView amount = (TextView) setting.findViewById(R.id.module_wallet_setting_amount);
        waitFor(() -> "200".equals(amount.getText().toString()));
        amount.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.module_wallet_btn_confirm).performClick();
        // Waits until the app has posted and its dialog has closed; confirming without moving the
        // wheel must leave 200.
        waitFor(() -> !server.get(WALLET + "exempt_configs").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertEquals("200", amount.getText().toString());
    }

    @Test
    public void aRefusedSwitchOfPasswordFreePaymentTurnsBack() throws Exception {
        server.put(WALLET + "exempt_configs/consume", "{\"is_open\":true,\"amount\":\"200\",\"amount_list\":[\"100\",\"200\"]}");
        // The server refuses the change: the switch turns off at the click, then turns back on
        // once the refusal arrives.
        server.answer(WALLET + "exempt_configs", "{\"result\":false}");
        final WalletSettingActivity setting = open(new android.content.Intent(host, WalletSettingActivity.class), WalletSettingActivity.class);
        final android.widget.Switch exempt = (android.widget.Switch) setting.findViewById(R.id.module_wallet_setting_exempt);
        waitFor(() -> exempt.isChecked());
        exempt.performClick();
        assertFalse(exempt.isChecked());
        waitFor(() -> exempt.isChecked());
    }
}
