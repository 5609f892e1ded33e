/*
 * Detects a non-void method that hands one of its instance's non-final fields straight back to the
 * caller, returning 1 with a printed message when it does and 0 otherwise. Classes with no fields
 * to check, void methods, an enum's values method and return types other than arrays, maps and
 * lists all get 0 before anything is called. For the rest, every non-final field in validateFields
 * is overwritten with a freshly built value, the method is called with random arguments, and the
 * result is compared against those values.
 */
package com.nd.sdp.android.unclemock.tester.impl.defensiveTester;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @title 直接返回属性的安全性测试
 * @describe final属性不会应用mock值测试
 */
public class DirectReturnTester implements IDefensiveTester {

    public DirectReturnTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int test(Object instance, Class runningClass, Method method, ArrayList<Method> testedMethods, List<Field> validateFields, String methodCall) {
        Type[] parametersTypes = method.getGenericParameterTypes();
        Object[] parametersValue = new Object[parametersTypes.length];
        if (validateFields.size() == 0) {
            //没有成员变量 直接返回
            return 0;
        }

        if (MethodTools.isVoidMethod(method)) {
            return 0;
        }

        if (runningClass.isEnum()) {
            if (method.getName().equals("values")) {
                return 0;
            }
        }

        Class returnType = method.getReturnType();
        // For instance methods a generic return type such as T is resolved against the runtime
        // class; if that throws UncleTestError the erased return type is kept.
        if(!Modifier.isStatic(method.getModifiers())){
            Type type = method.getGenericReturnType();
            try {
                returnType=ClassTools.getActualTypeClass(instance.getClass(),type);
            } catch (UncleTestError e) {
            }
        }

        if (!ClassTools.isContainer(returnType)) {
            //不是容器类型 直接返回
            return 0;
        }

        for (int i = 0; i < parametersTypes.length; i++) {
            Type parameterType = parametersTypes[i];
            parametersValue[i] = ClassTools.getRandomValue(parameterType);
        }

        if(runningClass.getSimpleName().equals("PspInitPublisher")){
            System.out.println();
        }

        // Keyed by injected value for the identity check below; being a HashMap it merges keys by
        // equals, so if two fields get equal values only the later field name is kept.
        Map<Object,String> newValues=new HashMap<>();
        for (Field field : validateFields) {
            if (!Modifier.isFinal(field.getModifiers())) {
                Class fieldClass=field.getType();
                Type type=field.getGenericType();
                // A field typed by a type variable is resolved by climbing from the runtime class
                // to the first class whose generic superclass is parameterized; reaching Object
                // leaves the erased field type, and a name that cannot be matched throws
                // UncleTestError out of test.
                if(type instanceof TypeVariable){
                    Class cls=instance.getClass();
                    Type sp=cls.getGenericSuperclass();
                    while (sp instanceof Class){
                        cls=cls.getSuperclass();
                        if(cls==Object.class){
                            sp=null;
                            break;
                        }
                        sp=cls.getGenericSuperclass();
                    }
                    if(sp!=null){
                        fieldClass=ClassTools.getActualTypeClass(cls,type);
                    }
                }

                Object newValue=ClassTools.getRandomValue(fieldClass,false);
                try {
                    field.setAccessible(true);
                    field.set(instance, newValue);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                newValues.put(newValue,field.getName());
            }
        }

        try {

            Object returnInstance = method.invoke(instance, parametersValue);
            for(Object key:newValues.keySet()){
                // Identity, not equals: an equal copy passes, and only the very same object scores
                // 1.
                if(key==returnInstance){
                    System.out.println(String.format("    %s方法直接把成员变量%s返回给调用方",methodCall, newValues.get(key)));
                    return 1;
                }
            }
        } catch (Exception e) {
            // Any exception from the call, including one thrown inside the method itself, is
            // printed and scored 0.
            System.out.println(String.format("    %s方法调用异常",methodCall));
        }

        return 0;
    }


}
