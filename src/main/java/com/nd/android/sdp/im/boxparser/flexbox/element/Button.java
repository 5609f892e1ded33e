/*
 * Builds an Android Button for a button element and applies its text styles, display text, enabled
 * state and click handling on top of the base background and padding. The ndshape attribute
 * chooses between plain text, text followed by an arrow image, and underlined link-style text.
 * Clicks are forwarded, together with the element's action attribute, to the click callback in
 * Config.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.flexbox.element.style.CommonStyle;
import com.nd.android.sdp.im.boxparser.flexbox.element.style.SpanStyle;
import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.HashMap;

import org.jsoup.nodes.Element;

public class Button extends ElementView<android.widget.Button> {

    public static final String ELEMENT_TAG = "button";

    public Button(Context ctx, org.jsoup.nodes.Element element, Config config) {
        super(ctx, element, config);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void afterConstructOutputView(org.jsoup.nodes.Element element, HashMap<String, String> styles, Config config) {
        // The base background and padding are applied first, and the text styles below are set on
        // top of them.
        super.afterConstructOutputView(element, styles, config);
        if (styles.containsKey("text-align")) {
            String value = styles.get("text-align");
            outputView.setGravity(SpanStyle.textAlign(value));
        }

        if (styles.containsKey("color")) {
            String value = styles.get("color");
            // The color style sets the text color, with the config's default button color passed
            // as the fallback.
            outputView.setTextColor(CommonStyle.color(value, config.getDefaultButtonColor()));
        }

        String shape = element.attr("ndshape");
        if (!TextUtils.isEmpty(shape)) {
            String displayString = element.text();
            // An ndshape value other than the two handled here leaves the button without text.
            if ("arrow-default".equals(shape)) {
                //默认箭头
                int arrawResId = config.getArrowResId();
                try {
                    //设置图片
                    Drawable drawable = outputView.getContext().getResources().getDrawable(arrawResId);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  //必须设置图片大小，否则不显示
                    //创建ImageSpan
                    ImageSpan imagespan = new ImageSpan(drawable);
                    //用两个空格代表图片，设置图片为该空格的样式，其他空格没有，否则箭头会多次显示
                    SpannableString spannableString = new SpannableString(displayString + "  ");
                    // Worked example: the text Go (length 2) becomes "Go" plus two spaces (length
                    // 4). The span covers index 3 to 4, which is the second space, so the first
                    // space stays as a gap before the arrow.
                    spannableString.setSpan(imagespan, displayString.length() + 1, displayString.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    outputView.setText(spannableString);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else if ("link-default".equals(shape)) {
                // Underlines every character of the element text.
                SpannableString spannableString = new SpannableString(displayString);
                spannableString.setSpan(new UnderlineSpan(), 0, displayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                outputView.setText(spannableString);
            }
        } else {
            if (outputView != null && element.text() != null) {
                outputView.setText(element.text());
            }
        }

        if (styles.containsKey("font-size")) {
            String value = styles.get("font-size");
            int textSize = SpanStyle.fontSize(context, value);
            // setTextSize without a unit argument takes scaled pixels (sp).
            outputView.setTextSize(textSize);
        }

        String isDisabled =  element.attr("disabled");
        // Only the exact value disabled turns the button off; any other value leaves it enabled.
        if(!TextUtils.isEmpty(isDisabled) && "disabled".equals(isDisabled)){
            outputView.setEnabled(false);
            outputView.setClickable(false);
        }

        // The action is read once here and captured by the listener, so later changes to the
        // element do not affect clicks.
        final String action = element.attr("action");
        outputView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Nothing is sent when the action is empty or no click callback is configured.
                // Otherwise the callback receives the button and the action string.
                if (!TextUtils.isEmpty(action) && config!= null && config.getOnElementClick()!= null) {
                    config.getOnElementClick().onElementClick(outputView, action);
                }
            }
        });
    }

    @Override
    protected android.widget.Button constructOutputView(Context ctx) {
        return new android.widget.Button(ctx);
    }

}
