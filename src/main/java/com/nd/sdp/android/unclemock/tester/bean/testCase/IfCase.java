/*
 * Describes the if branch: decode reads @If's exception, condition, return value, verifies and
 * assignments, and decodeFromString builds one from plain strings. prepare makes the condition
 * hold and prepareUnMatch makes it fail; both copy the condition's tested flag so the caller knows
 * when to stop repeating. doTest stays empty because ReturnCase runs the method.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

public class IfCase extends ConditionalCase<If> {
    public IfCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(If anIf) {
        //异常
        mException = anIf.exception();
        //条件
        String condition = anIf.condition();
        // The condition is required; empty text and the UNCLE_MOCK_INVALID marker both count as
        // absent.
        if (MockUtils.isEmpty(condition) || condition.equals("UNCLE_MOCK_INVALID")) {
            throw new UncleTestError("@If注解必须指定条件");
        }
        //返回值
        String value = anIf.value();
        decodeReturnValue(value);
        //decode条件
        decodeCondition(condition, anIf.isMatchAllCase());
        //验证
        decodeVerifies(anIf.simpleVerifies(), anIf.verifies());
        //赋值
        decodeAssign(anIf.assign());
    }

    public void decodeFromString(String condition, String value) {
        if (MockUtils.isEmpty(condition) || condition.equals("UNCLE_MOCK_INVALID")) {
            throw new UncleTestError("@If注解必须指定条件");
        }
        decodeReturnValue(value);
        // Built from strings, the condition always tests all combinations.
        decodeCondition(condition, true);
    }

    @Override
    void prepare() {
        //准备条件
        mCondition.prepare();
        mAllConditionTested = mCondition.isAllConditionTested();
        super.prepare();
    }


    @Override
    public void doTest() {
        //交给ReturnCase做
    }

    /**
     * Called before the else-if branch runs, so the if stays false while that branch is tested.
     */
    void prepareUnMatch() { //if false
        mCondition.prepareUnMatch();
        mAllConditionTested = mCondition.isAllConditionTested();
    }
}
