/*
 * Copies the four values of a StackTraceElement into immutable fields at construction, so a frame
 * can be carried to the IM core without the original element or exception.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

/**
 * A frame of an error's stack in the transport, carried to the IM core.
 */
public class TStackTraceElement {

    private final String mClassName;
    private final String mMethodName;
    private final String mFileName;
    private final int mLineNumber;

    public TStackTraceElement(StackTraceElement element) {
        mClassName = element.getClassName();
        mMethodName = element.getMethodName();
        // May be null when the file is unknown.
        mFileName = element.getFileName();
        // Negative when the line is unknown; StackTraceElement uses -2 for a native method.
        mLineNumber = element.getLineNumber();
    }

    public String getClassName() {
        return mClassName;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public String getFileName() {
        return mFileName;
    }

    public int getLineNumber() {
        return mLineNumber;
    }
}
