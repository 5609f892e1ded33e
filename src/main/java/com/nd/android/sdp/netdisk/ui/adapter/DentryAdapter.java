/*
 * Binds net disk entries to the platform's two-line list row: the first line shows the entry's
 * name, the second either a folder label or the file's size in readable units.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.sdk.bean.NetDiskDentry;
import com.nd.app.factory.chinesepropertyedu.R;

/**
 * Rows of a net disk folder: the name, and a file's size or a folder's mark.
 */
public class DentryAdapter extends ArrayAdapter<NetDiskDentry> {

    public DentryAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row the list passes in and inflates a new two-line row only when
        // there is none.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        NetDiskDentry dentry = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(dentry.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(dentry.isDir()
                ? getContext().getString(R.string.netdisk_folder) : Formatter.formatFileSize(getContext(), dentry.getSize()));
        return view;
    }
}
