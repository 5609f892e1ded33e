/*
 * Runs annotation-driven checks on one class, and a package-wide null-parameter check, printing
 * progress in Chinese and tallying failures. test() collects the class's declared fields, methods
 * and constructors, split into static and instance lists, and notes whether any of them carries
 * TestThisOnly. It then hands each annotated member to a TestCase from TestCaseFactory, or to an
 * IAnnotationTester from FieldTesterFactory or TesterFactory. defensiveTest() loads every class
 * found by ClassTools into allClasses once, then sends each public or protected method to
 * NullParamTester, and also to DirectAssignTester and DirectReturnTester when a field has a
 * parameterized container type. The static lists are shared state that getClasses searches, so
 * initAllClass and initPackageClass must fill them first.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.NeverNull;
import com.nd.sdp.android.unclemock.annotations.TestThisOnly;
import com.nd.sdp.android.unclemock.annotations.Var;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.bean.testCase.TestCase;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestConstructorInfo;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestFieldInfo;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.DirectAssignTester;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.DirectReturnTester;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.NullParamTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ConstPool;
import javassist.bytecode.MethodInfo;

import org.junit.Test;

public class UncleTest {

    /**
     * Concrete classes from ClassTools.getAllClass(), with annotations and interfaces removed;
     * filled once by initPackageClass and read by getClasses, getPackageName and defensiveTest.
     */
    private static List<Class> allClasses = new ArrayList<>();
    /**
     * Replaced on every test() call with MockUtils.getPreparedClass(); this is the second list
     * getClasses searches.
     */
    private static List<Class> preparedClass = new ArrayList<>();
    /**
     * Replaced on every test() call with the classes ClassTools reports as imported by the class
     * under test; this is the last list getClasses searches.
     */
    private static List<Class> importedClass = new ArrayList<>();
    /**
     * Root package, computed lazily by getPackageName and kept across calls; a later call may
     * shorten it again by one segment.
     */
    private static String packageName;

    public UncleTest() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Entry point for one class; instanceClass is forwarded to the field and method info objects.
     * All three member lists are gathered before any test runs, because their TestThisOnly flags
     * combine into one testSomeOnly that limits every phase to marked members. Fields and
     * constructors each add 0 or 1 and methods add 0 to 2, so result ranges from 0 to 4. Any value
     * above 0 throws an UncleTestError telling the user to check the log.
     */
    public static void test(Class clazz, Class... instanceClass) {
        initAllClass(clazz);

        List<Field> staticField = new ArrayList<>();
        List<Field> normalField = new ArrayList<>();
        boolean isTestFieldOnly = getAllFields(clazz, staticField, normalField);
        ArrayList<Method> staticMethod = new ArrayList<>();
        ArrayList<Method> normalMethod = new ArrayList<>();
        boolean isTestMethodOnly = getAllMethods(clazz, staticMethod, normalMethod);
        boolean isTestConstructorOnly = getAllConstructors(clazz);

        // Example: if one private field has TestThisOnly and nothing else does, testSomeOnly is
        // true, so unmarked constructors and methods are skipped as well.
        boolean testSomeOnly = isTestFieldOnly || isTestMethodOnly || isTestConstructorOnly;

        int result = testField(clazz, staticField, normalField, testSomeOnly, instanceClass);
        result += testConstruct(clazz, testSomeOnly);
        System.out.print("staticMethod:" + staticMethod.size() + "");
        result += testMethod(clazz, staticMethod, normalMethod, testSomeOnly, instanceClass);
        if (result > 0) {
            throw new UncleTestError("测试失败，请查看记录");
        }
    }

    /**
     * Returns true as soon as one declared constructor has TestThisOnly; constructors are not
     * collected into a list because testConstruct reads them again.
     */
    private static boolean getAllConstructors(Class clazz) {
        Constructor[] constructors = clazz.getDeclaredConstructors();
        boolean isTestConstructorOnly = false;
        for (Constructor constructor : constructors) {
            TestThisOnly anno = (TestThisOnly) constructor.getAnnotation(TestThisOnly.class);
            if (anno != null) {
                isTestConstructorOnly = true;
                break;
            }
        }
        return isTestConstructorOnly;
    }

    /**
     * Splits the declared fields (not inherited ones) by the static modifier into the caller's
     * lists, and reports whether any field it keeps carries TestThisOnly.
     */
    private static boolean getAllFields(Class clazz, List<Field> staticFields, List<Field> normalFields) {
        Field[] fields = clazz.getDeclaredFields();
        boolean isTestOnly = false;
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers)) {
                // Enum constants are static fields whose type is the enum itself; they stay out of
                // both lists, so a TestThisOnly on one of them is ignored.
                if (clazz.isEnum() && field.getType() == clazz) {
                    continue;
                } else {
                    TestThisOnly anno = field.getAnnotation(TestThisOnly.class);
                    if (anno != null) {
                        isTestOnly = true;
                    }
                    staticFields.add(field);
                }
            } else {
                TestThisOnly anno = field.getAnnotation(TestThisOnly.class);
                if (anno != null) {
                    isTestOnly = true;
                }
                normalFields.add(field);
            }
        }
        return isTestOnly;
    }

    /**
     * MethodTools.getMethods decides which methods are seen. Names containing access$ are dropped,
     * which excludes the synthetic accessors Java generates for nested-class access to private
     * members.
     */
    private static boolean getAllMethods(Class clazz, ArrayList<Method> staticMethod, ArrayList<Method> normalMethod) {
        Method[] methods = MethodTools.getMethods(clazz);
        boolean isTestOnly = false;
        for (Method method : methods) {
            if (!method.getName().contains("access$")) {
                if (Modifier.isStatic(method.getModifiers())) {
                    TestThisOnly anno = method.getAnnotation(TestThisOnly.class);
                    if (anno != null) {
                        isTestOnly = true;
                    }
                    System.out.println(method.getName());
                    staticMethod.add(method);
                } else {
                    TestThisOnly anno = method.getAnnotation(TestThisOnly.class);
                    if (anno != null) {
                        isTestOnly = true;
                    }
                    normalMethod.add(method);
                }
            }
        }
        return isTestOnly;
    }

    /**
     * Runs instance methods first, then static ones, each group with its own TestMethodInfo whose
     * boolean marks static. Each group adds at most 1, so the return is 0 to 2. An empty list
     * builds no info object and prints no summary.
     */
    private static int testMethod(Class clazz, List<Method> staticMethod, List<Method> normalMethod, boolean testSomeOnly, Class... instanceClass) {
        int isError = 0;
        if (normalMethod.size() > 0) {
            TestMethodInfo methodInfo = new TestMethodInfo(clazz, false, instanceClass);
            isError += startTestMethod(methodInfo, normalMethod, "方法", testSomeOnly);
        }
        if (staticMethod.size() > 0) {

            TestMethodInfo staticMethodInfo = new TestMethodInfo(clazz, true, instanceClass);
            isError += startTestMethod(staticMethodInfo, staticMethod, "静态方法", testSomeOnly);

        }

        return isError;
    }

    /**
     * Reads the declared constructors again. For each annotation on a selected constructor it asks
     * TestCaseFactory for a TestCase and ignores annotations that have none. A fresh
     * TestConstructorInfo is built per annotation, so NeverNull names and the constructor never
     * carry over. isError is a flag, not a count: several failing constructors still return 1.
     */
    private static int testConstruct(Class clazz, boolean testSomeOnly) {
        Constructor[] constructors = clazz.getDeclaredConstructors();
        int isError = 0;
        boolean testStart = false;
        for (Constructor constructor : constructors) {
            if (testSomeOnly) {
                TestThisOnly anno = (TestThisOnly) constructor.getAnnotation(TestThisOnly.class);
                if (anno == null) {
                    continue;
                }
            }
            Annotation[] annotations = constructor.getAnnotations();
            for (Annotation annotation : annotations) {
                Class<? extends Annotation> aClass = annotation.annotationType();
                TestConstructorInfo info = new TestConstructorInfo(clazz);
                // NeverNull is read from the constructor itself rather than from the loop's
                // annotation, so its names apply to every test case of that constructor.
                NeverNull anno = (NeverNull) constructor.getAnnotation(NeverNull.class);
                if (anno != null) {
                    String[] neverNull =anno.value();
                    info.initNeverNull(neverNull);
                }
                info.setData(constructor);
                TestCase testCase = TestCaseFactory.getInstance().getTestCase(aClass, info);
                if (testCase != null) {
                    testStart = true;
                    try {
                        System.out.println();
                        System.out.println(clazz.getSimpleName() + "构造函数测试开始....");
                        // setAccessible allows private constructors to be exercised; decode
                        // receives the annotation before doTest runs.
                        constructor.setAccessible(true);
                        testCase.decode(annotation);
                        testCase.doTest();
                        System.out.println(clazz.getSimpleName() + "构造函数测试通过....");
                    } catch (UncleTestError e) {
                        isError = 1;
                        System.out.println(clazz.getSimpleName() + "构造函数测试失败：" + e.getMessage());
                    }
                }
            }
        }
        // The summary banner prints only if at least one annotation matched a test case.
        if (testStart) {
            printResult(clazz, isError, "构造函数");
        }
        return isError;

    }


    /**
     * Returns 0 or 1 from testing the instance fields, and 0 when there are none.
     */
    private static int testField(Class clazz, List<Field> staticField, List<Field> normalField,
                                 boolean testSomeOnly, Class... instanceClass) {
        int isError = 0;

        if (!normalField.isEmpty()) {
            isError += startTestField(new TestFieldInfo(clazz, false, instanceClass), normalField,
                    "普通成员变量", testSomeOnly);
        }


        return isError;

    }


    /**
     * For each selected field, every annotation that has a tester in FieldTesterFactory runs
     * against the shared info. info is reused across fields, so setData must point it at the
     * current field before each test. On failure the message comes from getTargetException(),
     * which is the wrapped cause's message when there is one and the error's own message
     * otherwise.
     */
    private static int startTestField(TestFieldInfo info, List<Field> fields, String hint, boolean isTestSomeOnly) {
        boolean testStart = false;
        int isError = 0;
        for (Field field : fields) {
            if (isTestSomeOnly) {
                TestThisOnly anno = field.getAnnotation(TestThisOnly.class);
                if (anno == null) {
                    continue;
                }
            }
            Annotation[] annotations = field.getAnnotations();
            for (Annotation annotation : annotations) {
                Class<? extends Annotation> aClass = annotation.annotationType();
                IAnnotationTester tester = FieldTesterFactory.getInstance().get(aClass);
                if (tester != null) {
                    testStart = true;
                    info.setData(field);
                    String fieldName =field.getName();
                    try {
                        System.out.println();
                        // getHint gives a label such as Order.items@SomeCheck for field items of
                        // Order annotated SomeCheck.
                        System.out.println(getHint(info.getTargetClass(),fieldName, aClass) + hint + "测试开始...");
                        field.setAccessible(true);
                        tester.test(annotation, info);
                        System.out.println(getHint(info.getTargetClass(),fieldName, aClass) + hint + "测试通过...");
                    } catch (UncleTestError e) {
                        isError = 1;
                        String message = e.getMessage();
                        if(e.getTargetException()!=null){
                            message =  e.getTargetException().getMessage();
                        }
                        System.out.println(getHint(info.getTargetClass(),fieldName, aClass) + hint + "测试失败..." +message);
                    }
                }
            }

        }
        if (testStart) {
            printResult(info.getTargetClass(), isError, hint);
        }
        return isError;
    }

    /**
     * For each selected method, NeverNull and Var are read once and skipped in the loop, since
     * they only configure info. Every other annotation is matched to a TestCase first, and to an
     * IAnnotationTester from TesterFactory only if no TestCase exists. info is shared across
     * methods, so setData, initNeverNull and initVariables run again before every test. neverNulls
     * stays null when the method has no NeverNull.
     */
    private static int startTestMethod(TestMethodInfo info, List<Method> methods, String hint, boolean isTestSomeOnly) {
        boolean testStart = false;
        int isError = 0;
        for (Method method : methods) {
            if (isTestSomeOnly) {
                TestThisOnly anno = method.getAnnotation(TestThisOnly.class);
                if (anno == null) {
                    continue;
                }
            }
            NeverNull neverNullAnno = method.getAnnotation(NeverNull.class);
            String[] neverNulls = null;
            if (neverNullAnno != null) {
                neverNulls = neverNullAnno.value();
            }
            Annotation[] annotations = method.getAnnotations();
            for (Annotation annotation : annotations) {
                Class<? extends Annotation> aClass = annotation.annotationType();
                if (aClass == NeverNull.class || aClass == Var.class) {
                    continue;
                }
                try {
                    TestCase testCase = TestCaseFactory.getInstance().getTestCase(aClass, info);
                    if (testCase != null) {
                        method.setAccessible(true);
                        // setData must come before getHint below, which reads info.getData() and
                        // info.getParamName().
                        info.setData(method);
                        info.initNeverNull(neverNulls);
                        info.initVariables(method.getAnnotation(Var.class));

                        System.out.println();
                        System.out.println(getHint(info,  aClass) + hint + "测试开始...");
                        // The statement held by info is printed only when MockUtils reports it
                        // non-empty.
                        if (!MockUtils.isEmpty(info.getStatement()))
                        {
                            System.out.println(info.getStatement());
                        }
                        // testStart is set before decode, so a case that fails while decoding
                        // still produces the summary banner.
                        testStart = true;
                        testCase.decode(annotation);
                        testCase.doTest();

                        System.out.println(getHint(info,  aClass) + hint + "测试通过...");
                    } else {
                        IAnnotationTester tester = TesterFactory.getInstance().get(aClass);
                        if (tester != null) {
                            testStart = true;
                            method.setAccessible(true);
                            info.setData(method);
                            info.initNeverNull(neverNulls);
                            info.initVariables(method.getAnnotation(Var.class));

                            System.out.println(getHint(info,  aClass) + hint + "测试开始...");
                            tester.test(annotation, info);
                            System.out.println(getHint(info,  aClass) + hint + "测试通过...");
                            System.out.println();
                        }
                    }
                } catch (UncleTestError e) {
                    isError = 1;
                    String message = e.getMessage();
                    if(e.getTargetException()!=null){
                        message =  e.getTargetException().getMessage();
                    }
                    System.out.println(getHint(info,  aClass) + hint + "测试失败...***************************************\n       " +message);
                }
            }

        }
        if (testStart) {
            printResult(info.getTargetClass(), isError, hint);
        }
        return isError;
    }

    /**
     * Joins simple names as Class.member@Annotation, e.g. Order.items@SomeCheck.
     */
    private static String getHint(Class clazz, String name,Class annoClass){
       return clazz.getSimpleName()+"."+name+"@"+annoClass.getSimpleName();
    }

    private static String getHint(TestMethodInfo info, Class annoClass){
        Method data = info.getData();
        Class<?>[] parameterTypes = data.getParameterTypes();
        StringBuilder name = new StringBuilder(data.getDeclaringClass().getSimpleName()).append(".").append(data.getName()).append("(");
        String[] paramName = info.getParamName();

        for (int i = 0;i<parameterTypes.length;i++){
            if (i!=0){
                name.append(",");
            }
            Class<?> target =parameterTypes[i];
            name.append(target.getSimpleName()).append(" ").append(paramName[i]);
        }
        name.append(")");
        return name.toString()+"@"+annoClass.getSimpleName();
    }

    /**
     * Any isError above 0 prints the failure banner; 0 prints the all-passed banner. Both show the
     * class's simple name and the member kind.
     */
    private static void printResult(Class clazz, int isError, String msg) {
        if (isError > 0) {
            System.out.println("=========================="+clazz.getSimpleName() + msg + "测试失败==========================");
        } else {
            System.out.println("=========================="+clazz.getSimpleName() + msg + "测试全部通过==========================");
        }
    }

    /**
     * Clears and refills the prepared and imported lists for the class under test, so getClasses
     * never sees entries left from an earlier test() call; allClasses is not touched here.
     */
    private static void initAllClass(Class cls) {
        preparedClass.clear();
        preparedClass.addAll(MockUtils.getPreparedClass());
        importedClass.clear();
        importedClass.addAll(ClassTools.getAllImportClasses(cls));

    }

    /**
     * Does nothing once allClasses has entries; if every load fails, the next call tries again.
     * Class.forName also runs static initializers. A class that fails with ClassNotFoundException
     * or LinkageError is reported and skipped. The final print also computes and caches
     * packageName.
     */
    private static void initPackageClass() {
        if (allClasses.isEmpty()) {
            for (String cls : ClassTools.getAllClass()) {
                try {
                    Class<?> aClass = Class.forName(cls);
                    if (aClass.isAnnotation() || aClass.isInterface()) {
                        continue;
                    }
                    allClasses.add(aClass);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (LinkageError e) {
                    System.out.println(e.getMessage());
                }
            }
            System.out.println(getPackageName());
        }

    }


    /**
     * Uses Javassist to generate a class named Test plus the simple name, with a void test()
     * method whose body calls UncleTest.test on the given class. It writes the class file to a
     * fixed directory; compile and I/O errors are only printed.
     */
    private static void createFile(Class<?> aClass) {
        ClassPool pool = ClassPool.getDefault();
        String simpleName = aClass.getSimpleName();
        CtClass ctClass = pool.makeClass("Test" + simpleName);
        CtMethod ctMethod = new CtMethod(CtClass.voidType, "test", new CtClass[0], ctClass);
        try {
            String body = UncleTest.class.getName() + ".test(" + aClass.getName() + ".class);";
            ctMethod.setBody(body);
            MethodInfo minInfo = ctMethod.getMethodInfo();
            ConstPool cp = minInfo.getConstPool();
            // The attribute must be the visible (runtime-retained) kind so that JUnit can find
            // @Test through reflection.
            AnnotationsAttribute attribute = new AnnotationsAttribute(cp,
                    AnnotationsAttribute.visibleTag);
            javassist.bytecode.annotation.Annotation annotation = new javassist.bytecode.annotation.Annotation(Test.class.getName(), cp);
            attribute.setAnnotation(annotation);
            minInfo.addAttribute(attribute);
            ctClass.addMethod(ctMethod);
            ctClass.writeFile("e:\\test\\");
        } catch (CannotCompileException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据类名获取Class
     *
     * @param name 指定的类名
     * @return 返回Class
     */
    public static Class getClasses(String name) {
        // Searches allClasses, then preparedClass, then importedClass, and returns the first
        // simple-name match, or null when none matches. Two classes with the same simple name
        // resolve to whichever comes earliest in that order.
        for (Class aClass : allClasses) {
            if (aClass.getSimpleName().equals(name)) {
                return aClass;
            }
        }

        for (Class aClass : preparedClass) {
            if (aClass.getSimpleName().equals(name)) {
                return aClass;
            }
        }

        for (Class aClass : importedClass) {
            String name1 = aClass.getSimpleName();
            if (!MockUtils.isEmpty(name1) && name1.equals(name)) {
                return aClass;
            }
        }

        return null;
    }

    /**
     * 获取根包名
     *
     * @return 返回根包名
     */
    public static String getPackageName() {
        // The first computation picks the class with the fewest dot-separated segments, ties going
        // to the earliest, and takes its package. Example: com.a.App (3 segments) beats
        // com.a.b.Util (4), giving com.a. It returns null only while nothing is cached and
        // allClasses is empty.
        if (packageName == null) {
            if (allClasses.isEmpty()) {
                return null;
            }
            int[] flags = new int[allClasses.size()];
            int index = 0;
            int min = Integer.MAX_VALUE;
            for (Class allClass : allClasses) {
                String name = allClass.getName();
                String[] split = name.split("\\.");
                int length = split.length;
                flags[index] = length;
                index++;
            }
            int minIndex = 0;
            for (int i = 0; i < flags.length; i++) {
                int flag = flags[i];
                if (min > flag) {
                    min = flag;
                    minIndex = i;
                }
            }
            String name = allClasses.get(minIndex).getName();
            int i = name.lastIndexOf(".");
            packageName = name.substring(0, i);
        }


        // Counts classes whose name has as many dots as the package has segments, that is, classes
        // directly in that package. A second match drops the last segment and returns at once.
        // Example: com.a with com.a.App and com.a.Main gives com.
        String[] packageArray = packageName.split("\\.");
        int packageLen = packageArray.length;
        int matchCount = 0;
        for (Class aClass : allClasses) {
            int i = StringTools.characterCount(aClass.getName(), ".");
            if (i == packageLen) {
                ++matchCount;
                if (matchCount > 1) {
                    int i1 = packageName.lastIndexOf(".");
                    packageName = packageName.substring(0, i1);
                    return packageName;
                }
            }


        }
        return packageName;
    }


    /**
     * 防御性测试
     *
     * @param ignoreClasses 需要忽略的类,若类名包含ignoreClasses的字符串,则忽略
     */
    public static void defensiveTest(String... ignoreClasses) {
        // Loads all classes first, then counts only the classes actually examined and sums the
        // risk counts from testNullParam. Abstract classes are skipped, and so is any class whose
        // full name contains one of the ignore strings; e.g. ignoring Test skips com.x.UserTest.
        // testedMethods is one list shared across all classes.
        initPackageClass();
        System.out.println("***************防御性测试开始*****************");
        ArrayList<Method> testedMethods = new ArrayList<>();
        int errorCount = 0;
        int testCount = 0;
        for (Class aClass : allClasses) {
            if (aClass.isInterface()) {
                continue;
            }
            if (Modifier.isAbstract(aClass.getModifiers())) {
                continue;
            }
            if (ignoreClasses.length > 0) {
                boolean isIgnored = false;
                for (String ignoreClass : ignoreClasses) {
                    if (aClass.getName().contains(ignoreClass)) {
                        System.out.println(aClass.getName() + "is ignored");
                        isIgnored = true;
                    }
                }
                if (isIgnored) {
                    continue;
                }
            }

            ++testCount;
            List<Field> allFields = FieldTools.getAllFields(aClass);
            ArrayList<Method> allMethods = MethodTools.getAllMethods(aClass);
            for (Method method : allMethods) {
                int mod = method.getModifiers();
                // Only public and protected methods are tried; private and package-private ones
                // are skipped.
                if (!Modifier.isPublic(mod) && !Modifier.isProtected(mod)) {
                    continue;
                }
                errorCount += testNullParam(aClass, method, testedMethods, allFields);
            }


        }
        // The summary reports how many classes were tested and how many possible risks were found.
        String testResult = String.format("***************防御性测试结束*****************\n共测试%s个类，发现%s个可能存在的风险", testCount, errorCount);
        System.out.println(testResult);

    }

    /**
     * Returns how many risks the defensive testers report for one method, or 0 when the method is
     * skipped or setup fails. equals and hashCode are always skipped, as are valueOf and compareTo
     * on enums. For a static method the Class object stands in for an instance; otherwise
     * ClassTools.newInstance supplies one, and a null result skips the method.
     */
    private static int testNullParam(Class aClass, Method method, ArrayList<Method> testedMethods, List<Field> allFields) {
        //不对equals和 hashCode进行测试
        String name = method.getName();
        if (name.equals("equals") || name.equals("hashCode")) {
            return 0;
        }
        if (aClass.isEnum()) {
            if (name.equals("valueOf") || name.equals("compareTo")) {
                return 0;
            }
        }
        if (isMethodTested(testedMethods, method)) {
            return 0;
        }
        if (method.getName().equals("getGroupRoles")) {
            System.out.println();
        }
        try {
            Object object = aClass;
            if (!Modifier.isStatic(method.getModifiers())) {
                object = ClassTools.newInstance(aClass);
            }
            if (object != null) {
                int count = 0;
                //获取参数数量
                Class<?>[] parameterTypes = method.getParameterTypes();
                int parameterCount = parameterTypes.length;
                String methodCall = method.getDeclaringClass().getSimpleName() + "." + method.getName();
                try {
                    String[] allParameterName = Tools.getAllParameterName(method, method.getDeclaringClass());
                    method.setAccessible(true);
                    StringBuilder sb = new StringBuilder(methodCall).append("(").append(StringTools.concatString(allParameterName, ",")).append(")");
                    //防御性测试
                    IDefensiveTester defensiveTester = new NullParamTester();
                    count += defensiveTester.test(object, aClass, method, testedMethods, allFields, methodCall);
                    //如果成员变量中有容器类型,则进行直接赋值和直接返回测试
                    boolean hasContain = false;
                    for (Field field : allFields) {
                        Type genericType = field.getGenericType();
                        if (!(genericType instanceof ParameterizedType)) {
                            continue;
                        }
                        ParameterizedType pt = (ParameterizedType) genericType;
                        Type rawType = pt.getRawType();
                        Class cls = (Class) rawType;
                        if (ClassTools.isContainer(cls)) {
                            hasContain = true;
                            break;
                        }
                    }

                    if (hasContain) {
                        IDefensiveTester defensiveTester1 = new DirectAssignTester();
                        count += defensiveTester1.test(object, aClass, method, testedMethods, allFields, methodCall);
                        IDefensiveTester defensiveTester2 = new DirectReturnTester();
                        count += defensiveTester2.test(object, aClass, method, testedMethods, allFields, methodCall);
                    }

                    return count;
                } catch (Exception e) {
                    System.out.println(methodCall + "测试出现异常");
                }
            }
        } catch (UncleTestError e) {
            System.out.println(String.format("====无法创建%s的实例", aClass.getSimpleName()));
        }
        return 0;

    }

    /**
     * The answer comes from the first entry with the same name and declaring class: its parameter
     * type list is compared in order with the method's, and Class elements compare by identity.
     * Example: foo(String) against a tested foo(Object) gives false.
     */
    static boolean isMethodTested(ArrayList<Method> testedMethods, Method method) {
        for (Method tested : testedMethods) {
            String methodName = tested.getName();
            String testedMethodName = method.getName();

            Class<?> testedClass = tested.getDeclaringClass();
            Class<?> methodClass = method.getDeclaringClass();

            if (methodName.equals(testedMethodName) && testedClass == methodClass) {
                Class<?>[] testedParameterTypes = tested.getParameterTypes();
                Class<?>[] parameterTypes = method.getParameterTypes();

                List<Class> testClasses = new ArrayList<>();
                List<Class> methodClasses = new ArrayList<>();
                Collections.addAll(testClasses, testedParameterTypes);
                Collections.addAll(methodClasses, parameterTypes);

                return testClasses.equals(methodClasses);
            }
        }

        return false;


    }





}
