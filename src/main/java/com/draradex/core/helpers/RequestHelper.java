package com.draradex.core.helpers;

import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

import play.mvc.Http;

/**
 * A helper class with some functionalities on the request object.
 * static api, or to be included in controllers.
 */
public class RequestHelper {

    /**
     * Return single request header value or null
     *
     * @param req               The initial request object.
     * @param requestWithHeader string header name
     * @return the value as a String
     */
    public static String getHeaderValue(Http.RequestHeader req, String requestWithHeader) {

        String value = req.hasHeader(requestWithHeader) ? req.getHeaders().get(requestWithHeader).orElseGet(null) : null;

        if (value != null) {
            return value.trim();
        }
        return null;
    }

    /**
     * Determine whether or not this request is an ajax request (X-Requested-With: XMLHttpRequest)
     *
     * @param req The initial request object.
     * @return the true if it's ajax
     */
    public static boolean isAjax(Http.Request req) {
        String requestWithHeader = "X-Requested-With";
        String requestWithHeaderValueForAjax = "XMLHttpRequest";

        String value = getHeaderValue(req, requestWithHeader);
        return value != null && value.equals(requestWithHeaderValueForAjax);
    }

    public static boolean isSameMachine(Http.Request req) {

        String remoteAddress = req.remoteAddress();
        if (!isLoopbackAddress(remoteAddress)) {
            return false;
        }

        String realIp = getHeaderValue(req, "X-Real-IP");
        return realIp == null || realIp.isEmpty() || isLoopbackAddress(realIp);
    }

    private static boolean isLoopbackAddress(String address) {
        return address != null && (address.equals("localhost") || address.equals("0:0:0:0:0:0:0:1") || address.startsWith("127.0.0."));
    }

    /**
     *
     * @param req request object
     * @return string of generated baseurl
     */
    public static String getBaseURL(Http.Request req) {
        return getBaseURLorLocal(req, false);
    }

    private static int getPort(Http.Request req) {
        try {
            URL url = new URL(req.uri());
            return url.getPort();
        } catch (Exception e) {
            if (AppConfig.isProd) {
                return 5700;
            }
            return 9000;
        }
    }

    /**
     *
     * @param req request object
     * @return string of generated baseurl with no optional value
     */
    public static String getBaseURLorLocal(Http.Request req, boolean local) {
        if (local) {
            return "http://localhost:" + getPort(req);
        }
        if (AppConfig.baseURL.isEmpty()) {
            String protocol = "http://";
            if (req.secure()) {
                protocol = "https://";
            }

            return protocol + req.host();
        }
        return AppConfig.baseURL;
    }

    /**
     *
     * @param req request object
     * @return string of ip address, it check for request X-Real-IP header, or use normal remoteaddress
     */
    public static String ipAddress(Http.RequestHeader req) {
        String realIp = getHeaderValue(req, "X-Real-IP");
        if (realIp != null && !realIp.isEmpty()) {
            return realIp;
        }
        return req.remoteAddress();
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @return true/false if query contains it or not
     */
    public static boolean hasParam(Http.Request req, String param) {
        return req.queryString().containsKey(param);
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @return true/false if query contains it or not and value is not empty
     */
    public static boolean hasParamNotEmpty(Http.Request req, String param) {
        return hasParam(req, param) && !Objects.requireNonNull(getParamString(req, param)).isEmpty();
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @return string query value string
     */
    public static String getParamString(Http.Request req, String param) {
        return req.queryString().containsKey(param) ? req.queryString(param).orElseGet(null) : null;
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @return UUID query value
     */
    public static UUID getParamUUID(Http.Request req, String param) {
        return UUID.fromString(Objects.requireNonNull(getParamString(req, param)));
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @return int query value
     */
    public static int getParamInteger(Http.Request req, String param) {
        return Integer.parseInt(Objects.requireNonNull(getParamString(req, param)));
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @return boolean query value based on text value in query
     */
    public static boolean getParamBoolean(Http.Request req, String param) {
        String value = getParamString(req, param);
        assert value != null;
        if (value.equals("yes")) return true;
        if (value.equals("no")) return false;
        return Boolean.parseBoolean(getParamString(req, param));
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @return long query value
     */
    public static long getParamLong(Http.Request req, String param) {
        return Long.parseLong(Objects.requireNonNull(getParamString(req, param)));
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @param defValue string, default value
     * @return string value of the param or default
     */
    public static String getParamOrDefault(Http.Request req, String param, String defValue) {
        return req.queryString(param).orElse(defValue);
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @param defValue string, default value
     * @return string value of the param or default from url encoded query
     */
    public static String getRedirectOrDefault(Http.Request req, String param, String defValue) {
        String redirect = req.queryString(param).orElse(defValue);
        redirect = URLDecoder.decode(redirect, StandardCharsets.UTF_8);
        return redirect;
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @param defValue boolean, default value
     * @return boolean value of param or default
     */
    public static Boolean getParamOrDefault(Http.Request req, String param, Boolean defValue) {
        String value = req.queryString(param).orElse(defValue.toString());
        if (value.equals("yes")) return true;
        if (value.equals("no")) return false;
        return Boolean.parseBoolean(value);
    }

    /**
     *
     * @param req request object
     * @param param query param name
     * @param defValue integer, default value
     * @return integer value of param or default
     */
    public static Integer getParamOrDefault(Http.Request req, String param, Integer defValue) {
        String value = req.queryString(param).orElse(String.valueOf(defValue));
        return Integer.parseInt(value);
    }

}
