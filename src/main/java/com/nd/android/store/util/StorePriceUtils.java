/*
 * Builds the colored, sized price label for a product from its SKUs. getFormatedPrice puts each
 * SKU's first price into one sorted set and any second price into another. It passes them to
 * getCombPrice when some SKU has a second price, or to getAntiCombPrice otherwise. Both end in
 * getSinglePriceWithType for one price or getScopePriceWithType for a low-to-high range. The color
 * span is added last over the whole builder, so sized spans added earlier keep their places.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.nd.android.store.R;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class StorePriceUtils {

    public StorePriceUtils() {
    }

    /**
     * skuInfos must hold at least one entry, and each entry's price list at least one element; an
     * empty list leaves newPriceSet null for the calls below. isVipPrice, targetNum and shipFee
     * only affect the single-price path.
     */
    public static SpannableStringBuilder getFormatedPrice(@NonNull  Context context,
                                                          List<SkuInfo> skuInfos,
                                                          boolean isOrangeColor,
                                                          int mode,
                                                          boolean isVipPrice,
                                                          int targetNum,
                                                          double shipFee) {
        boolean isCombPrice = false;
        TreeSet<PriceInfo> newPriceSet = null;
        TreeSet<PriceInfo> combNewPriceSet = null;
        for (SkuInfo skuInfo :skuInfos) {
            if (newPriceSet == null) {
                // The set is ordered by getNewPrice, with the difference scaled by 100 and
                // truncated. Two prices closer than 0.01 compare equal and only the first is kept;
                // for example, 9.995 and 9.999 give (int)(-0.4) = 0.
                newPriceSet = new TreeSet<>(new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        PriceInfo left = (PriceInfo) lhs;
                        PriceInfo right = (PriceInfo) rhs;
                        return (int) ((left.getNewPrice() - right.getNewPrice()) * 100);
                    }
                });
            }
            // Index 0 is each SKU's main price; index 1, when present, is a second price that is
            // ranged separately in its own set.
            newPriceSet.add(skuInfo.getPrice().get(0));
            if (skuInfo.getPrice().size() > 1) {
                isCombPrice = true;
                if (combNewPriceSet == null) {
                    combNewPriceSet = new TreeSet<>(new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            PriceInfo left = (PriceInfo) lhs;
                            PriceInfo right = (PriceInfo) rhs;
                            return (int) ((left.getNewPrice() - right.getNewPrice()) * 100);
                        }
                    });
                }
                combNewPriceSet.add(skuInfo.getPrice().get(1));
            }
        }

        SpannableStringBuilder priceScope;
        if (isCombPrice) {
            priceScope = getCombPrice(context, newPriceSet, combNewPriceSet, mode, isVipPrice, targetNum, shipFee);
        } else {
            priceScope = getAntiCombPrice(context, newPriceSet, isVipPrice, targetNum, shipFee);
        }
        if(isOrangeColor) {
            priceScope.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.store_foshi_detail_secret_set_text_color)), 0, priceScope.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            priceScope.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.store_price_color)), 0, priceScope.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return priceScope;
    }

    public static SpannableStringBuilder getCombPrice(@NonNull Context context, TreeSet<PriceInfo> priceSet1, TreeSet<PriceInfo> priceSet2,
                                                      int mode, boolean isVipPrice, int targetNum, double shipFee) {
        SpannableStringBuilder priceScope;
        // Mode 1 shows only the lowest main price and ignores priceSet2. Any other mode shows the
        // main range, a plus sign, then the second-price range.
        if (mode == 1) {
            priceScope = getSinglePriceWithType(context, priceSet1.first(), isVipPrice, targetNum, shipFee);
        } else {
            priceScope = getAntiCombPrice(context, priceSet1, isVipPrice, targetNum, shipFee);
            priceScope.append(context.getResources().getString(R.string.store_plus));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.store_price_unit_size_in_detail), false);
            // The plus sign is the last character at this point, so the span from length()-1 to
            // length() sizes just that sign.
            priceScope.setSpan(sizeSpan, priceScope.length() - 1, priceScope.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceScope.append(getAntiCombPrice(context, priceSet2, isVipPrice, targetNum, shipFee));
        }
        return priceScope;
    }

    public static SpannableStringBuilder getAntiCombPrice(@NonNull Context context, TreeSet<PriceInfo> priceSet, boolean isVipPrice, int targetNum, double shipFee) {
        // One distinct price gives a single price with VIP, quantity and shipping applied. More
        // prices give a range from first() (lowest) to last() (highest) new price.
        return priceSet.size() == 1 ? getSinglePriceWithType(context, priceSet.first(), isVipPrice, targetNum, shipFee) :
                getScopePriceWithType(context, priceSet.first(), priceSet.last());
    }

    private static SpannableStringBuilder getSinglePriceWithType(@NonNull Context context, PriceInfo priceInfo, boolean isVipPrice, int targetNum, double shipFee) {

        SpannableStringBuilder sb = new SpannableStringBuilder();

        double priceDb;
        if (isVipPrice) {
            priceDb = priceInfo.getVipPrice();
        } else {
            priceDb = priceInfo.getNewPrice();
        }
        double num = NumberUtil.doubleCalculate(priceDb, targetNum);
        String price = StringUtils.formatVirtualPrice(num);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.store_price_unit_size_in_detail), false);

        String type = priceInfo.getCurrency();
        sb.append(WalletConfigManager.getInstance().getPrefix(type));
        switch (type){
            case "CHANNEL_CASH":
                // CHANNEL_CASH combines the price with targetNum and then with shipFee, both
                // through NumberUtil.doubleCalculate. It is shown with two decimals, with no unit
                // or size span.
                sb.append(StringUtils.formatMoney(NumberUtil.doubleCalculate( NumberUtil.doubleCalculate(priceDb,targetNum), shipFee)));
                break;
            default:
                sb.append(price).append(WalletConfigManager.getInstance().getUnit(priceInfo.getCurrency()));
                // The span runs from offset price.length() to the end of the builder, so it always
                // takes in the appended unit.
                sb.setSpan(sizeSpan, price.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }

        return sb;
    }

    private static SpannableStringBuilder getScopePriceWithType(@NonNull Context context, PriceInfo priceInfo1, PriceInfo priceInfo2) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.store_price_unit_size_in_detail), false);
        String priceFirst = StringUtils.formatVirtualPrice(priceInfo1.getNewPrice());
        String priceLast = StringUtils.formatVirtualPrice(priceInfo2.getNewPrice());
        // Both ends use the first price's currency and only getNewPrice, so VIP price, quantity
        // and shipping fee never change a range.
        String type = priceInfo1.getCurrency();
        switch (type){
            case "CHANNEL_CASH":
                sb.append(WalletConfigManager.getInstance().getPrefix(type)).append(StringUtils.formatMoney(priceInfo1.getNewPrice()))
                        .append(context.getResources().getString(R.string.store_price_view_separator))
                        .append(StringUtils.formatMoney(priceInfo2.getNewPrice()));
                break;
            default:
                String currencyUnit = WalletConfigManager.getInstance().getUnit(priceInfo1.getCurrency());
                sb.append(priceFirst).append(context.getResources().getString(R.string.store_price_view_separator))
                        .append(priceLast).append(currencyUnit);

                // Only the trailing unit gets the smaller size. For example, 5.0 and 12.0 give
                // "5", the separator, "12" and then the unit, with the span on the unit alone.
                sb.setSpan(sizeSpan, sb.length() - currencyUnit.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }
}
