/*
 * Tests RequestHelper against requests built with Play's RequestBuilder. Unless a test overrides
 * them, every request uses the same loopback remote address and host. Covers the Ajax header
 * check, the client address behind a proxy header, typed query parameters with defaults, and the
 * base URL. The base URL comes from the request unless AppConfig.baseURL is set.
 */
package com.draradex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import play.mvc.Http;

public class RequestHelperTest {

    private static Http.RequestBuilder request(String uri) {
        return new Http.RequestBuilder().uri(uri).remoteAddress("127.0.0.1").host("reports.example.com");
    }

    @Test
    public void headersAndAddresses() {
        Http.Request ajax = request("/").header("X-Requested-With", "XMLHttpRequest").build();
        assertTrue(RequestHelper.isAjax(ajax));
        // The remote address is loopback and no proxy header is present, so the request counts as
        // from the same machine.
        assertTrue(RequestHelper.isSameMachine(ajax));
        assertEquals("127.0.0.1", RequestHelper.ipAddress(ajax));

        // The X-Real-IP value is trimmed and taken as the client address, and its presence stops
        // the same-machine match even though the socket address is loopback.
        Http.Request proxied = request("/").header("X-Real-IP", " 203.0.113.9 ").build();
        assertFalse(RequestHelper.isAjax(proxied));
        assertFalse(RequestHelper.isSameMachine(proxied));
        assertEquals("203.0.113.9", RequestHelper.ipAddress(proxied));

        // A remote address that is not loopback is not the same machine.
        assertFalse(RequestHelper.isSameMachine(request("/").remoteAddress("203.0.113.9").build()));
    }

    @Test
    public void queryParameters() {
        UUID id = UUID.randomUUID();
        Http.Request req = request("/run?name=daily&id=" + id + "&count=12&big=9000000000&on=yes&off=no&flag=true"
                + "&next=%2Fhome%3Ftab%3D1").build();
        assertTrue(RequestHelper.hasParam(req, "name"));
        // A missing key fails hasParamNotEmpty, and its string value is null.
        assertFalse(RequestHelper.hasParamNotEmpty(req, "missing"));
        assertTrue(RequestHelper.hasParamNotEmpty(req, "name"));
        assertEquals("daily", RequestHelper.getParamString(req, "name"));
        assertEquals(null, RequestHelper.getParamString(req, "missing"));
        assertEquals(id, RequestHelper.getParamUUID(req, "id"));
        assertEquals(12, RequestHelper.getParamInteger(req, "count"));
        // The value is beyond the int range, so it is read with getParamLong.
        assertEquals(9000000000L, RequestHelper.getParamLong(req, "big"));
        // yes and true read as true, and no reads as false.
        assertTrue(RequestHelper.getParamBoolean(req, "on"));
        assertFalse(RequestHelper.getParamBoolean(req, "off"));
        assertTrue(RequestHelper.getParamBoolean(req, "flag"));

        assertEquals("daily", RequestHelper.getParamOrDefault(req, "name", "weekly"));
        assertEquals("weekly", RequestHelper.getParamOrDefault(req, "missing", "weekly"));
        // The result follows the default's type: a present value is parsed into it, and a missing
        // one returns the default.
        assertEquals(12, (int) RequestHelper.getParamOrDefault(req, "count", 5));
        assertEquals(5, (int) RequestHelper.getParamOrDefault(req, "missing", 5));
        assertFalse(RequestHelper.getParamOrDefault(req, "off", true));
        assertTrue(RequestHelper.getParamOrDefault(req, "missing", true));
        // The encoded redirect target comes back decoded.
        assertEquals("/home?tab=1", RequestHelper.getRedirectOrDefault(req, "next", "/"));
        assertEquals("/", RequestHelper.getRedirectOrDefault(req, "missing", "/"));
    }

    @Test
    public void baseUrl() {
        // baseURL is static, so the finally block resets it even when an assertion fails.
        try {
            AppConfig.baseURL = "";
            // With baseURL empty the URL is built from the request host, using https only for a
            // secure request.
            assertEquals("http://reports.example.com", RequestHelper.getBaseURL(request("/").build()));
            assertEquals("https://reports.example.com", RequestHelper.getBaseURL(request("/").secure(true).build()));
            AppConfig.baseURL = "https://noms.example.org";
            // A set baseURL wins over the request host.
            assertEquals("https://noms.example.org", RequestHelper.getBaseURL(request("/").build()));
        } finally {
            AppConfig.baseURL = "";
        }
    }
}
