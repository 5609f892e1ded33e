/*
 * Shows one level of a tree of ItemInfo choices and chains further dialogs for items that have
 * children, so a pick at any depth is reported as the path from top to leaf. Picking a leaf adds
 * it to mLevelChoiceItem, posts that list on the bus name from the arguments and dismisses.
 * Picking a parent registers ChoiceEventReceiver under the parent's value and opens a child dialog
 * that posts on that same name. When the child posts its list, this dialog puts the parent item in
 * front, reposts on its own bus name and dismisses. Example: picking A, then its child C, posts
 * [C] on "A" and then [A, C] upward.
 */
package com.nd.hy.android.elearning.view.train.levelchoice;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.util.ViewUtil;

import java.util.ArrayList;

/**
 * 两级联动选择
 */
public class LevelChoiceDialogFragment extends BaseChoiceDialogFragment {

    /**
     * Value of the expanded parent item; the child dialog posts on this name and this dialog
     * listens on it.
     */
    private String mReceiveEventName = null;
    private EventReceiver<ArrayList<ItemInfo>> mEventReceiver = null;
    /**
     * Path gathered by this dialog: a leaf adds itself, and a parent adds its own item ahead of
     * the child's entries.
     */
    private ArrayList<ItemInfo> mLevelChoiceItem = new ArrayList<>();

    /**
     * The three-argument form returns a SimpleChoiceDialogFragment built with a null fourth
     * argument, not this class; the chained child dialog uses the four-argument form below.
     */
    public static SimpleChoiceDialogFragment newInstance(String label, ArrayList<ItemInfo> items,
                                                         String eventBusFlag) {
        return SimpleChoiceDialogFragment.newInstance(label, items, eventBusFlag, null);
    }

    public static LevelChoiceDialogFragment newInstance(String label, ArrayList<ItemInfo> items,
                                                        String eventBusFlag, String orignName) {
        LevelChoiceDialogFragment fragment = new LevelChoiceDialogFragment();
        Bundle args = new Bundle();
        // The selected value is stored under the key_selected_index name, so a child dialog opens
        // with its parent's value in that entry.
        args.putString("key_selected_index", orignName);
        args.putString("key_title", label);
        args.putString("key_choice_event_bus", eventBusFlag);
        args.putSerializable("key_value", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventReceiver = new ChoiceEventReceiver();
    }

    @Override
    protected ArrayAdapter getAdapter() {
        return new ArrayAdapter<String>(getActivity(), R.layout.ele_dialog_choice_fragment_item,
                R.id.choice_dialog_fragment_item_txt_label) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                View textView = view.findViewById(R.id.choice_dialog_fragment_item_txt_label);
                final ImageView imageView = (ImageView) view.findViewById(R.id.choice_dialog_fragment_item_img_selected);
                final String curValue = getItems().get(position).getValue();
                // Icon level 0 is the default, 2 marks a row with children, and 3 marks the row
                // matching mSelectedValue, which wins over 2; the reset to 0 keeps a reused
                // convertView from keeping an old level.
                imageView.setImageLevel(0);
                if (getItems().get(position).getChildItems().size() > 0) {
                    imageView.setImageLevel(2);
                }
                if (curValue.equals(mSelectedValue)) {
                    imageView.setImageLevel(3);
                }
                // The selected row's label is disabled yet clickable; every other row's label is
                // enabled and not clickable.
                textView.setEnabled(!curValue.equals(mSelectedValue));
                textView.setClickable(curValue.equals(mSelectedValue));
                return view;
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ItemInfo currentItem = getItems().get(position);
        mSelectedValue = currentItem.getValue();
        getDataAdapter().notifyDataSetChanged();
        if (currentItem.getChildItems().isEmpty()) {
            // Without a bus name the leaf is not reported, but the dialog still closes.
            if (getEventBusFlag() != null) {
                mLevelChoiceItem.add(currentItem);
                EventBus.postEvent(getEventBusFlag(), mLevelChoiceItem);
            }
            //关闭自己
            dismiss();
        }
        else {
            mReceiveEventName = currentItem.getValue();
            // The receiver is registered before the child is shown, so the child's post on this
            // name reaches it.
            EventBus.registerReceiver(mEventReceiver, mReceiveEventName);

            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder() {
                @Override
                public DialogFragment build() {
                    return createFragment();
                }

                public BaseChoiceDialogFragment createFragment() {
                    return newInstance(currentItem.getLabel(), currentItem.getChildItems(), mReceiveEventName, currentItem.getValue());
                }
            }, currentItem.getValue());
        }
    }

    private class ChoiceEventReceiver implements EventReceiver<ArrayList<ItemInfo>> {

        @Override
        public void onEvent(String eventName, ArrayList<ItemInfo> data) {
            onItemsReceived(eventName, data);
        }

        public void onItemsReceived(String eventName, ArrayList<ItemInfo> itemInfos) {
            // eventName is the parent's value, so this finds the item that opened the child and
            // places it ahead of the child's entries.
            for (ItemInfo item : getItems()) {
                if (item.getValue().equals(eventName)) {
                    mLevelChoiceItem.add(item);
                    break;
                }
            }
            mLevelChoiceItem.addAll(itemInfos);
            EventBus.postEvent(getEventBusFlag(), mLevelChoiceItem);
            // The receiver is unregistered after its first delivery, so each expansion handles one
            // child result.
            EventBus.unregisterReceiver(this);
            dismiss();
        }
    }
}
