/*
 * Stand-in for the unify4j library, which no registry here serves: only the members that
 * Garlaria calls, written from those calls.
 */
package org.unify4j.common;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

public class Json4j {
    private static final ObjectMapper mapper = new ObjectMapper().findAndRegisterModules();

    /**
     * @return the JSON text of the value, or null when it cannot be written
     */
    public static String toJson(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            return null;
        }
    }

    /**
     * @return the JSON read as the given type, or null when it cannot be read
     */
    public static <T> T json2Generics(String json, TypeReference<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, type);
        } catch (JsonProcessingException e) {
            return null;
        }
    }
}
