/*
 * One helper that wraps a string resource's text in a single foreground colour span.
 */
package com.nd.sdp.android.learning.card.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Styled texts of the learning cards.
 */
public final class TextStyleUtils {

    private TextStyleUtils() {
    }

    /** The string resource's text in the colour resource's colour. */
    public static CharSequence getColorfulText(Context context, int stringRes, int colorRes) {
        SpannableString text = new SpannableString(context.getString(stringRes));
        // The span covers the whole text, 0 to length; EXCLUSIVE_EXCLUSIVE leaves text later
        // inserted at either end uncoloured.
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
