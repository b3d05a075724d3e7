/*
 * Unchecked exception carrying only a message, thrown when permission is refused.
 */
package org.garlaria.model.exception;

public class CustomPermissionException extends RuntimeException {

    public CustomPermissionException(String message) {
        super(message);
    }
}
