/*
 * Same view slots as BarrierPadViewHolder, except current is an ImageView rather than a TextView;
 * all fields start null.
 */
package com.nd.sdp.android.gaming.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BarrierViewHolder {
    public ImageView background;
    public ImageView current;
    public ImageView lock;
    public TextView index;
    public TextView title;
    public ImageView star;
    public View space;
}
