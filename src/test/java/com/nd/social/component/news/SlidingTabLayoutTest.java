/*
 * Builds a SlidingTabLayout and a two-page ViewPager inside an activity's content view, then links
 * them. The tabs are built from one ClassificationInfo and one CategoryInfo read from JSON. The
 * test checks that each tab shows its title, that clicking a tab moves the pager, and that the
 * selected category tab's arrow is visible.
 */
package com.nd.social.component.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.social.component.news.views.tab.SlidingTabLayout;
import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.newssdk.bean.ClassificationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The news tab view: a tab a classification or category, following its pager. */
@RunWith(RobolectricTestRunner.class)
public class SlidingTabLayoutTest {

    @Test
    public void tabsShowTheTitlesAndFollowThePager() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Two blank pages, one for each tab item passed to setViewPager.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        LinearLayout screen = new LinearLayout(activity);
        screen.addView(tabs);
        screen.addView(pager);
        // The layout is set as the activity's content, so the tabs and pager are attached to a
        // window before they are used.
        activity.setContentView(screen);
        // The classification's tab text comes from "title"; the category's comes from "name", and
        // this category has one child.
        ClassificationInfo latest = Json2Std.getObectMapper().readValue("{\"title\":\"最新\"}", ClassificationInfo.class);
        CategoryInfo campus = Json2Std.getObectMapper().readValue("{\"name\":\"校园\",\"children\":[{\"name\":\"通知\"}]}",
                CategoryInfo.class);
        // A single list holds both kinds of item, each giving one tab in list order.
        tabs.setViewPager(pager, Arrays.asList(latest, campus));

        assertEquals("最新", ((TextView) tabs.getTabView(0).findViewById(R.id.tv_classification_tab_item_name)).getText().toString());
        assertEquals("校园", ((TextView) tabs.getTabView(1).findViewById(R.id.tv_classification_tab_item_name)).getText().toString());
        // Clicking the second tab moves the pager to page 1.
        tabs.getTabView(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // After that click, the arrow on the category tab is visible.
        assertEquals(View.VISIBLE, ((ImageView) tabs.getTabView(1).findViewById(R.id.iv_classification_tab_item_arrow)).getVisibility());
    }
}
