/*
 * Binds a list of bill entries to rows of a list widget. getView inflates
 * module_wallet_billno_detail_item for a new row and keeps its child views in a ViewHolder stored
 * as the view's tag. It then fills those views from the entry at that position. The constructor
 * initialises the shared ImageLoader before any row asks it for an avatar. updateList swaps the
 * backing list and asks the widget to redraw; getCount and getItem read that same list, so it must
 * be non-null whenever the widget asks for rows.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.BIllNoDetailNoRowsItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class WalleBillNoAdapter extends BaseAdapter {

    private Context context = null;
    private List<BIllNoDetailNoRowsItem> list = null;

    private class ViewHolder {
        private TextView timeName;  //!< 时间
        private TextView timeValue;  //!< 日期
        private ImageView userImage;  //!< 图标
        private TextView moneyNum; //!< 金额
        private TextView moneyFrom;  //!< 金额内容
        private TextView moneyType;  //!< 金额判断状态（充值，提现）
        private TextView moneyUnit;  //!< 单位

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Keeps the caller's list reference itself, so changes made to that list appear on the next
     * redraw.
     */
    public WalleBillNoAdapter(List<BIllNoDetailNoRowsItem> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        // ImageLoader.getInstance() is a process-wide singleton, and it must be initialised before
        // displayImage is called in getView.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Starts as the recycled view, so if binding fails before a layout is inflated, the method
        // returns whatever was passed in, which may be null.
        View convertView = view;
        try {
            BIllNoDetailNoRowsItem item = list.get(position);
            final ViewHolder viewHolder;
            // A null view means there is nothing to recycle. The layout is inflated and its
            // children are looked up once. On reuse, the same holder is read back from the tag.
            if(view == null){
                viewHolder = new ViewHolder();
                LayoutInflater mLayoutInflater = LayoutInflater.from(this.context);
                convertView = mLayoutInflater.inflate(R.layout.module_wallet_billno_detail_item,
                        parent, false);
                convertView.setTag(viewHolder);
                viewHolder.timeName = (TextView) convertView.findViewById(R.id.module_wallet_time_name);
                viewHolder.timeValue = (TextView) convertView.findViewById(R.id.module_wallet_time_value);
                viewHolder.userImage = (ImageView)convertView.findViewById(R.id.module_wallet_item_img);
                viewHolder.moneyNum = (TextView) convertView.findViewById(R.id.module_wallet_item_moneynum);
                viewHolder.moneyFrom = (TextView) convertView.findViewById(R.id.module_wallet_item_moneytv);
                viewHolder.moneyType = (TextView) convertView.findViewById(R.id.module_wallet_item_moneytype);
                viewHolder.moneyUnit = (TextView) convertView.findViewById(R.id.module_wallet_item_moneyunit);
            }else {
                convertView = view;
                viewHolder = (ViewHolder)convertView.getTag();
            }

            viewHolder.timeName.setText(item.getWeek_str());
            viewHolder.timeValue.setText(item.getDate_str());

            ImageLoader.getInstance().displayImage(item.getPic(), viewHolder.userImage, ImageLoaderUtils.getCircleDisplayOptions());
            // The sign comes from is_income. For example, an amount of 50 shows as "+50 " for
            // income and "-50 " otherwise, with a trailing space in both cases.
            if(item.is_income()) {
                viewHolder.moneyNum.setText(String.valueOf("+" + item.getAmount() + " "));
            }else {
                viewHolder.moneyNum.setText(String.valueOf("-" + item.getAmount() + " "));
            }
            viewHolder.moneyFrom.setText(item.getBody());
            // Cleared on every bind, so a recycled row does not keep text from the entry it showed
            // before.
            viewHolder.moneyType.setText("");
            viewHolder.moneyUnit.setText(item.getChannel());
            convertView.setBackgroundResource(R.drawable.module_wallet_billno_detail_item_selector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Replaces the reference rather than copying into the old list. notifyDataSetChanged then
     * makes the widget call getCount and getView again against the new list.
     */
    public void updateList(List<BIllNoDetailNoRowsItem> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }
}
