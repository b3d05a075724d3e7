/*
 * Stand-in for the unify4j library, which no registry here serves: only the members that
 * Garlaria calls, written from those calls.
 */
package org.unify4j.model.response;

import java.util.Map;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/**
 * One reply: written to JSON as status_code, message, request_id, path, errors, debug,
 * custom_fields and data.
 */
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class WrapResponse<T> {
    private final int statusCode;
    private final String message;
    private final String requestId;
    private final String path;
    private final String errors;
    private final Map<String, Object> debug;
    private final Map<String, Object> customFields;
    private final T data;

    public WrapResponse(int statusCode, String message, String requestId, String path, String errors,
                        Map<String, Object> debug, Map<String, Object> customFields, T data) {
        this.statusCode = statusCode;
        this.message = message;
        this.requestId = requestId;
        this.path = path;
        this.errors = errors;
        this.debug = debug;
        this.customFields = customFields;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPath() {
        return path;
    }

    public String getErrors() {
        return errors;
    }

    public Map<String, Object> getDebug() {
        return debug;
    }

    public Map<String, Object> getCustomFields() {
        return customFields;
    }

    public T getData() {
        return data;
    }
}
