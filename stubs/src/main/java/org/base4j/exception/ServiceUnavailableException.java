/*
 * Stand-in for the base4j library, which no registry here serves: the exception type that
 * Garlaria maps, written from its use there.
 */
package org.base4j.exception;

public class ServiceUnavailableException extends RuntimeException {

    public ServiceUnavailableException() {
        super();
    }

    public ServiceUnavailableException(String message) {
        super(message);
    }
}
