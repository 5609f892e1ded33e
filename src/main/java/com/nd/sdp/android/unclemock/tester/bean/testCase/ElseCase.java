/*
 * Describes the else branch of a tested method: it reuses the condition object of the preceding
 * else-if, or of the if when there is none, and prepares that condition to fail. decode reads the
 * exception, return value, verifies and assignments from @Else, while decodeFromString sets only
 * the return value. Running the method is left to ReturnCase, which calls prepare and check on
 * this case.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ElseCase extends ConditionalCase<Else> {
    private ElseIfCase mElseIf;
    private IfCase mIfCase;

    public ElseCase(TestInfo testInfo, IfCase ifCase, ElseIfCase elseIf) {
        super(testInfo);
        // Only one of the two references is kept: an else-if takes priority and mIfCase then stays
        // null.
        if (elseIf != null) {
            mElseIf = elseIf;
        } else {
            mIfCase = ifCase;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Else anElse) {
        //对之前的if或else if判断条件取反
        if (mElseIf != null) {
            // The condition object itself is reused, not a negated copy; prepare turns it false
            // with prepareUnMatch.
            mCondition = mElseIf.mCondition;
        } else {
            mCondition = mIfCase.mCondition;
        }

        //异常
        mException = anElse.exception();
        //返回值
        String value = anElse.value();
        decodeReturnValue(value);

        //验证
        decodeVerifies(anElse.simpleVerifies(), anElse.verifies());
        //赋值
        decodeAssign(anElse.assign());
    }

    public void decodeFromString(String value) {
        // Needs the constructor to have received an if case; when only an else-if was given,
        // mIfCase is null.
        mCondition = mIfCase.mCondition;
        decodeReturnValue(value);
    }

    @Override
    void prepare() {
        mCondition.prepareUnMatch();
        mAllConditionTested = mCondition.isAllConditionTested();
        // 没有自己的verify时沿用if或else if的verify，并期望调用0次
        if (mVerifyCases.isEmpty()) { //初次添加
            List<VerifyCase> verifyCases = mIfCase != null?
                    mIfCase.getVerifyCases() : mElseIf.getVerifyCases();
            if (!verifyCases.isEmpty()) {
                for (VerifyCase vc : verifyCases) {
                    vc.setVerifyTimes(0);
                }
            }
            mVerifyCases.addAll(verifyCases);
        }
        super.prepare();
    }

    @Override
    public void doTest() {
        // 交给ReturnCase做
    }

}
