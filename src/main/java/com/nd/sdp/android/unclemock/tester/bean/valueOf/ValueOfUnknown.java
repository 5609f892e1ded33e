/*
 * Turns a literal's text into a value: null, quoted strings and single characters are read
 * directly, and anything else is converted to the given type or, when none is given, guessed.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;

/**
 * 字面量，如1、true、"abc"、null；类型由使用它的地方给出（setFromClass），
 * 没有给出时按字面推断。
 */
public class ValueOfUnknown extends BaseValueOf {

    public ValueOfUnknown(String statement) {
        mName = statement;
        mStatement = statement;
        mIsMockable = false;
    }

    public void setFromClass(Class cls) {
        mFromClass = cls;
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo info) {
        String text = mName;
        if (text.equals("null")) {
            mReturnValue = null;
        } else if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            mReturnValue = text.substring(1, text.length() - 1);
        } else if (text.length() == 3 && text.startsWith("'") && text.endsWith("'")) {
            mReturnValue = text.charAt(1);
        } else if (mFromClass == null || mFromClass == Object.class) {
            mReturnValue = guessValue(text);
        } else {
            mReturnValue = ClassTools.castValue(mFromClass, text);
        }
    }

    /**
     * Guesses in order boolean, whole number as Long, decimal as Double, then the text itself;
     * e.g. "42" gives 42L, "-.5" gives -0.5, "abc" stays a String.
     */
    private static Object guessValue(String text) {
        if (text.equals("true") || text.equals("false")) {
            return Boolean.parseBoolean(text);
        } else if (text.matches("-?\\d+")) {
            return Long.parseLong(text);
        } else if (text.matches("-?\\d*\\.\\d+")) {
            return Double.parseDouble(text);
        }
        return text;
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo info) {
        prepareReturnValueWhenNoMethod(info);
        mSpecifiedMockValue = mReturnValue;
    }
}
