/*
 * Checks how many times a call target runs. The target string is decoded into a BaseValueOf, and
 * check hands it the expected count and asserts it, turning Mockito's TooManyActualInvocations and
 * NeverWantedButInvoked into an UncleTestError with a readable message.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.imapp.fix.Hack;

import org.mockito.exceptions.verification.NeverWantedButInvoked;
import org.mockito.exceptions.verification.TooManyActualInvocations;

public class VerifyCase extends TestCase<Verify> {

    private String  mVerifyTarget;
    private BaseValueOf  mReturnValue;
    private boolean mIsUnMatch = false;
    /**
     * -1 until decoded; decode takes the annotation's times, decodeSimple uses 1, and SetterCase
     * sets 0 for its default passes.
     */
    private int     mTimes = -1;

    public VerifyCase(TestInfo methodMock) {
        super(methodMock);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Verify annotation) {
        // The same string serves as the printed label and as the decoded target.
        mVerifyTarget = annotation.value();
        String value = annotation.value();
        mReturnValue = BaseValueOf.decode(value, mTestInfo);
        mTimes = annotation.times();
    }

    public void decodeSimple(String verifyStr) {
        mVerifyTarget = verifyStr;
        mReturnValue = BaseValueOf.decode(verifyStr, mTestInfo);
        mTimes = 1;
    }

    void setVerifyTimes(int times) {
        mTimes = times;
    }

    @Override
    void prepare() {
        if (mReturnValue != null) {
            mReturnValue.prepareReturn(mTestInfo);
        }
        super.prepare();
    }

    /**
     * Calls mTestInfo.invoke directly rather than TestCase.invoke, so an UncleTestError from the
     * tested call propagates instead of being stored.
     */
    @Override
    public void doTest() {
        prepare();
        mTestInfo.invoke();
        check();
    }

    @Override
    void check() {
        mReturnValue.setVerifyTimes(mTimes);
        try {
            mReturnValue.assertVerify(mTestInfo);
            System.out.println(String.format("    %s执行了%s次", mVerifyTarget, mTimes));
        } catch (TooManyActualInvocations e) {
            String flag = "But was ";
            String msg = e.getMessage();
            // The actual count is read from the character after "But was " in Mockito's message;
            // for example "But was 3 times" gives 3.
            int start   = msg.indexOf(flag) + flag.length();
            int actual  = Integer.parseInt(msg.substring(start, start +1));
            throw new UncleTestError(String.format("    %s执行了%s次，期望值是%s次", mVerifyTarget, actual, mTimes));
        } catch (NeverWantedButInvoked e) {
            throw new UncleTestError(String.format("    %s执行了若干次，期望值是%s次", mVerifyTarget, mTimes));
        }
        // Reached only when assertVerify passed.
        super.check();
    }

}
