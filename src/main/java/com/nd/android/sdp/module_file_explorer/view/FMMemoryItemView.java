/*
 * Shows one IFMMemory entry as a tile with a name label, a logo image and a background container,
 * and makes the whole tile clickable. The child views are looked up only after inflation, so
 * setData works only once the tile has been inflated from XML. A tap asks at run time for the
 * external-storage write permission through RxPermissions. If it is granted, the tap goes to the
 * stored IFMMemory; if not, a no-permission toast is shown.
 */
package com.nd.android.sdp.module_file_explorer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class FMMemoryItemView extends LinearLayout implements View.OnClickListener {

    private TextView mFMNameText;
    private ImageView mFMImageView;
    private RelativeLayout mFmLayout;
    private IFMMemory mIFMMemory;

    public FMMemoryItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public FMMemoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FMMemoryItemView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation has finished, so the lookups happen here and not
        // in the constructors; a tile built in code and never inflated keeps these fields null.
        init(getContext());
    }

    /**
     * 初始化整个FMMemoryItemView,并且获取相应的ImageView，TextView
     *
     * @param context
     */
    private void init(Context context) {
        mFMNameText = (TextView) findViewById(R.id.FMName);
        mFMImageView = (ImageView) findViewById(R.id.FMLogo);
        mFmLayout = (RelativeLayout) findViewById(R.id.FMLayout);
        // The tile is its own listener, so a tap anywhere on it reaches onClick.
        setOnClickListener(this);
    }

    /**
     * fm方块的数据
     *
     * @param iFMMemory
     */
    public void setData(IFMMemory iFMMemory) {
        mFMImageView.setImageResource(iFMMemory.getIcon());
        mFMNameText.setText(iFMMemory.getLabel(getContext()));
        // The entry is stored only after the views are filled, so a null argument throws on the
        // icon line and leaves the previous entry and its click target in place.
        this.mIFMMemory = iFMMemory;
    }

    /**
     * The argument is handed to setBackgroundResource, so it must be a drawable or color resource
     * id, not a packed ARGB value.
     */
    public void setBackgroud(int color) {
        mFmLayout.setBackgroundResource(color);
    }

    @Override
    public void onClick(final View view) {
        // The permission is requested on every tap; the callback gets true only when it is
        // granted.
        RxPermissions.getInstance(getContext()).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(Boolean aBoolean) {
                if(!aBoolean) {
                    ToastUtils.display(getContext(), R.string.file_explorer_no_permission);
                } else {
                    // Guards against a tap that arrives before setData has stored an entry.
                    if(mIFMMemory != null) {
                        mIFMMemory.onClick(view.getContext());
                    }
                }
            }
        });
    }
}
