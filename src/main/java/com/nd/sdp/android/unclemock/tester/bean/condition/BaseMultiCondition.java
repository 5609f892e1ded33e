/*
 * Base for && and || over sub-conditions. isMatch is true when any sub-condition accepts the
 * value, getCondition joins their texts with ", ", and prepare checks that the stubbing took
 * effect.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;

import java.util.ArrayList;
import java.util.List;

/**
 * 由多个条件组成的条件（&&或||）；mCount是已准备过的组合数。
 */
public abstract class BaseMultiCondition extends BaseCondition {
    boolean mIsMatchAllCase;
    final List<BaseCondition> mConditions = new ArrayList<>();
    int mCount = 0;

    /**
     * 子条件准备好之后调用：至少要有一个子条件此时成立，否则插桩没有生效。
     */
    @Override
    public void prepare() {
        for (BaseCondition condition : mConditions) {
            // Each sub-condition is tested against the current return value of its own left value,
            // so prepare has to run after the sub-conditions have been stubbed.
            if (condition.isMatch(condition.mLeftValue.getReturnValue())) {
                return;
            }
        }
        // Reached only when no sub-condition holds, which includes an empty list.
        throw new UncleTestError("无法满足条件：%s", getCondition());
    }

    @Override
    boolean isMatch(Object value) {
        for (BaseCondition condition : mConditions) {
            if (condition.isMatch(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getCondition() {
        StringBuilder sb = new StringBuilder();
        for (BaseCondition condition : mConditions) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(condition.getCondition());
        }
        return sb.toString();
    }
}
