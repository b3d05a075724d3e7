package org.garlaria.common;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Access to the request that the current thread is serving.
 */
public class Garlaria {

    /**
     * Current servlet request
     *
     * @return HttpServletRequest
     */
    public static HttpServletRequest getRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }

    /**
     * Session id of the current request
     *
     * @return String
     */
    public static String getCurrentSessionId() {
        return RequestContextHolder.currentRequestAttributes().getSessionId();
    }
}
