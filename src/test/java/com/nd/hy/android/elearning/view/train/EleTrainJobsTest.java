/*
 * Runs the training screens under Robolectric against a local server shared by the class: the
 * intro page reached by its page address and its enroll form, the course choice page, the main
 * fragment inside a plain host activity, the rank board and the level-choice dialogs. Each test
 * signs in, puts the bodies its screen reads, builds the screen with setup() and settles before it
 * asserts. The level-choice test registers this test object on the EventBus so that onChosen
 * collects the path the dialogs post, and it unregisters the object before asserting.
 */
package com.nd.hy.android.elearning.view.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.view.train.apply.EleTrain2CourseApplyListActivity;
import com.nd.hy.android.elearning.view.train.enroll.EleTrainEnrollActivity;
import com.nd.hy.android.elearning.view.train.levelchoice.ItemInfo;
import com.nd.hy.android.elearning.view.train.levelchoice.LevelChoiceDialogFragment;
import com.nd.hy.android.elearning.view.train.rank.EleTrainRankActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.nd.hy.android.elearning.widget.EleTestSupport;

import standin.StandInServer;

/** Trainings: the intro page (and enrolling), the main page, the rank board, the level choice. */
@RunWith(RobolectricTestRunner.class)
public class EleTrainJobsTest {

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



    /**
     * Train 7 with two courses; the tests read it from the train path and count or change these
     * courses.
     */
    private static final String TRAIN = "{\"id\":7,\"title\":\"Safety\",\"status\":1,\"enroll_status\":-1,\"exam_count\":0,"
            + "\"courses\":[{\"id\":\"c1\",\"title\":\"Fire\"},{\"id\":\"c2\",\"title\":\"Water\"}]}";

    @Test
    public void theTrainPageShowsTheTrainAndARequiredEnrolFieldIsAskedFor() throws Exception {
        server.put(EleTestSupport.api("") + "/trains/7", TRAIN);
        // One required registration field titled Phone, so submitting the form empty must raise
        // the required-field toast naming it.
        server.put(EleTestSupport.api("") + "/trains/7/reg_fields", "{\"items\":[{\"field_name\":\"phone\",\"title\":\"Phone\",\"require\":true}]}");
        // targetId selects the train path that the intro page loads; targetName is passed along
        // with it.
        Intent intent = EleTestSupport.open("cmp://com.nd.hy.elearning/trainInfo?targetId=7&targetName=Safety");
        assertEquals(EleTrainIntroActivity.class.getName(), intent.getComponent().getClassName());
        EleTrainIntroActivity activity = Robolectric.buildActivity(EleTrainIntroActivity.class, intent).setup().get();
        EleTestSupport.settle();
        assertEquals("Safety", ((CollapsingToolbarLayout) activity.findViewById(R.id.job_intro_collapsing_toolbar)).getTitle().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.ele_fg_job_intro_container)).getAdapter().getCount());
        Button enroll = activity.findViewById(R.id.ele_fg_train_intro_enroll);
        assertEquals(activity.getString(R.string.ele_train_sign_up_this_train), enroll.getText().toString());
        // The click starts the form screen, and Robolectric only records that intent; the test
        // builds the form from it.
        enroll.performClick();
        EleTestSupport.settle();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(EleTrainEnrollActivity.class.getName(), form.getComponent().getClassName());
        EleTrainEnrollActivity enrollActivity = Robolectric.buildActivity(EleTrainEnrollActivity.class, form).setup().get();
        EleTestSupport.settle();
        // The phone field is left empty, so submit must be refused with the toast formatted with
        // the field's title.
        enrollActivity.findViewById(R.id.ele_btn_form_submit).performClick();
        assertEquals(enrollActivity.getString(R.string.ele_train_enroll_field_required, "Phone"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedCourseChoicesReachTheTrainPage() throws Exception {
        String train = EleTestSupport.api("") + "/trains/7";
        server.put(train, TRAIN);
        Intent intent = EleTestSupport.open("cmp://com.nd.hy.elearning/trainInfo?targetId=7&targetName=Safety");
        EleTrainIntroActivity intro = Robolectric.buildActivity(EleTrainIntroActivity.class, intent).setup().get();
        EleTestSupport.settle();
        // The choice save gets an answer on the choose path; the train path is then put again with
        // the first course marked chosen, so status 1 can only reach the intro page if the train
        // is loaded again after the save.
        server.answer(train + "/choose", "\"saved\"");
        server.put(train, TRAIN.replace("\"title\":\"Fire\"", "\"title\":\"Fire\",\"user_choose_status\":1"));
        // The choice page gets the intro page's loaded train through the train_info extra.
        Intent pick = new Intent(intro, EleTrain2CourseApplyListActivity.class).putExtra("train_info", intro.getTrain());
        EleTrain2CourseApplyListActivity page = Robolectric.buildActivity(EleTrain2CourseApplyListActivity.class, pick).setup().get();
        ((CheckBox) ((LinearLayout) page.findViewById(R.id.ele_ll_form_container)).getChildAt(0)).setChecked(true);
        // The form container's first child is taken as the first course's check box and ticked;
        // submitting sends that choice.
        page.findViewById(R.id.ele_btn_form_submit).performClick();
        EleTestSupport.settle();
        assertTrue(page.isFinishing());
        // The intro page's train now matches the body put again above, in which the first course
        // carries user_choose_status 1.
        assertEquals(1, intro.getTrain().getCourses().get(0).getUserChooseStatus());
    }

    @Test
    public void theMainPageListsTheTrainCourses() throws Exception {
        server.put(EleTestSupport.api("") + "/trains/7", TRAIN);
        Intent intent = new Intent().putExtra("train_id", "7").putExtra("train_name", "Safety");
        // The fragment is given no arguments, so the train id and name reach it only through the
        // host activity's intent.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        // commitNow adds the fragment synchronously, so its view exists before settle and the
        // lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EleTrainMainFragment()).commitNow();
        EleTestSupport.settle();
        ListView courses = host.findViewById(R.id.ele_lv_intro_course);
        // One row for each of the two courses in TRAIN.
        assertEquals(2, courses.getAdapter().getCount());
    }

    @Test
    public void theRankBoardListsLastWeeksLearners() throws Exception {
        // The rank board reads last week's ranks for train 7 from a gateway path built with the
        // platform's project id; the body lists two learners.
        server.put("http://gateway.prod.example/v1/projects/" + ElearningDataModule.PLATFORM.getProjectId()
                + "/trains/7/ranks/last_week", "{\"time_type\":\"week\",\"updated_time\":\"2016-03-07T09:45:00\",\"amount\":2,"
                + "\"items\":[{\"user_id\":\"1\",\"user_name\":\"Ann\",\"avatar_url\":\"http://img.example/a.png\",\"study_length\":3.5,\"rank_position\":1},"
                + "{\"user_id\":\"2\",\"user_name\":\"Bob\",\"avatar_url\":\"http://img.example/b.png\",\"study_length\":2,\"rank_position\":2}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EleTrainRankActivity.class).putExtra("train_id", "7");
        EleTrainRankActivity activity = Robolectric.buildActivity(EleTrainRankActivity.class, intent).setup().get();
        EleTestSupport.settle();
        RecyclerView list = activity.findViewById(R.id.ele_fragment_train_rank_content_recyclerview);
        // Three items, one more than the two learners in the body.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * Filled by onChosen when a level_chosen event arrives.
     */
    private final List<ItemInfo> mChosen = new ArrayList<>();

    /**
     * Clears the list first, so only the latest path is kept; the method is called only while this
     * object is registered on the bus.
     */
    @ReceiveEvents(name = "level_chosen")
    private void onChosen(ArrayList<ItemInfo> path) {
        mChosen.clear();
        mChosen.addAll(path);
    }

    @Test
    public void theLevelChoiceGivesThePathToTheChosenLevel() throws Exception {
        // A two-level tree: City with one child, North, and Town with none.
        ItemInfo city = new ItemInfo("City", "city");
        city.getChildItems().add(new ItemInfo("North", "north"));
        ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(city);
        items.add(new ItemInfo("Town", "town"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Registered before the dialog is shown, so the event posted by the last click is not
        // missed.
        EventBus.registerAnnotatedReceiver(this);
        // The event name given here is the one the dialogs post under, and it matches onChosen's
        // annotation.
        LevelChoiceDialogFragment.newInstance("Area", items, "level_chosen", null).show(host.getSupportFragmentManager(), "area");
        EleTestSupport.settle();
        LevelChoiceDialogFragment dialog = (LevelChoiceDialogFragment) host.getSupportFragmentManager().findFragmentByTag("area");
        // Position 0 is City; because it has children, a second dialog opens, and the test finds
        // it below under City's value "city" as its tag.
        dialog.onItemClick(null, null, 0, 0);
        EleTestSupport.settle();
        LevelChoiceDialogFragment child = (LevelChoiceDialogFragment) host.getSupportFragmentManager().findFragmentByTag("city");
        // North has no children, so this click ends the choice and posts the path.
        child.onItemClick(null, null, 0, 0);
        EleTestSupport.settle();
        // Unregistered before the assertions, so a failing assertion still leaves the bus without
        // this receiver.
        EventBus.unregisterAnnotatedReceiver(this);
        assertEquals(2, mChosen.size()); // the chosen parent, then the chosen level
        assertEquals("city", mChosen.get(0).getValue());
        assertEquals("north", mChosen.get(1).getValue());
    }
}
