/*
 * Parses a condition string into a condition object by testing for operators in a fixed order: &&
 * first, then ||, then the rejected comparisons, then ==, then a leading !.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.tester.bean.condition.AndCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.BaseCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.Equal;
import com.nd.sdp.android.unclemock.tester.bean.condition.OrCondition;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;

/**
 * 把条件语句解析成条件：“a && b”、“a || b”、“a == b”、“!a”（a == false）和“a”（a == true）。
 */
public class ConditionFactory {
    private static ConditionFactory mInstance = new ConditionFactory();

    public static ConditionFactory getInstance() {
        return mInstance;
    }

    public BaseCondition getCondition(TestInfo info, String condition) {
        return getCondition(info, condition, false);
    }

    public BaseCondition getCondition(TestInfo info, String condition, boolean isMatchAllCase) {
        String con = condition.trim();
        BaseCondition result;
        // Because && is checked first, "a && b || c" becomes an AndCondition. Combined conditions
        // return before setCondition, so only single comparisons get their text stored by this
        // method.
        if (con.contains("&&")) {
            return new AndCondition(info, con, isMatchAllCase);
        } else if (con.contains("||")) {
            return new OrCondition(info, con, isMatchAllCase);
        } else if (con.contains("!=") || con.contains(">") || con.contains("<")) {
            throw new UncleTestError("不支持的判断语句：" + con);
        } else if (con.contains("==")) {
            int index = con.indexOf("==");
            // The sides are not trimmed: "x == 3" gives the left side "x " and the right side "
            // 3".
            result = new Equal(info, con.substring(0, index), con.substring(index + 2));
        } else if (con.startsWith("!")) {
            result = new Equal(info, con.substring(1), "false");
        } else {
            // A bare name is passed with a null right side.
            result = new Equal(info, con, null);
        }
        result.setCondition(con);
        return result;
    }
}
