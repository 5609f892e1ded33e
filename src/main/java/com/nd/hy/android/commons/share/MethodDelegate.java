/*
 * Contract for any object that runs a named call on the data MethodBridge passes in.
 */
package com.nd.hy.android.commons.share;

import java.lang.reflect.InvocationTargetException;

/**
 * 该接口的实现类来实际执行注册的方法
 *
 * @param <T> 调用的数据
 */
public interface MethodDelegate<T> {
    Object onCall(String name, T data) throws InvocationTargetException, IllegalAccessException;
}
