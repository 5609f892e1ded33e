/*
 * Shows the charge-amount choices as cells and tracks which one is selected. getView inflates each
 * cell, showing a fixed amount for ordinary goods and an editable field for the good coded
 * "NDGoldAny". It records the first view seen for each position in allView. selectItem and
 * unSelectAll restyle cells by looking positions up in that map, so every position they touch must
 * already be in it. The field's ItemListener reports the typed amount, and its price, back to the
 * hosting WalletChargeActivity.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGoodInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值数额列表adapter
 */
public class WalletChargeNumAdapter extends BaseAdapter {

	/**
	 * chargeNumEt is set when the "NDGoldAny" row is inflated, so getInputChargeNum can only be
	 * used after that row has been drawn.
	 */
	private Context context = null;
    private EditText chargeNumEt = null;
	private List<ModuleWalletGoodInfo> list = null;
	// 用来存储view的容器标记
	private Map<Integer, View> allView = null;
	
	/**
	 * Returns the live map itself, so callers see views as they are added by getView.
	 */
	public Map<Integer, View> getAllViews() {
		return allView;
	}

	public WalletChargeNumAdapter(Context context,
			List<ModuleWalletGoodInfo> list) {
		super();
		this.context = context;
		this.list = list;
        this.allView = new HashMap<Integer, View>();;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the good's number rather than the good. getView casts it to Integer when labelling
	 * fixed-amount cells.
	 */
	@Override
	public Object getItem(int position) {
        // 因为存在一个自定义任意金额，直接通过本方法获取时需要处理
		return list.get(position).getNum();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
            // The cell's kind, text and listeners are set only when a view is inflated. A recycled
            // view is returned showing what it last held.
            if (convertView == null) {
				ViewHolder viewHolder = new ViewHolder();
				LayoutInflater mLayoutInflater = LayoutInflater.from(this.context);
				view = mLayoutInflater.inflate(
								R.layout.module_wallet_charge_panel_num, parent,
								false);
				view.setTag(viewHolder);
                viewHolder.numTv = (TextView) view.findViewById(R.id.module_wallet_charge_num_tv_item);
                viewHolder.numEt = (EditText) view.findViewById(R.id.module_wallet_charge_num_et_item);
                if("NDGoldAny".equals(list.get(position).getGood_code())){
                    viewHolder.numTv.setVisibility(View.GONE);
                    viewHolder.numEt.setVisibility(View.VISIBLE);
                    // 设置背景
                    viewHolder.numEt.setBackgroundResource(R.drawable.module_wallet_chargenum_edit_disable);
                    // One listener object handles both touch and text changes for this field, and
                    // it is bound to this position for its price and for the selected index.
                    ItemListener itemListener = new ItemListener(viewHolder.numEt, position, context);
                    // 设置手动输入框事件监听
                    viewHolder.numEt.setOnTouchListener(itemListener);
                    // 设置手动输入框内容改变监听
                    viewHolder.numEt.addTextChangedListener(itemListener);
                    chargeNumEt = viewHolder.numEt;
                }else{
                    viewHolder.numTv.setVisibility(View.VISIBLE);
                    viewHolder.numEt.setVisibility(View.GONE);
                    viewHolder.numTv.setBackgroundResource(R.drawable.module_wallet_charge_num_bg_normal);
                    viewHolder.numTv.setText(String.valueOf(((Integer) getItem(position)).intValue()));
                }
			} else {
				view = convertView;
				ViewHolder tag = (ViewHolder) view.getTag();
			}
            // Only the first view returned for a position is recorded. A later view for the same
            // position does not replace it in the map used by selectItem and unSelectAll.
            if(allView.get(position) == null) {
                allView.put(position, view);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	public class ViewHolder {
		private TextView numTv;
        private EditText numEt;

		public ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

    public String getInputChargeNum(){
        return chargeNumEt.getText().toString();
    }

    /**
     * Clears every cell first, then highlights one. For the custom field it enables the cursor and
     * focus. For a fixed amount it sets the highlighted background and text colour and hides the
     * soft keyboard, but only when the host is a WalletChargeActivity.
     */
    public void selectItem(int position){
        unSelectAll();
        TextView numTv = (TextView) allView.get(position).findViewById(R.id.module_wallet_charge_num_tv_item);
        EditText numEt = (EditText) allView.get(position).findViewById(R.id.module_wallet_charge_num_et_item);
        if("NDGoldAny".equals(list.get(position).getGood_code())){
            // 自定义任意金额单独处理
            numEt.setCursorVisible(true);
            numEt.requestFocus();
            numEt.setFocusableInTouchMode(true);
        }else {
            numTv.setBackgroundResource(R.drawable.module_wallet_button_normal);
            numTv.setTextColor(context.getResources().getColor(R.color.module_wallet_text_color7));
            numEt.requestFocus();
            if(context instanceof WalletChargeActivity) {
                ((WalletChargeActivity) context).hideSoftInput();
            }
        }
    }


    /**
     * Walks the indices from 0 to size-1, so allView must hold every position from 0 upward.
     * Clearing the custom field with setText("") fires afterTextChanged with empty text, which
     * resets the fee to 0.0.
     */
    public void unSelectAll(){
        for (int i = 0; i< allView.size(); i++) {
            TextView numTv = (TextView) allView.get(i).findViewById(R.id.module_wallet_charge_num_tv_item);
            EditText numEt = (EditText) allView.get(i).findViewById(R.id.module_wallet_charge_num_et_item);
            if("NDGoldAny".equals(list.get(i).getGood_code())){
                // 自定义任意金额单独处理
                numEt.setText("");
                numEt.setCursorVisible(false);
                numEt.setHint(context.getResources().getString(R.string.module_wallet_other_charge_num));
            }else{
                numTv.setBackgroundResource(R.drawable.module_wallet_charge_num_bg_normal);
                numTv.setTextColor(context.getResources().getColor(R.color.module_wallet_color14));
            }
        }
    }


    /**
     * @brief Package TextWatcher
     */
    private class ItemListener implements TextWatcher, View.OnTouchListener {
        private EditText curEditText;
        private int position;
        private Context context;

        public ItemListener(EditText edt, int pos, Context curContext){
            curEditText = edt;
            position = pos;
            context = curContext;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * Worked cases: "0" clears the field, which re-enters with "" and sets the fee to 0.0. "5"
         * with a price_real of 2.0 sets the fee to 10.0, makes this position current and stores
         * "5". "05" stores "5". "" sets the fee to 0.0, and parseInt then fails and is only
         * printed.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String numStr = s.toString();
            // Casts without checking, so this listener requires the adapter's context to be a
            // WalletChargeActivity, unlike selectItem, which tests the type first.
            WalletChargeActivity chargeActivity = (WalletChargeActivity) context;
            if("0".equals(numStr)){
                curEditText.setText("");
                chargeActivity.setmPayRmbFee(0.0);
            }else {
                if(s.length() > 0){
                    chargeActivity.setCurSelectIndex(position);
                    chargeActivity.setmPayRmbFee(Double.parseDouble(s.toString())
                            * list.get(position).getPrice_real());
                }else{
                    chargeActivity.setmPayRmbFee(0.0);
                }
                try{
                    int iChargeNum = Integer.parseInt(numStr);
                    chargeActivity.setSelfInputNum(String.valueOf(iChargeNum));
                }catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On press, every cell is reset, including this field's text, before its cursor and
            // focus are re-enabled, and the fee is zeroed. Returning false leaves the touch
            // unconsumed, so the EditText still handles it normally.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // 首先设置所有的Item都不可输入，因为是自定义的任意金额也需要只能输入一个
                unSelectAll();
                curEditText.setCursorVisible(true);
                curEditText.setFocusable(true);
                curEditText.setFocusableInTouchMode(true);

                ((WalletChargeActivity) context).setmPayRmbFee(0.0);
            }
            return false;
        }
    }
}
