/*
 * Turns an img element into a center-cropped ImageView. The config's image loader loads the
 * picture named by the src attribute into the view and also handles taps on it.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;

import java.util.HashMap;

import org.jsoup.nodes.Element;

/**
 * Renders "img" as an ImageView whose picture (the "src" attribute) the config's image loader
 * loads; a tap goes to the same loader.
 */
public class Image extends ElementView<ImageView> {

    public Image(Context ctx, Element element, Config config) {
        super(ctx, element, config);
    }

    @Override
    protected void afterConstructOutputView(Element element, HashMap<String, String> styles, final Config config) {
        // The base class's handling of the element and its styles runs before the picture is set.
        super.afterConstructOutputView(element, styles, config);
        // jsoup's attr gives an empty string, not null, when src is missing, and that empty value
        // is still passed to the loader.
        final String src = element.attr("src");
        outputView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With no config or no image loader, the view stays blank and has no click listener.
        if (config != null && config.getImageDisplayLoader() != null) {
            config.getImageDisplayLoader().loadImgSrc(outputView, src);
            outputView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loader is looked up again from the same config at tap time, while src
                    // was captured once when the view was built.
                    config.getImageDisplayLoader().onImgClick(outputView, src);
                }
            });
        }
    }

    @Override
    protected ImageView constructOutputView(Context ctx) {
        return new ImageView(ctx);
    }
}
