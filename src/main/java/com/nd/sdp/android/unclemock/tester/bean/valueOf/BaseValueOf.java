/*
 * Models one Java expression from a test case, such as `this`, a parameter, a field, a static
 * class, a constructor call or a chain like `font.getData().getId()`, and turns it into a concrete
 * value, mostly by stubbing calls with PowerMockito. decode splits the text on dots and builds the
 * first link with initValueOf. Each later method call either attaches to that link or becomes a
 * new ValueOfObject whose preCall is the previous link, and every resolved prefix is cached in
 * TestInfo. initMethod picks the reflective Method and decodes each argument into a child value.
 * prepareReturn then walks the chain, preparing arguments and the receiver before stubbing or
 * invoking the method, and assertVerify later checks the call count on that same receiver.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMockException;
import com.nd.sdp.android.unclemock.tester.UncleTest;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IValueInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.mockito.Mockito;
import org.powermock.api.mockito.PowerMockito;

public abstract class BaseValueOf<T> implements IValueInfo<T> {

    Class mFromClass;// this所标识的类型，其他冠以this.的标识的类型也是它，它也是参数的默认类型
    /**
     * Name read by subclasses; ValueOfAssign uses the left-hand field's name to record and read
     * the assigned value.
     */
    String mName;
    /**
     * Dotted text this value was decoded from, e.g. "this.doSomething(1)"; decode extends it link
     * by link for cache lookups, and equals and hashCode combine it with mFromClass.
     */
    String mStatement;
    //previous call标识的对象，在调某个方法后调一个e.g List<Obj> list获得了一个IValueInfo:list，那IValueInfo:list.preCall = IValueInfo:this
    //如果该类表示的Java表达式为e.g. new Date(2012, 12, 12)，此类parentCall为null，
    //如果Java表达式为e.g. new Date(2012, 12, 12).hashCode(),那此类的preCall就是new Date()
    private BaseValueOf mPreCall;
    protected Method mMethod;//表达式的最后一个变量的方法
    /**
     * Filled by initMethod in argument order; getParams and prepareList index it in step with
     * mMethod's parameter types.
     */
    List<BaseValueOf> mParamValueInfos = new ArrayList<>();//参数集
    Object mReturnValue;//最终返回值
    Object mSpecifiedMockValue;//between preCall and this，stub的时候类方的实例（一般为mockito方法mock的）
    Class mActualReturnType;//有时表达式的返回值是一个泛型，而这个泛型无法被获取，比如这个方法没有调用参数，就可以用这个参数取得
    boolean mIsNeedCheckNullInput = true;//方法参数（任意一个）为null是否导致返回值为null
    //在verify的时候使用，标识verify的次数
    private int mTimes = 0;
    /**
     * When true, prepareReturn stubs the method with a random value instead of invoking it on the
     * receiver.
     */
    boolean mIsMockable = true;
    //表示生成的值是否为默认值，比如String生成了"uncle_mock",int生成了10000等
    boolean mIsDefaultValue = false;
    /**
     * Makes prepareReturn run once per cycle, so a value shared by several expressions is stubbed
     * only once; resetReturnValuePrepared clears it across the argument tree.
     */
    boolean mIsReturnValuePrepared = false;
    private boolean mIsAlterable = true;//当前对Variable对象的操作会不会修改stub的值，比如list=new ArrayList(1,2)对list对象的操作（如list.add(2)或者a=list.get(0))会修改list的值，此参数为false。
    //mockable=false, 形如a=b这种赋值的，传递return值用的，这种return的类型，是要以nullreturnType为准
    boolean mIsNeedReturnMockValue = false;

    public BaseValueOf() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class getFromClass() {
        return mFromClass;
    }

    @Override
    public Object getReturnValue() {
        return mReturnValue;
    }

    public Method getMethod() {
        return mMethod;
    }

    /**
     * 初始化表达式结尾的方法(或对象)
     *
     * @param methodName 相关方法，如果有this.doSomething(1,new Object()),此时methodName为doSomthing;
     * @param paramList 参数，还是有this.doSomething(1,new Object()),此参数为1,new Object()
     */
    public void initMethod(String methodName, String paramList, TestInfo info) {
        // Runs only once; a second call keeps the first Method and argument list.
        if (mMethod == null) {
            mParamValueInfos.clear();
            if (MockUtils.isEmpty(paramList)) {
                // With no argument text, a zero-parameter method of that name on mFromClass is
                // taken.
                mMethod = MethodTools.getMethodByParamCount(methodName, mFromClass, 0);
            } else {
                // Each comma-separated argument is decoded recursively before getMethod runs,
                // because overload resolution reads the classes of the decoded arguments.
                List<String> paramNames = StringTools.splitString(paramList, ",");
                for (String name : paramNames) {
                    BaseValueOf valueInfo = decode(name, info);
                    mParamValueInfos.add(valueInfo);
                }
                mMethod = getMethod(methodName, paramList);
                Class<?>[] parameterTypes = mMethod.getParameterTypes();
                // Arguments that decode could not identify take the chosen method's declared
                // parameter type as their class, so they can later produce a value of that type.
                for (int i = 0; i < mParamValueInfos.size(); i++) {
                    IValueInfo valueInfo = mParamValueInfos.get(i);
                    if (valueInfo instanceof ValueOfUnknown) {
                        ((ValueOfUnknown) valueInfo).mFromClass = parameterTypes[i];
                    }
                }
            }
            // Final methods need the declaring class checked by MockUtils.checkPrepare before they
            // can be stubbed.
            if (Modifier.isFinal(mMethod.getModifiers()) == true) {
                MockUtils.checkPrepare(mFromClass);
            }
        }
    }

    /**
     *
     * @param baseValueOf 必须是一个方法，not variable，Obj.getData().getUseId(): baseValueOf = getData()
     */
    public void setPreCall(BaseValueOf baseValueOf) {
        // prepareReturn and prepareForCondition then take the receiver from this link's return
        // value instead of calling getSpecifiedMockValue.
        mPreCall = baseValueOf;
        mPreCall.mIsNeedReturnMockValue = true;
    }

    //根据参数个数获取方法，或根据参数类型消除错误
    private Method getMethod(String methodName, String paramList) {
        List<String> paramNames = StringTools.splitString(paramList, ",");
        // Candidates are the methods with this name and as many parameters as the argument text
        // has; no candidates ends in the error at the bottom.
        List<Method> methods = MethodTools.getMethodsByParamCount(methodName, mFromClass, paramNames.size());
        if (methods == null) {
            throw new UncleTestError("无法识别的方法%s.%s()", mFromClass.getSimpleName(), methodName);
        } else {
            if (methods.size() == 1) {
                // A single candidate is returned without checking argument types.
                return methods.get(0);
            } else {
                // The first overload whose every parameter is assignable from the matching
                // argument's class wins, and an argument with a null class matches anything.
                // Example: with foo(String) and foo(Integer) and an Integer argument, foo(String)
                // fails at i = 0 and foo(Integer) is returned.
                for (Method method : methods) {
                    boolean result = true;
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    for (int i = 0; i < parameterTypes.length; i++) {
                        Class<?> aClass = parameterTypes[i];
                        IValueInfo valueInfo = mParamValueInfos.get(i);
                        if (valueInfo.getFromClass() == null) {
                            continue;
                        }
                        if (!aClass.isAssignableFrom(valueInfo.getFromClass())) {
                            result = false;
                            break;
                        }
                    }
                    if (result) {
                        return method;
                    }
                }
            }
        }
        throw new UncleTestError("无法识别的方法%s.%s()", mFromClass.getSimpleName(), methodName);
    }

    /**
     * Builds the argument array for mMethod, preparing each argument first if needed; an argument
     * already prepared elsewhere is reused as it is.
     */
    Object[] getParams(TestInfo info) {
        Object[] params = new Object[mParamValueInfos.size()];
        for (int i = 0; i < mParamValueInfos.size(); i++) {
            BaseValueOf valueInfo = mParamValueInfos.get(i);
            if (!valueInfo.mIsReturnValuePrepared) {
                valueInfo.prepareReturn(info);
            }
            params[i] = valueInfo.getReturnValue();
        }
        return params;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String methodName() {
        return null;
    }

    @Override
    public Object[] params() {
        return new Object[0];
    }

    @Override
    public Class[] paramTypes() {
        return new Class[0];
    }

    @Override
    public boolean mockable() {
        return mIsMockable;
    }

    /**
     * Computes mReturnValue once per preparation cycle. A value with no method is filled by the
     * subclass; otherwise arguments are prepared, the receiver is resolved, and the call is either
     * stubbed or invoked. Void methods get neither a return value nor a stub.
     */
    public void prepareReturn(TestInfo info) {
        if (!mIsReturnValuePrepared) {
            // The flag is set before any work, so a re-entrant call on the same object returns at
            // once and a failed preparation is not retried until a reset.
            mIsReturnValuePrepared = true;
            if (mMethod == null) {
                prepareReturnValueWhenNoMethod(info);
            } else {
                Object[] params = getParams(info);
                if (!MethodTools.isVoidMethod(mMethod)) {
                    //如果前一条execute是返回一个方法，
                    if (mPreCall != null) {
                        // In a.getData().getId(), the receiver for getId is whatever getData was
                        // stubbed to return.
                        mPreCall.prepareReturn(info);
                        mSpecifiedMockValue = mPreCall.getReturnValue();
                    } else {
                        // Without a preCall, the subclass places the receiver into
                        // mSpecifiedMockValue.
                        getSpecifiedMockValue(info);
                    }
                    // When prepareList returns true, it has already handled the stubbing for the
                    // collection-argument case, and no further stub is made.
                    if (!prepareList(info, params)) {
                        // Receivers whose class name contains "$$", as generated subclasses such
                        // as mocks carry, or values marked mockable get a stub; any other receiver
                        // is a real object, and the method is invoked on it.
                        if (mSpecifiedMockValue.getClass().getName().contains("$$") || mIsMockable) {
                            // An explicit mActualReturnType wins when the generic return type
                            // cannot be resolved from the call itself.
                            if (mActualReturnType != null) {
                                mReturnValue = ClassTools.getRandomValue(mActualReturnType);
                            } else {
                                mReturnValue = Tools.getGenericReturnValue(mMethod, mFromClass);
                            }
                            try {
                                // The stub matches this method name with exactly these argument
                                // values.
                                PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), params).thenReturn(mReturnValue);
                            } catch (Exception e) {
                                throw new UncleTestError(e.getMessage());
                            }
                        } else {
                            try {
                                // If the call throws, the trace is only printed and mReturnValue
                                // keeps its previous value.
                                mReturnValue = mMethod.invoke(mSpecifiedMockValue, params);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    //Collection<Integer> list；list.add(Integer item)
    private boolean prepareList(TestInfo info, Object[] params) {
        for (int i = 0; i < mParamValueInfos.size(); i++) {
            BaseValueOf valueInfo = mParamValueInfos.get(i);
            // Only arguments that are method calls have a generic return type to inspect.
            if (valueInfo.getMethod() == null) {
                continue;
            }
            Type testedMethodReturnType = valueInfo.getMethod().getGenericReturnType();
            Class<?> aClass = mMethod.getParameterTypes()[i];
            // An exact type match means the argument is passed whole, not element by element.
            if (aClass == testedMethodReturnType) {
                continue;
            }
            if (testedMethodReturnType instanceof ParameterizedType) {
                for (Type actual : ((ParameterizedType) testedMethodReturnType).getActualTypeArguments()) {
                    if (actual == aClass) {
                        //e.g. List<String> list; List<> result = list.add(String item)返回值result
                        if (Collection.class.isAssignableFrom((Class<?>) ((ParameterizedType) testedMethodReturnType).getRawType())) {
                            // The result collection gets the same raw type as the argument's,
                            // created through CollectionCreatorFactory.
                            Collection returnValues = CollectionCreatorFactory.getInstance().get((Class<?>) ((ParameterizedType) testedMethodReturnType).getRawType()).create();
                            Collection datas = (Collection) params[i];
                            for (Object object : datas) {
                                Object mockValue = ClassTools.getRandomValue(mMethod.getReturnType());
                                // Slot i is overwritten with each element in turn, so after the
                                // loop params holds the last element instead of the collection.
                                params[i] = object;
                                try {
                                    PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), params).thenReturn(mockValue);
                                } catch (Exception e) {
                                    throw new UncleTestError(e.getMessage());
                                }
                                returnValues.add(mockValue);
                            }
                            mReturnValue = returnValues;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Verifies that mMethod was called on the receiver exactly mTimes times with the current
     * argument values. The count comes from the first varargs entry or from an earlier
     * setVerifyTimes. verifyPrivate lets non-public methods be verified as well.
     */
    public void assertVerify(TestInfo info, int... times) {
        if (times != null && times.length > 0) {
            mTimes = times[0];
        }
        Object[] params = getParams(info);
        // Verification runs only when a method exists and a return value has been set.
        if(mMethod != null && mReturnValue != null) {
            try {
                PowerMockito.verifyPrivate(mSpecifiedMockValue, Mockito.times(mTimes)).invoke(mMethod.getName(), params);
            } catch (Exception e) {
                throw new UncleTestError(e.getMessage());
            }
        }
    }

    /**
     * Forces the expression to yield wantedValue. A bare value simply takes it, while a method
     * call is stubbed on its receiver to return it. Unlike prepareReturn, it runs even when the
     * value was already prepared and overwrites it.
     */
    public void prepareForCondition(TestInfo info, Object wantedValue) {
        mIsReturnValuePrepared = true;
        if (mMethod == null) {
            mReturnValue = wantedValue;
        } else {
            Object[] params = getParams(info);
            if (mPreCall != null) {
                mPreCall.prepareReturn(info);
                mSpecifiedMockValue = mPreCall.getReturnValue();
            } else {
                getSpecifiedMockValue(info);
            }
            Class actualClass = ClassTools.getActualClass(mSpecifiedMockValue);
            mReturnValue = wantedValue;
            // When the receiver's class is not mockable, only a message is printed, and
            // mReturnValue holds wantedValue without a stub behind it.
            if (ClassTools.isMockable(actualClass)) {
                try {
                    PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), params).thenReturn(mReturnValue);
                } catch (Exception e) {
                    throw new UncleTestError(e.getMessage());
                }
            } else {
                System.out.println(actualClass.getSimpleName() + "." + mMethod.getName() + "不是一个可mock的方法");
            }
        }
    }

    public void prepareException(TestInfo info, Throwable throwable) {
    }


    /**
     * Gives the result type in priority order: an explicit mActualReturnType, then the method's
     * generic return type resolved against mFromClass, with the erased return type as fallback,
     * and mFromClass for a bare value. decode uses it as the class of the next link in a chain.
     */
    public Class getReturnValueType() {
        if (mActualReturnType != null) {
            return mActualReturnType;
        } else if (mMethod != null) {
            try {
                return ClassTools.getActualTypeClass(mFromClass, mMethod.getGenericReturnType());
            } catch (UncleTestError error) {
                return mMethod.getReturnType();
            }
        } else {
            return mFromClass;
        }
    }

    /**
     * Resolves expression text in priority order: the marker "UNCLE_MOCK_INVALID" gives null, then
     * a value cached under the text, then a test-case variable, then "UNCLE_MOCK_DEFAULT", and
     * only then the text is parsed as a dotted chain.
     */
    public static BaseValueOf decode(String from, TestInfo info) {
        if (from == null || from.equals("UNCLE_MOCK_INVALID")) {
            return null;
        }
        from = StringTools.keepNew(from);
        //
        //已有实例，在新入参（即from）中找到已有变量的名字（即ori）
        //
        BaseValueOf existValue = info.getExistValue(from);
        if (existValue != null) {
            return existValue;
        }
        //
        //在测试用例中直接赋值的变量
        //
        BaseValueOf variable = info.getVariable(from);
        if (variable != null) {
            return variable;
        }
        //
        //由默认关键字产生的实例
        //
        if (from.equals("UNCLE_MOCK_DEFAULT")) {
            return new ValueOfDefault();
        }

        //
        //由多级调用产生的实例
        //
        List<String> callList = StringTools.splitString(from, ".");
        String firstCall = callList.get(0);// "1.sex"取"1"，"this.doSomething(1)"取"this"，"font.getData()"的第一个为"font"
        BaseValueOf valueInfo = null;
        String statement = firstCall;
        valueInfo = initValueOf(info, firstCall);
        // An unalterable head keeps its own stored statement, so later links extend that text, and
        // cache lookups use the longer form.
        if (valueInfo.isAlterable()) {
            valueInfo.setStatement(statement);
        } else {
            statement = valueInfo.getStatement();//statement = procall.getProcall....call
        }
        if (callList.size() > 1) {
            // An unidentified head cannot be followed by members, so the chain is rejected with a
            // hint to check spelling or add @PrepareForTest.
            if (valueInfo instanceof ValueOfUnknown) {
                String testClassName = MockUtils.getTestOriginClass().getSimpleName();
                throw new UncleTestError("无法识别的标识%s，如果它是被测方法的参数或者是被测类的成员变量，请检查它的拼写是否正确；\n" +
                        "如果它是某个静态类或者单例类，且不在包%s范围内，请在%s类声明处添加注解@PrepareForTest(%s.class)", firstCall, UncleTest.getPackageName(), testClassName, firstCall);
            }
            for (int i = 1; i < callList.size(); i++) {
                String subCall = callList.get(i);
                // The statement grows one link at a time, e.g. a, a.b(), a.b().c(), so each prefix
                // is looked up and reused if another expression already built it.
                statement = statement + "." + subCall;
                BaseValueOf existValue1 = info.getExistValue(statement);
                if (existValue1 != null) {
                    valueInfo = existValue1;
                } else {
                    int index = subCall.indexOf("(");
                    if (index == -1) {//前名名是变量调用，后面的是其属性
                        // A link without parentheses is accepted only after an enum, whose
                        // initMethod gets the name as both method name and parameter text.
                        if (valueInfo instanceof ValueOfEnum) {
                            valueInfo.initMethod(subCall, subCall, info);
                            valueInfo.setStatement(statement);
                        } else {
                            throw new UncleTestError("无法识别的标识%s.%s，如果%s是一个方法，请把它带()写完整",
                                    firstCall, callList.get(1), callList.get(1));
                        }
                    } else {
                        String methodToBeCalled = subCall.substring(0, index);
                        String paramList = StringTools.getParam(subCall);
                        // When the current value already has a method or must not change, the call
                        // becomes a new ValueOfObject typed by the current result and chained
                        // through setPreCall. Otherwise the method attaches to the current value
                        // itself, so this.doSomething(1) puts doSomething on the ValueOfThis.
                        if (valueInfo.getMethod() != null || !valueInfo.isAlterable()) {
                            BaseValueOf newCall = new ValueOfObject(valueInfo.getReturnValueType());
                            newCall.setPreCall(valueInfo);
                            newCall.initMethod(methodToBeCalled, paramList, info);
                            newCall.setStatement(statement);
                            valueInfo = newCall;
                        } else {
                            valueInfo.initMethod(methodToBeCalled, paramList, info);
                            valueInfo.setStatement(statement);
                        }
                    }
                }
            }
        }
        // Unknown values are never cached here, so later decodes of the same text do not find them
        // through getExistValue.
        if (!(valueInfo instanceof ValueOfUnknown)) {
            info.addExistValue(from, valueInfo);
        }
        return valueInfo;
    }


    /**
     * Classifies the head of a chain, trying in order: this, a local variable, a parameter of the
     * tested method, a field of the target class, a class or enum known by name, a call written
     * with parentheses, a dotted constant, and finally an unknown name.
     */
    private static BaseValueOf initValueOf(TestInfo info, String ori) {
        BaseValueOf valueInfo;
        if (ori.equals("this")) {
            valueInfo = new ValueOfThis(ClassTools.getClassFrom(info.getSrc()));
        } else {
            //---取本地变量
            valueInfo = info.getVariable(ori);
            if (valueInfo == null) {
                //---取参数
                int index = info.getParamIndex(ori);
                if (index > -1) {
                    Class aClass = info.getParamTypes(index);
                    valueInfo = new ValueOfParam(aClass, ori);
                } else {
                    //---取成员变量
                    Field field = FieldTools.tryGetField(info.getTargetClass(), ori);
                    if (field != null) {
                        valueInfo = new ValueOfField(field);
                    } else {
                        //---取静态类变量或者枚举
                        Class aClass = info.getClassByName(ori);
                        if (aClass != null) {
                            if (aClass.isEnum()) {
                                valueInfo = new ValueOfEnum(aClass);
                            } else {
                                valueInfo = new ValueOfStaticClass(aClass);
                            }
                        } else {
                            //---是否为方法
                            index = ori.indexOf("(");//ori can be " XXXab_cd<><>\n< S XX>"
                            // Requires at least one character before the parenthesis.
                            if (index > 0) {
                                String methodName = ori.substring(0, index);
                                String paramList = StringTools.getParam(ori);
                                // For a constructor, "new " and any generic part are stripped, so
                                // "new ArrayList<String>(1)" looks up ArrayList; an unknown class
                                // aborts with instructions for @PrepareForTest.
                                if (ori.startsWith("new ")) {
                                    String className = methodName.replace("new ", "");
                                    int indexOf = className.indexOf("<");
                                    if (indexOf > 0) {
                                        className = className.substring(0, indexOf);
                                    }
                                    aClass = info.getClassByName(className);
                                    if (aClass == null) {
                                        Class testClass = MockUtils.getTestOriginClass();
                                        throw new UncleMockException("\n\n请在" + testClass.getSimpleName()
                                                + "类声明处添加以下注解\n"
                                                + "@PrepareForTest({" + className + ".class})\n"
                                                + "如果已有PrepareForTest注解，请在注解体里添加" + className + ".class");
                                    }
                                    ValueOfNewObject valueOf = new ValueOfNewObject(aClass);
                                    valueOf.initMethod(null, paramList, info);
                                    valueInfo = valueOf;
                                } else {
                                    // A bare call such as doSomething(1) is treated as a method of
                                    // the tested class, called on this.
                                    ValueOfThis valueOf = new ValueOfThis(info.getTargetClass());
                                    valueOf.initMethod(methodName, paramList, info);
                                    valueInfo = valueOf;
                                }
                            } else if (ori.indexOf(".") > 0) {
                                // A dotted name without parentheses becomes a ValueOfConst, read
                                // later as Class.Field.
                                valueInfo = new ValueOfConst(ori);
                            } else {
                                valueInfo = new ValueOfUnknown(ori);
                            }
                        }
                    }
                }
            }
        }
        return valueInfo;
    }

    public String getStatement() {
        // An empty statement is rewritten in the field itself as a quoted empty literal, so later
        // calls return the rewritten text.
        if (mStatement != null && mStatement.equals("")) {
            mStatement = "\"\"";
        }
        return mStatement;
    }

    public void setStatement(String statement) {
        mStatement = statement;
    }

    public void setVerifyTimes(int times) {
        mTimes = times;
    }

    public boolean makeDefault(TestInfo info) {
        return false;
    }

    /**
     * Two values are equal when they share mFromClass and statement text, whatever their method or
     * return value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseValueOf)) return false;

        BaseValueOf<?> valueOf = (BaseValueOf<?>) o;
        return mFromClass.equals(valueOf.mFromClass)
                && mStatement.equals(valueOf.mStatement);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal values hash alike.
        int result = mFromClass.hashCode();
        result = 31 * result + mStatement.hashCode();
        return result;
    }

    /**
     * Clears the flag here and on every argument recursively, so the next prepareReturn recomputes
     * and restubs the whole argument tree; the preCall keeps its flag.
     */
    public void resetReturnValuePrepared() {
        mIsReturnValuePrepared = false;
        for (BaseValueOf info : mParamValueInfos) {
            info.resetReturnValuePrepared();
        }
    }

    public void setActualReturnType(Class actualReturnType) {
        mActualReturnType = actualReturnType;
    }

    boolean isAlterable() {
        return mIsAlterable;
    }

    public void setUnAlterable() {
        mIsAlterable = false;
    }

    /**
     * Marks the value as prepared, so prepareReturn will not overwrite it until a reset.
     */
    public void setReturnValue(Object value) {
        mReturnValue = value;
        mIsReturnValuePrepared = true;
    }

    /**
     * Must place the receiver for stubbing into mSpecifiedMockValue; it is called only when there
     * is no preCall.
     */
    protected abstract void getSpecifiedMockValue(TestInfo info);

    /**
     * Must fill mReturnValue for a value that has no method call.
     */
    abstract void prepareReturnValueWhenNoMethod(TestInfo info);
}
