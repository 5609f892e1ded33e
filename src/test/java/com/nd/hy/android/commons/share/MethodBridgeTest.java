/*
 * Checks the name-based call table: an object whose methods carry the ExportMethod annotation is
 * registered with MethodBridge, and each name in an annotation's list then reaches that method
 * through call(name, data). Unregistering the object, or a delegate registered under several
 * names, removes every one of its names, after which call returns null.
 */
package com.nd.hy.android.commons.share;

import com.nd.hy.android.commons.share.ann.ExportMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Methods exported by annotation are called by name until their owner is unregistered. */
@RunWith(RobolectricTestRunner.class)
public class MethodBridgeTest {

    /**
     * title is exported under two names and is private, so registration must reach non-public
     * methods. unnamed carries the annotation with no name.
     */
    static class Page {
        @ExportMethod(name = {"course.title", "course.name"})
        private String title(String prefix) {
            return prefix + "Lesson";
        }

        @ExportMethod
        String unnamed() {
            return "x";
        }
    }

    @Test
    public void callsExportedMethodsByName() {
        Page page = new Page();
        MethodBridge.registerAnnotatedSharer(page);
        // The data argument is passed on as the method's one parameter, so "1. " becomes "1.
        // Lesson".
        assertEquals("1. Lesson", MethodBridge.call("course.title", "1. "));
        assertEquals("2. Lesson", MethodBridge.call("course.name", "2. "));
        // A bare ExportMethod does not register the method under the empty name.
        assertFalse(MethodBridge.contains(""));
        MethodBridge.unregisterAnnotatedSharer(page);
        assertFalse(MethodBridge.contains("course.title"));
        assertNull(MethodBridge.call("course.title", "1. "));
    }

    @Test
    public void unregisteringADelegateRemovesAllItsNames() {
        // The delegate answers with the name it was called under, which shows which registration
        // handled the call.
        MethodDelegate<Object> delegate = (name, data) -> name;
        MethodBridge.registerShareMethod(delegate, "course.id", "course.key");
        assertEquals("course.key", MethodBridge.call("course.key"));
        MethodBridge.unregisterShareMethod(delegate);
        assertFalse(MethodBridge.contains("course.id"));
        assertFalse(MethodBridge.contains("course.key"));
    }
}
