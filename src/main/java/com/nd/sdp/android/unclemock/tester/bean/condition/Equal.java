/*
 * Models a left value compared for equality with a right value, both decoded by BaseValueOf
 * against the same TestInfo. prepare drives the left value to the right value's result so the
 * comparison holds, and prepareUnMatch drives it to a different random value of the left type.
 * Each also swaps the operator inside mCondition, so the printed condition shows which way the
 * test went.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 带有==（或equals）判断的条件
 */

public class Equal extends BaseCondition {
    public Equal(TestInfo info, String left, String right) {
        mUnMatchOp = "!=";
        mInfo = info;
        mLeftValue = BaseValueOf.decode(left, info);
        Class leftReturnType = mLeftValue.getReturnValueType();
        if (right != null) {
            mRightValue = BaseValueOf.decode(right, info);
            // An unknown literal has no type of its own, so it is read as the left value's return
            // type.
            if (mRightValue instanceof ValueOfUnknown) {
                ((ValueOfUnknown) mRightValue).setFromClass(leftReturnType);
            }
        } else {
            // Without a right side only a boolean left value is accepted, and it is compared with
            // true.
            if (leftReturnType == boolean.class || leftReturnType == Boolean.class) { //没有右值时与true比较
                mRightValue = new ValueOfUnknown("true");
                ((ValueOfUnknown) mRightValue).setFromClass(leftReturnType);
            } else {
                throw new UncleTestError("%s的返回值不是布尔型", left);
            }
        }
        // prepareReturn runs here, before either prepare method reads getReturnValue.
        mRightValue.prepareReturn(info);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepare() {
        mWantedValue = mRightValue.getReturnValue();
        mCondition = mCondition.replace(mUnMatchOp, mMatchOp); //切换条件中的操作符
        mLeftValue.prepareForCondition(mInfo, mWantedValue); //方法中插桩更改参数
    }

    @Override
    public void prepareUnMatch() {
        // After prepare, mWantedValue is the right value's result; after one unmatch it holds
        // another value, so repeated calls keep the first random value instead of drawing again.
        // The test compares references, not equals.
        if (mWantedValue != mRightValue.getReturnValue()) { //已经算过
            return;
        }
        Object[] existValues = new Object[]{mWantedValue};
        mCondition = mCondition.replace(mMatchOp, mUnMatchOp); //切换条件中的操作符
        // The current wanted value is passed as the value to avoid, so the drawn value differs
        // from it.
        mWantedValue = ClassTools.getRandomValueExpect(mLeftValue.getReturnValueType(), existValues); //生成不同值
        mLeftValue.prepareForCondition(mInfo, mWantedValue); //方法中插桩更改参数
    }

    @Override
    boolean isMatch(Object value) {
        return StringTools.isEqual(value, mRightValue.getReturnValue());
    }

}
