/*
 * Shows a header item as a remote icon above one line of "name value" text, stacked vertically and
 * centered. _initView inflates the layout into this view and caches the icon and text views.
 * updateView reads the inherited mHeaderItem and fills them, so it depends on _initView having
 * assigned those views first.
 */
package com.nd.android.meui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.meui.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用于界面头部展示icon, 内容, 数量的视图组件
 *
 */
public class MeImageTextNumberView extends MeBaseHeaderItemView {

    private ImageView mIvIcon;
    private TextView mTvContent;

    public MeImageTextNumberView(Context context) {
        this(context, null);
    }

    public MeImageTextNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeImageTextNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* (non-Javadoc)
     * @see com.nd.android.meui.view.MeBaseHeaderItemView#_initView()
     */
    @Override
    protected void _initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Passing this as the root with attach set to true adds the inflated children straight to
        // this view, so findViewById below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.me_view_image_text_number, this, true);

        mIvIcon = (ImageView) findViewById(R.id.ivIcon);
        mTvContent = (TextView) findViewById(R.id.tvContent);
    }

    /* (non-Javadoc)
     * @see com.nd.android.meui.view.MeBaseHeaderItemView#updateView()
     */
    @Override
    protected void updateView() {

        if (mHeaderItem != null) {

            // An empty icon skips loading, so mIvIcon keeps whatever image it already had.
            if (!TextUtils.isEmpty(mHeaderItem.getIcon())) {

                // The stored icon value goes through CsManager.getDownCsUrlByRangeDen, and
                // ImageLoader displays the resulting URL in mIvIcon.
                String icon = CsManager.getDownCsUrlByRangeDen(mHeaderItem.getIcon());
                ImageLoader.getInstance().displayImage(icon, mIvIcon);
            }

            String name = mHeaderItem.getName();
            // Null or empty becomes "", so the text never reads "null".
            name = TextUtils.isEmpty(name) ? "" : name;

            String value = mHeaderItem.getValue();
            value = TextUtils.isEmpty(value) ? "" : value;

            // For example, name "Score" and value "12" give "Score 12"; when both are missing only
            // a single space is shown.
            mTvContent.setText(name + " " + value);
        }
    }
}
