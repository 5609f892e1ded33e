/*
 * Shows a flat list of choices in a dialog. newInstance stores the title, the items, an event-bus
 * flag and the preselected value in the argument Bundle. On a tap, the tapped item is wrapped in a
 * one-item list, posted under that flag, and the dialog closes.
 */
package com.nd.hy.android.elearning.view.train.levelchoice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.R;

import java.util.ArrayList;

/**
 * A one-level choice list: the chosen item is posted (as a one-item list) and the dialog closes.
 */
public class SimpleChoiceDialogFragment extends BaseChoiceDialogFragment {

    public static SimpleChoiceDialogFragment newInstance(String label, ArrayList<ItemInfo> items, String eventBusFlag,
                                                         String selectedValue) {
        SimpleChoiceDialogFragment fragment = new SimpleChoiceDialogFragment();
        Bundle args = new Bundle();
        // The preselected item is passed by its value string, not by a position.
        args.putString("key_selected_index", selectedValue);
        args.putString("key_title", label);
        args.putString("key_choice_event_bus", eventBusFlag);
        args.putSerializable("key_value", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayAdapter getAdapter() {
        // Rows use the shared choice row layout and draw each label in its text view; the adapter
        // starts empty.
        return new ArrayAdapter<String>(getActivity(), R.layout.ele_dialog_choice_fragment_item,
                R.id.choice_dialog_fragment_item_txt_label);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null flag means no event is posted, but the dialog still closes.
        ArrayList<ItemInfo> chosen = new ArrayList<>();
        chosen.add(getItems().get(position));
        if (getEventBusFlag() != null) {
            EventBus.postEvent(getEventBusFlag(), chosen);
        }
        dismiss();
    }
}
