/*
 * Renders a vertical timeline of steps, each with a title, a time and an optional styled
 * description. The final row is drawn as the end point, with the pressed icon, no connector line
 * and its own title colour, while every earlier row uses the unenabled icon and the primary text
 * colour. The list comes from setData or is filled in place through getData.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PreviewFlowAdapter extends BaseAdapter{

    private List<Param> mData;
    private Context mContext;

    public PreviewFlowAdapter(Context context){
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return mData != null ? mData.size(): 0;
    }

    /**
     * Creates the list lazily so callers can add steps before setData is called; nothing is
     * redrawn here.
     */
    public List<Param> getData(){
        if (mData == null){
            mData = new ArrayList<>();
        }
        return mData;
    }

    @Override
    public Param getItem(int position) {
        // Returns null for a negative position or an empty list; an index past the end is not
        // checked here.
        return (mData!=null && mData.size() > 0 && position>=0)?mData.get(position):null;
    }

    /**
     * A null argument is replaced by an empty list; otherwise the caller's list is kept as is, so
     * later changes to it show on the next redraw.
     */
    public void setData(List<Param> data){
        if (data == null){
            mData = new ArrayList<>();
        } else {
            mData = data;
        }

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return mData != null ? position:0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.store_flow_item,parent,false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txtDescribe = (TextView) convertView.findViewById(R.id.txt_describe);
            holder.verticalLine = convertView.findViewById(R.id.vertical_line);
            holder.imgStatus = (ImageView) convertView.findViewById(R.id.img_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled views may carry the end-row look or a shown description from an earlier row, so
        // both are reset before binding.
        holder.verticalLine.setVisibility(View.VISIBLE);
        holder.txtDescribe.setVisibility(View.GONE);

        Param param = getItem(position);
        holder.txtTitle.setText(param.title);
        holder.txtTime.setText(param.time);
        holder.imgStatus.setImageResource(R.drawable.general_radiobutton_icon_unenable);

        if (!TextUtils.isEmpty(param.describe)){
            holder.txtDescribe.setVisibility(View.VISIBLE);
            holder.txtDescribe.setText(param.describe);
        }

        // Only the last row is styled as the end point: with three steps, position 2 loses its
        // connector line and gets the pressed icon.
        if (position == getCount()-1){
            holder.verticalLine.setVisibility(View.GONE);
            holder.imgStatus.setImageResource(R.drawable.general_radiobutton_icon_pressed);
            holder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.store_preview_flow_end_title));
        } else {
            holder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.store_textColorPrimary));
        }

        return convertView;
    }

    private class ViewHolder{
        TextView txtTitle;
        TextView txtTime;
        TextView txtDescribe;
        View verticalLine;
        ImageView imgStatus;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class Param{
        String title;
        String time;
        /**
         * Styled text shown under the title; an empty or null value hides that line.
         */
        SpannableStringBuilder describe;

        public Param(String title,String time,SpannableStringBuilder describe){
            this.time = time;
            this.title = title;
            this.describe = describe;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
