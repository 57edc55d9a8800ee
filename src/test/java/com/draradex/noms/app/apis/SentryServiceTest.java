/*
 * Sends one exception through SentryService to a SentryServer on a free local port. The server is
 * reached through the sentry.dsn system property, with AppConfig.allow_sentry turned on. The test
 * checks that exactly one event arrives, carrying the exception's simple class name, its message
 * and the first argument as the from tag.
 */
package com.draradex.noms.app.apis;

import static org.junit.Assert.assertEquals;

import com.draradex.core.helpers.AppConfig;

import io.sentry.Sentry;

import java.util.List;

import org.junit.Test;

import sentry.SentryServer;

public class SentryServiceTest {

    @Test
    public void sendsTheExceptionToSentry() throws Exception {
        SentryServer server = SentryServer.start(0);
        try {
            System.setProperty("sentry.dsn", "http://key@127.0.0.1:" + server.port() + "/1");
            AppConfig.allow_sentry = true;
            SentryService.init();
            SentryService.sendException("Reports", new IllegalStateException("disk full"));
            // Waits up to 5000 ms for queued events to be sent, because the server's list is read
            // right after this.
            Sentry.flush(5000);

            List<SentryServer.Event> events = server.events();
            assertEquals(1, events.size());
            assertEquals("IllegalStateException", events.get(0).type);
            assertEquals("disk full", events.get(0).value);
            assertEquals("Reports", events.get(0).from);
        } finally {
            Sentry.close();
            AppConfig.allow_sentry = false;
            System.clearProperty("sentry.dsn");
            server.stop();
        }
    }
}
