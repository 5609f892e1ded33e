/*
 * Implemented by constructor references and small creator classes, each returning a new empty
 * container.
 */
package com.nd.sdp.android.unclemock.tester.interfaces;

/**
 * 创建某一种容器的新实例。
 */
public interface IContainerCreator<T> {
    T create();
}
