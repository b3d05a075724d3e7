/*
 * Unchecked exception carrying only a message, thrown when an entity is missing.
 */
package org.garlaria.model.exception;

public class CustomEntityNotFoundException extends RuntimeException {

    public CustomEntityNotFoundException(String message) {
        super(message);
    }
}
