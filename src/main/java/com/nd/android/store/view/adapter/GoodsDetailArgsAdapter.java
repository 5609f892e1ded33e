/*
 * Keeps at most one selected value per catalog in mSelected, keyed by the catalog name. After each
 * tap it redraws all rows before telling the listener, which may then pass a new disabled list
 * through setDisabledGroupChildList without losing the selection. setDatas replaces everything and
 * clears the selection. setChildViewResource should be called before any row is inflated, because
 * recycled child rows keep the layout they were built with.
 */
package com.nd.android.store.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.android.store.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The attribute catalogs of a goods item (groups) and their values (children). A tap on a value
 * selects it in its catalog, a tap on the selected value clears it; values listed as disabled
 * ("catalog,value") are greyed and take no tap.
 */
public class GoodsDetailArgsAdapter extends BaseExpandableListAdapter {

    public interface OnAttrItemClickListener {
        void onAttrItemClick(boolean isChecked, String catalog, String attr);
    }

    /**
     * The group order is the display order; mChildren maps a catalog name to its values.
     */
    private List<String> mGroups = new ArrayList<>();
    private Map<String, List<String>> mChildren = new HashMap<>();
    private List<String> mDisabled = new ArrayList<>();
    private final Map<String, String> mSelected = new HashMap<>();
    private OnAttrItemClickListener mListener;
    private int mChildLayout = R.layout.store_list_child_item_args;
    private int mChildTextId = R.id.tv_agrs_attr_name;

    public void setChildViewResource(int layoutId, int textViewId) {
        mChildLayout = layoutId;
        mChildTextId = textViewId;
    }

    public void setDatas(List<String> groups, Map<String, List<String>> children, List<String> disabled) {
        // The lists are stored, not copied, and must not be null, since the counting methods read
        // them directly.
        mGroups = groups;
        mChildren = children;
        mDisabled = disabled;
        // The selection is cleared because its values may not exist in the new data.
        mSelected.clear();
        notifyDataSetChanged();
    }

    public void setDisabledGroupChildList(List<String> disabled) {
        mDisabled = disabled;
        notifyDataSetChanged();
    }

    public void setOnAttrItemClickListener(OnAttrItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A catalog missing from the map shows no values.
        List<String> values = mChildren.get(mGroups.get(groupPosition));
        return values == null ? 0 : values.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Safe only for positions below getChildrenCount, which ensures the catalog has a list.
        return mChildren.get(mGroups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list_group_item_args, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_agrs_catalog_name)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mChildLayout, parent, false);
        }
        final String catalog = getGroup(groupPosition);
        final String value = getChild(groupPosition, childPosition);
        TextView name = (TextView) convertView.findViewById(mChildTextId);
        name.setText(value);
        // A disabled entry joins catalog and value with a comma, for example "Color,Red" for the
        // value "Red" of the catalog "Color".
        boolean enabled = !mDisabled.contains(catalog + "," + value);
        name.setEnabled(enabled);
        // The selected state lets the row's drawables mark the chosen value.
        name.setSelected(value.equals(mSelected.get(catalog)));
        // The click listener is set on every bind because rows are recycled; a disabled row gets
        // null, so it does not keep an older row's click.
        convertView.setOnClickListener(!enabled ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checked is true when this value was not the selected one; choosing another value
                // in the same catalog replaces the old value, and the listener hears only about
                // the new one.
                boolean checked = !value.equals(mSelected.get(catalog));
                if (checked) {
                    mSelected.put(catalog, value);
                } else {
                    mSelected.remove(catalog);
                }
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onAttrItemClick(checked, catalog, value);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true here does not handle the tap; each row's own click listener does.
        return true;
    }
}
