/*
 * Stand-in for the base4j library, which no registry here serves: the exception type that
 * Garlaria maps, written from its use there.
 */
package org.base4j.exception;

public class InvalidTokenException extends RuntimeException {

    public InvalidTokenException() {
        super();
    }

    public InvalidTokenException(String message) {
        super(message);
    }
}
