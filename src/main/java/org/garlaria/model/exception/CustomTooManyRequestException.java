/*
 * Unchecked exception carrying only a message, thrown when requests come too often.
 */
package org.garlaria.model.exception;

public class CustomTooManyRequestException extends RuntimeException {

    public CustomTooManyRequestException(String message) {
        super(message);
    }
}
