/*
 * Splits a ||-joined condition string into sub-conditions, merging parts with the same left value
 * into one CombinedOrCondition, and prepares them so the whole expression is true or false.
 * prepare makes it true, either one part at a time in list order or over the combinations in
 * mAllCase when all cases are requested. prepareUnMatch makes every part false in one step. mCount
 * is the cursor kept across repeated prepare calls, and mAllConditionTested tells the caller when
 * every true case has been produced.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.ConditionFactory;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class OrCondition extends BaseMultiCondition {
    /**
     * Combination strings built from the number of merged parts; prepareUnOrdinal reads the entry
     * at mCount.
     */
    String[] mAllCase;
    public OrCondition(TestInfo info, String condition, boolean isMatchAllCase) {
        mIsMatchAllCase = isMatchAllCase;
        mInfo = info;
        if (condition.contains("&&")) {
            throw new UncleTestError("不支持“&&”与“||”混合条件");
        }

        // split takes a regular expression, so each pipe is escaped.
        String[] conditions = condition.split("\\|\\|");
        List<BaseCondition> existCondition = new ArrayList<>();//已存在的判断条件

        for (String con : conditions) {
            BaseCondition baseCondition = ConditionFactory.getInstance().getCondition(info, con);
            /*  将相同左值的条件合并  */
            for (BaseCondition exist : existCondition) {
                if (exist.getLeftValue().equals(baseCondition.getLeftValue())) { //变量名字相同
                    // A part whose left value is already merged is rejected, so at most two parts
                    // share one left value.
                    if (exist instanceof CombinedOrCondition) {
                        throw new UncleTestError("不支持的判断语句：" + condition);
                    }
                    baseCondition = new CombinedOrCondition(exist, baseCondition);
                    // Works only because of the break right after; further iteration would throw
                    // ConcurrentModificationException.
                    existCondition.remove(exist);
                    break;
                }
            }

            existCondition.add(baseCondition);
        }

        mConditions.addAll(existCondition);
        mAllCase = StringTools.getAllMatchCase(mConditions.size());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepare() {
        if (!mIsMatchAllCase) {
            //不全测，按顺序走
            prepareOrdinal();
        } else {
            //all--全组合情况
            prepareUnOrdinal();
        }

        super.prepare();
    }

    private void prepareOrdinal() {
        mAllConditionTested = false;
        for (int i = 0; i < mConditions.size(); i++) {
            BaseCondition condition = mConditions.get(i);
            // With three parts and mCount 1, part 0 is made false, part 1 true and part 2 is left
            // as it was; after the third call mCount equals 3, the size, and the whole is marked
            // tested.
            if (i == mCount) { //true  _  _
                condition.prepare();
                break;
            } else {
                condition.prepareUnMatch();
            }
        }

        mCount++;
        if (mCount == mConditions.size()) {
            mAllConditionTested = true;
        }
    }

    private void prepareUnOrdinal() {
        mAllConditionTested = false;
        String currentCase = mAllCase[mCount];
        boolean[] result = StringTools.getCaseDetail(currentCase);
        BaseCondition currentCondition = null;
        for (int i = 0; i < mConditions.size(); i++) {
            BaseCondition condition = mConditions.get(i);
            // Flags are read the opposite way to AndCondition: a set flag makes the part false, a
            // clear flag makes it true.
            if (result[i]) {
                condition.prepareUnMatch();
            } else {
                condition.prepare();
                // The last part made true decides whether the cursor moves on.
                currentCondition = condition;
            }
        }
        if (currentCondition instanceof BaseMultiCondition) { //判断条件为 || &&
            if (currentCondition.isAllConditionTested()) { //子条件的情况都测完后才进入下一种组合
                mCount++;
            }
        } else { //判断项为一个时准备完成
            mCount++; //准备完成一种情况
        }
        // The whole is marked tested when the cursor reaches the last index, one short of the
        // array length.
        if (mCount == mAllCase.length - 1) {
            mAllConditionTested = true;
        }
    }

    @Override
    public void prepareUnMatch() {
        //所有条件都不满足
        for (BaseCondition condition : mConditions) {
            condition.prepareUnMatch();
        }
        // Making an OR false has only one case, so it counts as fully tested at once.
        mAllConditionTested = true;
    }
}
