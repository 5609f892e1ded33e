/*
 * Opens the shop's pages through AppFactory.goPage, as the container would, and starts each
 * resulting screen with StoreTestSupport.open. Each screen is then driven by clicks while
 * StandInServer answers the mall's requests. One server serves the whole class. Before each test a
 * plain Activity host is built, a user signs in, the login event is fired and goods g1 is stored
 * with two SKUs, the second with no inventory. Tests wait with waitFor rather than fixed sleeps.
 * After each test the pay answer goes back to failure and every opened screen is destroyed, so the
 * next test starts from nothing.
 */
package com.nd.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nd.android.store.StoreTestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.store.view.activity.GoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.activity.StoreGoodsListActivity;
import com.nd.paysdk.Pay;
import com.nd.paysdk.model.PayState;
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
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The shop's pages as the container opens them, with the goods from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ShopPagesTest {

    /**
     * A page address is SHOP plus a page name and an optional query, as in SHOP +
     * "goodsDetail?goods_id=g1".
     */
    static final String SHOP = "cmp://com.nd.social.socialshop/";
    /**
     * Prefix of the mall URLs under which the tests put answers and later read back what the app
     * sent.
     */
    static final String MALL = "http://mall.example/v0.1/";
    /**
     * Started once in startServer and stopped once in stopServer, so every test of the class
     * shares it.
     */
    static StandInServer server;
    /**
     * Rebuilt in signIn for every test. Pages are opened from it, so
     * shadowOf(host).getNextStartedActivity() gives the first page's intent.
     */
    Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        // pointAppAt is called here, and again in keptTagsShowWhileTheShopCannotBeReached after
        // that test has changed the proxy port.
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Logging in and then firing EVENT_LOGIN with an empty MapScriptable both happen before
        // any page opens, so every page starts with a signed-in user.
        UCManager.getInstance().login("mei", "pw", null);
        AppFactory.instance().triggerEvent(host, AppFactory.EVENT_LOGIN, new MapScriptable());
        // SKU s1 has inventory 5 at 9.9 cash, and s2 has inventory 0 at 19.9 cash. The detail
        // tests rely on this order: s1's value is row 1 of the attribute list, s2's greyed value
        // is row 2, and the price range runs from 9.90 to 19.90.
        server.put(MALL + "goods/g1", "{\"id\":\"g1\",\"name\":\"檀香\",\"sku\":["
                + "{\"id\":\"s1\",\"inventory\":5,\"price\":[{\"currency\":\"CHANNEL_CASH\",\"new_price\":9.9}],"
                + "\"attributes\":[{\"name\":\"规格\",\"value\":\"小盒\"}]},"
                + "{\"id\":\"s2\",\"inventory\":0,\"price\":[{\"currency\":\"CHANNEL_CASH\",\"new_price\":19.9}],"
                + "\"attributes\":[{\"name\":\"规格\",\"value\":\"大盒\"}]}]}");
    }

    @After
    public void unpaid() {
        // One test switches the answer to PAY_SUCC, and the others expect the failed-payment
        // toast, so the answer is put back after every test.
        Pay.answerWith(PayState.PAY_FAIL);
        // Without this, screens from earlier tests would stay created.
        closeAll();
    }

    /** The popup's attribute list, with its groups laid out. */
    static ExpandableListView attrs(PopupWindow popup) {
        ExpandableListView list = (ExpandableListView) popup.getContentView().findViewById(R.id.elv_arm_attrs);
        // Measures the list 480 px wide with no height limit, then lays it out at its full
        // measured height. Only after layout do its group and child rows exist as child views that
        // getChildAt can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /** Taps the value of the first catalog (child 0 of group 0, row 1 of the list). */
    static void pickFirstValue(PopupWindow popup) {
        attrs(popup).getChildAt(1).performClick();
    }

    @Test
    public void goodsListShowsATabPerTagAndItsGoods() throws Exception {
        server.put(MALL + "tags", "{\"items\":[{\"id\":\"t1\",\"name\":\"香品\"},{\"id\":\"t2\",\"name\":\"经书\"}]}");
        // Tag t1's first page of 20 holds three goods, g1 to g3.
        server.put(MALL + "goods?tag_id=t1&offset=0&limit=20", "{\"items\":[{\"id\":\"g1\",\"name\":\"檀香\"},"
                + "{\"id\":\"g2\",\"name\":\"沉香\"},{\"id\":\"g3\",\"name\":\"线香\"}]}");
        AppFactory.instance().goPage(host, SHOP + "goodsList");
        final StoreGoodsListActivity list = open(shadowOf(host).getNextStartedActivity(), StoreGoodsListActivity.class);
        // The adapter is set only once the tags have arrived, so this wait marks that the tag
        // answer is in.
        waitFor(() -> ((ViewPager) list.findViewById(R.id.store_goods_pager)).getAdapter() != null);
        // Two tags give two pages.
        assertEquals(2, ((ViewPager) list.findViewById(R.id.store_goods_pager)).getAdapter().getCount());
        // Three goods come out as two rows, two goods per row. The wait also covers the pager
        // creating the tag's page.
        waitFor(() -> {
            RecyclerView goods = (RecyclerView) list.findViewById(R.id.store_goods_list);
            return goods != null && goods.getAdapter().getItemCount() == 2;
        });
        RecyclerView goods = (RecyclerView) list.findViewById(R.id.store_goods_list);
        // An exact 480 by 800 size and a layout make the RecyclerView create both row views.
        goods.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 480, 800);
        // Row 0 holds g1 on the left and g2 on the right. Row 1 holds only g3, so its right cell
        // is INVISIBLE.
        assertEquals("沉香", ((TextView) goods.getChildAt(0).findViewById(R.id.store_goods_right).findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals(View.INVISIBLE, goods.getChildAt(1).findViewById(R.id.store_goods_right).getVisibility());
        // Clicking g1's cell must start GoodsDetailActivity from the list screen.
        goods.getChildAt(0).findViewById(R.id.store_goods_left).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshingTheTagsKeepsTheirPagesShown() throws Exception {
        server.put(MALL + "tags", "{\"items\":[{\"id\":\"t1\",\"name\":\"香品\"},{\"id\":\"t2\",\"name\":\"经书\"}]}");
        AppFactory.instance().goPage(host, SHOP + "goodsList");
        final StoreGoodsListActivity list = open(shadowOf(host).getNextStartedActivity(), StoreGoodsListActivity.class);
        final ViewPager pager = (ViewPager) list.findViewById(R.id.store_goods_pager);
        // The pager has views for both tag pages only after the tags have loaded.
        waitFor(() -> pager.getChildCount() == 2);
        // The current adapter is kept so the wait below can tell that onRefresh installed a new
        // one.
        final Object shown = pager.getAdapter();
        list.onRefresh();
        // After the refresh the adapter must be new and both pages must be shown again.
        waitFor(() -> pager.getAdapter() != shown && pager.getChildCount() == 2);
    }

    @Test
    public void buyingAGoodsItemPlacesTheOrderAndThePayCenterAnswersUnpaid() throws Exception {
        AppFactory.instance().goPage(host, SHOP + "goodsDetail?goods_id=g1");
        final GoodsDetailActivity detail = open(shadowOf(host).getNextStartedActivity(), GoodsDetailActivity.class);
        // The name appears only once the goods answer has been applied, so it marks that loading
        // is done.
        waitFor(() -> "檀香".equals(((TextView) detail.findViewById(R.id.tv_goods_detail_name)).getText().toString()));
        // With SKUs at 9.9 and 19.9 the price shows the range from lowest to highest, each with
        // two decimals.
        assertEquals("¥9.90~19.90", ((TextView) detail.findViewById(R.id.spv_goods_detail_price)).getText().toString());
        detail.findViewById(R.id.btn_goods_detail_buy).performClick();
        // The buy button shows the attribute popup, so the latest popup window is that popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // the sold-out value is greyed
        assertTrue(!((TextView) attrs(popup).getChildAt(2).findViewById(R.id.tv_agrs_attr_name)).isEnabled());
        pickFirstValue(popup);
        popup.getContentView().findViewById(R.id.tv_arg_confirm).performClick();
        // Confirming with s1 chosen starts the order screen from the detail screen. The total is
        // one s1 at 9.90.
        NewStoreOrderConfirmActivity confirm = open(shadowOf(detail).getNextStartedActivity(), NewStoreOrderConfirmActivity.class);
        assertEquals("¥ 9.90", ((TextView) confirm.findViewById(R.id.tv_order_total)).getText().toString());

        // The charge field is itself JSON carried as a string, so its quotes are escaped twice.
        // The order id o1 given here is used below for the second payment.
        server.answer(MALL + "orders", "{\"order_id\":\"o1\",\"charge\":\"{\\\"payment_channel\\\":\\\"CHANNEL_ALIPAY\\\","
                + "\\\"error_code\\\":\\\"0\\\",\\\"data\\\":{\\\"pay_params\\\":\\\"alipay-sign\\\"}}\"}");
        confirm.findViewById(R.id.btn_order_submit).performClick();
        final String unpaid = confirm.getString(R.string.store_pay_failed);
        // Pay answers PAY_FAIL, so the failed toast appears. Waiting for it also ensures the order
        // request has gone out.
        waitFor(() -> unpaid.equals(toast()));
        String order = server.get(MALL + "orders");
        // The body sent carries g1, the chosen SKU s1 and CHANNEL_CASH, the currency of s1's
        // price.
        assertTrue(order, order.contains("\"goods_id\":\"g1\"") && order.contains("\"sku_id\":\"s1\"")
                && order.contains("\"payment_channel\":\"CHANNEL_CASH\""));
        // A failed payment leaves the order screen open.
        assertTrue(!confirm.isFinishing());

        // paying it again through WeChat Pay, chosen among the channels that can pay cash
        PopupWindow channels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(channels.isShowing());
        // find returns the first GridView in the popup's view tree, searching depth first.
        GridView grid = (GridView) find(channels.getContentView(), GridView.class);
        // Exactly two channels are offered to pay the cash price.
        assertEquals(2, grid.getAdapter().getCount());
        // The second payment goes to o1's pay action, not to a new order.
        server.answer(MALL + "orders/o1/actions/pay", "{\"order_id\":\"o1\",\"charge\":\"{\\\"payment_channel\\\":\\\"CHANNEL_WECHAT\\\"}\"}");
        // Position 1 is the second channel. The assertion below expects the request it sends to
        // name CHANNEL_WECHAT.
        grid.performItemClick(null, 1, 1);
        // Nothing is stored under this key until the app has sent the pay request.
        waitFor(() -> server.get(MALL + "orders/o1/actions/pay") != null);
        assertTrue(server.get(MALL + "orders/o1/actions/pay").contains("\"payment_channel\":\"CHANNEL_WECHAT\""));
    }

    @Test
    public void aPaymentCountsOnlyOnceTheShopSaysTheOrderIsPaid() throws Exception {
        // Here Pay answers success, so only the order status can keep the screen open.
        Pay.answerWith(PayState.PAY_SUCC);
        AppFactory.instance().goPage(host, SHOP + "goodsDetail?goods_id=g1");
        final GoodsDetailActivity detail = open(shadowOf(host).getNextStartedActivity(), GoodsDetailActivity.class);
        waitFor(() -> "檀香".equals(((TextView) detail.findViewById(R.id.tv_goods_detail_name)).getText().toString()));
        detail.findViewById(R.id.btn_goods_detail_buy).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pickFirstValue(popup);
        popup.getContentView().findViewById(R.id.tv_arg_confirm).performClick();
        final NewStoreOrderConfirmActivity confirm = open(shadowOf(detail).getNextStartedActivity(), NewStoreOrderConfirmActivity.class);
        server.answer(MALL + "orders", "{\"order_id\":\"o2\",\"charge\":\"{\\\"payment_channel\\\":\\\"CHANNEL_ALIPAY\\\","
                + "\\\"error_code\\\":\\\"0\\\",\\\"data\\\":{\\\"pay_params\\\":\\\"sign\\\"}}\"}");
        // Status 0 is the shop's answer while the order is unpaid. It is changed to 1 further
        // down.
        server.put(MALL + "orders/o2/status", "{\"status\":0}");
        confirm.findViewById(R.id.btn_order_submit).performClick();
        // Waits until the app has read the order status and has disabled the submit button.
        waitFor(() -> server.get(MALL + "orders/o2/status") != null && !confirm.findViewById(R.id.btn_order_submit).isEnabled());
        // Three seconds of main-looper time pass with status still 0, and the screen must stay
        // open. A successful pay answer alone therefore does not finish it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue("not paid while the shop says unpaid", !confirm.isFinishing());
        // With status 1 the app's next status read can finish the screen.
        server.put(MALL + "orders/o2/status", "{\"status\":1}");
        // Advances the looper one second at a time, at most 20 rounds, sleeping 50 ms in each so
        // background requests can return.
        for (int i = 0; i < 20 && !confirm.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertTrue(confirm.isFinishing());
        // A paid order ends with RESULT_OK and the success toast.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals(confirm.getString(R.string.store_pay_success), toast());
    }

    @Test
    public void confirmingWithoutChoosingTheAttributesSaysSo() throws Exception {
        AppFactory.instance().goPage(host, SHOP + "goodsDetail?goods_id=g1");
        final GoodsDetailActivity detail = open(shadowOf(host).getNextStartedActivity(), GoodsDetailActivity.class);
        waitFor(() -> "檀香".equals(((TextView) detail.findViewById(R.id.tv_goods_detail_name)).getText().toString()));
        detail.findViewById(R.id.btn_goods_detail_buy).performClick();
        // Confirms at once, with no value chosen in the popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_arg_confirm).performClick();
        assertEquals(detail.getString(R.string.store_arg_no_hint), toast());
        // No screen is started, so the hint toast is the only outcome.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void keptTagsShowWhileTheShopCannotBeReached() throws Exception {
        server.put(MALL + "tags", "{\"items\":[{\"id\":\"t1\",\"name\":\"香品\"},{\"id\":\"t2\",\"name\":\"经书\"}]}");
        AppFactory.instance().goPage(host, SHOP + "goodsList");
        final StoreGoodsListActivity first = open(shadowOf(host).getNextStartedActivity(), StoreGoodsListActivity.class);
        // The first visit loads the tags from the server, so the app has them to keep.
        waitFor(() -> ((ViewPager) first.findViewById(R.id.store_goods_pager)).getAdapter() != null);
        // Proxy port 1 makes the app's following requests fail to connect. The finally block calls
        // pointAppAt again so later tests reach the server.
        System.setProperty("http.proxyPort", "1");
        try {
            AppFactory.instance().goPage(host, SHOP + "goodsList");
            final StoreGoodsListActivity offline = open(shadowOf(host).getNextStartedActivity(), StoreGoodsListActivity.class);
            waitFor(() -> ((ViewPager) offline.findViewById(R.id.store_goods_pager)).getAdapter() != null);
            // The second screen still shows both tags while the server cannot be reached, so they
            // come from the first visit.
            assertEquals(2, ((ViewPager) offline.findViewById(R.id.store_goods_pager)).getAdapter().getCount());
            final String unreachable = offline.getString(R.string.store_network_unavailable);
            // The tag's goods page shows the network-unavailable text in its empty view instead of
            // goods.
            waitFor(() -> {
                TextView empty = (TextView) offline.findViewById(R.id.store_goods_list_empty);
                return empty != null && unreachable.equals(empty.getText().toString());
            });
        } finally {
            server.pointAppAt();
        }
    }

    @Test
    public void aBuddhaServiceIsPaidThroughAChannelThatTheWalletBalanceAllows() throws Exception {
        // Goods f1 has one SKU, k1, priced 50 in CHANNEL_EMONEY, with description 一盏灯.
        server.put(MALL + "goods/f1", "{\"id\":\"f1\",\"name\":\"祈福\",\"sku\":[{\"id\":\"k1\",\"inventory\":9,\"description\":\"一盏灯\","
                + "\"price\":[{\"currency\":\"CHANNEL_EMONEY\",\"new_price\":50}],\"attributes\":[{\"name\":\"灯\",\"value\":\"莲花灯\"}]}]}");
        // The wallet reports a CHANNEL_EMONEY balance of 30, sent as a string, which is less than
        // the price of 50.
        server.put("http://wallet.example/v0.1/balances", "{\"items\":[{\"code\":\"CHANNEL_EMONEY\",\"balance\":\"30\"}]}");
        // This page still opens GoodsDetailActivity, but its confirm leads to
        // FoshiOrderConfirmActivity instead of the ordinary order screen.
        AppFactory.instance().goPage(host, SHOP + "buddhaGoodsDetail?goods_id=f1&tag_id=t9");
        final GoodsDetailActivity detail = open(shadowOf(host).getNextStartedActivity(), GoodsDetailActivity.class);
        waitFor(() -> "祈福".equals(((TextView) detail.findViewById(R.id.tv_goods_detail_name)).getText().toString()));
        detail.findViewById(R.id.btn_goods_detail_buy).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pickFirstValue(popup);
        // After a value is picked, the popup shows the SKU's description as the selected text.
        assertEquals("一盏灯", ((TextView) popup.getContentView().findViewById(R.id.tv_arm_selected)).getText().toString());
        popup.getContentView().findViewById(R.id.tv_arg_confirm).performClick();
        com.nd.android.store.view.activity.FoshiOrderConfirmActivity confirm =
                open(shadowOf(detail).getNextStartedActivity(), com.nd.android.store.view.activity.FoshiOrderConfirmActivity.class);
        // Lets the confirm screen's background answers, the wallet balance among them, arrive
        // before submitting, because the channel choice below depends on them.
        settle();
        confirm.findViewById(R.id.btn_order_submit).performClick();
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        com.nd.android.store.view.adapter.PayChannelListAdapter channels = (com.nd.android.store.view.adapter.PayChannelListAdapter)
                ((android.widget.ListView) dialog.findViewById(R.id.lv_paytype)).getAdapter();
        // The dialog lists three channels. Since 30 does not cover 50, the adapter's choice has
        // moved past CHANNEL_EMONEY.
        assertEquals(3, channels.getCount());
        assertEquals("30 E-money are short of 50: the next channel is chosen", "CHANNEL_ALIPAY", channels.getPayChannel());

        server.answer(MALL + "orders", "{\"order_id\":\"o3\",\"charge\":\"{\\\"payment_channel\\\":\\\"CHANNEL_ALIPAY\\\","
                + "\\\"error_code\\\":\\\"0\\\",\\\"data\\\":{\\\"pay_params\\\":\\\"sign\\\"}}\"}");
        // Paying from the dialog sends the order with the channel chosen there. Pay still answers
        // failure, hence the failed toast.
        dialog.findViewById(R.id.btn_foshi_tablet_go_pay).performClick();
        final String unpaid = confirm.getString(R.string.store_pay_failed);
        waitFor(() -> unpaid.equals(toast()));
        String order = server.get(MALL + "orders");
        // This order carries shop_id 1 and the channel that the dialog chose.
        assertTrue(order, order.contains("\"shop_id\":1") && order.contains("\"payment_channel\":\"CHANNEL_ALIPAY\""));
    }
}
