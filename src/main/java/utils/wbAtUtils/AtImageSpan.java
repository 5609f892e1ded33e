/*
 * Adds no behaviour to ImageSpan, which lets code pick out mention pictures by this class when
 * reading a text's spans.
 */
package utils.wbAtUtils;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An @mention in an edit box, shown as one picture over the mention's text.
 */
public class AtImageSpan extends ImageSpan {

    public AtImageSpan(Drawable drawable) {
        super(drawable);
    }
}
