package com.zen.android.rt;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the RichText library's RichTextView (no registry serves it): a text view showing
 * HTML text (paragraphs, line breaks, emphasis) through Android's own Html.
 */
public class RichTextView extends TextView {

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the HTML without the blank lines that its last paragraph leaves at the end.
     */
    public void setHtmlFromString(String html) {
        CharSequence text = html == null ? "" : Html.fromHtml(html);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        setText(text.subSequence(0, end));
    }
}
