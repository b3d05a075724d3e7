/*
 * Stand-in for the unify4j library, which no registry here serves: only the members that
 * Garlaria calls, written from those calls.
 */
package org.unify4j.common;

public class String4j {

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
