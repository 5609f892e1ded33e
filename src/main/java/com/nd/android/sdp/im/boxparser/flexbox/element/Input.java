/*
 * Base for input elements. createElement picks the concrete view from the element's type
 * attribute, either a checkbox or a text field, and throws ParseException for any other type. It
 * is reached from ElementView.newInstance, so inside a div an unsupported input is printed and
 * skipped.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element;

import android.content.Context;

import com.nd.android.sdp.im.boxparser.flexbox.exception.ParseException;
import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.sdp.imapp.fix.ImAppFix;

import org.jsoup.nodes.Element;

public abstract class Input<T> extends ElementView{
    public static final String ELEMENT_TAG = "input";

    public Input(Context ctx, org.jsoup.nodes.Element element, Config config) {
        super(ctx, element, config);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static ElementView createElement(Context ctx, Element element, Config config) throws ParseException {
        ElementView elementView;
        // The attribute name comes from ELEMENT_TYPE, inherited from ElementView.
        String elementType = element.attr(ELEMENT_TYPE);
        if (InputCheckBox.ELEMENT_TYPE.endsWith(elementType)) {
            elementView = new InputCheckBox(ctx, element, config);
        } else if (InputText.ELEMENT_TYPE.endsWith(elementType)) {
            elementView = new InputText(ctx, element, config);
        }else {
            throw new ParseException("unknown element");
        }
        return elementView;
    }
}
