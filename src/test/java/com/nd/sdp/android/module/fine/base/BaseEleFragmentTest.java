/*
 * Checks BaseEleFragment's view lookup using a minimal subclass with the platform one-line list
 * item layout. findViewCall returns null while the fragment has no view. Once the fragment is
 * committed to an activity, it finds the TextView, which in that layout is the fragment's root
 * view. Hosted in a plain FragmentActivity, the fragment reports no action bar.
 */
package com.nd.sdp.android.module.fine.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fine module's base fragment: inflates its layout and finds its views in it. */
@RunWith(RobolectricTestRunner.class)
public class BaseEleFragmentTest {

    public static class Page extends BaseEleFragment {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    @Test
    public void viewsAreFoundOnceTheLayoutIsInflated() {
        Page page = new Page();
        assertNull(page.findViewCall(android.R.id.text1));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView text = page.findViewCall(android.R.id.text1);
        assertSame(page.getView(), text);
        assertNull(page.getActionBar());
    }
}
