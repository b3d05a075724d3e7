/*
 * Stand-in for the unify4j library, which no registry here serves: only the members that
 * Garlaria calls, written from those calls.
 */
package org.unify4j.model.builder;

import org.unify4j.model.response.BaseOutlineResponse;

/**
 * Builds the outline of one failed validation.
 */
public class VerificationOutlineBuilder {
    private String object;
    private String field;
    private Object rejectedValue;
    private String message;

    public VerificationOutlineBuilder setObject(String object) {
        this.object = object;
        return this;
    }

    public VerificationOutlineBuilder setField(String field) {
        this.field = field;
        return this;
    }

    public VerificationOutlineBuilder setRejectedValue(Object rejectedValue) {
        this.rejectedValue = rejectedValue;
        return this;
    }

    public VerificationOutlineBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public BaseOutlineResponse build() {
        return new BaseOutlineResponse(object, field, rejectedValue, message);
    }
}
