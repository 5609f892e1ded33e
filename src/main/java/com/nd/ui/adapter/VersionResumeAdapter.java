/*
 * Binds a list of VersionResumeInfo entries to rows of the change-log ListView. Each row shows a
 * title made of the version code and date, with the description text below it. Row views are
 * reused through a holder stored in the view tag, so the child views are looked up only when a row
 * is first inflated.
 */
package com.nd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.social.appsetting.R;
import com.nd.ui.bean.VersionResumeInfo;

import java.util.ArrayList;

/**
 * 版本日志适配器
 *
 */
public class VersionResumeAdapter extends BaseAdapter {
    /**
     * Separator placed between the version code and the date in a row title.
     */
    private static final String SPACE = "   ";

    private ArrayList<VersionResumeInfo> mVersionList = null;
    private Context mContext = null;

    public VersionResumeAdapter(Context context, ArrayList<VersionResumeInfo> versionList) {
        this.mContext = context;

        // The list is held by reference and read on every getCount and getView, so it must be
        // non-null. The activity always passes a non-null list.
        this.mVersionList = versionList;
    }

    @Override
    public int getCount() {
        return mVersionList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the VersionResumeInfo entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VersionItem versionItem;
        // A new row is inflated and its TextViews are cached in the tag. A recycled row reuses the
        // cached holder and skips findViewById.
        if (convertView == null) {
            versionItem = new VersionItem();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.setting_version_changelog_list_item, null);

            //版本号
            versionItem.tvVersionCode = (TextView) convertView.findViewById(R.id.tvversion_code);
            // 版本描述
            versionItem.tvVersionText = (TextView) convertView.findViewById(R.id.tvversion_text);

            convertView.setTag(versionItem);

        } else {
            versionItem = (VersionItem) convertView.getTag();
        }

        StringBuffer titleBf = new StringBuffer();
        // The title reads as version, three spaces, then date, for example "1.2.0" followed by "
        // " and the date.
        titleBf.append(mVersionList.get(position).version_code);
        titleBf.append(SPACE);
        titleBf.append(mVersionList.get(position).date);
        versionItem.tvVersionCode.setText(titleBf.toString());

        versionItem.tvVersionText.setText(mVersionList.get(position).version_text);

        return convertView;
    }

    public final class VersionItem {
        // 版本code
        public TextView tvVersionCode;
        // 版本描述
        public TextView tvVersionText;

    }
}
