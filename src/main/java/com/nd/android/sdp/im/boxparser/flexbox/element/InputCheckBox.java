/*
 * Builds a CheckBox for an input whose type is checkbox; ViewDataBinder later reads its checked
 * state as a Boolean under the element id.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.sdp.imapp.fix.ImAppFix;

import org.jsoup.nodes.Element;

public class InputCheckBox extends Input<CheckBox> {

    public static final String ELEMENT_TYPE = "checkbox";

    public InputCheckBox(Context ctx, org.jsoup.nodes.Element element, Config config) {
        super(ctx, element, config);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }


    @Override
    protected View constructOutputView(Context ctx) {

        // Uses the context field, which the base constructor sets before this call.
        return new CheckBox(context);
    }
}
