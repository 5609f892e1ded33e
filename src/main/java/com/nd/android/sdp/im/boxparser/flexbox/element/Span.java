/*
 * Turns a span element into a TextView, applying text alignment, font size and color styles and
 * then the element text. When Config supplies a span loader, the text passes through it first,
 * falling back to the raw text if the loader returns null.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.flexbox.element.style.CommonStyle;
import com.nd.android.sdp.im.boxparser.flexbox.element.style.SpanStyle;
import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.HashMap;

import org.jsoup.nodes.Element;

public class Span extends ElementView<TextView> {

    public static final String ELEMENT_TAG = "span";

    public Span(Context ctx, org.jsoup.nodes.Element element, Config config) {
        super(ctx, element, config);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public View toView() {
        // Returns the same view as the base method.
        return outputView;
    }

    @Override
    protected void afterConstructOutputView(org.jsoup.nodes.Element element, HashMap<String, String> styles, Config config) {
        super.afterConstructOutputView(element, styles, config);

        //设置标签文字位置
        if (styles.containsKey("text-align")) {
            String value = styles.get("text-align");
            outputView.setGravity(SpanStyle.textAlign(value));
        }

        if (styles.containsKey("font-size")) {
            String value = styles.get("font-size");
            int textSize = SpanStyle.fontSize(context, value);
            // setTextSize without a unit argument takes scaled pixels (sp).
            outputView.setTextSize(textSize);
        }

        if (styles.containsKey("color")) {
            String value = styles.get("color");
            // Falls back to the config's default button color, the same fallback Button uses.
            int color = CommonStyle.color(value, config.getDefaultButtonColor());
            outputView.setTextColor(color);
        }

        if (config != null && config.getSpanLoader() != null) {
            // The loader receives the element's plain text and may return any CharSequence in its
            // place.
            CharSequence displayString = config.getSpanLoader().getDisplayString(element.text());
            outputView.setText(displayString == null ? element.text() : displayString);
        } else {
            outputView.setText(element.text());
        }
    }

    @Override
    protected TextView constructOutputView(Context ctx) {
        // Uses the context field, which the base constructor assigns before calling this method.
        return new TextView(context);
    }
}
