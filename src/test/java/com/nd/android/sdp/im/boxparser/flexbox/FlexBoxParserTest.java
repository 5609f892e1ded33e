/*
 * Builds a FlexBoxView from card markup with a Config and checks the view tree it produces. It
 * also checks which entered values getAllViewResult collects, how a link-shaped button looks and
 * reports its action, and that loading new markup replaces the old tree. Config joins default
 * colours, a StateQuery that decides which state-tagged elements are kept, and a click callback
 * that receives an element's action string. The second test checks that a single-value padding
 * still yields a card.
 */
package com.nd.android.sdp.im.boxparser.flexbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.android.sdp.im.boxparser.flexbox.loader.StateQuery;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A card's markup parsed into the card view, and the values entered into it read back. */
@RunWith(RobolectricTestRunner.class)
public class FlexBoxParserTest {

    /**
     * Two top-level elements, so the card gets two children. The column holds one case of each
     * thing the parser must handle: styled text, a rule, a nested row, two known input types, an
     * input type it skips, an element tied to state 2, an unknown tag, and a link-shaped button
     * with a JSON action.
     */
    static final String CARD = "<div style=\"flex-direction:column;padding:8px,8px\">"
            + "<span style=\"color:#FF0000;font-size:2em\">Leave request</span>"
            + "<hr style=\"color:#00FF00\"/>"
            + "<div style=\"flex-direction:row;justify-content:space-between\"><span>From</span><span>Mon</span></div>"
            + "<input type=\"text\" id=\"reason\"/>"
            + "<input type=\"checkbox\" id=\"urgent\"/>"
            + "<input type=\"radio\" id=\"unknown_type\"/>"
            + "<span state=\"2\">shown in state 2 only</span>"
            + "<marquee>unknown tag</marquee>"
            + "<button ndshape=\"link-default\" action='{\"type\":\"ajax\"}'>Send</button>"
            + "</div><span>second</span>";

    @Test
    public void markupBecomesViewsWhoseValuesAreCollected() throws Exception {
        final List<String> actions = new ArrayList<>();
        Config config = Config.newConfig().defaultBgColor(Color.WHITE).defaultButtonColor(Color.BLUE)
                .stateQuery(new StateQuery() {
                    @Override
                    public boolean isStateSuccess(String state) {
                        // Only state "1" counts as successful, so the span with state="2" is left
                        // out of the column.
                        return "1".equals(state);
                    }
                })
                .onElementClick((view, action) -> actions.add(action)).build();
        FlexBoxView card = new FlexBoxView(RuntimeEnvironment.getApplication());
        card.loadBoxData(CARD, config);

        assertEquals(2, card.getChildCount());
        ViewGroup column = (ViewGroup) card.getChildAt(0);
        // span, hr, row, text input, checkbox, button: the unknown input type, the element of
        // another state and the unknown tag are left out
        assertEquals(6, column.getChildCount());
        TextView title = (TextView) column.getChildAt(0);
        assertEquals("Leave request", title.getText().toString());
        // color:#FF0000 in the span's style must come out as Color.RED on the TextView.
        assertEquals(Color.RED, title.getCurrentTextColor());
        // The nested row holds its two spans.
        assertEquals(2, ((ViewGroup) column.getChildAt(2)).getChildCount());

        ((EditText) column.getChildAt(3)).setText("sick");
        ((CheckBox) column.getChildAt(4)).setChecked(true);
        // Only inputs with an id are gathered, keyed by that id: the text field gives its string
        // and the checkbox a boolean. That makes two entries in all, since the radio input never
        // became a view.
        JSONObject values = card.getAllViewResult();
        assertEquals("sick", values.getString("reason"));
        assertTrue(values.getBoolean("urgent"));
        assertEquals(2, values.length());

        Button send = (Button) column.getChildAt(5);
        // The link-default shape is expected to underline the label; getSpans over 0 to 4 covers
        // the four letters of Send.
        assertEquals(1, ((Spanned) send.getText()).getSpans(0, 4, UnderlineSpan.class).length);
        send.performClick();
        assertEquals("{\"type\":\"ajax\"}", actions.get(0));

        // Loading again into the same view replaces the earlier children rather than adding to
        // them, and the new child is visible.
        card.loadBoxData("<span>replaced</span>", config);
        assertEquals(1, card.getChildCount());
        assertEquals(View.VISIBLE, card.getChildAt(0).getVisibility());
    }

    @Test
    public void aLengthOfOneCharacterStillBuildsTheCard() throws Exception {
        FlexBoxView card = new FlexBoxView(RuntimeEnvironment.getApplication());
        card.loadBoxData("<div style=\"padding:0\"><span>zero</span></div>", Config.newConfig().build());
        assertEquals(1, card.getChildCount());
    }
}
