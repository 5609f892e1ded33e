/*
 * Resolves a constant written as Class.Field by finding the class by name through TestInfo and
 * reading the named field with UncleMock.getValue.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

public class ValueOfConst extends BaseValueOf {

    /**
     * Shadows the base mStatement, so the base class's getStatement, equals and hashCode do not
     * see this text.
     */
    private String mStatement;

    public ValueOfConst(String statement) {
        mStatement = statement;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        String[] split = mStatement.split("\\.");
        // "Config.MAX" gives class Config and field MAX; three or more parts are rejected.
        if(split.length > 2) {
            throw new UncleTestError("无法识别的表达式：" + mStatement + ",当前只允许类似这样的表达式：Class.FieldName");
        }
        Class cls = info.getClassByName(split[0]);
        if(cls == null) {
            throw new UncleTestError("无法识别的类：" + split[0] + ",请检查类名是否正确");
        }
        mReturnValue = UncleMock.getValue(cls, split[1]);
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {

    }
}
