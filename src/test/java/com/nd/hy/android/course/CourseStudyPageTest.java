package com.nd.hy.android.course;

import android.app.Activity;
import android.content.Intent;

import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.nd.hy.android.course.CourseTestSupport.PLATFORM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The course study page as the course component opens it, with its course and catalog from the platform. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyPageTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheCourseAndItsCatalogFromThePlatform() throws Exception {
        server.put(PLATFORM + "courses/c1", "{\"course_id\":\"c1\",\"title\":\"物业管理基础\"}");
        server.put(PLATFORM + "courses/c1/catalogs", "[{\"catalog_id\":\"1\",\"title\":\"第一章 概述\",\"resources\":["
                + "{\"resource_id\":\"11\",\"title\":\"课程介绍视频\",\"type\":\"VIDEO\",\"status\":\"STUDYING\"},"
                + "{\"resource_id\":\"12\",\"title\":\"物业服务讲义\",\"type\":\"DOCUMENT\"}]}]");
        CourseTestSupport.bindDownloadService();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=c1");
        Intent started = CourseTestSupport.nextStarted(host);
        assertEquals(CourseStudyActivity.class.getName(), started.getComponent().getClassName());
        final CourseStudyActivity page = Robolectric.buildActivity(CourseStudyActivity.class, started).setup().get();

        CourseTestSupport.await("catalog shown", () -> CourseTestSupport.texts(page.getWindow().getDecorView()).contains("物业服务讲义"));
        java.util.List<String> texts = CourseTestSupport.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("物业管理基础"));
        assertTrue(texts.toString(), texts.contains("第一章 概述"));
        assertTrue(texts.toString(), texts.contains("课程介绍视频"));
        assertTrue(texts.toString(), texts.contains("学习中"));
        assertTrue(texts.toString(), texts.contains("下载"));
    }
}
