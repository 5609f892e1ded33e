/*
 * Base for every view built from a parsed markup element. newInstance picks the subclass by tag.
 * The constructor then runs a fixed sequence: create the Android view, tag it with the element id,
 * read the styles, derive flexbox layout params and let the subclass apply its own styling.
 * Subclasses supply constructOutputView and may extend afterConstructOutputView, which runs while
 * the subclass's own fields are still uninitialized. The finished view and params are read back
 * through toView and getLayoutParams.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.nd.android.sdp.im.boxparser.flexbox.element.style.CommonStyle;
import com.nd.android.sdp.im.boxparser.flexbox.exception.ParseException;
import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.HashMap;

import org.jsoup.nodes.Element;

public abstract class ElementView<V extends View> {

    public static final String ELEMENT_TYPE = "type";
    protected Context context;
    protected org.jsoup.nodes.Element element;
    protected V outputView;
    protected FlexboxLayout.LayoutParams outputLayoutParams;
    protected Config config;


    /**
     * Either returns a new element view or throws ParseException. Both an element rejected by the
     * config's state query and an unknown tag throw, and input elements are further dispatched on
     * their type attribute.
     */
    public static ElementView newInstance(Context ctx, org.jsoup.nodes.Element element, Config config) throws ParseException {

        ElementView elementView = null;

        String elementTag = element.tagName();

        //是否过滤该元素
        String stateValue =  element.attr("state");
        // The state check runs only when the attribute is non-empty and a state query is
        // configured; the value is trimmed before the query sees it.
        if(!TextUtils.isEmpty(stateValue) && config!=null && config.getStateQuery()!=null && !config.getStateQuery().isStateSuccess(stateValue.trim())){
            throw new ParseException("unused element");
        }

        if (Div.ELEMENT_TAG.endsWith(elementTag)) {
            elementView = new Div(ctx, element, config);
        } else if (Span.ELEMENT_TAG.endsWith(elementTag)) {
            elementView = new Span(ctx, element, config);
        } else if ("img".endsWith(elementTag)) {
            elementView = new Image(ctx, element, config);
        } else if (Button.ELEMENT_TAG.endsWith(elementTag)) {
            elementView = new Button(ctx, element, config);
        } else if (Hr.ELEMENT_TAG.endsWith(elementTag)) {
            elementView = new Hr(ctx, element, config);
        }else if (Input.ELEMENT_TAG.endsWith(elementTag)) {
                elementView = Input.createElement(ctx, element, config);
        }else {
            throw new ParseException("unknown element");
        }
        return elementView;
    }

    public ElementView(Context ctx, org.jsoup.nodes.Element element, Config config) {
        // The fields are assigned before constructOutputView is called, since subclasses read
        // context while creating their view.
        this.context = ctx;
        this.element = element;
        this.config = config;
        outputView = constructOutputView(ctx);
        initOutputViewID(outputView, element);
        HashMap<String, String> styles = CommonStyle.getStyles(element);
        // The params are built before afterConstructOutputView so that subclasses such as Hr can
        // adjust them.
        outputLayoutParams = initLayoutParams(styles);
        afterConstructOutputView(element, styles, this.config);

        //为了补充部分属性生效
        if (outputView != null) {
            // Applied last so that changes made in afterConstructOutputView reach the view.
            outputView.setLayoutParams(outputLayoutParams);
        }
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 初始化 id
     *
     * @param outputView 生成的View
     * @param element    对应的Element
     */
    protected void initOutputViewID(V outputView, Element element) {
        String id = element.attr("id");
        if (!TextUtils.isEmpty(id)) {
            // The id becomes the view tag, which ViewDataBinder uses as the JSON key; without an
            // id the tag stays unset.
            outputView.setTag(id);
        }
    }

    public View toView() {
        return outputView;
    }

    public String id() {
        // Gives an empty string when the tag is not a String, including when no id was set.
        return outputView.getTag() instanceof String ? (String) outputView.getTag() : "";
    }

    /**
     * Width starts at 0 and the percent at -1, so without a width style the view fills its parent
     * and no flex basis is set.
     */
    private FlexboxLayout.LayoutParams initLayoutParams(HashMap<String, String> styles) {
        int width = 0;
        float widthPercent = -1;

        if (styles.containsKey("width")) {
            String value = styles.get("width");
            widthPercent = CommonStyle.calculatePercent(value);

            // A percentage and an absolute width are both computed from the same value; the
            // percent becomes the flex basis only when it is above 0.
            width = CommonStyle.calculate(context, value);
        }

        if (width <= 0) {
            // Any width of 0 or below becomes MATCH_PARENT.
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(width, CommonStyle.getHeightAttr(context, styles));

        if (widthPercent > 0) {
            lp.setFlexBasisPercent(widthPercent);
        }

        // left, top, right, bottom
        int[] margins = CommonStyle.getMarginAttr(context, styles);
        if (margins != null) {
            lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        return lp;
    }

    protected void afterConstructOutputView(Element element, HashMap<String, String> styles, Config config) {
        // [0] is 1 when a background color is set, [1] holds the color
        int[] colorAttr = CommonStyle.getBgColorAttr(styles,config.getDefaultBgColor());
        if (colorAttr[0] == 1) {
            outputView.setBackgroundColor(colorAttr[1]);
        }

        // left, top, right, bottom
        int[] paddings = CommonStyle.getPaddingAttr(context, styles);
        if (paddings != null) {
            outputView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        }
    }

    protected abstract V constructOutputView(Context ctx);

    public FlexboxLayout.LayoutParams getLayoutParams() {
        return outputLayoutParams;
    }

    public void lazyLoadUi() {

    }

}
