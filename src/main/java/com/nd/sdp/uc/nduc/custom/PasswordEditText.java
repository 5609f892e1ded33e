/*
 * Edit field forced to the text-password input type; the constructor sets it after the layout
 * attributes have been applied, so it wins over them.
 */
package com.nd.sdp.uc.nduc.custom;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A password field: what is typed is hidden.
 */
public class PasswordEditText extends EditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
