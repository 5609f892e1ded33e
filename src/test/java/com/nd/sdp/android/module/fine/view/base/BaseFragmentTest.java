/*
 * Checks that BaseFragment runs callback once per page, when its page is first shown in a
 * ViewPager, and not when the pager only creates it. Two pages with the one-line list layout count
 * their callbacks and write into their TextView. A FragmentPagerAdapter serves them from a fixed
 * array, and the main looper is idled so that pending fragment work runs before each check.
 */
package com.nd.sdp.android.module.fine.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fine-module pages in a pager: each loads once, the first time its page is shown. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
        /**
         * Number of callback runs. The assertions expect it to stop at 1.
         */
        int loads;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void callback(Bundle savedInstanceState) {
            loads++;
            // The lookup succeeds here, so callback runs after the layout has been inflated.
            TextView text = findViewCall(android.R.id.text1);
            text.setText("loaded");
        }
    }

    @Test
    public void eachPageLoadsOnceWhenFirstShown() {
        final Page[] pages = {new Page(), new Page()};
        assertNull(pages[0].findViewCall(android.R.id.text1));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // FragmentPagerAdapter tags its fragments with the pager's id, so some id has to be set,
        // though its value does not matter.
        pager.setId(1);
        host.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages[0].loads);
        assertEquals(0, pages[1].loads);
        // The pager has already created the neighbouring page, so page 1 has a view with empty
        // text, but its callback has not run yet.
        assertEquals("", ((TextView) pages[1].findViewCall(android.R.id.text1)).getText().toString());

        // Going to page 1, back to 0 and to 1 again shows each page once more, yet each count must
        // stay at 1.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages[0].loads);
        assertEquals(1, pages[1].loads);
        assertEquals("loaded", ((TextView) pages[1].findViewCall(android.R.id.text1)).getText().toString());
    }
}
