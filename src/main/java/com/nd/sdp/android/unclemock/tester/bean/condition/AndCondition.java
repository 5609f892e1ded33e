/*
 * Splits an &&-joined condition string into sub-conditions built by ConditionFactory, folding two
 * parts with the same left value into one CombinedAndCondition, and then prepares them for
 * testing. prepare makes every part hold. prepareUnMatch makes the whole expression fail, either
 * one part at a time in list order or, when all cases are requested, by stepping through the
 * combinations in mAllCase. mCount is the cursor kept across repeated prepareUnMatch calls, and
 * mAllConditionTested tells the caller when no further failing case remains.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.ConditionFactory;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个And类判断语句的集合
 */

public class AndCondition extends BaseMultiCondition {
    String[] mAllCase; //根据判断语句个数生成的所有情况

    public AndCondition(TestInfo info, String condition, boolean isMatchAllCase) {
        mIsMatchAllCase = isMatchAllCase;
        mInfo = info;
        // A mix of operators is rejected before splitting, since splitting on && alone would leave
        // a || inside one part.
        if (condition.contains("||")) {
            throw new UncleTestError("不支持“&&”与“||”混合条件");
        }

        String[] conditions = condition.split("&&");
        List<BaseCondition> existCondition = new ArrayList<>();

        for (String con : conditions) {
            BaseCondition baseCondition = ConditionFactory.getInstance().getCondition(info, con);
            /*  将相同左值的条件合并  */
            for (BaseCondition exist : existCondition) {
                // Only one merge per left value is allowed: a third part with the same left value
                // meets the CombinedAndCondition and fails.
                if (exist.getLeftValue().equals(baseCondition.getLeftValue())) { //变量名字相同
                    if (exist instanceof CombinedAndCondition) { //已存在的判断为CombinedAndCondition
                        throw new UncleTestError("不支持的判断语句：" + condition);
                    }
                    baseCondition = new CombinedAndCondition(exist, baseCondition);
                    // Removing from the list being iterated works only because the loop breaks
                    // right after; continuing would throw ConcurrentModificationException.
                    existCondition.remove(exist);
                    break;
                }
            }

            // A merged condition is appended at the end, so list order can differ from source
            // order: a&&b&&a gives [b, combined a].
            existCondition.add(baseCondition);
        }

        mConditions.addAll(existCondition);
        // mAllCase depends only on the number of merged parts; prepareUnOrdinal turns the entry at
        // mCount into one flag per part.
        mAllCase = StringTools.getAllMatchCase(mConditions.size());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepare() {
        mAllConditionTested = true;
        for (BaseCondition condition : mConditions) { //调用多个判断的准备
            condition.prepare();
            // The whole counts as fully tested only when every part reports so.
            mAllConditionTested = mAllConditionTested && condition.mAllConditionTested; //子类是否已经全部测试过
        }
        super.prepare();

    }

    @Override
    public void prepareUnMatch() {
        if (!mIsMatchAllCase) {
            /*  不全测，按顺序走  */
            prepareOrdinal();
        } else {
            /*  all--全组合情况   */
            prepareUnOrdinal();
        }
    }

    /*  不全部匹配  */
    private void prepareOrdinal() {
        mAllConditionTested = false;
        for (int i = 0; i < mConditions.size(); i++) {
            BaseCondition condition = mConditions.get(i);
            // With three parts, call one makes part 0 false; call two makes part 0 true and part 1
            // false; call three makes parts 0 and 1 true and part 2 false. mCount then equals 3,
            // the size, and the whole is marked tested.
            if (i == mCount) {
                condition.prepareUnMatch();
                break;
            } else {
                condition.prepare(); //前面的条件都为true
            }
        }

        mCount++;
        if (mCount == mConditions.size()) { //循环次数等于匹配的长度
            mAllConditionTested = true;
        }
    }

    /*  全部匹配 */
    private void prepareUnOrdinal() {
        // Once the cursor reaches the last index nothing is prepared, so the final entry of
        // mAllCase is not used here and the earlier preparation stays in place.
        if (mCount == mAllCase.length - 1) {
            return;
        }
        mAllConditionTested = false;
        String currentCase = mAllCase[mCount];
        boolean[] result = StringTools.getCaseDetail(currentCase);
        BaseCondition currentPrepared = null;
        for (int i = 0; i < mConditions.size(); i++) {
            BaseCondition condition = mConditions.get(i);
            if (result[i]) {
                condition.prepare();
            } else {
                // If several parts are false, currentPrepared ends as the last of them.
                currentPrepared = condition;
                condition.prepareUnMatch();
            }
        }
        if (currentPrepared instanceof BaseMultiCondition) { //判断条件为 || &&
            // A nested multi-condition has cases of its own; the cursor stays on this combination
            // until it reports all tested, so repeated calls walk its cases first.
            if (currentPrepared.isAllConditionTested()) { //子条件的情况都测完后才进入下一种组合
                mCount++;
            }
        } else {
            mCount++; //准备完成一种情况
        }

        if (mCount == mAllCase.length - 1) {
            mAllConditionTested = true;
        }
    }
}
