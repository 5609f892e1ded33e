/*
 * A drop-down popup that lists sort options in a RecyclerView capped at 60% of the window height.
 * initPop must run before showPopupWindow, since it inflates the content, wires the adapter and
 * sets size, focus and background. Tapping a row dismisses the popup, reports the position and
 * item to the PopMenuListener, and marks that row as selected. showPopupWindow toggles between
 * showing and dismissing.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 问题排序Pop
 */
public class QuestionSortPopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;
    private PopMenuListener popMenuListener;
    private MaxHeightRecyclerView rvSort;

    public QuestionSortPopupWindow(Context context) {
        super(context);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public void initPop(PopMenuListener popMenuListener, List<SortItem> sortItems) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are
        // ignored.
        contentView = LayoutInflater.from(context).inflate(R.layout.ele_qa_popup_question_sort, null);
        rvSort = (MaxHeightRecyclerView) contentView.findViewById(R.id.rv_sort);
        this.popMenuListener = popMenuListener;
        // 设置PopupWindow的View
        this.setContentView(contentView);
        // Being focusable lets the back key close the popup, and outside-touchable lets a tap
        // outside close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        SortAdapter madapter = new SortAdapter(sortItems, context);
        rvSort.setLayoutManager(new LinearLayoutManager(context));
        rvSort.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, 1, context.getResources().getColor(R.color.ele_qa_popup_border)));
        // For example, a window height of 1920 px caps the list at 1152 px (1920 × 0.6, truncated
        // to int).
        rvSort.setMaxHeight((int)(DimenUtils.getWindowHeight(context) * 0.6f));
        rvSort.setAdapter(madapter);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The gravity overload of showAsDropDown exists from API 19; older devices fall back
            // to the default placement below the anchor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.showAsDropDown(parent, 0, 0, Gravity.TOP | Gravity.END);
            } else {
                this.showAsDropDown(parent, 0, 0);
            }
        } else {
            // Calling this while the popup is shown dismisses it, so the same anchor tap opens and
            // closes it.
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    public interface PopMenuListener {
        void onClick(int position, SortItem sortItem);
    }

    class SortAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<SortItem> items;
        Context mContext;
        /**
         * Starts at 0, so the first item shows as selected until another row is tapped. The
         * selection lives only in this adapter instance.
         */
        int selectPosition = 0;

        public SortAdapter(List<SortItem> items, Context mContext) {
            this.items = items;
            this.mContext = mContext;
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_sort_item, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            final SortItem item = items.get(position);
            // The item name is formatted into the filter string and used as the row's
            // accessibility description.
            viewHolder.textView.setContentDescription(String.format(mContext.getString(R.string.ele_qa_barrier_help_filter), item.getItemName()));
            viewHolder.textView.setText(item.getItemName());
            viewHolder.textView.setSelected(position == selectPosition);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The selection and the redraw are updated only when a listener is set;
                    // without one, a tap just closes the popup.
                    dismiss();
                    if (popMenuListener != null) {
                        popMenuListener.onClick(position, item);
                        selectPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(List<SortItem> items) {
            this.items = new ArrayList<>(items);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);

            // Uses the popup's context, which is the same object initPop passes to the adapter.
            if(CommonUtil.isInkDisplay(context)) {
                textView.setTextColor(context.getResources().getColor(R.color.ele_qa_black));
            }
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }
    }
}
