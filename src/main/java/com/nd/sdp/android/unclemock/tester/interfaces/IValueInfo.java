/*
 * Exposes what is needed to repeat an expression item's final call: receiver class, method name,
 * arguments and their types.
 */
package com.nd.sdp.android.unclemock.tester.interfaces;

/**
 * 测试表达式中的一项：它的类型、末尾调用的方法和参数，以及准备好的值。
 */
public interface IValueInfo<T> {
    Class getFromClass();

    Object getReturnValue();

    String methodName();

    Object[] params();

    Class[] paramTypes();

    boolean mockable();
}
