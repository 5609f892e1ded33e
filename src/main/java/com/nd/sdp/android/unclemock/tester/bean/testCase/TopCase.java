/*
 * Adds IF, ELSE_IF and ELSE branch cases to TestCase. decodeIfElse builds them from the
 * annotations, where "UNCLE_MOCK_INVALID" marks an absent branch, and mConditionalCase points at
 * the branch a subclass is running.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

public abstract class TopCase<T> extends TestCase<T> {

    IfCase mIfCase;
    ElseCase mElseCase;
    ElseIfCase mElseIfCase;

    public TopCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    ConditionalCase mConditionalCase;

    void decodeIfElse(If ifAnnotation, ElseIf elseIfAnnotation, Else elseAnnotation) {
        // ELSE_IF and ELSE are built only when IF is present, and each is constructed with the
        // branches declared before it.
        if (!ifAnnotation.condition().equals("UNCLE_MOCK_INVALID")) {
            mIfCase = new IfCase(mTestInfo);
            mIfCase.decode(ifAnnotation);
            mElseIfCase = null;
            if (!elseIfAnnotation.condition().equals("UNCLE_MOCK_INVALID")) {
                mElseIfCase = new ElseIfCase(mTestInfo, mIfCase);
                mElseIfCase.decode(elseIfAnnotation);
            }
            // ELSE is built when any one of its value, simple verifies or assign is given.
            if (     !elseAnnotation.value().equals("UNCLE_MOCK_INVALID")
                  || !MockUtils.isEmpty(elseAnnotation.simpleVerifies())
                  || !MockUtils.isEmpty(elseAnnotation.assign())
                    ) {
                mElseCase = new ElseCase(mTestInfo, mIfCase, mElseIfCase);
                mElseCase.decode(elseAnnotation);
            }
        }
    }
}
