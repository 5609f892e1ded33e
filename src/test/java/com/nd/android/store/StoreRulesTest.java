/*
 * Checks the shop's smaller rules directly, without pages. These cover price text built from SKU
 * lists read with the app's own mapper, list-time text relative to now, and the message
 * CmdException.parse gives for a failure. They also cover which channel PayChannelListAdapter
 * keeps chosen and how CmdCallback drops answers for a finishing screen. The class runs under
 * zh-rCN, so the expected strings come from the Chinese resources.
 */
package com.nd.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.util.StorePriceUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.view.adapter.PayChannelListAdapter;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** How the shop writes prices and times, and what its commands tell the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StoreRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Uses Json2Std's mapper so the SKUs are read just as the app reads them. The TypeReference
     * keeps the list's element type at runtime.
     */
    private static List<SkuInfo> skus(String json) throws Exception {
        return Json2Std.getObectMapper().readValue(json, new TypeReference<List<SkuInfo>>() {
        });
    }

    /**
     * Both boolean flags are fixed to false. mode picks how much of a combined price is shown, num
     * is the quantity, and shipFee is added once to the total.
     */
    private String price(String json, int mode, int num, double shipFee) throws Exception {
        return StorePriceUtils.getFormatedPrice(context, skus(json), false, mode, false, num, shipFee).toString();
    }

    @Test
    public void pricesAreWrittenByCurrencyNumberAndRange() throws Exception {
        String cash = "[{\"price\":[{\"currency\":\"CHANNEL_CASH\",\"new_price\":9.9}]}]";
        assertEquals("two at 9.90 and 5 shipping", "¥24.80", price(cash, 2, 2, 5));
        assertEquals("100E币", price("[{\"price\":[{\"currency\":\"CHANNEL_EMONEY\",\"new_price\":100}]}]", 2, 1, 0));
        // SKUs given as 19.9 and then 9.9 still show the lower price first.
        assertEquals("¥9.90~19.90", price("[{\"price\":[{\"currency\":\"CHANNEL_CASH\",\"new_price\":19.9}]},"
                + "{\"price\":[{\"currency\":\"CHANNEL_CASH\",\"new_price\":9.9}]}]", 2, 1, 0));
        String comb = "[{\"price\":[{\"currency\":\"CHANNEL_CASH\",\"new_price\":9.9},{\"currency\":\"CHANNEL_EMONEY\",\"new_price\":100}]}]";
        // A SKU priced in two currencies joins both with a plus, in the order they are listed.
        assertEquals("¥9.90+100E币", price(comb, 2, 1, 0));
        assertEquals("mode 1 shows the first part only", "¥9.90", price(comb, 1, 1, 0));
    }

    @Test
    public void listTimesAreWrittenByHowLongAgo() {
        long now = System.currentTimeMillis();
        // 30 seconds ago counts as within a minute.
        assertEquals("1分钟内", TimeUtil.formatListTime(context, now - 30 * 1000L));
        assertEquals("5分钟前", TimeUtil.formatListTime(context, now - 5 * 60 * 1000L));
        // 3 h 59 min ago still reads as 3 hours, so hours are cut down, not rounded.
        assertEquals("3小时前", TimeUtil.formatListTime(context, now - (3 * 60 + 59) * 60 * 1000L));
        // Two days back, the text falls back to the plain date.
        long old = now - 2 * 24 * 3600 * 1000L;
        assertEquals(TimeUtil.convertTimeToDate(old), TimeUtil.formatListTime(context, old));
        // A time one minute in the future reads as just now.
        assertEquals("刚刚", TimeUtil.formatListTime(context, now + 60 * 1000L));
        // Time 0 gives an empty date.
        assertEquals("", TimeUtil.convertTimeToDate(0));
        // Mode 0 writes the year digit by digit in upper-case numerals. Mode 1 writes 12 as a
        // number with its tens.
        assertEquals("贰零贰肆", TimeUtil.getTimeNumToUpper(2024, 0));
        assertEquals("拾贰", TimeUtil.getTimeNumToUpper(12, 1));
    }

    @Test
    public void aFailureShowsTheServersMessageOrThatTheNetworkIsDown() {
        // A 403 that carries the server's error info yields that info's message.
        DaoException refused = new DaoException(new ResourceException("POST", new Status(403),
                new com.nd.smartcan.core.restful.ExtraErrorInfo("MALL/NO_STOCK", "库存不足", null, null, null, null)));
        assertEquals("库存不足", CmdException.parse(context, refused).getMessage());
        // A failed connection with no error info yields the network-unavailable string instead.
        DaoException unreached = new DaoException(new ResourceException("GET", Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, null));
        assertEquals(context.getString(R.string.store_network_unavailable), CmdException.parse(context, unreached).getMessage());
    }

    private static PayChannelListAdapter.PayChannelItem channel(String name) {
        PayChannelListAdapter.PayChannelItem item = new PayChannelListAdapter.PayChannelItem();
        item.setPaymentChannel(name);
        return item;
    }

    @Test
    public void aShopWithOneChannelKeepsItChosenWhateverTheEMoney() {
        // With E-money as the only channel, disableEmoney still leaves it chosen rather than
        // choosing nothing.
        PayChannelListAdapter emoneyOnly = new PayChannelListAdapter(context, null);
        emoneyOnly.addData(Collections.singletonList(channel("CHANNEL_EMONEY")));
        emoneyOnly.disableEmoney();
        assertEquals("CHANNEL_EMONEY", emoneyOnly.getPayChannel());
        PayChannelListAdapter alipayOnly = new PayChannelListAdapter(context, null);
        alipayOnly.addData(Collections.singletonList(channel("CHANNEL_ALIPAY")));
        // In the same way, disableExceptEmoney leaves the only channel, CHANNEL_ALIPAY, in place,
        // and isMoneyPay reports false for it.
        alipayOnly.disableExceptEmoney();
        assertFalse(alipayOnly.isMoneyPay());
    }

    @Test
    public void answersForAScreenThatIsClosingAreDropped() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] heard = new String[1];
        CmdCallback<String> callback = new CmdCallback<String>(screen) {
            @Override
            public void success(String object) {
                heard[0] = object;
            }

            @Override
            public void fail(Exception e) {
                heard[0] = e.getMessage();
            }
        };
        // While the screen is live, the answer reaches success.
        callback.onSuccess("tags");
        assertEquals("tags", heard[0]);
        heard[0] = null;
        // Once the screen is finishing, even a failure is no longer passed on.
        screen.finish();
        callback.onFail(new Exception("late"));
        assertNull(heard[0]);
    }
}
