/*
 * Base for annotation-driven test cases: subclasses decode an annotation into verify subcases and
 * assignment values, then run prepare, invoke and check in that order. prepare readies every
 * verify and assign, invoke calls the tested method through TestInfo and keeps its result or
 * target exception, and check runs every verify before asserting every assign. mDepth sets how far
 * printed output is indented.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfAssign;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class TestCase<T> {
    TestInfo mTestInfo;

    Object mActualValue;
    protected Throwable mException;

    List<VerifyCase> mVerifyCases = new ArrayList<>();

    /**
     * Nesting level used by getBlank; subcases built by addSubCase get one more than their parent.
     */
    private int mDepth = 0;

    final List<ValueOfAssign> mAssign = new ArrayList<>();

    public TestCase(TestInfo testInfo) {
        mTestInfo = testInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void decode(T annotation);

    void prepare() {
        for (VerifyCase verifyCase : mVerifyCases) {
            verifyCase.prepare();
        }
        for (ValueOfAssign assign : mAssign) {
            assign.prepareReturn(mTestInfo);
        }
    }

    public void setTestInfo(TestInfo testInfo) {
        mTestInfo = testInfo;
    }

    /**
     * A non-empty simple verifies string takes precedence and the Verify array is ignored. Each
     * comma-separated entry becomes a VerifyCase expecting one call, and these keep depth 0.
     */
    void decodeVerifies(String simpleVerifies, Verify[] verifies) {
        if(MockUtils.isEmpty(simpleVerifies)) {
            addSubCase(verifies);
        } else {
            List<String> sVerifies = StringTools.splitString(simpleVerifies, ",");
            for (String verify : sVerifies) {
                VerifyCase verifyCase = new VerifyCase(mTestInfo);
                verifyCase.decodeSimple(verify);
                mVerifyCases.add(verifyCase);
            }
        }
    }

    /**
     * Each subcase is one level deeper than this case, so its printed lines are indented further.
     */
    void addSubCase(Verify[] verifies) {
        if (verifies.length > 0) {
            for (Verify verifyType : verifies) {
                VerifyCase testCase = new VerifyCase(mTestInfo);
                testCase.decode(verifyType);
                testCase.setDepth(mDepth+1);
                mVerifyCases.add(testCase);
            }
        }
    }

    /**
     * An empty statement adds nothing; otherwise each comma-separated part becomes one
     * ValueOfAssign.
     */
    void decodeAssign(String statement) {
        if (!MockUtils.isEmpty(statement)) {
            List<String> assigns = StringTools.splitString(statement, ",");
            for (String str : assigns) {
                ValueOfAssign value = new ValueOfAssign(str, mTestInfo);
                mAssign.add(value);
            }
        }
    }

    void setDepth(int depth) {
        mDepth = depth;
    }

    /**
     * Two spaces per level, for example depth 2 gives four spaces.
     */
    String getBlank() {
        String blank = "";
        for (int i = 0; i < mDepth; i++) {
            blank += "  ";
        }
        return blank;
    }

    /**
     * Verifies are checked before assigns, and any failure stops the check.
     */
    void check() {
        for (VerifyCase verifyCase : mVerifyCases) {
            verifyCase.check();
        }
        if (!mAssign.isEmpty()) {
            for (ValueOfAssign assign : mAssign) {
                assign.assertVerify(mTestInfo);
            }
        }
    }

    /**
     * Only UncleTestError is caught; its target exception is kept for check. Other exceptions
     * propagate, and mException is cleared before each run.
     */
    void invoke() {
        mException = null;
        try {
            mActualValue = mTestInfo.invoke();
        } catch (UncleTestError e) {
            mException = e.getTargetException();
        }
    }

    public abstract void doTest();

}
