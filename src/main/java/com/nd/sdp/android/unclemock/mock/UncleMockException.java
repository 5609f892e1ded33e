/*
 * Unchecked error raised when a mock, a spy or a value the test needs cannot be made.
 */
package com.nd.sdp.android.unclemock.mock;

/**
 * 无法mock或无法创建测试所需的值。
 */
public class UncleMockException extends RuntimeException {
    public UncleMockException(String message) {
        super(message);
    }
}
