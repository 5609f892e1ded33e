/*
 * Title bar whose left button can be turned into a back button.
 */
package com.nd.ele.android.exp.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * 带返回键的标题栏
 */
public class ExpComSkinHeader extends ExpComSimpleHeader {

    public ExpComSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindBackAction(final Activity activity) {
        // The back icon is shown with no text, and a click finishes the given activity, so the
        // header keeps a reference to that activity.
        bindLeftView(R.drawable.ele_exp_com_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
