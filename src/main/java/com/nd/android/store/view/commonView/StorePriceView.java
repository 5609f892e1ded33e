/*
 * Formats prices through StorePriceUtils, in two ways: setDatas writes a range over several SKUs,
 * and setPrice writes the prices of one SKU. setMode and useOrangePriceColor change only texts
 * written later, so they must come before setDatas. setPrice uses the mode but never the orange
 * flag.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StorePriceUtils;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Shows a goods item's price as StorePriceUtils writes it: the range over its SKUs, or the price
 * of one SKU.
 */
public class StorePriceView extends TextView {

    /**
     * Orders prices by their new price; in setPrice each set holds a single price.
     */
    private static final Comparator<PriceInfo> BY_PRICE = new Comparator<PriceInfo>() {
        @Override
        public int compare(PriceInfo lhs, PriceInfo rhs) {
            return Double.compare(lhs.getNewPrice(), rhs.getNewPrice());
        }
    };

    /**
     * The default 0 shows both parts of a combined price.
     */
    private int mMode;
    private boolean mOrange;
    private SpannableStringBuilder mPriceScope;

    public StorePriceView(Context context) {
        super(context);
    }

    public StorePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1: a combined price shows its first part only; any other: both parts. */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void useOrangePriceColor() {
        mOrange = true;
        // Besides the text color, the flag is passed to the formatter in setDatas.
        setTextColor(getResources().getColor(R.color.store_foshi_detail_secret_set_text_color));
    }

    /** Shows the price range over the SKUs, and keeps it (see getPriceScope). */
    public void setDatas(List<SkuInfo> skuInfos) {
        // The range is kept, so getPriceScope returns null until setDatas has run.
        mPriceScope = StorePriceUtils.getFormatedPrice(getContext(), skuInfos, mOrange, mMode, false, 1, 0);
        setText(mPriceScope);
    }

    public SpannableStringBuilder getPriceScope() {
        return mPriceScope;
    }

    /** Shows the prices of one SKU (a second price is its combined part). */
    public void setPrice(List<PriceInfo> prices) {
        // prices must not be empty, or get(0) throws; only the first two prices are used and any
        // further ones are ignored.
        TreeSet<PriceInfo> first = new TreeSet<>(BY_PRICE);
        first.add(prices.get(0));
        if (prices.size() > 1) {
            TreeSet<PriceInfo> second = new TreeSet<>(BY_PRICE);
            second.add(prices.get(1));
            setText(StorePriceUtils.getCombPrice(getContext(), first, second, mMode, false, 1, 0));
        } else {
            setText(StorePriceUtils.getAntiCombPrice(getContext(), first, false, 1, 0));
        }
    }
}
