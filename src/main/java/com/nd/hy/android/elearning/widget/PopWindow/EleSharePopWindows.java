/*
 * Fills the header menu with two fixed share entries, friends and moments, tagged with the numbers
 * 2 and 3. A click listener given by the caller receives the taps.
 */
package com.nd.hy.android.elearning.widget.PopWindow;

import android.content.Context;
import android.widget.AdapterView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.EleHeaderMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The share menu dropped under the header: to IM friends (type 2) or to moments (type 3).
 */
public class EleSharePopWindows extends EleHeaderMenuPopWindows {

    /**
     * Used here to look up the entry names; the superclass keeps its own private copy of the
     * context.
     */
    private final Context mContext;

    public EleSharePopWindows(Context context) {
        super(context);
        mContext = context;
    }

    public void initPop(AdapterView.OnItemClickListener listener) {
        List<EleHeaderMenuItem> items = new ArrayList<>();
        items.add(new EleHeaderMenuItem(R.drawable.ele_share_icon_friends_selector, mContext.getString(R.string.ele_share_tofriends), 2));
        items.add(new EleHeaderMenuItem(R.drawable.ele_share_icon_circle_selector, mContext.getString(R.string.ele_share_tocircle), 3));
        // With an offset of 0, the menu's left edge lines up with the anchor's right edge.
        initPop(items, listener, 0);
    }
}
