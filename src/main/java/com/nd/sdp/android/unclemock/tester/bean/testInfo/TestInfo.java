/*
 * Holds the shared state for testing one reflected member of a class: the member, its parameter
 * names and types, the argument array, and the real and spied target objects. Subclasses fill
 * these in setData and call checkInput and clearInvocationList before invoking. Around that it
 * keeps registries keyed by parameter or variable name: mocks supplied for parameters, names
 * declared never null, values decoded from Var and DefaultValue annotations, already computed
 * values and assigned values. reset clears part of these between runs. initInvocationList reaches
 * into the spy's Mockito handler so its invocation record can be emptied and its mocking progress
 * reset.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.annotations.Var;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTest;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mockito.internal.InternalMockHandler;
import org.mockito.internal.progress.ThreadSafeMockingProgress;
import org.mockito.internal.stubbing.InvocationContainerImpl;
import org.mockito.internal.verification.RegisteredInvocations;
import org.powermock.api.mockito.repackaged.MethodInterceptorFilter;

public abstract class TestInfo<T> {

    /**
     * Static cache of each class's final fields, computed once per class by the first TestInfo
     * built for it.
     */
    private static Map<Class, List<Field>> mFinalFields = new HashMap<>();
    Class mClazz;
    T mT;
    Class mReturnType;
    Class[] mParamTypes;
    /**
     * Target that invoke runs against; subclasses set it to a spy of mSrc, the class itself for
     * static methods, or the instance a constructor built.
     */
    Object mSpiedSrc;
    /**
     * Unspied target; it is a Class when the member is static or the class is an enum, which
     * getTargetClass relies on.
     */
    Object mSrc;
    private String[] mVars;
    String[] mParamName;
    Type[] mGenericParamTypes;
    /**
     * One slot per parameter, in the same order as mParamName and mParamTypes; null slots are
     * filled by checkInput.
     */
    Object[] mInput;
    String mMethodCall;
    /**
     * Values decoded from DefaultValue annotations on fields, keyed by field name.
     */
    private Map<String, BaseValueOf> mFinalDefaultValue = new HashMap<>();
    private ArrayList<Class> mMockStaticClass = new ArrayList<>();
    private Map<String, Object> mMockEnum = new HashMap<>();
    /**
     * Parameter name to supplied mock; checkInput leaves a null input with a name listed here as
     * null.
     */
    Map<String, Object> mMockList = new HashMap<>();
    Set<String> mNeverNull = new LinkedHashSet<>();
    Map<String, BaseValueOf> mExistValues = new HashMap<>();
    private Map<String, BaseValueOf> mVariables = new HashMap<>();
    private Map<String, Object> mAssignedValue = new HashMap<>();

    public TestInfo(Class clazz) {
        mClazz = clazz;
        initDefaultField();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T getData() {
        return mT;
    }

    public abstract void setData(T t);

    public Object getSrc() {
        return mSrc;
    }

    public Object getSpiedSrc() {
        return mSpiedSrc;
    }

    /**
     * Linear search for the first matching name. It returns -1 when parameters are not set yet,
     * when MockUtils.isEmpty reports the name empty, or when no name matches; for example, names
     * {"id","name"} and "name" give 1.
     */
    public int getParamIndex(String paramName) {
        if (mParamName == null) {
            return - 1;
        } else if (!MockUtils.isEmpty(paramName)) {
            for (int i = 0, length = mParamName.length; i < length; ++i) {
                String s = mParamName[i];
                if (s.equals(paramName)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public Class getParamTypes(int index) {
        // There is no bounds check, so passing -1 from getParamIndex throws
        // ArrayIndexOutOfBoundsException.
        return mParamTypes[index];
    }

    public Class getTargetClass() {
        // When mSrc is missing or is a Class (static or enum targets), the declared class is
        // returned; otherwise the runtime class of the instance, which can be the subclass passed
        // to TestMethodInfo.
        return mSrc == null || mSrc instanceof Class ? mClazz : mSrc.getClass();
    }

    public Class getReturnType() {
        return mReturnType;
    }

    public Object[] getInput() {
        return mInput;
    }

    /**
     * Needs setData to have sized mInput first; an unknown name throws UncleTestError, otherwise
     * the slot is overwritten and the value returned for inline use.
     */
    public Object changeInput(String paramName, Object value) {
        int index = getParamIndex(paramName);
        if (index == -1) {
            throw new UncleTestError("无法识别的参数名：" + paramName);
        }
        mInput[index] = value;
        return value;
    }

    /**
     * Runs from the constructor before any subclass sets mT or mSpiedSrc, so decoders receiving
     * this see only mClazz set. Each field carrying DefaultValue has its value decoded and
     * prepared once; a later field with the same name replaces an earlier entry.
     */
    private void initDefaultField() {
        List<Field> finalFields = mFinalFields.get(mClazz);
        if(finalFields == null) {
            finalFields = FieldTools.getAllFields(mClazz, Modifier.FINAL);
            mFinalFields.put(mClazz, finalFields);
        }
        List<Field> allFields = FieldTools.getAllFields(mClazz);
        for(Field field : allFields) {
            DefaultValue defaultValue = field.getAnnotation(DefaultValue.class);
            if(defaultValue != null) {
                BaseValueOf baseValueOf = BaseValueOf.decode(defaultValue.value(), this);
                baseValueOf.prepareReturn(this);
                mFinalDefaultValue.put(field.getName(), baseValueOf);

            }
        }
    }

    public BaseValueOf getDefaultFinalValue(String fieldName) {
        return mFinalDefaultValue.get(fieldName);
    }

    public Class getClassByName(String name) {
        return UncleTest.getClasses(name);
    }

    /**
     * Mocks each class statically at most once until reset: returns true if it is already recorded
     * or has just been mocked, and false, without mocking, when ClassTools reports it unmockable.
     */
    public boolean mockStatic(Class _class) {
        if (!mMockStaticClass.contains(_class)) {
            if (!ClassTools.isMockable(_class)) {
                return false;
            }

            UncleMock.mockStatic(_class);
            mMockStaticClass.add(_class);
        }

        return true;
    }

    /**
     * One mock is cached per key of class simple name plus constant name, e.g. class Color and
     * name RED give "ColorRED", so repeated requests return the same object; reset does not clear
     * this cache.
     */
    public Object mockEnum(Class _class, String name) {
        String key = _class.getSimpleName() + name;
        Object value;
        if (mMockEnum.containsKey(key)) {
            value = mMockEnum.get(key);
        } else {
            value = FieldTools.mockEnum(_class, name);
            mMockEnum.put(key, value);
        }

        return value;
    }

    public String[] getParamName() {
        return mParamName;
    }

    /**
     * Both are filled by reflection; if they stay null, clearInvocationList does nothing and reset
     * skips the progress reset.
     */
    private RegisteredInvocations mInvocationList;
    private ThreadSafeMockingProgress mMockingProgress;

    // Reaches the spy's Mockito handler by reflection to get its registered invocations.
    void initInvocationList() {
        // Only fields declared on the spy's own class are scanned. When mSpiedSrc is a Class, as
        // for static methods, its class is java.lang.Class, no field matches and nothing is set.
        // An IllegalAccessException is printed and leaves the fields unset. mSpiedSrc must be
        // non-null.
        Field[] fields = mSpiedSrc.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("CGLIB$CALLBACK_0")) {

                try {
                    field.setAccessible(true);
                    Object o = field.get(mSpiedSrc);
                    MethodInterceptorFilter methodInterceptorFilter = (MethodInterceptorFilter) o;
                    Field[] declaredFields = MethodInterceptorFilter.class.getDeclaredFields();
                    for (Field field1 : declaredFields) {
                        if (field1.getName().equals("handler")) {
                            field1.setAccessible(true);
                            InternalMockHandler internalMockHandler = (InternalMockHandler) field1.get(methodInterceptorFilter);
                            InvocationContainerImpl invocationContainer = (InvocationContainerImpl) internalMockHandler.getInvocationContainer();
                            // Mocking progress is captured before the invocations field is
                            // searched, so it is set even if that search finds nothing.
                            initMockingProgress(invocationContainer);
                            Field[] declaredFields1 = invocationContainer.getClass().getDeclaredFields();
                            for (Field field2 : declaredFields1) {
                                if (field2.getName().equals("registeredInvocations")) {
                                    field2.setAccessible(true);
                                    mInvocationList = (RegisteredInvocations) field2.get(invocationContainer);
                                    return;
                                }
                            }
                        }
                    }

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void initMockingProgress(InvocationContainerImpl invocationContainer) {
        // Scans fields declared on InvocationContainerImpl itself rather than the runtime class;
        // at most one field can carry this name.
        Field[] declaredFields1 = InvocationContainerImpl.class.getDeclaredFields();
        for (Field field2 : declaredFields1) {
            if (field2.getName().equals("mockingProgress")) {
                try {
                    field2.setAccessible(true);
                    mMockingProgress = (ThreadSafeMockingProgress) field2.get(invocationContainer);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clearInvocationList() {
        if (mInvocationList == null) {
            return;
        }
        // Removes entries from the end until none remain, so only invocations made after this
        // point stay recorded.
        while (!mInvocationList.isEmpty()) {
            mInvocationList.removeLast();
        }
    }

    /**
     * For each null argument, a mocked name stays null, a simple type gets ClassTools' default, a
     * never-null name gets a random value, and anything else stays null. Non-null slots are
     * untouched. The three arrays must have equal length.
     */
    void checkInput() {
        for (int i = 0; i < mInput.length; i++) {
            Object o = mInput[i];
            if (o == null) {
                String paramName = mParamName[i];
                if (isMocked(paramName)) {
                    continue;
                }
                if (ClassTools.isSimpleClass(mParamTypes[i])) {
                    mInput[i] = ClassTools.getDefaultValue(mParamTypes[i]);
                } else if (mNeverNull.contains(paramName)){
                    mInput[i] = ClassTools.getRandomValue(mParamTypes[i]);
                }
            }
        }
    }

    /**
     * Base version calls nothing and returns null; subclasses override it.
     */
    public Object invoke() throws UncleTestError {
        return null;
    }

    public void addMock(String paramName, Object param) {
        mMockList.put(paramName, param);
    }

    public boolean isMocked(String s) {
        return mMockList.containsKey(s);
    }

    public Object getMockedValue(String paramName) {
        return mMockList.get(paramName);
    }

    public String getMethodCall() {
        return mMethodCall;
    }

    /**
     * Returns an empty string until initVariables has set mVars; otherwise it puts each Var entry,
     * followed by four spaces, between a fixed prefix and closing bracket.
     */
    public String getStatement() {
        String statement = "";
        if(mVars != null) {
            StringBuilder stringBuilder = new StringBuilder("【    以下");
            for(String str : mVars) {
                stringBuilder.append(str).append("    ");
            }
            stringBuilder.append("】");
            statement = stringBuilder.toString();
        }
        return statement;
    }

    /**
     * Each name is marked never null; when it is also a field of mClazz, the spy's field receives
     * a random value of the field's resolved type, so mSpiedSrc must already be set.
     */
    public void initNeverNull(String[] vars) {
        if(vars != null && vars.length > 0) {
            for (String s : vars) {
                mNeverNull.add(s);
                Field field = FieldTools.tryGetField(mClazz, s);
                if(field != null) {
                    Class clazz = ClassTools.getActualTypeClass(mClazz, field.getGenericType());
                    Object randomValue = ClassTools.getRandomValue(clazz);
                    UncleMock.setValue(mSpiedSrc, s, randomValue);
                }
            }
        }
    }

    /**
     * Each Var entry must have the form name = value. An entry containing "==" or no "=" throws.
     * The right side is decoded, prepared and made unalterable under the trimmed left name; for
     * example, "count = 3" is stored under "count". Non-empty cls and isNeverNull arrays are read
     * at the same index as the entry.
     */
    public void initVariables(Var variable) {
        if(variable != null) {
            mVars = variable.value();
            Class[] classes = variable.cls();
            boolean[] isNeverNull = variable.isNeverNull();
            mVariables.clear();
            if (mVars != null) {
                if (classes != null && classes.length > 0 && classes.length != mVars.length) {
                    throw new UncleTestError("在指定了变量的类型的情况下，变量的数量必须和类型的数量一致");
                }
                for (int i = 0; i < mVars.length; i++) {
                    String var = mVars[i];
                    if (var.contains("=") && !var.contains("==")) {
                        String[] strings = var.split("=");
                        // With "a = b = c", split yields three parts, so the entry throws.
                        if (strings.length > 2) {
                            throw new UncleTestError("@Var注解里的值必须是 “a = b”这种格式");
                        } else {
                            BaseValueOf baseValueOf = BaseValueOf.decode(strings[1],
                                    this);
                            mVariables.put(strings[0].trim(), baseValueOf);
                            baseValueOf.prepareReturn(this);
                            baseValueOf.setUnAlterable();
                            if (classes.length > 0) {
                                baseValueOf.setActualReturnType(classes[i]);
                            }
                            if (isNeverNull.length > 0) {
                                boolean neverNull = isNeverNull[i];
                                if (neverNull) {
                                    // The trimmed name is stored here, so a later lookup by the
                                    // name alone will match it.
                                    mNeverNull.add(strings[0].trim());
                                }
                            }
                        }
                    } else {
                        throw new UncleTestError("@Var注解里的值必须是 “a = b”这种格式");
                    }
                }
            }
        }

    }

    public BaseValueOf getVariable(String key) {
        return mVariables.get(key);
    }

    /**
     * Prints the name to standard output on every match.
     */
    public boolean isNeverNull(String name) {
        if (mNeverNull.contains(name)) {
            System.out.println("    *** [" + name + "被声明为不可能为null]");
            return true;
        }
        return false;
    }

    public BaseValueOf getExistValue(String paramName) {
        return mExistValues.get(paramName);
    }

    /**
     * The first value registered for a name wins, and later calls with the same name are ignored.
     */
    public void addExistValue(String paramName, BaseValueOf existValue) {
        if(!mExistValues.containsKey(paramName)) {
            mExistValues.remove(paramName);
            mExistValues.put(paramName, existValue);
        }
    }

    /**
     * Unprepares each existing value instead of removing it; never-null names, variables, default
     * values and enum mocks survive a reset.
     */
    public void reset() {
        mAssignedValue.clear();
        mMockList.clear();
        mMockStaticClass.clear();
        for (BaseValueOf baseValueOf : mExistValues.values()) {
            baseValueOf.resetReturnValuePrepared();
        }
        if (mMockingProgress != null) {
            mMockingProgress.reset();
        }
    }

    /**
     * Keeps the first value for a key, and duplicates are ignored until reset clears the map.
     */
    public void addAssignedValue(String key, Object value) {
        if(!mAssignedValue.containsKey(key)) {
            mAssignedValue.put(key, value);
        }
    }

    public boolean isAssigned(String key) {
        return mAssignedValue.containsKey(key);
    }

    public Object getAssignedValue(String key) {
        return mAssignedValue.get(key);
    }

}
