/*
 * Reflection helpers that let the testing tools produce a value of almost any type: strings parsed
 * into numbers, booleans and enum constants, default and random values, objects built through
 * static factory methods or constructors, and classes resolved from generic types. getRandomValue
 * is the hub, dispatching by type to random whole numbers, UUID strings, fixed-size arrays, the
 * collection and map creator factories, enum constants, mocks, or newInstance. newInstance tries
 * createInstance first and then a constructor, filling each parameter through getRandomValue, so
 * building one object can recurse through its parameter types.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.mock.UncleMockException;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.NotFoundException;

import org.powermock.api.mockito.PowerMockito;
import org.powermock.core.IndicateReloadClass;

public class ClassTools {
	/**
	 * Keys are primitive classes, values their wrappers; isSimpleClass and nullable look only at
	 * keys, so a wrapper such as Integer counts as nullable and non-simple.
	 */
	private static HashMap<Class, Class> simpleClass = new HashMap<Class, Class>();
	static{
		simpleClass.put(int.class,Integer.class);
		simpleClass.put(float.class,Float.class);
		simpleClass.put(double.class,Double.class);
		simpleClass.put(long.class,Long.class);
		simpleClass.put(boolean.class,Boolean.class);
		simpleClass.put(byte.class,Byte.class);
		simpleClass.put(short.class,Short.class);
	}

	public ClassTools() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * When MockUtils.isEmpty reports the text empty, numeric and boolean types get 0, 0L, 0f, 0d
	 * or false; the text "null" gives null for String and enums, and any other type returns null.
	 * Unparseable numbers surface as NumberFormatException.
	 */
	public static Object castValue(Class input, String value) {
		Object returnValue=null;
		if(input == int.class||input == Integer.class){
			returnValue= MockUtils.isEmpty(value) ?0:Integer.parseInt(value);
		}else if(input == long.class||input == Long.class){
			returnValue= MockUtils.isEmpty(value) ?(Object)0L:Long.parseLong(value);
		}else if(input == float.class||input == Float.class){
			returnValue= MockUtils.isEmpty(value) ?(Object)0f:Float.parseFloat(value);
		}else if(input == double.class||input == Double.class){
			returnValue= MockUtils.isEmpty(value) ?(Object)0d:Double.parseDouble(value);
		}else if(input==String.class){
			if(!value.equals("null")) {
				returnValue = value;
			}
		}else if(input.isEnum()) {
			if (!value.equals("null")) {
				// An enum constant may be qualified: for "Color.RED" only the text after the last
				// dot, "RED", is looked up, while "Color." with nothing after the dot is rejected.
				int lastIndexOfSplit=value.lastIndexOf(".");
				if(lastIndexOfSplit==value.length()-1){
					throw new UncleTestError("非法的枚举常量："+value);
				}
				String enumValue=lastIndexOfSplit>0?value.substring(lastIndexOfSplit+1):value;
				returnValue=Enum.valueOf(input,enumValue);
			}
		}else if(input == boolean.class||input == Boolean.class){
			returnValue= MockUtils.isEmpty(value) ?false:(Boolean.parseBoolean(value));
		}
		return returnValue;
	}

	public static Class getClassFrom(Object src){
		return src instanceof Class?(Class)src:src.getClass();
	}



	/**
	 * For a plain class, true when any static method returns exactly that class, as a getInstance
	 * method does; for an enum, true only when exactly one public field has the enum's type,
	 * meaning it declares a single constant.
	 */
	public static boolean isSignalInstance(Class clazz){
		if(!clazz.isEnum()){
			Method[] methods=MethodTools.getMethods(clazz);
			for(Method method:methods){
				if(method.getReturnType()==clazz && Modifier.isStatic(method.getModifiers())){
					return true;
				}
			}
			return false;
		}else{
			Field[] fields=clazz.getFields();
			int instanceCont=0;
			for(Field field:fields){
				if(field.getType()==clazz){
					instanceCont++;
				}
			}
			return instanceCont==1;
		}
	}

	/**
	 * Returns the first enum constant getFields reports, or for other classes the result of the
	 * first static method returning the class, with enum parameters built here and the rest
	 * through getRandomValue; null when neither exists, which sends newInstance on to
	 * constructors.
	 */
	public static Object createInstance(Class clazz){
		if(clazz.isEnum()){
			Field[] fields=clazz.getFields();
			for(Field field:fields){
				if(field.getType()==clazz){
					return Enum.valueOf(clazz,field.getName());
				}
			}
			return null;
		}else{
			Method[] methods=MethodTools.getMethods(clazz);
			for(Method method:methods){
				if(method.getReturnType()==clazz && Modifier.isStatic(method.getModifiers())){
					method.setAccessible(true);
					Class[] parameterTypes=method.getParameterTypes();
					Object[] parametersValue = new Object[parameterTypes.length];
					for (int i = 0;i<parameterTypes.length ; i++) {
						Class parameterType =parameterTypes[i];
						if(parameterType.isEnum()) {
							parametersValue[i] = createInstance(parameterType);
						}else{
							parametersValue[i] = ClassTools.getRandomValue(parameterType);
						}
					}

					Object returnValue= Tools.invoke(clazz,method,parametersValue);
					return returnValue;
				}
			}

			return null;
		}
	}

	public static  Object newInstance(Class clazz){
		// Asking for Class itself returns String.class without building anything.
		if(clazz ==Class.class ){
			System.out.println("newInstance for "+clazz);
			return String.class;
		}else {

			Object instance = createInstance(clazz);
			if(instance==null) {

				// Zero-argument constructors are preferred; only when none exist are all declared
				// constructors considered, which is the one case where the null check below fires.
				// The class must declare at least one constructor, or getConstructor's get(0)
				// throws.
				Constructor[] constructors = clazz.getDeclaredConstructors();
				ArrayList<Constructor> consts = new ArrayList<Constructor>();
				for (Constructor constructor : constructors) {
					if (constructor.getParameterTypes().length == 0) {
						consts.add(constructor);
					}
				}
				Constructor constructor = null;
				if (consts.size() > 0) {
					constructor = getConstructor(consts);
				}
				if (constructor == null) {
					consts.clear();
					Collections.addAll(consts, constructors);
					constructor = getConstructor(consts);
				}
				constructor.setAccessible(true);
				Class[] classes = constructor.getParameterTypes();
				Object[] params = new Object[classes.length];
				for (int i = 0; i < classes.length; i++) {
					Class classz = classes[i];
					// A parameter whose generation throws UncleMockException is passed as null
					// rather than stopping construction.
					try {
						params[i] = ClassTools.getRandomValue(classz);
					} catch (UncleMockException e) {
						params[i] = null;
					}
				}
				// Reflection failures become UncleTestError; InvocationTargetException is passed
				// to it whole, the other two only as their message.
				try {
					instance = constructor.newInstance(params);
				} catch (InstantiationException e) {
					//如果连构造函数都无法执行 那就是抽象类 接口 PublicStatic修饰的
					throw new UncleTestError(e.getMessage());
				} catch (IllegalAccessException e) {
					throw new UncleTestError(e.getMessage());
				} catch (InvocationTargetException e) {
					throw new UncleTestError(e);
				}
			}
			return instance;
		}
	}



	/**
	 * Picks the first constructor with no IndicateReloadClass parameter, falling back to the
	 * list's first entry when every one has such a parameter.
	 */
	private static Constructor getConstructor(ArrayList<Constructor> consts) {
		Constructor constructor;
		constructor=consts.get(0);
		for (Constructor con : consts) {
			Class[] classes = con.getParameterTypes();
			boolean state=true;
			for (Class clazz : classes) {
				if (clazz == IndicateReloadClass.class) {
					state=false;
					break;
				}
			}
			if(state){
				constructor = con;
				break;
			}
		}
		return constructor;
	}

	/**
	 * 判断两个类是否匹配
	 */
	public static boolean isMatchClasses(Class input1, Class input2) {
		// Primitive and wrapper match in either order, so (int, Integer) and (Integer, int) both
		// give true, but a primitive matches nothing else, e.g. (long, int) is false. Other pairs
		// fall to isAssignableFrom, true when input1 is a supertype of input2.
		if (input1 == input2) {
			return true;
		} else if(simpleClass.containsKey(input1)){//如果是基本类型
			return simpleClass.get(input1) == input2;
		}else if(simpleClass.containsValue(input1)){//如果是包装类型
			return simpleClass.get(input2) == input1;
		}
		return input1.isAssignableFrom(input2);
	}
	
	public static boolean isSimpleClass(Class input) {
		return simpleClass.containsKey(input);
	}
	
	/**
	 * 获得特定类型的默认值
	 */
	public static Object getDefaultValue(Class input) {
		// Every numeric type gets Integer 0, e.g. long.class yields an Integer rather than 0L;
		// non-primitive, non-wrapper types get null.
		if (input == boolean.class || input == Boolean.class) {
			return false;
		} else if (simpleClass.containsKey(input) || simpleClass.containsValue(input)) {
			return 0;
		}
		return null;
	}
	
	/**
	 * Counterpart to getDefaultValue, giving true or Integer 1 so a value different from the
	 * default is available.
	 */
	public static Object getNextDefaultValue(Class input) {
		if (input == boolean.class || input == Boolean.class) {
			return true;
		} else if (simpleClass.containsKey(input) || simpleClass.containsValue(input)) {
			return 1;
		}
		return null;
	}
	
	public static List<String> getAllClass() {
		String filePath = "123";
		String srcFolder = "\\src\\main\\java";

		// Each file path below the root becomes a class name by stripping the root and its
		// separator, turning backslashes into dots and dropping the extension, e.g.
		// root\com\a\B.java becomes com.a.B.
		filePath = filePath + srcFolder;
		List<String> fileNames = getClassName(filePath);
		List<String> test = new ArrayList<String>();
		for (String name : fileNames) {
			name = name.substring(filePath.length() + 1);
			name = name.replace("\\", ".");
			name = name.substring(0, name.lastIndexOf("."));
			test.add(name);
		}
		return test;
	}


	/**
	 * 通过递归得到某一路径下所有的文件
	 */
	private static List<String> getClassName(String filePath) {
		List<String> myClassName = new ArrayList<String>();
		File file = new File(filePath);
		File[] childFiles = file.listFiles();
		// listFiles gives null when the path is not a directory or cannot be listed, which ends
		// that branch of the recursion with an empty list.
		if (childFiles == null) {
			return new ArrayList<String>();
		}
		for (File childFile : childFiles) {
			if (childFile.isDirectory()) {// 如果是文件夹则递归
				myClassName.addAll(getClassName(childFile.getPath()));
			} else {
				String childFilePath = childFile.getPath();
				myClassName.add(childFilePath);
			}
		}
		return myClassName;
	}

	/**
	 * Resolves a type variable only one level up: its name is matched against the type parameters
	 * of cls's direct generic superclass and the actual argument at that position is returned,
	 * e.g. Foo extends Base<String> with Base<T> turns T into String. A superclass of Object gives
	 * Object, a Class gives itself, a ParameterizedType its raw class; anything else, including an
	 * unmatched name, throws UncleTestError.
	 */
	public static Class getActualTypeClass(Class cls, Type type) {
		Type sp=cls.getGenericSuperclass();
		if(type instanceof TypeVariable) {
			String typeName=((TypeVariable) type).getName();

			if(sp instanceof ParameterizedType) {
				Type[] types = ((ParameterizedType) sp).getActualTypeArguments();
				Class spClass=(Class)((ParameterizedType) sp).getRawType();
				TypeVariable[] typeParameters = spClass.getTypeParameters();
				for (int i = 0; i < typeParameters.length; i++) {
					TypeVariable typeParameter = typeParameters[i];
					if (typeParameter.getName().equals(typeName)) {
						return (Class)types[i];
					}
				}
			}else if(sp==Object.class){
				return Object.class;
			}

		}else if(type instanceof Class){
			return (Class)type;
		}else if(type instanceof ParameterizedType){
			return (Class)((ParameterizedType) type).getRawType();
		}
		throw new UncleTestError("unknown type:"+type);
	}

	/**
	 * Takes the first declared constructor whose parameter count equals args.length, else the
	 * first declared one; argument types are not compared, so args must fit that constructor.
	 */
	public static <T> T newInstance(Class<T> clazz,Object[] args){
		Constructor[] constructors = clazz.getDeclaredConstructors();
		Constructor constructor= constructors[0];
		for (Constructor con : constructors) {
			Class[] classes = con.getParameterTypes();
			if(classes.length==args.length){
				constructor = con;
				break;
			}
		}
		constructor.setAccessible(true);
		T instance;
		try {
			instance = (T) constructor.newInstance(args);
		} catch (InstantiationException e) {
			//如果连构造函数都无法执行 那就是抽象类 接口 PublicStatic修饰的
			throw new UncleTestError(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new UncleTestError(e.getMessage());
		} catch (InvocationTargetException e) {
			throw new UncleTestError(e);
		}
		return instance;
	}

    public Class createImplement(Class pClass) {
        return null;
    }

	/**
	 * False only for the primitive keys of simpleClass.
	 */
	public static boolean nullable(Class cls) {
		return !simpleClass.containsKey(cls);
	}

	public static Constructor getConstructorByParamCount(Class cls, int paramCount) {
		Constructor[] constructors = cls.getDeclaredConstructors();
		for(Constructor constructor:constructors){
			if(constructor.getParameterTypes().length==paramCount){
				return constructor;
			}
		}
		return null;
	}

	public static Class getActualClass(Object object) {
		// null gives null and a Class is returned as itself; for an object of class com.a.Foo$$Sub
		// the name com.a.Foo is loaded.
		if(object==null){
			return null;
		}
		if(object instanceof Class){
			return (Class)object;
		}
		Class ac=null;
		String name=object.getClass().getName();
		// Generated subclasses carry "$$" in their names; the prefix before it is taken as the
		// real class name. Returns null if that class cannot be loaded.
		int i=name.indexOf("$$");
		if(i>0){
			name= name.substring(0, i);
		}
		try {
			ac= Class.forName(name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return ac;
	}

	/**
	 * Exclusive bound for random numbers, which therefore fall between 0 and 999.
	 */
	private static int RANDOM_RANGE=1000;
	public static Object getRandomValue(Class input){
		return getRandomValue(input,true);
	}

	/**
	 * 获得随机数 除了传入的期望数值之外
	 */
	public static Object getRandomValueExpect(Class input,Object ... excludeValues){
		// Redraws until the value equals none of excludeValues. For enums it fails up front when
		// the constant count is no more than the number of exclusions, e.g. two constants with two
		// exclusions, since no draw could succeed.
		Object randomValue = getRandomValue(input);
		if(excludeValues==null || excludeValues.length==0){
			return randomValue;
		}else{
			if(input.isEnum()) {
				Field[] fields = input.getFields();
				int enumSum = 0;
				String allUnexpectEnum="";
				for (Field field : fields) {
					if (field.getType() == input) {
						enumSum++;
						allUnexpectEnum+=field.getName()+",";
					}
				}
				if(enumSum<=excludeValues.length){
					throw new UncleTestError("无法在枚举类里找到除"+allUnexpectEnum+"外的其它枚举定义");
				}
			}
			ArrayList<Object> values=new ArrayList<>();
			Collections.addAll(values,excludeValues);
			while (values.contains(randomValue)){
				randomValue=getRandomValue(input);
			}
		}
		return randomValue;
	}

	/**
	 * Checks run in order, so a List or Map interface reaches its container creator before the
	 * interface test would mock it. Numbers are whole values below RANDOM_RANGE even for float and
	 * double, e.g. 42.0, and arrays have 16 elements left at their defaults. For other concrete
	 * classes, mockFirst true mocks unless isMockable says no, while false builds a real instance
	 * and mocks only if that gives null.
	 */
	public static Object getRandomValue(Class input, boolean mockFirst) {
		Object value=null;
		if(input==null){
			value=null;
		}else if(input==String.class){
			value= UUID.randomUUID().toString();
		}else if(input == int.class||input == Integer.class){
			value= new Random().nextInt(RANDOM_RANGE);
		}else if(input == long.class||input == Long.class){
			value= (long)new Random().nextInt(RANDOM_RANGE);
		}else if(input == float.class||input == Float.class){
			value= (float) new Random().nextInt(RANDOM_RANGE);
		}else if(input == double.class||input == Double.class){
			value= (double)new Random().nextInt(RANDOM_RANGE);
		}else if(input == boolean.class||input == Boolean.class){
			value= new Random().nextBoolean();
		}
		else if(input.isArray()){
			value=Array.newInstance(input.getComponentType(), 16);
		}else if(Collection.class.isAssignableFrom(input)){
			value=CollectionCreatorFactory.getInstance().get(input).create();
		}else if(Map.class.isAssignableFrom(input)){
			value=MapCreatorFactory.getInstance().get(input).create();
		}else if(input.isInterface()||Modifier.isAbstract(input.getModifiers())){
			value= UncleMock.mock(input);
		}else if(input.isEnum()) {
			value= getRandomEnumValue(input);
		}else {
			if(mockFirst){
				if(isMockable(input)) {
					value = UncleMock.mock(input);
				}else{
					value=newInstance(input);
				}
			}else{
				value= newInstance(input);
				if(value==null){
					value= UncleMock.mock(input);
				}
			}
		}
		return value;
	}



    /**
     * Draws public fields at random until one has the enum's own type, skipping any other public
     * static fields; the enum must declare at least one constant.
     */
    private static<T> T getRandomEnumValue(Class<T> input) {
        Field[] fields = input.getFields();
		int randomIndex=new Random().nextInt(fields.length);
		Field field = fields[randomIndex];
        while (field.getType()!=input){
			randomIndex=new Random().nextInt(fields.length);
			field = fields[randomIndex];
        }
        return UncleMock.getValue(input, field.getName());
    }

    /**
     * Classes in java.util or java.lang are not mockable unless they are Lists or Maps; everything
     * else is, including classes with no package. E.g. java.lang.StringBuilder gives false, so
     * getRandomValue builds it through newInstance.
     */
    public static boolean isMockable(Class class1) {
		Package pack=class1.getPackage();
		boolean  value=true;
		if(pack!=null && !List.class.isAssignableFrom(class1) && !Map.class.isAssignableFrom(class1)) {
			String packageName = pack.getName();
			if (packageName.equals("java.util") || packageName.equals("java.lang")) {
				return false;
			}
		}
        return value;
    }

    /**
     * Only arrays, Maps and Lists count; a Set or other Collection does not.
     */
    public static boolean isContainer(Class input) {
		return input.isArray()||Map.class.isAssignableFrom(input)||List.class.isAssignableFrom(input);
	}

	/**
	 * Parameterized types use their raw class with mockFirst false, type variables get a bare
	 * Object, and anything else must be a Class or the cast throws.
	 */
	public static Object getRandomValue(Type type) {
		return type instanceof ParameterizedType?getRandomValue((Class)((ParameterizedType) type).getRawType(),false):type instanceof TypeVariable?
				new Object():getRandomValue((Class)type);
	}

	/**
	 * An Exception falls back to a PowerMockito mock; an Error is swallowed and null returned.
	 */
	public static Object getRandomValueIgnoreError(Class cls) {
		Object value=null;
		try {
			value=getRandomValue(cls,false);
		}catch (Exception e){
			value = PowerMockito.mock(cls);
		}catch(Error error){
		}
		return value;
	}



	/**
	 * Lists every class Javassist finds referenced in cls's bytecode, except cls itself, loading
	 * each by name. The catches sit outside the loop, so the first failure ends the scan and
	 * returns the classes gathered so far. VerifyError, a LinkageError subclass, gets its own hint
	 * message and so is caught first.
	 */
	public static ArrayList<Class> getAllImportClasses(Class cls) {
		ArrayList<Class> result = new ArrayList<>();
		ClassPool pool = ClassPool.getDefault();
		try {
			CtClass ctClass = pool.getCtClass(cls.getName());
			Collection refClasses = ctClass.getRefClasses();
			for (Object name : refClasses) {

				String className = name.toString();
				String simpleName = cls.getName();
				if (!className.equals(simpleName)) {
					result.add(Class.forName(className));
				}
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (VerifyError pError){
			System.out.println ("解决方案：可尝试添加vm 参数:-noverify");
			pError.printStackTrace();
		}catch (LinkageError pError){
			pError.printStackTrace();
		}
		return result;
	}
}
