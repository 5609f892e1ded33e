package com.nd.sdp.uc.nduc.helper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.custom.MobileOrEmailAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the UC screens' bindings set on their views beyond plain attributes.
 */
public final class DataBindingHelper {

    private DataBindingHelper() {
    }

    /** Adds the model's watcher to the field (none where the model gives none). */
    public static void addTextWatcher(EditText editText, TextWatcherAdapter watcher) {
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    /**
     * Offers, as the user types a name, that name at each mail domain of the comma-separated list
     * ("nd.com.cn,qq.com"); nothing where the list is empty.
     */
    public static void addEmailSuffixList(final MobileOrEmailAutoCompleteTextView view, String emailSuffix) {
        if (TextUtils.isEmpty(emailSuffix)) {
            return;
        }
        final String[] suffixes = emailSuffix.split(",");
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                int at = name.indexOf('@');
                List<String> offers = new ArrayList<>();
                for (String suffix : suffixes) {
                    String address = (at < 0 ? name : name.substring(0, at)) + "@" + suffix.trim();
                    if (!name.isEmpty() && address.startsWith(name) && !address.equals(name)) {
                        offers.add(address);
                    }
                }
                view.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_dropdown_item_1line, offers));
            }
        });
    }
}
