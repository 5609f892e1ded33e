/*
 * Stateless view helpers. They cover a check for an organisation using the account and VORG
 * managers, keyword highlighting in a name, status text by code, and web view settings for the
 * detail page.
 */
package com.nd.sdf.activityui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdf.activityui.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Locale;

/**
 * Helpers of the activity screens' views.
 */
public final class UiUtil {

    private UiUtil() {
    }

    /** Whether the signed-in user is in a virtual organisation. */
    public static boolean isVOrgAvailable() {
        try {
            // A guest always gets false, before the organisation name is even looked up. A null or
            // empty name also counts as no organisation.
            return !UCManager.getInstance().isGuest() && !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
        } catch (DaoException e) {
            // A DaoException from either manager is treated as not being in an organisation.
            return false;
        }
    }

    public static boolean isListEnable(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** Shows the activity's name with the keyword searched for in the colour given. */
    public static void getSearchActivityName(TextView textView, String name, String keyword, int color) {
        if (name == null) {
            textView.setText("");
            return;
        }
        SpannableString text = new SpannableString(name);
        if (!TextUtils.isEmpty(keyword)) {
            // Both strings are lower-cased with the default locale so the match ignores case, e.g.
            // name "Run RUN" with keyword "run" colours 0–3 and 4–7.
            String lower = name.toLowerCase(Locale.getDefault());
            String key = keyword.toLowerCase(Locale.getDefault());
            // Each search resumes after the previous hit, so matches never overlap: "aaa" with key
            // "aa" colours only 0–2.
            for (int start = lower.indexOf(key); start >= 0; start = lower.indexOf(key, start + key.length())) {
                text.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
    }

    /** Shows an activity's status: 0 not begun, 1 under way, 2 ended. */
    public static void handleAtyStatus(TextView textView, int status) {
        switch (status) {
            case 0:
                textView.setText(R.string.act_status_not_begun);
                break;
            case 1:
                textView.setText(R.string.act_status_under_way);
                break;
            // Any code other than 0 or 1, negatives included, shows as ended.
            default:
                textView.setText(R.string.act_status_ended);
                break;
        }
    }

    /** The settings of the web view of an activity's detail: scripts on, pages fit the width. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setActDetailWebViewSetting(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript is on, and a wide viewport with overview mode scales the page to fit the
        // screen width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
