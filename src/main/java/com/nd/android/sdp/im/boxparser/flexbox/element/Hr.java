/*
 * Renders an hr element as a one-pixel-high ImageView stretched across its parent, filled with the
 * color style. Width and height styles are overridden, which works because the base constructor
 * applies the layout params only after this hook.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.im.boxparser.flexbox.element.style.CommonStyle;
import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.HashMap;

import org.jsoup.nodes.Element;

public class Hr extends ElementView<ImageView> {

    public static final String ELEMENT_TAG = "hr";

    public Hr(Context ctx, org.jsoup.nodes.Element element, Config config) {
        super(ctx, element, config);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void afterConstructOutputView(Element element, HashMap<String, String> styles, Config config) {
        super.afterConstructOutputView(element, styles, config);
        // These replace the size computed by initLayoutParams; the base constructor sets the
        // params on the view afterwards.
        outputLayoutParams.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        outputLayoutParams.setHeight(1);

        if (styles.containsKey("color")) {
            String value = styles.get("color");
            // This runs after the base background, so a color style replaces any background color;
            // the config's default hr color is the fallback.
            int color = CommonStyle.color(value, config.getDefaultHrColor());
            outputView.setBackgroundColor(color);
        }
    }

    @Override
    protected ImageView constructOutputView(Context ctx) {
        return new ImageView(ctx);
    }
}
