/*
 * Hosts HTML-described box content in a rounded, elevated card. A parser fills this view from
 * markup and a config, and the current values of tagged input views can be read back as JSON. All
 * parsing goes through the one parser held in mParser, which is released when the view leaves the
 * window.
 */
package com.nd.android.sdp.im.boxparser.flexbox;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.nd.android.sdp.im.boxparser.flexbox.exception.ParseException;
import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.android.sdp.im.boxparser.flexbox.parser.FlexBoxParser;
import com.nd.android.sdp.im.boxparser.flexbox.parser.IFlexBoxParser;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;

import org.json.JSONObject;

public class FlexBoxView extends CardView {

    IFlexBoxParser mParser = new FlexBoxParser();


    public FlexBoxView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public FlexBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlexBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // All three constructors call this, so the card gets its radius, elevation and compat
        // padding from the dimension resources whether it is built in code or inflated.
        setRadius(getResources().getDimensionPixelSize(R.dimen.flexboxview_radius));
        setCardElevation(getResources().getDimensionPixelSize(R.dimen.flexview_elevation));
        setUseCompatPadding(true);
    }




    /**
     * 加载数据
     * @param pData 字符串数据，html
     * @param pConfig config参考{@link Config}
     * @throws ParseException
     */
    public void loadBoxData(String pData, Config pConfig) throws ParseException {
        // Passes this view itself to the parser along with the markup and config; a ParseException
        // from the parser reaches the caller.
        mParser.parse(this, pData, pConfig, null);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mParser != null) {
            // Releases the parser when the view is detached; the null check keeps this from
            // failing if mParser has been cleared.
            mParser.destroy();
        }
        clearFocus();
    }

    /**
     * 注释：获取所有view的value
     */
    public JSONObject getAllViewResult(){
        // A fresh binder is made on each call and holds no state, so the result reflects the views
        // as they are at call time.
        ViewDataBinder viewDataBinder = new ViewDataBinder();
        JSONObject resultJson = viewDataBinder.getViewResult(this);
        return resultJson;
    }
}
