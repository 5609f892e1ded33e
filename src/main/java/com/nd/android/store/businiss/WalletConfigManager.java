/*
 * Finds a currency's display prefix or unit by building a string resource name from a fixed stem
 * and the lowercased currency code, then resolving it at run time through getIdentifier. A missing
 * context, a null currency or no such resource each give an empty string.
 */
package com.nd.android.store.businiss;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Locale;

/**
 * How the shop writes the wallet's currencies: the prefix before an amount (cash has the money
 * sign) and the unit after it (virtual currencies), as the store's string resources name them
 * (store_currency_prefix_channel_cash, store_currency_unit_channel_emoney, ...); a currency with
 * none has an empty one.
 */
public class WalletConfigManager {

    private static final WalletConfigManager INSTANCE = new WalletConfigManager();

    private WalletConfigManager() {
    }

    public static WalletConfigManager getInstance() {
        return INSTANCE;
    }

    public String getPrefix(String currency) {
        return text("store_currency_prefix_", currency);
    }

    public String getUnit(String currency) {
        return text("store_currency_unit_", currency);
    }

    private static String text(String kind, String currency) {
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null || currency == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(kind + currency.toLowerCase(Locale.US), "string",
                context.getPackageName());
        // getIdentifier answers 0 when no resource has that name.
        return id == 0 ? "" : context.getString(id);
    }
}
