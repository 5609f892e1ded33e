/*
 * Decodes an @ElseIf annotation into a conditional case and prepares it so that the preceding If
 * fails while this branch's own condition holds; checking the outcome is left to the return,
 * setter or verify cases.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;

/**
 * ElseIf分支：先让前面的If不成立，再让自己的条件成立。
 */
public class ElseIfCase extends ConditionalCase<ElseIf> {
    private final IfCase mIfCase;

    public ElseIfCase(TestInfo testInfo, IfCase ifCase) {
        super(testInfo);
        mIfCase = ifCase;
    }

    @Override
    public void decode(ElseIf elseIf) {
        mException = elseIf.exception();
        String condition = elseIf.condition();
        // An empty condition, or the placeholder value meaning none was set, is rejected before
        // any other part is decoded.
        if (MockUtils.isEmpty(condition) || condition.equals("UNCLE_MOCK_INVALID")) {
            throw new UncleTestError("@ElseIf注解必须指定条件");
        }
        decodeReturnValue(elseIf.value());
        decodeCondition(condition, elseIf.isMatchAllCase());
        decodeVerifies(elseIf.simpleVerifies(), elseIf.verifies());
        decodeAssign(elseIf.assign());
    }

    @Override
    void prepare() {
        // Order matters: the If is made false first, then this condition is prepared, then the
        // base preparation runs.
        mIfCase.prepareUnMatch();
        mCondition.prepare();
        mAllConditionTested = mCondition.isAllConditionTested();
        super.prepare();
    }

    @Override
    public void doTest() {
        // 交给ReturnCase、SetterCase或VerifiesCase做
    }
}
