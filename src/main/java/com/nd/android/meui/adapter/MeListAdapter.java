/*
 * Feeds a list view with page category items, drawing each as a group header, a separator or a
 * normal row, chosen from the item's level. Normal rows reuse views through a holder. Each gets
 * its background and divider from its place in a block, an optional left icon loaded from a
 * content-service id, and a right-side badge, red dot, arrow or nothing. setItemList replaces the
 * data and decides whether iconless rows keep an empty icon slot; dismissTip clears an item's tip
 * state and redraws.
 */
package com.nd.android.meui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.meui.R;
import com.nd.android.meui.component.MeComponent;
import com.nd.android.meui.util.HeadImageLoader;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageCategoryItem.ItemLevel;
import com.nd.android.pagesdk.bean.PageCategoryItem.TargetType;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MeListAdapter extends BaseAdapter {
    /**
     * Target URI that marks the settings entry, whose red dot follows MeComponent.sHasNewVersion
     * instead of the item's own tip flag.
     */
    public static final String CMP_SETTING = "cmp://com.nd.social.appsetting/appsetting";
    
    private static final String TAG = "MeListAdapter";
    private Context mContext;
    private List<PageCategoryItem> mItemInfoList;
    /**
     * True when at least one item in the current list has an icon, so iconless rows reserve the
     * icon space for alignment.
     */
    private boolean mNeedShowIcon = false;
    
    /**
     * Type values must run 0, 1, 2, because getViewTypeCount returns the number of constants and
     * BaseAdapter requires each type to be below that count.
     */
    private enum ItemViewType {
        NORMAL(0), GROUP(1) , SEPARATOR(2);
        ItemViewType(int type) {
            this.type = type;
        }
        public int type;
    }

    /**
     * Cached child views of a normal row, stored as the row's tag so recycled rows skip
     * findViewById.
     */
    private static class ItemViewHolder {
        public View container;
        public TextView name;
        public TextView extra;
        public TextView flag;
        public View divider;
        public ImageView icon;
        public ImageView flagIcon;
    }
    
    public MeListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItemInfoList == null ? 0 : mItemInfoList.size();
    }

    @Override
    public PageCategoryItem getItem(int position) {
        // A missing list or an out-of-range position gives null instead of throwing.
        if (mItemInfoList != null && position >= 0 && position < getCount()) {
            return mItemInfoList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Stores the given list itself and scans it for the first non-empty icon; a null, empty or
     * icon-free list sets mNeedShowIcon to false. It does not call notifyDataSetChanged.
     */
    public void setItemList(List<PageCategoryItem> itemInfos) {
        mItemInfoList = itemInfos;
        if(mItemInfoList != null && !mItemInfoList.isEmpty()){
            for (PageCategoryItem item : mItemInfoList) {
                if(!TextUtils.isEmpty(item.getItemIcon())){
                    mNeedShowIcon = true;
                    // Returning here skips the reset below once an icon is found.
                    return;
                }
            }
           
        }
        mNeedShowIcon = false;
    }
    
    public List<PageCategoryItem> getData(){
        return mItemInfoList;
    }
    
    @Override
    public int getItemViewType(int position) {
        PageCategoryItem itemInfo = getItem(position);
        int viewType = ItemViewType.NORMAL.type;
        // A null item from a bad position falls back to the normal type.
        if (itemInfo == null) {
            return viewType;
        }

        if(itemInfo.getItemLevel() == ItemLevel.GROUP){
            viewType = ItemViewType.GROUP.type;
        }else if(itemInfo.getItemLevel() == ItemLevel.SEPARATOR){
            viewType = ItemViewType.SEPARATOR.type;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return ItemViewType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        if (viewType == ItemViewType.GROUP.type) {
            return getGroupView(position, convertView, parent);
        } else if (viewType == ItemViewType.SEPARATOR.type){
            // Separator views carry no per-item data, so a recycled view is returned unchanged.
            return getSeparatorView(convertView,parent);
        } else {
            return getItemView(position, convertView, parent);
        }
    }

    private View getSeparatorView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_view_homepage_list_sperator_item, parent, false);
        }     
        return convertView;
    }

    private View getGroupView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_view_homepage_list_group_item, parent, false);
        }

        // The group layout's root view is itself the TextView.
        TextView tvGroup = (TextView) convertView;
        PageCategoryItem itemInfo = getItem(position);
        tvGroup.setText(itemInfo.getItemName());
        return convertView;
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_view_homepage_list_item, parent, false);

            viewHolder = new ItemViewHolder();
            viewHolder.container = convertView.findViewById(R.id.itemContainer);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.divider = convertView.findViewById(R.id.viewDivider);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            viewHolder.extra = (TextView) convertView.findViewById(R.id.tvExtra);
            viewHolder.flag = (TextView) convertView.findViewById(R.id.tvFlag);
            viewHolder.flagIcon = (ImageView) convertView.findViewById(R.id.ivFlag);
            convertView.setTag(viewHolder);
        } else {
            // ListView recycles views by type, so a convertView arriving here comes from a normal
            // row and its tag is an ItemViewHolder.
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        PageCategoryItem itemInfo = getItem(position);

        handleBackground(itemInfo, viewHolder);
        handleLeftIcon(itemInfo, viewHolder);
        
        viewHolder.name.setText(itemInfo.getItemName());
        viewHolder.extra.setText(itemInfo.getRemark());
        
        handleRightView(itemInfo, viewHolder);
        return convertView;
    }

	/**
	 * Priority order: a positive message count shows the number, e.g. 3 shows "3". Otherwise a tip
	 * flag of 1, or a settings entry with a new version, shows the red dot. Otherwise a jump value
	 * of 1 shows the arrow, and in any other case both views are hidden. Each branch sets both
	 * views, since recycled rows keep their old visibility.
	 */
	private void handleRightView(PageCategoryItem itemInfo, ItemViewHolder viewHolder) {
		// 这里注意要先判断角标
		if (itemInfo.getMsgCount() > 0) {
			viewHolder.flag.setText("" + itemInfo.getMsgCount());
			viewHolder.flag.setVisibility(View.VISIBLE);
			viewHolder.flagIcon.setVisibility(View.GONE);
		} else if (itemInfo.isShowTip() == 1 || isSettingNew(itemInfo)) {
			viewHolder.flag.setVisibility(View.GONE);
			viewHolder.flagIcon.setVisibility(View.VISIBLE);
			viewHolder.flagIcon.setImageResource(R.drawable.me_red_point);
		} else {
			if (itemInfo.getJump() == 1) {
				viewHolder.flag.setVisibility(View.GONE);
				viewHolder.flagIcon.setVisibility(View.VISIBLE);
				viewHolder.flagIcon.setImageResource(R.drawable.me_ic_next);
			} else {
				viewHolder.flag.setVisibility(View.GONE);
				viewHolder.flagIcon.setVisibility(View.GONE);
			}
		}
	}

    private void handleLeftIcon(PageCategoryItem itemInfo, ItemViewHolder viewHolder) {
        
        final String dentryId = itemInfo.getItemIcon();
        if(TextUtils.isEmpty(dentryId)){
            // INVISIBLE keeps the icon's space so text lines up with rows that have icons; GONE
            // applies when no row has one.
            viewHolder.icon.setVisibility(mNeedShowIcon ? View.INVISIBLE : View.GONE);
            return;
        }
        
        viewHolder.icon.setVisibility(View.VISIBLE);
        // The icon id is turned into a download URL and loaded asynchronously with the shared
        // avatar display options.
        ImageLoader.getInstance().displayImage(
        		CsManager.getDownCsUrlByRangeDen(dentryId), viewHolder.icon, HeadImageLoader.sImageOptions);
    }

    /**
     * FIRST and CENTER rows show the divider, while END and any other level hide it. For example,
     * a three-row block draws first, center and end backgrounds, with the divider shown on the
     * first two rows only.
     */
    private void handleBackground(PageCategoryItem itemInfo, ItemViewHolder viewHolder) {
        int backgroundRes = R.drawable.me_item_single_bg;
        switch (itemInfo.getItemLevel()) {
        case FIRST:
            backgroundRes = R.drawable.me_item_first_bg;
            viewHolder.divider.setVisibility(View.VISIBLE);
            break;
        case END:
            backgroundRes = R.drawable.me_item_end_bg;
            viewHolder.divider.setVisibility(View.INVISIBLE);
            break;
        case CENTER:
            backgroundRes = R.drawable.me_item_center_bg;
            viewHolder.divider.setVisibility(View.VISIBLE);
            break;
        default:
            backgroundRes = R.drawable.me_item_single_bg;
            viewHolder.divider.setVisibility(View.INVISIBLE);
        }
        viewHolder.container.setBackgroundResource(backgroundRes);
    }
    
	private boolean isSettingNew(PageCategoryItem itemInfo) {
		// The settings row shows the red dot whenever the new-version flag is set, regardless of
		// its tip field.
		return isSettingCmp(itemInfo) && MeComponent.sHasNewVersion;
	}

    public static boolean isSettingCmp(PageCategoryItem itemInfo) {
        // The empty check guards the equals call against a null URI.
        return itemInfo.getTargetType() == TargetType.CMP && (!TextUtils.isEmpty(itemInfo.getTargetUri())) && itemInfo.getTargetUri().equals(CMP_SETTING);
    }
    
    /**
     * Clears the badge count and tip flag and redraws; the settings entry is left untouched
     * because its dot depends on the version flag instead.
     */
    public void dismissTip(PageCategoryItem itemInfo){
        if(!isSettingCmp(itemInfo)){
            itemInfo.setMsgCount(0);
            itemInfo.setShowTip(0);
            notifyDataSetChanged();
        }
    }
}
