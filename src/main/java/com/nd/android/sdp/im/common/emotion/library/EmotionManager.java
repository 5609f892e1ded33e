/*
 * Replaces emoticon codes in a text with image spans of their drawables. One shared instance holds
 * the table from code to drawable, which is filled once in the constructor and only read
 * afterwards.
 */
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The IM's emoticons: codes such as "[smile]" in a text shown as their pictures.
 */
public final class EmotionManager {

    private static final EmotionManager INSTANCE = new EmotionManager();
    /**
     * Only lower-case letters and underscores between brackets match, so "[Smile]" and "[smile 2]"
     * stay plain text.
     */
    private static final Pattern CODE = Pattern.compile("\\[[a-z_]+\\]");
    private final Map<String, Integer> mEmotions = new HashMap<>();

    private EmotionManager() {
        mEmotions.put("[smile]", R.drawable.im_emotion_smile);
        mEmotions.put("[sad]", R.drawable.im_emotion_sad);
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    /** The text with each known code drawn as its picture, width by height pixels. */
    public CharSequence decode(String text, int width, int height) {
        SpannableString result = new SpannableString(text);
        // The context comes from the app factory. When it is null, no span is set and the text
        // comes back unchanged.
        Context context = AppFactory.instance().getApplicationContext();
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            // A code that fits the pattern but is missing from the table, such as "[wink]", stays
            // as text.
            Integer resId = mEmotions.get(matcher.group());
            if (resId != null && context != null) {
                Drawable drawable = context.getResources().getDrawable(resId);
                // ImageSpan sizes itself from the drawable's bounds, so these bounds decide the
                // drawn size, for example 48 by 48 pixels.
                drawable.setBounds(0, 0, width, height);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the code out of the
                // span.
                result.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
}
