/*
 * Supplies the twelve keys of a numeric password pad from mInputArr. getView inflates
 * module_wallet_password_panel_num for new cells. On both new and recycled cells it sets the key
 * text and picks the background by position. Key presses are not handled here; the adapter only
 * describes the cells and their look.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;

public class WalletInputPanelAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Index to label: 0 to 8 hold "1" to "9", 9 is a blank filler, 10 is "0", and 11 is a blank
     * cell styled as the delete key. The array length of 12 is also the value getCount returns.
     */
    private String[] mInputArr = {"1","2","3","4","5","6","7","8","9","","0",""};

    public WalletInputPanelAdapter(Context context) {
        super();
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mInputArr.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string for the position, which getView casts back to String to set the
        // key text.
        return mInputArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                LayoutInflater mLayoutInflater = LayoutInflater.from(this.context);
                view = mLayoutInflater.inflate(
                        R.layout.module_wallet_password_panel_num, parent,
                        false);
                viewHolder.numBut = (TextView) view.findViewById(R.id.module_wallet_password_input_panel_num);
                viewHolder.numBut.setText((String)getItem(position));
                // The key style is set when a view is inflated. Recycled views are given the text
                // and background of their new position below.
                if(position == 11){
                    viewHolder.numBut.setBackgroundResource(R.drawable.module_wallet_password_delete_but_selector);
                }else if(position == 9){
                    viewHolder.numBut.setBackgroundColor(context.getResources().getColor(R.color.module_wallet_text_color5));
                }else {
                    viewHolder.numBut.setBackgroundResource(R.drawable.module_wallet_password_panel_numbut_selector);
                }
                view.setTag(viewHolder);
            } else {
                view = convertView;
                ViewHolder tag = (ViewHolder) view.getTag();
                // Every cell is reset on reuse, so each key shows the text and style of its position.
                tag.numBut.setText((String)getItem(position));
                if(position == 11){
                    tag.numBut.setBackgroundResource(R.drawable.module_wallet_password_delete_but_selector);
                }else if(position == 9){
                    tag.numBut.setBackgroundColor(context.getResources().getColor(R.color.module_wallet_text_color5));
                }else {
                    tag.numBut.setBackgroundResource(R.drawable.module_wallet_password_panel_numbut_selector);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Holds the single key TextView, so a recycled cell can be relabelled without another
     * findViewById.
     */
    class ViewHolder {
        private TextView numBut;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


}
