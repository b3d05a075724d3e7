/*
 * Stand-in for the unify4j library, which no registry here serves: only the members that
 * Garlaria calls, written from those calls.
 */
package org.unify4j.model.builder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.unify4j.model.response.BaseOutlineResponse;
import org.unify4j.model.response.WrapResponse;

/**
 * Fluent builder of a {@link WrapResponse}.
 */
public class HttpWrapBuilder<T> {
    /**
     * The debug key under which {@link #debug(List)} puts the outlines.
     */
    private static final String OUTLINES = "outlines";

    private int statusCode;
    private String message;
    private String requestId;
    private String path;
    private String errors;
    private final Map<String, Object> debug = new LinkedHashMap<>();
    private final Map<String, Object> customFields = new LinkedHashMap<>();
    private T body;

    public HttpWrapBuilder<T> statusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public HttpWrapBuilder<T> message(String message) {
        this.message = message;
        return this;
    }

    public HttpWrapBuilder<T> requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public HttpWrapBuilder<T> path(String path) {
        this.path = path;
        return this;
    }

    /**
     * Keeps the throwable's message; the throwable itself, with its stack trace, stays out of
     * the reply. A null throwable adds nothing.
     */
    public HttpWrapBuilder<T> errors(Throwable throwable) {
        if (throwable != null) {
            this.errors = throwable.getMessage();
        }
        return this;
    }

    public HttpWrapBuilder<T> debug(String key, Object value) {
        this.debug.put(String.valueOf(key), value);
        return this;
    }

    public HttpWrapBuilder<T> debug(List<BaseOutlineResponse> outlines) {
        return debug(OUTLINES, outlines);
    }

    public HttpWrapBuilder<T> customFields(String key, Object value) {
        this.customFields.put(key, value);
        return this;
    }

    public HttpWrapBuilder<T> body(T body) {
        this.body = body;
        return this;
    }

    public WrapResponse<T> build() {
        return new WrapResponse<>(statusCode, message, requestId, path, errors, debug, customFields, body);
    }
}
