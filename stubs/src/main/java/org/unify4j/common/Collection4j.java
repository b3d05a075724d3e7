/*
 * Stand-in for the unify4j library, which no registry here serves: only the members that
 * Garlaria calls, written from those calls.
 */
package org.unify4j.common;

import java.util.Collection;
import java.util.stream.Collectors;

public class Collection4j {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * The elements joined by the delimiter.
     */
    public static String toString(Collection<?> collection, String delimiter) {
        return collection.stream().map(String::valueOf).collect(Collectors.joining(delimiter));
    }
}
