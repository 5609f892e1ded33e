/*
 * Binds ClockIn rows for the shared list adapter: it fills the texts, opens the detail page on a
 * tap and shows a popup menu whose choices go to one listener. The context id and the listener are
 * set on the binder, not per row, and must be set before rows are bound or tapped to take effect.
 */
package com.nd.social3.clockin.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.clockin.sdk.entity.ClockIn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A clock-in row: its name, place and time; a tap opens its detail page, and its menu saves its QR
 * code, edits, deletes or shares it.
 */
public class ClockInViewBinder extends ItemViewBinder<ClockIn, ClockInViewBinder.ViewHolder> {

    /** What the user chose in a row's menu. */
    public interface OnItemMenuSelectListener {
        void onSaveQRCode(ClockIn item);

        void onEdit(ClockIn item);

        void onDelete(ClockIn item);

        void onShare(ClockIn item);
    }

    /**
     * When null, the detail address leaves out the context id.
     */
    private String mBizContextId;
    /**
     * When null, the menu still opens but every choice goes unhandled.
     */
    private OnItemMenuSelectListener mListener;

    public void setBizContextId(String bizContextId) {
        mBizContextId = bizContextId;
    }

    public void setOnItemMenuSelectListener(OnItemMenuSelectListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated without attaching, so the RecyclerView attaches it itself.
        return new ViewHolder(inflater.inflate(R.layout.clockin_item_clockin, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ClockIn item) {
        holder.name.setText(item.getName());
        holder.address.setText(item.getAddress());
        // A new formatter per bind shows both times to the minute in the device's locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        holder.time.setText(holder.itemView.getContext().getString(R.string.clockin_item_time,
                format.format(new Date(item.getBeginTime())), format.format(new Date(item.getEndTime()))));
        // Goes through the app factory's page router with a component address carrying clockId
        // and, when set, bizContextId; the id is added unencoded.
        holder.itemView.setOnClickListener(v -> AppFactory.instance().getIApfPage().goPage(v.getContext(),
                "cmp://com.nd.sdp.component.signin/detail?clockId=" + item.getClockId()
                        + (mBizContextId == null ? "" : "&bizContextId=" + mBizContextId)));
        holder.menu.setOnClickListener(v -> {
            // The popup is anchored to the menu icon that was tapped.
            PopupMenu popup = new PopupMenu(v.getContext(), v);
            popup.inflate(R.menu.clockin_item_menu);
            popup.setOnMenuItemClickListener(menuItem -> {
                // Answering false without a listener leaves the menu item unhandled.
                if (mListener == null) {
                    return false;
                }
                int id = menuItem.getItemId();
                // Menu ids are compared one by one, since resource ids are not constants usable in
                // a switch in every module type.
                if (id == R.id.clockin_menu_qrcode) {
                    mListener.onSaveQRCode(item);
                } else if (id == R.id.clockin_menu_edit) {
                    mListener.onEdit(item);
                } else if (id == R.id.clockin_menu_delete) {
                    mListener.onDelete(item);
                } else {
                    mListener.onShare(item);
                }
                return true;
            });
            popup.show();
        });
    }

    /**
     * Looks up the row's views once per holder so binding only sets their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView address;
        final TextView time;
        final View menu;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_clockin_name);
            address = (TextView) itemView.findViewById(R.id.tv_clockin_address);
            time = (TextView) itemView.findViewById(R.id.tv_clockin_time);
            menu = itemView.findViewById(R.id.iv_clockin_menu);
        }
    }
}
