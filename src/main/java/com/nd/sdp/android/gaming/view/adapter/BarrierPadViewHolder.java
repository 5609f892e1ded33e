/*
 * Public view slots for one barrier cell; nothing here assigns them, so they start null.
 */
package com.nd.sdp.android.gaming.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BarrierPadViewHolder {
    public ImageView background;
    //当前关
    public TextView current;
    //锁
    public ImageView lock;
    public TextView index;
    public TextView title;
    //星
    public ImageView star;

    public View space;

}
