/*
 * Renders order-detail entries inside one inflated row that contains two layout blocks. Type "1"
 * shows a title and value pair. Type "2" shows a three-step progress strip whose steps come from a
 * JSON array held in the entry's detail data. getView hides the block of the other type and shows
 * its own, so a recycled row that changes type still displays correctly. An entry whose type is
 * neither string leaves the recycled row's visibility and texts as they were.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItemDetails;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletBillNoItemInfoAdapter extends BaseAdapter {

    /**
     * Caches the child views of both blocks: the lin1 group for type "1" rows, and the lin2 group
     * with its circles, connectors, titles and descriptions for type "2" rows.
     */
    private class ViewHolder {
        private LinearLayout itemInfoLin1;
        private TextView billnoTitle1;
        private TextView billnoValue1;
        private View billnoItemInfoLine1;

        private LinearLayout itemInfoLin2;
        private TextView billnoTitle2;
        private TextView billnoCircleTitle1;
        private TextView billnoCircleTitle2;
        private TextView billnoCircleTitle3;
        private TextView billnoCircleDesc1;
        private TextView billnoCircleDesc2;
        private TextView billnoCircleDesc3;
        private View billnoCircle1;
        private View billnoCircle2;
        private View billnoCircle3;
        private View billnoCircleLine1;
        private View billnoCircleLine2;
        private View billnoItemInfoLine2;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Compared with item.getType() using equals. A null type throws inside the outer try and is
     * caught there, so the row is returned without being bound.
     */
    private static final String TYPE1 = "1";
    private static final String TYPE2 = "2";
    private List<BillNoDetailOrderItemDetails> list = null;
    private Context mContext;

    public WalletBillNoItemInfoAdapter(Context context, List<BillNoDetailOrderItemDetails> list) {
        mContext = context;
        this.list = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Holds the view to return. On the recycled path it is the passed view, and on the new
        // path it is the freshly inflated layout.
        View convertView2 = convertView;
        try {
            BillNoDetailOrderItemDetails item = list.get(i);
            final ViewHolder viewHolder;
            // Every child of both blocks is looked up once here, so that later binds of either
            // type can reuse the holder without calling findViewById.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView2 = LayoutInflater.from(mContext).inflate(R.layout.module_wallet_billno_detail_iteminfo, viewGroup, false);
                convertView2.setTag(viewHolder);
                viewHolder.itemInfoLin1 = (LinearLayout) convertView2.findViewById(R.id.billno_item_info_lin1);
                viewHolder.billnoTitle1 = (TextView) convertView2.findViewById(R.id.billno_title1);
                viewHolder.billnoValue1 = (TextView) convertView2.findViewById(R.id.billno_value1);
                viewHolder.billnoItemInfoLine1 = convertView2.findViewById(R.id.billno_item_info_line1);

                viewHolder.itemInfoLin2 = (LinearLayout) convertView2.findViewById(R.id.billno_item_info_lin2);
                viewHolder.billnoTitle2 = (TextView) convertView2.findViewById(R.id.billno_title2);
                viewHolder.billnoCircle1 = convertView2.findViewById(R.id.billno_circle1);
                viewHolder.billnoCircleLine1 = convertView2.findViewById(R.id.billno_circle_line_1);
                viewHolder.billnoCircle2 = convertView2.findViewById(R.id.billno_circle2);
                viewHolder.billnoCircleLine2 = convertView2.findViewById(R.id.billno_circle_line_2);
                viewHolder.billnoCircle3 = convertView2.findViewById(R.id.billno_circle3);
                viewHolder.billnoCircleTitle1 = (TextView) convertView2.findViewById(R.id.billno_circle_title1);
                viewHolder.billnoCircleTitle2 = (TextView) convertView2.findViewById(R.id.billno_circle_title2);
                viewHolder.billnoCircleTitle3 = (TextView) convertView2.findViewById(R.id.billno_circle_title3);
                viewHolder.billnoCircleDesc1 = (TextView) convertView2.findViewById(R.id.billno_circle_desc1);
                viewHolder.billnoCircleDesc2 = (TextView) convertView2.findViewById(R.id.billno_circle_desc2);
                viewHolder.billnoCircleDesc3 = (TextView) convertView2.findViewById(R.id.billno_circle_desc3);
                viewHolder.billnoItemInfoLine2 = convertView2.findViewById(R.id.billno_item_info_line2);
            }else {
                convertView2 = convertView;
                viewHolder = (ViewHolder)convertView2.getTag();
            }

            // Both the block and its separator line are toggled. Hiding only the block would leave
            // the other type's divider visible on a recycled row.
            if(item.getType().equals(TYPE1)){
                viewHolder.itemInfoLin2.setVisibility(View.GONE);
                viewHolder.billnoItemInfoLine2.setVisibility(View.GONE);
                viewHolder.itemInfoLin1.setVisibility(View.VISIBLE);
                viewHolder.billnoItemInfoLine1.setVisibility(View.VISIBLE);
                viewHolder.billnoTitle1.setText(item.getTitle());
                viewHolder.billnoValue1.setText(item.getDetail_data());
            }
            // This is a separate if rather than else-if. Because the two type strings differ, at
            // most one of the two branches runs for a given entry.
            if(item.getType().equals(TYPE2)){
                viewHolder.itemInfoLin1.setVisibility(View.GONE);
                viewHolder.billnoItemInfoLine1.setVisibility(View.GONE);
                viewHolder.itemInfoLin2.setVisibility(View.VISIBLE);
                viewHolder.billnoItemInfoLine2.setVisibility(View.VISIBLE);

                // The detail data must be a JSON array of objects such as
                // [{"status":true,"title_str":"Paid","desc":"..."}, ...]. Elements 0, 1 and 2 fill
                // steps one to three, and any further elements are ignored. With fewer than three
                // elements, the remaining steps keep whatever a recycled row last showed.
                JSONArray array = null;
                try {
                    array = new JSONArray(item.getDetail_data());
                    for (int a = 0; a < array.length(); a++) {
                        // Each element is re-parsed from its string form. An element that is not
                        // an object throws a JSONException, which ends the loop, so later steps
                        // stay unset.
                        JSONObject subObj = new JSONObject(array.get(a).toString());
                        if(a == 0){
                            // optBoolean yields false when "status" is missing, giving the
                            // disabled look. optString likewise yields an empty string for a
                            // missing "title_str" or "desc".
                            if(subObj.optBoolean("status")){
                                viewHolder.billnoCircle1.setBackgroundResource(R.drawable.module_wallet_circle_enable);
                                viewHolder.billnoCircleTitle1.setTextColor(mContext.getResources().getColor(R.color.module_wallet_text_color3));
                            }else {
                                viewHolder.billnoCircle1.setBackgroundResource(R.drawable.module_wallet_circle_disable);
                                viewHolder.billnoCircleTitle1.setTextColor(mContext.getResources().getColor(R.color.module_wallet_text_color5));
                            }
                            viewHolder.billnoCircleTitle1.setText(subObj.optString("title_str"));
                            viewHolder.billnoCircleDesc1.setText(subObj.optString("desc"));
                        }else if(a==1){
                            if(subObj.optBoolean("status")){
                                viewHolder.billnoCircle2.setBackgroundResource(R.drawable.module_wallet_circle_enable);
                                viewHolder.billnoCircleLine1.setBackgroundResource(R.drawable.module_wallet_circle_enable);
                                viewHolder.billnoCircleTitle2.setTextColor(mContext.getResources().getColor(R.color.module_wallet_text_color3));
                            }else {
                                viewHolder.billnoCircle2.setBackgroundResource(R.drawable.module_wallet_circle_disable);
                                viewHolder.billnoCircleLine1.setBackgroundResource(R.drawable.module_wallet_circle_disable);
                                viewHolder.billnoCircleTitle2.setTextColor(mContext.getResources().getColor(R.color.module_wallet_text_color5));
                            }
                            viewHolder.billnoCircleTitle2.setText(subObj.optString("title_str"));
                            viewHolder.billnoCircleDesc2.setText(subObj.optString("desc"));
                        }else if(a==2){
                            if(subObj.optBoolean("status")){
                                viewHolder.billnoCircle3.setBackgroundResource(R.drawable.module_wallet_circle_enable);
                                viewHolder.billnoCircleLine2.setBackgroundResource(R.drawable.module_wallet_circle_enable);
                                viewHolder.billnoCircleTitle3.setTextColor(mContext.getResources().getColor(R.color.module_wallet_text_color3));
                            }else {
                                viewHolder.billnoCircle3.setBackgroundResource(R.drawable.module_wallet_circle_disable);
                                viewHolder.billnoCircleLine2.setBackgroundResource(R.drawable.module_wallet_circle_disable);
                                viewHolder.billnoCircleTitle3.setTextColor(mContext.getResources().getColor(R.color.module_wallet_text_color5));
                            }
                            viewHolder.billnoCircleTitle3.setText(subObj.optString("title_str"));
                            viewHolder.billnoCircleDesc3.setText(subObj.optString("desc"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView2;
    }


}
