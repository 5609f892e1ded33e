/*
 * Backs a single-choice list of self-pickup points: each row shows a checkbox and a name, and only
 * the checked row shows its address, phone and contact panels. The selection is shared state held
 * two ways: as an id given at construction and as a list position set when a row is tapped.
 * Binding works out each row's checked state from the id alone, while a tap updates both and then
 * rebinds every row. getSelectedItem reads that state back for the caller. Taps on a row's icons
 * open the location screen or a dial confirmation dialog.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.view.activity.SelfTakeLocateActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.smartcan.commons.util.system.SysIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * 自提点适配器
 */
public class SelfTakeAdapter extends StoreBaseAdapter<SelfTakesInfo, SelfTakeAdapter.ViewHolder> {

    /**
     * Id of the chosen point; binding compares every row's id to it, so it alone decides which
     * rows appear checked.
     */
    private String mSelectedId;
    /**
     * Stays -1 until the user taps a row; getSelectedItem prefers it over the id search once it is
     * set.
     */
    private int mSelectedItemPos = -1; // 选中的自提点在列表中的位置

    public SelfTakeAdapter(Context context, String selectedId) {
        super(context);
        mSelectedId = selectedId;
    }

    public SelfTakesInfo getSelectedItem() {
        // The position is used when it is in range. Before any tap (-1), or when the list has
        // shrunk below it, this falls back to a linear search by id. It returns null when the id
        // is empty or matches no item.
        if (mSelectedItemPos >= 0 && mSelectedItemPos < mData.size()) {
            return getItem(mSelectedItemPos);
        } else {
            if (!TextUtils.isEmpty(mSelectedId)) {
                //根据mSelectedId来比较
                for (SelfTakesInfo info : mData) {
                    if (mSelectedId.equals(info.getId())) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void addDataToFooter(List<SelfTakesInfo> data) {
        // A null batch is ignored; otherwise the rows are appended to the end and the whole list
        // is redrawn, creating the backing list first if none exists yet.
        if (data != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.store_list_item_self_take, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        SelfTakesInfo info = getItem(position);

        // info.getId() must not be null here. Setting the box fires the holder's checked listener
        // whenever the state changes, which shows or hides the detail area, so a recycled row that
        // was checked is collapsed here.
        holder.selfTakeCb.setChecked(info.getId().equals(mSelectedId));
        holder.nameTv.setText(info.getTitle());
        holder.locateView.setVisibility(TextUtils.isEmpty(info.getLocateShot()) ? View.INVISIBLE : View.VISIBLE);

        // Unchecked rows skip the panel updates below, so their panel visibility stays as it was
        // last bound.
        if (!holder.selfTakeCb.isChecked()) {
            return;
        }

        //有地址则显示地址面板
        if (TextUtils.isEmpty(info.getAddress())) {
            showAddPanel(holder, false);
        } else {
            showAddPanel(holder, true);
            holder.addTv.setText(info.getAddress());
        }

        //有电话则显示电话面板
        if (TextUtils.isEmpty(info.getContactPhone())) {
            showPhonePanel(holder, false);
        } else {
            showPhonePanel(holder, true);
            holder.telTv.setText(info.getContactPhone());
        }

        //有联系人则显示联系人面板
        if (TextUtils.isEmpty(info.getContactName())) {
            showContactPanel(holder, false);
        } else {
            showContactPanel(holder, true);
            holder.personTv.setText(info.getContactName());
        }

    }

    // 地址面板隐藏/显示
    private void showAddPanel(ViewHolder holder, boolean show) {
        holder.addTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
        holder.addTv.setVisibility(show ? View.VISIBLE : View.GONE);
        holder.addBreakLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 电话面板隐藏/显示
    private void showPhonePanel(ViewHolder holder, boolean show) {
        holder.telContainerView.setVisibility(show ? View.VISIBLE : View.GONE);
        holder.telBreakLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 联系人面板隐藏/显示
    private void showContactPanel(ViewHolder holder, boolean show) {
        holder.personContainerView.setVisibility(show ? View.VISIBLE : View.GONE);
        holder.personBreakLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View containerView;
        CheckBox selfTakeCb;
        TextView nameTv;
        View locateView;

        View detailView;
        View addTitleView;
        TextView addTv;
        View addBreakLine;

        View telContainerView;
        TextView telTv;
        View callIv;
        View telBreakLine;

        View personContainerView;
        TextView personTv;
        View personBreakLine;

        public ViewHolder(View itemView) {
            super(itemView);

            containerView = itemView.findViewById(R.id.rl_st_item_container);

            selfTakeCb = (CheckBox) itemView.findViewById(R.id.cb_self_take);
            nameTv = (TextView) itemView.findViewById(R.id.tv_self_take_name);
            locateView = itemView.findViewById(R.id.iv_self_take_locate);

            detailView = itemView.findViewById(R.id.rl_st_detail);

            addTitleView = itemView.findViewById(R.id.tv_add_title);
            addTv = (TextView) itemView.findViewById(R.id.tv_self_take_detail_add);
            addBreakLine = itemView.findViewById(R.id.add_break_line);

            telContainerView = itemView.findViewById(R.id.ll_self_take_tel);
            telTv = (TextView) itemView.findViewById(R.id.tv_self_take_detail_tel);
            callIv = itemView.findViewById(R.id.iv_self_take_tel);
            telBreakLine = itemView.findViewById(R.id.tel_break_line);


            personContainerView = itemView.findViewById(R.id.ll_self_take_person);
            personTv = (TextView) itemView.findViewById(R.id.tv_self_take_detail_person);
            personBreakLine = itemView.findViewById(R.id.person_break_line);

            initListeners();
        }

        private void initListeners() {
            locateView.setOnClickListener(this);
            containerView.setOnClickListener(this);
            callIv.setOnClickListener(this);

            // Checkbox state drives the detail area, so rows expand or collapse only through
            // setChecked, whether that comes from binding or from a tap.
            selfTakeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    detailView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row as it is currently drawn, so the click maps to the
            // item the user sees.
            final SelfTakesInfo info = getItem(getLayoutPosition());
            if (v == locateView) {
                SelfTakeLocateActivity.start(mContext, info.getTitle(), info.getLocateShot());
            } else if (v == containerView) {
                EventManager.getInstance().sendCustomEvent(mContext, "social_shop_selfTakeList_select");
                // The toggle is followed by a full rebind that recomputes checked state from
                // mSelectedId. Tapping the already-selected row therefore unchecks it and then
                // checks it again, so a row cannot be deselected by tapping it.
                selfTakeCb.setChecked(!selfTakeCb.isChecked());
                mSelectedItemPos = getLayoutPosition();
                mSelectedId = info.getId();
                notifyDataSetChanged();
            } else if (v == callIv) {
                // The phone number is shown in a confirm dialog, and only the positive button
                // places the dial intent, using the same number.
                MaterialDialog.Builder build = new MaterialDialog.Builder(mContext);
                build.content(info.getContactPhone());
                build.positiveText(R.string.store_call).positiveColor(mContext.getResources().getColor(R.color.store_textColorConfirm));
                build.negativeText(R.string.store_cancel).negativeColor(mContext.getResources().getColor(R.color.store_textColorConfirm));
                build.callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        SysIntent.dial(mContext, info.getContactPhone());
                    }
                });
                build.build().show();
            }
        }
    }
}
