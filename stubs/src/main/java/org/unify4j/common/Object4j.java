/*
 * Stand-in for the unify4j library, which no registry here serves: only the members that
 * Garlaria calls, written from those calls.
 */
package org.unify4j.common;

public class Object4j {

    public static boolean allNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }
}
