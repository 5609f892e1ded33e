package com.nd.sdp.uc.nduc.model;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.uc.account.internal.Const;

/**
 * The account input of the sign-in: the org (switch item), the account (a name, e-mail or
 * mobile; a mobile shows its region code before it) and the mail domains offered for e-mail.
 */
public class AccountInputModule {

    private final CommonViewParams mVpAccountItem = new CommonViewParams();
    private final CommonViewParams mVpSwitchItem = new CommonViewParams();
    private final CommonViewParams mVpMobileRegionItem = new CommonViewParams();
    private final String mEmailSuffix;
    private final Runnable mOnChanged;

    private final TextWatcherAdapter mAccountTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mVpMobileRegionItem.getVisibility().set(s.length() > 0 && TextUtils.isDigitsOnly(s) ? View.VISIBLE : View.GONE);
            mOnChanged.run();
        }
    };

    private final TextWatcherAdapter mSwitchTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mVpSwitchItem.getTextString().set(s.toString());
        }
    };

    private final View.OnFocusChangeListener mOnAccountItemFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String account = mVpAccountItem.getTextString().get();
            if (!hasFocus && account != null) {
                mVpAccountItem.getTextString().set(account.trim());
            }
        }
    };

    /** onChanged runs after each change of the account; emailSuffix: the mail domains, comma-separated. */
    public AccountInputModule(Runnable onChanged, String emailSuffix) {
        mOnChanged = onChanged;
        mEmailSuffix = emailSuffix;
        mVpAccountItem.getHint().set(R.string.nduc_login_account_hint);
        mVpAccountItem.getRequestFocus().set(true);
        mVpSwitchItem.getHint().set(R.string.nduc_login_org_hint);
        mVpMobileRegionItem.getTextString().set(Const.DEFAULT_COUNTRY_CODE);
        mVpMobileRegionItem.getVisibility().set(View.GONE);
    }

    public CommonViewParams getVpAccountItem() {
        return mVpAccountItem;
    }

    public CommonViewParams getVpSwitchItem() {
        return mVpSwitchItem;
    }

    public CommonViewParams getVpMobileRegionItem() {
        return mVpMobileRegionItem;
    }

    public String getEmailSuffix() {
        return mEmailSuffix;
    }

    public TextWatcherAdapter getAccountTextWatcher() {
        return mAccountTextWatcher;
    }

    public TextWatcherAdapter getSwitchTextWatcher() {
        return mSwitchTextWatcher;
    }

    public View.OnFocusChangeListener getOnAccountItemFocusChangeListener() {
        return mOnAccountItemFocusChangeListener;
    }

    /** Another org: the org field is emptied for its name. */
    public void onSwitch() {
        mVpSwitchItem.getTextString().set("");
        mVpSwitchItem.getRequestFocus().set(true);
    }

    /** The region code goes with the mobile number; the number field takes the focus. */
    public void onSelectMobileRegion() {
        mVpAccountItem.getRequestFocus().set(true);
    }
}
