/*
 * Checks a tested method's return value, either alone or under @If, @ElseIf and @Else branches.
 * decode builds one overall return value or branch cases that each carry a value; for a boolean
 * method a Return value is read as a condition instead. doTest repeats prepare, invoke and check
 * for each branch until its condition reports every case tested. Meanwhile mConditionalCase and
 * mCurrentReturnValue point at the branch in use, so check compares against its value and runs its
 * verifies. For Observable results, check can subscribe and compare the emitted data.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.mock.UncleSubscriber;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.ParameterizedType;

import rx.Observable;

/**
 * 表示@Return注解
 */

public class ReturnCase extends TopCase<Return> {
    /**
     * Set from the annotation; for an Observable method, check then subscribes and compares
     * emitted data instead of the Observable itself.
     */
    private boolean mNeedTestInnerObservable;
    private BaseValueOf mReturnValue; //返回值
    /**
     * Either mReturnValue or, when no overall value exists, the running branch's value.
     */
    private BaseValueOf mCurrentReturnValue; //当前分支的返回值


    public ReturnCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Return aReturn) {
        // Only a TestMethodInfo is checked for void; other TestInfo kinds pass.
        if (mTestInfo instanceof TestMethodInfo && ((TestMethodInfo) mTestInfo).isVoid()) {
            throw new UncleTestError("void方法不能使用@Return注解");
        }
        mNeedTestInnerObservable = aReturn.isNeedTestInnerObservable();
        //返回值
        String value = aReturn.value();

        If anIf = aReturn.IF();
        ElseIf elseIf = aReturn.ELSE_IF();
        Else anElse = aReturn.ELSE();
        // A boolean method with a Return value treats that value as a condition: an if returning
        // true and an else returning false, in place of IF, ELSE_IF and ELSE; its verifies and
        // assignments are checked in both.
        if (!value.equals("") && !value.equalsIgnoreCase("UNCLE_MOCK_INVALID")
                && (mTestInfo.getReturnType() == boolean.class || mTestInfo.getReturnType() == Boolean.class)) { //boolean
            mIfCase = new IfCase(mTestInfo);
            mIfCase.decodeFromString(value, "true");
            mElseCase = new ElseCase(mTestInfo, mIfCase, null);
            mElseCase.decodeFromString("false");
            checkReturnValue();
            decodeVerifies(aReturn.simpleVerifies(), aReturn.verifies());
            decodeAssign(aReturn.assign());
        } else {
            mReturnValue = BaseValueOf.decode(value, mTestInfo);
            /*		确定ValueOfUnknown解析值的类型 */
            if (mReturnValue instanceof ValueOfUnknown) {
                ((ValueOfUnknown) mReturnValue).setFromClass(mTestInfo.getReturnType());
            }

            // Branch cases are built after mReturnValue, so checkReturnValue can see both.
            decodeIfElse(anIf, elseIf, anElse);
            checkReturnValue();

            //验证
            decodeVerifies(aReturn.simpleVerifies(), aReturn.verifies());
            //赋值
            decodeAssign(aReturn.assign());
        }
    }

    //没有返回值时，各分支必须都有返回值
    private void checkReturnValue() {
        // With an overall value, branches may omit theirs; otherwise every branch present needs
        // one, and the if branch must exist.
        if (mReturnValue == null) {
            checkConditionalCase(mElseCase);
            checkConditionalCase(mElseIfCase);
            BaseValueOf returnValue = checkConditionalCase(mIfCase);
            if (returnValue == null) {
                throw new UncleTestError("@Return注解必须有返回值");
            }
        }
    }

    private BaseValueOf checkConditionalCase(ConditionalCase conditionalCase) {
        if (conditionalCase != null) {
            BaseValueOf returnValue = conditionalCase.getReturnValue();
            if (returnValue == null) {
                // The annotation name comes from the generic type argument: ElseCase extends
                // ConditionalCase<Else>, so the message names Else.
                ParameterizedType type = (ParameterizedType) conditionalCase.getClass().getGenericSuperclass();
                String name = ((Class) type.getActualTypeArguments()[0]).getSimpleName();
                throw new UncleTestError("@Return注解必须有返回值:@%s未指定返回值", name);
            }
            return returnValue;
        }
        return null;
    }

    @Override
    void prepare() {
        // Reached from doTest only when there is no if branch, so mReturnValue was set by decode;
        // the boolean path always creates an if case.
        mReturnValue.prepareReturn(mTestInfo);
        super.prepare();
    }

    private boolean prepareConditional(ConditionalCase conditionalCase) {
        mConditionalCase = conditionalCase; //在哪个case下测试
        // When an overall value exists, mCurrentReturnValue keeps what doTest set.
        if (mReturnValue == null) { //没有总返回值时使用分支的返回值
            mCurrentReturnValue = conditionalCase.getReturnValue();
        }
        // The branch condition is prepared before the return value, and the shared preparation in
        // super comes last.
        conditionalCase.prepare();
        mCurrentReturnValue.prepareReturn(mTestInfo);  //插桩或替换返回值
        super.prepare();
        boolean allCaseTested = conditionalCase.allCaseTested();
        return allCaseTested;
    }

    /**
     * 测试所有的分支
     */
    @Override
    public void doTest() {
        // Branches run in the order if, else-if, else, and each is repeated until its condition
        // reports all cases tested.
        if (mIfCase != null) {
            mCurrentReturnValue = mReturnValue;
            testAllCase(mIfCase);
            if (mElseIfCase != null) {
                // The if condition is made false first so that the else-if branch is the one
                // taken.
                mIfCase.prepareUnMatch();
                testAllCase(mElseIfCase);
            }
            if (mElseCase != null) {
                testAllCase(mElseCase);
            }
        } else {
            mCurrentReturnValue = mReturnValue; //当前返回值
            prepare();
            invoke();
            System.out.println("正常输入");
            check();

            // 必须是引用对象才可以makeDefault
            if (mReturnValue.makeDefault(mTestInfo)) {
                System.out.println("输入条件：" + mReturnValue.getStatement());
                mReturnValue.setStatement("null"); //返回为null
                invoke();
                check(); // 验证
            }
        }

        // Reset once, after every branch has run.
        mTestInfo.reset();
    }

    private void testAllCase(ConditionalCase conditionalCase) {
        boolean allCaseTested = prepareConditional(conditionalCase);
        invoke();
        check(); // 测试过程
        if (!allCaseTested) {
            // Each call prepares the next case of the branch, so the recursion is as deep as the
            // branch has cases.
            testAllCase(conditionalCase);
        }
    }

    @Override
    void check() {
        if (mTestInfo instanceof TestMethodInfo
                && ((TestMethodInfo) mTestInfo).isObservable() && mNeedTestInnerObservable) {
            // When the branch declares an exception, the emitted data is not checked.
            if (!checkException()) {
                Observable observable = (Observable) mActualValue; //测试mActualValue中的被观察者
                try {
                    Object expectValue = mCurrentReturnValue.getReturnValue(); //测试返回值为被观察者时，测期待值
                    //测试被观察者
                    UncleSubscriber subscriber = UncleMock.mockSubscriber(observable);
                    // An Observable that never completes fails even when its data would match.
                    if (!subscriber.isCompleted()) {
                        throw new UncleTestError("subscriber未执行onComplete");
                    }
                    Tools.assertEqual(expectValue, subscriber.getData());

                    if (mConditionalCase != null) {
                        mConditionalCase.check();
                    }
                    super.check();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else { //返回值即为期待值,assert
            Object expectValue = mCurrentReturnValue.getReturnValue();
            String methodCall = mTestInfo.getTargetClass().getSimpleName() + "." + mTestInfo.getMethodCall();

            if (mConditionalCase != null) {
                System.out.println(String.format("输入条件：%s", mConditionalCase.getCondition()));
            }
            // 返回值为null导致空指针时，提示为不会为空的方法添加NeverNull注解
            if (mException != null && mException instanceof NullPointerException) {
                String msg = "    %s未对%s进行判空，如果该变量不可能为空，请为该方法添加注解@NeverNull(\"%s\")";
                String name = mCurrentReturnValue.getName();
                System.out.println(String.format(msg, methodCall, name, name));
                throw new UncleTestError("null验证失败");
            }
            //assert
            Tools.assertEqual(expectValue, mActualValue);
            System.out.println(String.format("    %s = %s", methodCall, mCurrentReturnValue.getStatement()));

            if (mConditionalCase != null) {
                mConditionalCase.check(); //if else中的VerifyCall
            }
            super.check();

        }
    }

    //测试分支中指定的异常，分支指定了异常时返回true
    private boolean checkException() {
        boolean passed = true;
        if (mConditionalCase != null) {
            System.out.println(String.format("输入条件：%s", mConditionalCase.getCondition()));
            Class exception = mConditionalCase.getException();
            // When the branch declares an exception, the outcome is printed and true is returned,
            // so check skips the data comparison.
            if (exception != null) { //应该抛出异常
                if (exception.isInstance(mException)) {
                    System.out.println(String.format("    抛出异常：" + exception.getSimpleName() + ".class测试通过"));
                } else {
                    System.out.println(String.format("    未抛出异常：" + exception.getSimpleName() + ".class，测试失败"));
                }
                return passed;
            }
            mConditionalCase.check();
        }
        return false;
    }
}
