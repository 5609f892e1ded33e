/*
 * Builds the e-learning data layer from a fresh Dagger component in each test and reads JSON
 * seeded on a local server through its train, course search and job services, blocking for the
 * first item each emits. It checks that JSON fields reach the model objects even with an unknown
 * key present, and that a request with nothing seeded surfaces as SysException, either thrown
 * directly or as the cause of the runtime exception the blocking call throws.
 */
package com.nd.hy.android.elearning.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.hy.android.elearning.data.depend.DaggerProEleDataComponent;
import com.nd.hy.android.elearning.data.depend.ElearningDataComponent;
import com.nd.hy.android.elearning.data.exception.InternalServerException;
import com.nd.hy.android.elearning.data.exception.SysException;
import com.nd.hy.android.elearning.data.model.CourseSearchList;
import com.nd.hy.android.elearning.data.model.TrainInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.StandInServer;

/** The e-learning data layer (Dagger component, ClientApi, error handler) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ElearningDataLayerTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static ElearningDataLayer dataLayer() {
        // The shared component holder is set again on every call, and the layer is built on that
        // component's ClientApi.
        ElearningDataComponent.Instance.init(DaggerProEleDataComponent.builder().build());
        return new ElearningDataLayer(ElearningDataComponent.Instance.get().clientApi());
    }

    @Test
    public void aTrainingIsReadWithItsCoursesAndLastCourse() {
        // The extra "unknown" key checks that parsing succeeds with fields the model does not
        // declare.
        server.put("http://gateway.prod.example/v1/p1/trains/7",
                "{\"id\":7,\"title\":\"Safety\",\"courses\":[{\"id\":\"c1\",\"title\":\"Fire\",\"user_choose_status\":1},"
                        + "{\"id\":\"c2\",\"title\":\"Water\"}],\"last_learn_course\":{\"id\":\"c2\",\"title\":\"Water\"},"
                        + "\"pass_condition\":{\"optional_hour\":3},\"unknown\":1}");
        // toBlocking().first() waits for the first emitted item and throws any error as a runtime
        // exception.
        TrainInfo train = dataLayer().getTrainService().getTrainInfo("p1", "7").toBlocking().first();
        assertEquals("Safety", train.getTitle());
        assertEquals(2, train.getCourses().size());
        assertEquals(1, train.getCourses().get(0).getUserChooseStatus());
        // The last learned course goes through two conversions before its id is read.
        assertEquals("c2", train.getLastLearnCourse().convertCourseCousrse().convertPlatformCourse().getCourseId());
        assertEquals(3, train.getPassCondition().getOptionalHour());
    }

    @Test
    public void aKeywordFindsTheCoursesTheServerHolds() {
        server.put("http://gateway.prod.example/v1/p1/courses/search",
                "{\"count\":1,\"items\":[{\"id\":\"c9\",\"title\":\"Java\",\"total_hour\":\"2.5\"}]}");
        // The search filter is passed as a map of field to value, here title to Java.
        CourseSearchList found = dataLayer().getCourseService()
                .getCourseSearchList("p1", 0, 20, null, Collections.singletonMap("title", "Java")).toBlocking().first();
        assertEquals(1, found.getCount());
        assertEquals("Java", found.getItems().get(0).getTitle());
        assertEquals("c9", found.getItems().get(0).convertPlatformCourse().getCourseId());
    }

    @Test
    public void missingDataIsASystemError() {
        try {
            // Nothing is seeded for "nowhere", so the request fails; fail() throws an
            // AssertionError, which the catch below does not take, so reaching it fails the test.
            dataLayer().getJobService().getProjectJobs("nowhere").toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            // The check accepts the SysException itself or one wrapped as the cause, and prints
            // the exception when it fails.
            assertTrue(String.valueOf(e), e instanceof SysException || e.getCause() instanceof SysException);
        }
    }
}
