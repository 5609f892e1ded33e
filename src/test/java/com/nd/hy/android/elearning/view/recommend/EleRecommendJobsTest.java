/*
 * Opens the recommendation screen under Robolectric through its page address, with the recommend
 * and banner bodies put on a local server shared by the class, and checks how many groups and
 * banner pages it builds. A second test lays out one recommendation row and compares the hours
 * text it binds with the text that EleRecommenGridAdapter makes for the same item, so both
 * adapters must produce the same format. Each test signs in first and puts both bodies before it
 * builds the activity.
 */
package com.nd.hy.android.elearning.view.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.RecommendsContentsItem;
import com.nd.hy.android.elearning.view.recommend.view.EleRecommenGridAdapter;
import com.nd.hy.android.elearning.view.recommend.view.EleRecommendActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import com.nd.hy.android.elearning.widget.EleTestSupport;

import standin.StandInServer;

/** Recommendations: the "recommend" page lists the server's recommendation channels. */
@RunWith(RobolectricTestRunner.class)
public class EleRecommendJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        EleTestSupport.beforeApp();
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        EleTestSupport.signIn();
    }

    @Test
    public void theRecommendPageListsTheChannels() throws Exception {
        String api = EleTestSupport.api("");
        // Two recommendation groups: a train channel holding one item and an "other" channel with
        // no contents; the empty group still counts, which gives the two groups asserted below.
        server.put(api + "/recommends", "{\"items\":[{\"recommend_id\":\"r1\",\"title\":\"Hot trainings\",\"channel\":\"train\","
                + "\"link_sort_type\":1,\"contents\":[{\"id\":\"7\",\"title\":\"Safety\",\"channel\":\"train\",\"data\":{\"user_count\":5}}]},"
                + "{\"recommend_id\":\"r2\",\"title\":\"Courses\",\"channel\":\"other\",\"contents\":[]}]}");
        // Two banners for the carousel whose page count is asserted below.
        server.put(api + "/banners", "{\"items\":[{\"link_id\":7,\"title\":\"Safety\",\"channel\":\"train\","
                + "\"logo_url\":\"http://img.example/1.png\"},{\"link_id\":5,\"title\":\"Driver\",\"channel\":\"job\","
                + "\"logo_url\":\"http://img.example/2.png\"}]}");
        // EleTestSupport.open turns the page address into an intent; the assertion checks that it
        // names EleRecommendActivity before that activity is built from it.
        Intent intent = EleTestSupport.open("cmp://com.nd.hy.elearning/recommend");
        assertEquals(EleRecommendActivity.class.getName(), intent.getComponent().getClassName());
        EleRecommendActivity activity = Robolectric.buildActivity(EleRecommendActivity.class, intent).setup().get();
        EleTestSupport.settle();
        ExpandableListView list = activity.findViewById(R.id.ele_phelv_recommend);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // the banner carousel: its two pictures between copies of the last and the first
        assertEquals(4, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_job_list_base)).getAdapter().getCount());
    }

    @Test
    public void anOtherChannelShowsEachCoursesHours() throws Exception {
        // One course in the "other" channel with total_hour 2.5; the same JSON is put on the
        // server and parsed locally below.
        String course = "{\"id\":\"c1\",\"title\":\"Java\",\"channel\":\"other\",\"data\":{\"user_count\":5,\"total_hour\":2.5}}";
        server.put(EleTestSupport.api("") + "/recommends", "{\"items\":[{\"recommend_id\":\"r2\",\"title\":\"Courses\",\"channel\":\"other\",\"contents\":[" + course + "]}]}");
        // An empty banner list, so this test depends only on the recommend body.
        server.put(EleTestSupport.api("") + "/banners", "{\"items\":[]}");
        EleRecommendActivity activity = Robolectric.buildActivity(EleRecommendActivity.class, EleTestSupport.open("cmp://com.nd.hy.elearning/recommend")).setup().get();
        EleTestSupport.settle();
        ExpandableListView list = activity.findViewById(R.id.ele_phelv_recommend);
        // getChildView with a null convertView makes a fresh row for group 0, child 0; that row is
        // not attached to a window, so its RecyclerView is measured and laid out by hand next.
        RecyclerView row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.ele_recommend_recyle);
        // Without a measure and a layout the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; 1000 by 400 leaves room for the first
        // cell.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1000, 400);
        // The expected text is the ele_train_total_hour resource formatted with "2.5".
        String hours = activity.getString(R.string.ele_train_total_hour, "2.5");
        assertEquals(hours, ((TextView) row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ele_total_hour)).getText().toString());
        // Parses the same course JSON with unknown properties ignored, so fields that the model
        // lacks do not fail the read.
        RecommendsContentsItem item = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(course, RecommendsContentsItem.class);
        // Builds the grid adapter directly for the single item and the "other" channel and renders
        // position 0, which must carry the same hours text as the recycler row.
        View cell = new EleRecommenGridAdapter(activity, Collections.singletonList(item), "other", null, 0).getView(0, null, list);
        assertEquals(hours, ((TextView) cell.findViewById(R.id.ele_total_hour)).getText().toString());
    }
}
