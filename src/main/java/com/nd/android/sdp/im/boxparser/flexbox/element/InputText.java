/*
 * Builds an editable text field for an input whose type is text; ViewDataBinder reads its text as
 * a String under the element id.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.EditText;

import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.HashMap;

import org.jsoup.nodes.Element;

public class InputText extends Input<AppCompatEditText> {

    public static final String ELEMENT_TYPE = "text";

    public InputText(Context ctx, org.jsoup.nodes.Element element, Config config) {
        super(ctx, element, config);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void afterConstructOutputView(Element element, HashMap styles, Config config) {
        // Only the base background and padding apply; no text styles are read for this input.
        super.afterConstructOutputView(element, styles, config);
    }

    @Override
    protected View constructOutputView(Context ctx) {
        // The EditText returned here is the type ViewDataBinder recognizes when it reads text
        // values.
        return new EditText(ctx);
    }
}
