/*
 * Static front to PowerMockito and Whitebox. It mocks or spies instances and classes and wraps
 * failures in UncleMockException with the class name. It also reads and writes fields by name and
 * runs an Observable to its end for assertions.
 */
package com.nd.sdp.android.unclemock.mock;

import com.nd.sdp.android.unclemock.tools.ClassTools;

import org.powermock.api.mockito.PowerMockito;
import org.powermock.reflect.Whitebox;

import rx.Observable;

/**
 * mock、spy和读写成员变量（target为Class时是静态成员）的入口。
 */
public class UncleMock {

    public static <T> T mock(Class<T> cls) {
        try {
            return PowerMockito.mock(cls);
        } catch (Exception e) {
            throw new UncleMockException("无法mock " + cls.getName() + "：" + e.getMessage());
        }
    }

    public static <T> T spy(T object) {
        try {
            return PowerMockito.spy(object);
        } catch (Exception e) {
            throw new UncleMockException("无法spy " + object.getClass().getName() + "：" + e.getMessage());
        }
    }

    public static void spyStatic(Class cls) {
        try {
            PowerMockito.spy(cls);
        } catch (Exception e) {
            throw new UncleMockException("无法spy静态类 " + cls.getName() + "：" + e.getMessage());
        }
    }

    public static void mockStatic(Class cls) {
        // Unlike the other entry points, this one does not wrap failures, so they reach the caller
        // as thrown.
        PowerMockito.mockStatic(cls);
    }

    /**
     * 单例类（或只有一个常量的枚举）：spy它唯一的实例。
     */
    public static Object spyInstance(Class cls) {
        // Builds the instance with ClassTools.createInstance and then spies it, so spy's error
        // wrapping applies here too.
        return spy(ClassTools.createInstance(cls));
    }

    public static <T> T getValue(Object target, String fieldName) {
        return Whitebox.getInternalState(target, fieldName);
    }

    public static void setValue(Object target, String fieldName, Object value) {
        Whitebox.setInternalState(target, fieldName, value);
    }

    /**
     * Subscribes, then waits for completion or an error, up to the subscriber's time limit, before
     * returning. Callers read getData and isCompleted afterwards.
     */
    public static UncleSubscriber mockSubscriber(Observable observable) throws InterruptedException {
        UncleSubscriber subscriber = new UncleSubscriber();
        observable.subscribe(subscriber);
        subscriber.await();
        return subscriber;
    }
}
