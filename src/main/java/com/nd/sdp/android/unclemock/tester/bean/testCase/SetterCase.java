/*
 * Tests a method that assigns values to fields of the spied source object, driven by a Setter
 * annotation. decode turns the comma-separated "to" field names and the "from" values into two
 * index-aligned lists of BaseValueOf; when an IF branch is declared it leaves the from list empty,
 * and each branch supplies its own values later. doTest either runs each declared branch through
 * testAllCase, or runs one plain prepare, invoke and check pass and then a default pass for each
 * from entry that makeDefault accepts. check reads each to field by name from the spied object
 * after the call and compares it with the from entry at the same index.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfDefault;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SetterCase extends TopCase<Setter> {

    /**
     * Entry i of mFromValues supplies the value expected in the field named by entry i of
     * mToValues, so the two lists must stay the same length.
     */
    private List<BaseValueOf> mToValues = new ArrayList<>();
    private List<BaseValueOf> mFromValues = new ArrayList<>();
    private BaseValueOf mConditionalValue;
    /**
     * Stays null until the first default pass in doTest; while it is null, checkDefault falls back
     * to its argument.
     */
    private List<Object> mDefaultValues;

    public SetterCase(TestInfo methodMock) {
        super(methodMock);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Setter annotation) {
        String fromStr = annotation.from();
        String toStr = annotation.to();
        // String.split drops trailing empty strings, so toSize is 0 only when "to" holds nothing
        // but commas; an empty "to" gives one empty entry.
        String[] toArr = toStr.split(",");
        int toSize = toArr.length;
        if (toSize == 0) {
            throw new UncleTestError("@" + Setter.class.getSimpleName() + "注解必须指定被赋值的成员变量，请写在to关键字后，如果有多个，请用“,”分隔开");
        }
        mToValues = new ArrayList<>();
        for (String arg : toArr) {
            BaseValueOf toValue = BaseValueOf.decode(arg, mTestInfo);
            mToValues.add(toValue);
        }
        If ifCond = annotation.IF();
        ElseIf elseIfCond = annotation.ELSE_IF();
        Else elseCond = annotation.ELSE();
        decodeIfElse(ifCond, elseIfCond, elseCond);
        // With an IF branch, the from values come from each branch's return values in
        // prepareConditional, so the annotation's from string is not decoded here.
        if (mIfCase != null) {
            mFromValues = new ArrayList<>();
        } else {
            decodeFrom(fromStr, toSize);
        }
        decodeVerifies(annotation.simpleVerifies(), annotation.verifies());
    }

    /**
     * Builds mFromValues aligned with mToValues: extra from entries are dropped and too few throw.
     * For example, from "a,b,c" with to "x,y" keeps "a" and "b", while from "a" with to "x,y"
     * throws.
     */
    private void decodeFrom(String fromStr, int toSize) {
        List<String> list = StringTools.splitString(fromStr, ",");
        String[] fromArg = new String[list.size()];
        list.toArray(fromArg);
        // 如果from值未指定，则使用源方法的入参
        if (fromArg.length == 1 && MockUtils.isEmpty(fromArg[0])) {
            fromArg = mTestInfo.getParamName();
        }
        int fromSize = fromArg.length;
        if (fromSize != toSize) {
            if(fromSize < toSize) {
                throw new UncleTestError("参数数量不匹配：%s个入参，%s个出参", fromSize, toSize);
            } else {
                String [] newArr = new String[toSize];
                for(int i = 0; i < toSize; i++) {
                    newArr[i] = fromArg[i];
                }
                fromArg = newArr;
            }
        }
        mFromValues = new ArrayList<>();
        for (int i = 0; i < fromArg.length; i++) {
            String from = fromArg[i];
            BaseValueOf fromValue = BaseValueOf.decode(from, mTestInfo);
            // An unknown-typed from value is given the class of the to field at the same index.
            if (fromValue instanceof ValueOfUnknown) {
                ((ValueOfUnknown) fromValue).setFromClass(mToValues.get(i).getFromClass());
            }
            mFromValues.add(fromValue);
        }
    }

    @Override 
    void prepare() {
        for (BaseValueOf from : mFromValues) {
            from.prepareReturn(mTestInfo);
        }
        for (BaseValueOf to : mToValues) {
            to.prepareReturn(mTestInfo);
        }
        super.prepare();
    }

    /**
     * Makes nextBranch the current case and prepares it, then replaces the from values with the
     * branch's return values and prepares each one. It returns the branch's mAllConditionTested
     * flag, which testAllCase uses to decide whether to run another pass.
     */
    private boolean prepareConditional(ConditionalCase nextBranch) {
        mConditionalCase = nextBranch;
        ArrayList<BaseValueOf> addFromList    = nextBranch.getReturnValues();
        nextBranch.prepare();
        // A branch that declares an exception skips value setup; check then accepts a thrown
        // exception assignable to it.
        if (nextBranch.getException() == null) {
            // An empty branch list keeps whatever mFromValues already holds, which may come from
            // an earlier branch because the list is shared.
            if (!addFromList.isEmpty()) {
                mFromValues.clear();
                mFromValues.addAll(addFromList);
            }
            int fromSize = mFromValues.size();
            int toSize = mToValues.size();
            // For example, to "x,y" with a branch that supplies only one value throws here.
            if(fromSize != toSize) {
                throw new UncleTestError("参数数量不匹配：to声明了%s个成员变量，但是在values里指定了%s个参数", toSize, fromSize);
            }

            for (int i = 0; i < fromSize; i++) {
                BaseValueOf from = mFromValues.get(i);
                if (from instanceof ValueOfUnknown) {
                    ((ValueOfUnknown) from).setFromClass(mToValues.get(i).getFromClass());
                }
                // A default entry expects the field value read before invoke, so the field must
                // stay unchanged.
                if (from instanceof ValueOfDefault) {
                    String fieldName = mToValues.get(i).getName();
                    Object value = UncleMock.getValue(mTestInfo.getSpiedSrc(), fieldName);
                    ((ValueOfDefault)from).setReturnValue(value);
                } else {
                    from.prepareReturn(mTestInfo);
                }
            }
        }
        super.prepare();
        return mConditionalCase.mAllConditionTested;
    }

    @Override
    public void doTest() {

        // Branches run in the order IF, ELSE_IF, ELSE, each until its conditions are all tested.
        if (mIfCase != null) {
            testAllCase(mIfCase);
            if (mElseIfCase != null) {
                testAllCase(mElseIfCase);
            }
            if (mElseCase != null) {
                testAllCase(mElseCase);
            }
        } else {
            prepare();
            invoke();
            check();
            for (int i = 0; i < mFromValues.size(); i++) {
                BaseValueOf from = mFromValues.get(i);
                for (VerifyCase verifyCase : mVerifyCases) {
                    // Verifies are reset to zero calls, so the verify checks run by checkDefault's
                    // super.check expect the target not to be called in the default pass.
                    verifyCase.setVerifyTimes(0);
                }
                // Only entries whose makeDefault returns true get a second invocation.
                if (from.makeDefault(mTestInfo)) {
                    // The field values are read before invoke, and after the call each field must
                    // still equal its own value.
                    mDefaultValues = new ArrayList<>();
                    for (BaseValueOf to : mToValues) {
                        mDefaultValues.add(UncleMock.getValue(mTestInfo.getSpiedSrc(), to.getName()));
                    }
                    Object toMocked = UncleMock.getValue(mTestInfo.getSpiedSrc(), mToValues.get(i).getName());
                    invoke();
                    checkDefault(toMocked);
                }
            }
        }
    }

    /**
     * Each pass prepares the branch, invokes and checks; the method calls itself until
     * prepareConditional reports every condition tested, so the recursion depth equals the number
     * of passes.
     */
    private void testAllCase(ConditionalCase branch) {
        boolean allTested = prepareConditional(branch);
        mConditionalValue   = mConditionalCase.getReturnValue();
        invoke();
        check();
        if(!allTested) {
            testAllCase(branch);
        }
    }

    @Override
    void check() {
        Class exception;
        if (mConditionalCase != null) {
            System.out.println("输入条件：" + mConditionalCase.getCondition());
            exception = mConditionalCase.getException();
            // When the branch expects an exception and the thrown one is assignable to it, the
            // pass succeeds without checking fields or verifies.
            if (exception != null && mException != null && exception.isAssignableFrom(mException.getClass()) ) {
                System.out.println("抛出异常：" + mException.getMessage());
                return;
            }
            mConditionalCase.check();
        }

        // For example, a from entry returning 5 aligned with to field "mCount" reads mCount from
        // the spied source after invoke and asserts it equals 5.
        for (int i = 0; i < mFromValues.size(); i++) {
            BaseValueOf from = mFromValues.get(i);
            Object expect = from.getReturnValue();
            String fieldName = mToValues.get(i).getName();
            Object result = UncleMock.getValue(mTestInfo.getSpiedSrc(), fieldName);
            System.out.println(String.format("    %s = %s", fieldName, from.getStatement()));
            Tools.assertEqual(expect, result);
        }
        super.check();
    }

    /**
     * Every "to" field is compared with its own value read before the call; expectDef is used
     * only when those values were not read.
     */
    void checkDefault(Object expectDef) {
        // Each line is indented by getBlank and names the from entry, then the field is asserted.
        for (int i = 0; i < mFromValues.size(); i++) {
            String from   = mFromValues.get(i).getName();
            String toName = mToValues.get(i).getName();
            Object result = UncleMock.getValue(mTestInfo.getSpiedSrc(), toName);
            Object expect = mDefaultValues != null ? mDefaultValues.get(i) : expectDef;
            System.out.println(String.format(getBlank() + "当输入参数%s = null 时，%s的期望值是%s，结果是%s", from, toName, expect,  result));
            Tools.assertEqual(expect, result);
        }
        // Runs the verifies at the zero call count set in doTest, then the assigns.
        super.check();
    }
}
