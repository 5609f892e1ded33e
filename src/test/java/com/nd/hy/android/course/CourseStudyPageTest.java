/*
 * Checks, under Robolectric, that the course component's page address opens the study page and
 * shows the course, chapter and both resources served by a local server, and that an address with
 * an empty courseId starts nothing and only shows a toast. One server is started on a free port
 * for the whole class and the app is pointed at it before any test runs. Pages opened in a test
 * are closed after it through CourseTestSupport, and the server stops after the last test.
 */
package com.nd.hy.android.course;

import android.app.Activity;

import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The course study page as the course component opens it, with its course and catalog from the platform. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyPageTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; the chained pointAppAt result is kept so that
        // stopServer stops the same instance the app was pointed at.
        server = StandInServer.start(0).pointAppAt();
        // Runs in @BeforeClass so it takes effect before any page of the app starts.
        CourseTestSupport.noNativeLibraries();
    }

    @org.junit.After
    public void closePages() {
        CourseTestSupport.close();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheCourseAndItsCatalogFromThePlatform() throws Exception {
        CourseTestSupport.seedCourse(server);
        final CourseStudyActivity page = CourseTestSupport.openCourse("c1");
        // The catalog arrives from background work, so the test polls until the last resource
        // title is visible, then reads all texts once for the assertions.
        CourseTestSupport.await("catalog shown", () -> CourseTestSupport.texts(page.getWindow().getDecorView()).contains("物业服务讲义"));

        List<String> texts = CourseTestSupport.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("物业管理基础"));
        assertTrue(texts.toString(), texts.contains("第一章 概述"));
        assertTrue(texts.toString(), texts.contains("课程介绍视频"));
        assertTrue(texts.toString(), texts.contains("物业服务讲义"));
        // Passing texts.toString() as the message prints every visible text when a label is
        // missing.
        assertTrue(texts.toString(), texts.contains("学习中"));
        assertTrue(texts.toString(), texts.contains("下载"));
    }

    @Test
    public void aCourseAddressWithoutItsIdOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=");
        // Runs the work posted by goPage so that the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("缺少课程编号，无法打开课程", ShadowToast.getTextOfLatestToast());
        // A null next intent shows that no page was started for the empty courseId.
        assertEquals(null, org.robolectric.Shadows.shadowOf(host).getNextStartedActivity());
    }
}
