/*
 * Stand-in for the unify4j library, which no registry here serves: only the members that
 * Garlaria calls, written from those calls.
 */
package org.unify4j.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * An outline read back from its JSON.
 */
public class VerificationResponse extends BaseOutlineResponse {

    /**
     * @return "field: message", with the object's name where there is no field
     */
    @JsonIgnore
    public String getForms() {
        return String.format("%s: %s", field != null ? field : object, message);
    }
}
