/*
 * Shows a titled list dialog whose rows are the labels of the ItemInfo list in the key_value
 * argument, added to an adapter the subclass supplies. The preselected value and the event flag
 * are read from the arguments. Item taps reach the subclass through the OnItemClickListener it
 * must implement, and it can get at the adapter through getDataAdapter.
 */
package com.nd.hy.android.elearning.view.train.levelchoice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A dialog listing the choices given in its arguments (key_title, key_value, the event to post the
 * choice to under key_choice_event_bus, and the chosen value under key_selected_index).
 */
public abstract class BaseChoiceDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    protected String mSelectedValue;
    private ArrayAdapter mDataAdapter;

    protected abstract ArrayAdapter getAdapter();

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mSelectedValue = getArguments().getString("key_selected_index");
        // getAdapter is called once per dialog, and labels are appended to whatever the adapter
        // already holds.
        mDataAdapter = getAdapter();
        for (ItemInfo item : getItems()) {
            mDataAdapter.add(item.getLabel());
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(mDataAdapter);
        listView.setOnItemClickListener(this);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("key_title"))
                .setView(listView)
                .create();
    }

    @SuppressWarnings("unchecked")
    protected ArrayList<ItemInfo> getItems() {
        // The key_value argument must be an ArrayList of ItemInfo and must be present, because
        // onCreateDialog loops over it directly.
        return (ArrayList<ItemInfo>) getArguments().getSerializable("key_value");
    }

    protected ArrayAdapter getDataAdapter() {
        return mDataAdapter;
    }

    protected String getEventBusFlag() {
        return getArguments().getString("key_choice_event_bus");
    }
}
