/*
 * Unchecked error for a failed check; it can carry the exception thrown inside a reflective call,
 * whose message UncleTest prints instead.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;

public class UncleTestError extends RuntimeException {

    private Throwable mTargetException;

    public UncleTestError(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The message is passed through String.format, so a literal percent sign must be written %%.
     */
    public UncleTestError(String message, Object... params) {
        super(String.format(message, params));
    }

    //通过InvocationTargetException表示测试异常
    public UncleTestError(InvocationTargetException e) {
        super(e.getMessage());
        mTargetException = e.getTargetException();
    }

    /**
     * Never returns null: without a wrapped cause it returns this error itself.
     */
    public Throwable getTargetException() {
        return mTargetException != null ? mTargetException : this;
    }
}
