/*
 * Runs a Verifies annotation: decode reads the branches, verifies and assigns, and doTest runs the
 * IF pass repeatedly until mAllConditionTested is set, then ELSE_IF once and ELSE once. Each pass
 * in test prepares the current branch, runs prepare, invoke and check, handles the branch's
 * expected exception or check, and resets TestInfo.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

public class VerifiesCase extends TopCase<Verifies> {

    private int mTimes = -1;

    public VerifiesCase(TestInfo methodMock) {
        super(methodMock);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Verifies annotation) {
        If cond = annotation.IF();
        ElseIf elseIf = annotation.ELSE_IF();
        Else elseCond = annotation.ELSE();
        decodeIfElse(cond, elseIf, elseCond);
        decodeVerifies(annotation.simpleVerifies(), annotation.verifies());
        decodeAssign(annotation.assign());
    }

    @Override
    void prepare() {
        super.prepare();
    }

    @Override
    public void doTest() {
        if (mIfCase != null) {
            mConditionalCase = mIfCase;
            test();
            // The loop ends only once a prepare of the IF branch sets mAllConditionTested.
            while(!mConditionalCase.mAllConditionTested) {
                test();
            }
            if (mElseIfCase != null) {
                // Only the ELSE_IF pass is preceded by prepareUnMatch on the IF branch; the ELSE
                // pass is not.
                mIfCase.prepareUnMatch();
                mConditionalCase = mElseIfCase;
                test();
            }
            if (mElseCase != null) {
                mConditionalCase = mElseCase;
                test();
            }
        } else {
            test();
        }
    }

    private void test() {
        if(mConditionalCase != null) {
            mConditionalCase.prepare();
            System.out.println("输入条件：" + mConditionalCase.getCondition());
        }
        prepare();
        invoke();
        check();
        if (mConditionalCase != null) {
            Class<? extends Throwable> exception = mConditionalCase.getException();
            // When no exception is expected or none was thrown, the branch's own check runs;
            // otherwise the result is reported only by the printed message.
            if (exception == null || mException == null) {
                mConditionalCase.check();
            } else if (exception.isInstance(mException)) {
                System.out.println(String.format("    抛出异常：" + exception.getSimpleName() + ".class测试通过"));
            } else {
                System.out.println(String.format("    未抛出异常：" + exception.getSimpleName() + ".class，测试失败"));
            }
        }
        // TestInfo is reset after every pass, including the last one.
        mTestInfo.reset();
    }
}
