/*
 * Stand-in for the unify4j library, which no registry here serves: only the members that
 * Garlaria calls, written from those calls.
 */
package org.unify4j.common;

public class Exception4j {

    /**
     * "class:line" of the frame that threw the exception.
     */
    public static String getClassLine(Throwable throwable) {
        if (throwable == null || throwable.getStackTrace().length == 0) {
            return null;
        }
        StackTraceElement frame = throwable.getStackTrace()[0];
        return frame.getClassName() + ":" + frame.getLineNumber();
    }
}
