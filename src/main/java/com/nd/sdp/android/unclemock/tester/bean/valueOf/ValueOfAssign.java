/*
 * Represents a test-case assignment "field = expression": the left side must decode to a field of
 * the tested class, and the right side can be any value. Preparing it evaluates the right side and
 * records the result in TestInfo under the field's name. Verifying it compares the spied object's
 * field with that right-side value and prints the assignment.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

public class ValueOfAssign extends BaseValueOf {

    BaseValueOf mLeftValue;
    BaseValueOf mRightValue;

    public ValueOfAssign(String statement, TestInfo info) {
        if(MockUtils.isEmpty(statement)) {
            throw new UncleTestError("非法的表达式");
        }
        // The text is split on every '=', so "a == b" gives three parts and is rejected.
        String[] statements = statement.split("=");
        if(statements.length != 2) {
            throw new UncleTestError(String.format("非法的表达式：%s，一个完整珠赋值语句必须是这样的格式 a = b", statement));
        }
        mLeftValue = decode(statements[0], info);
        if(!(mLeftValue instanceof ValueOfField)) {
            throw new UncleTestError(String.format("非法的表达式：%s，assign的左边必须是成员变量", statement));
        }
        mRightValue = decode(statements[1], info);
        // An unknown right side takes the left field's class as its type.
        if(mRightValue instanceof ValueOfUnknown) {
            ((ValueOfUnknown) mRightValue).setFromClass(mLeftValue.mFromClass);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        mRightValue.prepareReturn(info);
        info.addAssignedValue(mLeftValue.getName(), mRightValue.getReturnValue());
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {

    }

    @Override
    public void assertVerify(TestInfo info, int... times) {
        // Reads the field by name from the spied instance and compares it with the prepared
        // right-hand value.
        Object expectValue = UncleMock.getValue(info.getSpiedSrc(), mLeftValue.mName);
        Object actual = mRightValue.getReturnValue();
        Tools.assertEqual(expectValue, actual);
        System.out.println(String.format("    %s = %s", mLeftValue.mName, mRightValue.getStatement()));
    }
}
