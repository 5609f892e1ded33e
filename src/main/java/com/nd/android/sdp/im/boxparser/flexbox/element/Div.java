/*
 * Turns a div element into a FlexboxLayout container. Flex styles from the element configure the
 * layout, then each child element is built through ElementView.newInstance and added with its own
 * layout params. Children are parsed in the constructor, after the base constructor has finished,
 * and clicks carry the action attribute to the Config callback.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.nd.android.sdp.im.boxparser.flexbox.element.style.FlexBoxLayoutStyle;
import com.nd.android.sdp.im.boxparser.flexbox.exception.ParseException;
import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Div extends ElementView<FlexboxLayout> implements IElementContainer {

    public static final String ELEMENT_TAG = "div";

    /**
     * Holds the children's element views in the order they were added. It is initialized only
     * after the base constructor returns, which is why children are parsed in this constructor and
     * not in afterConstructOutputView.
     */
    private List<ElementView> EVS = new ArrayList<>();

    public Div(Context ctx, org.jsoup.nodes.Element element, Config config) {
        super(ctx, element, config);
        parseChildren(ctx, element, config);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void afterConstructOutputView(org.jsoup.nodes.Element element, HashMap<String, String> styles, Config config) {
        // Flex settings are applied before the base background and padding. Each one is set only
        // when its style is present; otherwise the layout keeps its own default.
        if (styles.containsKey("flex-direction")) {
            String value = styles.get("flex-direction");
            outputView.setFlexDirection(FlexBoxLayoutStyle.flexDirection(value));
        }
        if (styles.containsKey("flex-wrap")) {
            String value = styles.get("flex-wrap");
            outputView.setFlexWrap(FlexBoxLayoutStyle.flexWrap(value));
        }

        if (styles.containsKey("justify-content")) {
            String value = styles.get("justify-content");
            outputView.setJustifyContent(FlexBoxLayoutStyle.justifyContent(value));
        }

        if (styles.containsKey("align-items")) {
            String value = styles.get("align-items");
            outputView.setAlignItems(FlexBoxLayoutStyle.alignItems(value));
        }

        super.afterConstructOutputView(element, styles, config);

        final String attr = element.attr("action");
        outputView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(attr) && config!= null && config.getOnElementClick()!= null) {
                    config.getOnElementClick().onElementClick(outputView, attr);
                }
            }
        });
        // This must come after setOnClickListener, which makes the view clickable, so that a div
        // without an action does not consume clicks.
        if (TextUtils.isEmpty(attr)) {
            outputView.setClickable(false);
        }


        //添加焦点获取和屏幕焦点
        outputView.setFocusableInTouchMode(true);
        // Makes the container itself able to take focus, including in touch mode.
        outputView.setFocusable(true);
    }

    @Override
    protected FlexboxLayout constructOutputView(Context ctx) {
        // Uses the context field, which the base constructor assigns before calling this method.
        return new FlexboxLayout(context);
    }

    @Override
    public void parseChildren(Context ctx, org.jsoup.nodes.Element element, Config config) {
        Elements children = element.children();
        for (org.jsoup.nodes.Element child : children) {
            try {
                // A child whose state attribute is rejected, or whose tag is unknown, throws
                // ParseException. The exception is printed below and the child skipped, so the
                // remaining siblings are still built.
                ElementView elementView = ElementView.newInstance(ctx, child, config);
                if (elementView == null) {
                    Log.e("FlexBox", getClass().getSimpleName() + " setChildLayoutParams= " + element.tagName() + " view is null");
                    continue;
                }

                if (EVS != null) {
                    EVS.add(elementView);
                }

                View genView = elementView.toView();
                // The params built by initLayoutParams, including width, percent basis and
                // margins, become the child's flexbox params.
                outputView.addView(genView, elementView.getLayoutParams());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
