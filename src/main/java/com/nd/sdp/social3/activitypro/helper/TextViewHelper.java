/*
 * Small view utilities for the activity forms: marking the required asterisk in a label, showing
 * or hiding the soft keyboard, and testing whether an EditText's content can scroll vertically.
 * The methods are independent static calls and share no state.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.ImAppFix;

public class TextViewHelper {
    public TextViewHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 将文字中的星号显示为红色
     *
     * @param textView
     * @param textResId
     */
    public static void setPublishLabel(Context context, TextView textView, @StringRes int textResId) {
        String text = context.getResources().getString(textResId);
        SpannableStringBuilder styledText = new SpannableStringBuilder(text);
        // Only the first asterisk is colored; a label with none is left untouched, since setText
        // is called only inside this branch.
        if (text.contains("*")) {
            int begin=text.indexOf("*");
            int end=begin+1;
            styledText.setSpan(new ForegroundColorSpan(Color.RED), begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(styledText);
        }

    }

    public static void autoShowSoftInputMethod(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        } else {
            // The listener replaces any focus listener already set on the field, and the keyboard
            // opens on each later focus gain rather than now.
            editText.setOnFocusChangeListener((view, hasFocus) -> {
                if (view instanceof EditText) {
                    EditText textCtrl = (EditText) view;
                    if (hasFocus) {
                        textCtrl.setFocusable(true);
                        textCtrl.requestFocus();
                        if (textCtrl.getText() != null) {
                            // Posting defers moving the cursor to the end of the text until after
                            // this focus callback returns.
                            textCtrl.post(() -> {
                                textCtrl.setSelection(textCtrl.getText().length());
                            });
                        }
                        InputMethodManager imm = (InputMethodManager)
                                context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(textCtrl, InputMethodManager.SHOW_FORCED);
                    }
                }
            });
        }
    }

    public static void hideSoftInputMethod(Activity context) {
        if (context == null) {
            return;
        }
        View currentFocus = context.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public static void showSoftInputMethod(Activity context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Returns true when the text can scroll, by comparing the layout height with the view height
     * less compound padding.
     */
    public static boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if(scrollDifference == 0) {
            return false;
        }

        // Any positive scroll counts; at the top, scrolling is possible only when the overflow
        // exceeds one pixel. E.g. content 500, visible 300: difference 200, scrollY 0 gives 0 <
        // 199, true; content 200, visible 300: difference -100, scrollY 0 gives false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
