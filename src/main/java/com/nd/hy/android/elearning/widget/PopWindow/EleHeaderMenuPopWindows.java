/*
 * Shows a drop-down list of header menu entries, each with an icon and a name. initPop must run
 * before any other method. It takes the caller's list, builds the content view and adapter, and
 * sets the window to wrap its content, take focus and close on an outside touch. addPositionItem
 * and removeItem edit that same list in place and refresh the adapter. showPopupWindow toggles the
 * window.
 */
package com.nd.hy.android.elearning.widget.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.EleHeaderMenuItem;

import java.util.List;

/**
 * The header's "more" menu: a list of entries dropped under the header's right edge.
 */
public class EleHeaderMenuPopWindows extends PopupWindow {

    private final Context mContext;
    private List<EleHeaderMenuItem> mDataList;
    private BaseAdapter mAdapter;
    /**
     * Pixels the menu is pulled back to the left from the anchor's right edge.
     */
    private int mOffsetX;

    public EleHeaderMenuPopWindows(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * items is stored, not copied. It must be modifiable for addPositionItem and removeItem, and
     * edits the caller makes to it show after the next refresh.
     */
    public void initPop(List<EleHeaderMenuItem> items, AdapterView.OnItemClickListener listener, int offsetX) {
        mDataList = items;
        mOffsetX = offsetX;
        View content = LayoutInflater.from(mContext).inflate(R.layout.ele_header_menu_pop, null);
        ListView listView = (ListView) content.findViewById(R.id.menu_list);
        mAdapter = new MenuAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(listener);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent ColorDrawable, so only the content layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public List<EleHeaderMenuItem> getDataList() {
        return mDataList;
    }

    public void addPositionItem(int index, EleHeaderMenuItem item) {
        // contains uses the item's equals, so an entry already in the list is not added twice.
        // index must lie between 0 and the list size, or add throws.
        if (!mDataList.contains(item)) {
            mDataList.add(index, item);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void removeItem(EleHeaderMenuItem item) {
        if (mDataList.remove(item)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showPopupWindow(View anchor) {
        // Toggle: a second tap on the anchor closes the menu instead of showing it again.
        if (isShowing()) {
            dismiss();
        } else {
            // The x offset is measured from the anchor's left edge. Example: with a 200 px anchor
            // and an mOffsetX of 150, the menu's left edge sits 50 px right of the anchor's left
            // edge.
            showAsDropDown(anchor, anchor.getWidth() - mOffsetX, 0);
        }
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused; only their icon and text are set again.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ele_share_pop_item, parent, false);
            }
            EleHeaderMenuItem item = mDataList.get(position);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(item.getImgResId());
            ((TextView) view.findViewById(R.id.textView)).setText(item.getItemName());
            return view;
        }
    }
}
