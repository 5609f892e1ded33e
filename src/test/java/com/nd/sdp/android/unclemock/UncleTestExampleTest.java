/*
 * Checks that UncleTest.test accepts a class whose methods match their @Return and @Setter
 * annotations and throws UncleTestError for two classes that each break one annotation. Greeter
 * covers a plain value, a field setter, an IF/ELSE return and a boolean return paired with an
 * assignment. BrokenGreeter breaks the ELSE branch and ForgetfulGreeter skips the assignment.
 */
package com.nd.sdp.android.unclemock;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.tester.UncleTest;
import com.nd.sdp.android.unclemock.tester.UncleTestError;

import org.junit.Test;

/**
 * The tester's public call on classes the example gives: it derives the cases from the
 * annotations, runs each method on a spy and fails when a method breaks its annotation.
 */
public class UncleTestExampleTest {

    public static class Greeter {
        private String mName;

        @Return("a")
        public int echo(int a) {
            return a;
        }

        @Setter(to = "mName")
        public void setName(String name) {
            if (name != null) {
                mName = name;
            }
        }

        /**
         * The IF/ELSE pair splits the cases: count 1 must give "one" and any other count "many",
         * so count 2 yields "many".
         */
        @Return(IF = @If(condition = "count == 1", value = "\"one\""), ELSE = @Else(value = "\"many\""))
        public String describe(int count) {
            return count == 1 ? "one" : "many";
        }

        /**
         * The value is the boolean the call must return, and assign names the field write the same
         * call must also make.
         */
        @Return(value = "count == 1", assign = "mName = name")
        public boolean greet(int count, String name) {
            mName = name;
            return count == 1;
        }
    }

    public static class BrokenGreeter {
        /**
         * Returns "one" for every count, so a count such as 2 disagrees with the ELSE value
         * "many".
         */
        @Return(IF = @If(condition = "count == 1", value = "\"one\""), ELSE = @Else(value = "\"many\""))
        public String describe(int count) {
            return "one";
        }
    }

    public static class ForgetfulGreeter {
        private String mName;

        /**
         * The returned boolean is right but mName is never written, so only the assign part is
         * unmet.
         */
        @Return(value = "count == 1", assign = "mName = name")
        public boolean greet(int count, String name) {
            return count == 1;
        }
    }

    @Test
    public void annotatedClassPasses() {
        UncleTest.test(Greeter.class);
    }

    /**
     * With expected set, JUnit passes this test only when UncleTestError escapes the call.
     */
    @Test(expected = UncleTestError.class)
    public void methodBreakingItsAnnotationFails() {
        UncleTest.test(BrokenGreeter.class);
    }

    @Test(expected = UncleTestError.class)
    public void booleanMethodBreakingItsAssignmentFails() {
        UncleTest.test(ForgetfulGreeter.class);
    }
}
