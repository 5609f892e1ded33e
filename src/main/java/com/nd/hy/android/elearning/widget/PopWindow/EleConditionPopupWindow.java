/*
 * Builds a focusable, full-width pop-up from a layout with a sort radio group and a condition
 * grid. The constructor checks the radio button that matches the current order. It then hooks the
 * group so that any change is mapped back to an order string, reported, and the pop-up closed.
 * Last, it hands the grid to the caller to fill.
 */
package com.nd.hy.android.elearning.widget.PopWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.nd.hy.android.elearning.R;

/**
 * The filter pop-up of a search list: the order (recommended, newest, most popular) and a grid
 * of conditions that the caller fills.
 */
public class EleConditionPopupWindow extends PopupWindow {

    /** Fills the condition grid once it is made. */
    public interface OnGridViewAfterCreat {
        void OnGridViewAfterCreat(GridView gridView);
    }

    /** Told of the order chosen: null (recommended), "last" or "pop". */
    public interface OnOrderChangeListener {
        void OnOrderChangeListener(String orderby);
    }

    private OnOrderChangeListener mOrderChangeListener;

    public EleConditionPopupWindow(Context context, String orderby, OnGridViewAfterCreat onGridViewAfterCreat) {
        super(LayoutInflater.from(context).inflate(R.layout.ele_popup_condition, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        RadioGroup sort = (RadioGroup) view.findViewById(R.id.ele_rg_popup_sort);
        // The button is checked before the change listener is attached, so this first state is not
        // reported. Any order other than "last" or "pop", including null, checks "recommended".
        sort.check("last".equals(orderby) ? R.id.ele_rb_popup_sort_new
                : "pop".equals(orderby) ? R.id.ele_rb_popup_sort_hot : R.id.ele_rb_popup_sort_recommend);
        sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOrderChangeListener != null) {
                    // The reverse of the mapping above: new gives "last", hot gives "pop", and
                    // anything else gives null.
                    mOrderChangeListener.OnOrderChangeListener(checkedId == R.id.ele_rb_popup_sort_new ? "last"
                            : checkedId == R.id.ele_rb_popup_sort_hot ? "pop" : null);
                }
                dismiss();
            }
        });
        // Runs inside the constructor, so the callback fills the grid before the caller holds the
        // window.
        onGridViewAfterCreat.OnGridViewAfterCreat((GridView) view.findViewById(R.id.ele_gv_popup_condition));
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        mOrderChangeListener = listener;
    }
}
