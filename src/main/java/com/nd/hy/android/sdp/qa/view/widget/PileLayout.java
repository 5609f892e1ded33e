/*
 * A horizontal row of round avatars loaded by Glide. Each avatar after the first is shifted back
 * so it partly covers the previous one.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

/**
 * 叠放的圆形头像：后加入的头像压在前一个之上
 */
public class PileLayout extends LinearLayout {

    private static final int AVATAR_DP = 24;
    private static final int OVERLAP_DP = 8;

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addCircleImageByUrl(Context context, String url) {
        ImageView avatar = new ImageView(context);
        // Sizes come from AVATAR_DP and OVERLAP_DP passed through ViewUtil.dpToPx.
        int size = ViewUtil.dpToPx(context, AVATAR_DP);
        LayoutParams params = new LayoutParams(size, size);
        if (getChildCount() > 0) {
            // A negative start margin pulls each later avatar over the one before by the overlap
            // amount. Because it is a start margin, the overlap flips sides in right-to-left
            // layouts.
            params.setMarginStart(-ViewUtil.dpToPx(context, OVERLAP_DP));
        }
        // LinearLayout draws children in the order they were added, so the newest avatar is drawn
        // on top.
        addView(avatar, params);
        // The placeholder shows until the image loads. GlideCircleTransform is applied to the
        // loaded image.
        Glide.with(context).load(FixedEbpUrl.from(url)).placeholder(R.drawable.ele_qa_default_user_avatar)
                .transform(new GlideCircleTransform(context)).into(avatar);
    }
}
