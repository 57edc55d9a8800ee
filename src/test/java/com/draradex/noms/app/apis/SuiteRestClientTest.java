/*
 * Checks SuiteRestClient's get, post and put against a local HTTP server that echoes each request.
 * It also checks that running the actor system's CoordinatedShutdown stops Unirest's shared
 * configuration, which is running beforehand.
 */
package com.draradex.noms.app.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import akka.actor.ActorSystem;
import akka.actor.CoordinatedShutdown;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import kong.unirest.Unirest;

import org.junit.Test;

public class SuiteRestClientTest {

    @Test
    public void requestsThenShutdown() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the method, the URI with its query and the body, separated by spaces, so each
        // assertion sees exactly what the client sent.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        ActorSystem system = ActorSystem.create("rest-client-test");
        try {
            CoordinatedShutdown shutdown = CoordinatedShutdown.get(system);
            SuiteRestClient client = new SuiteRestClient(shutdown);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/jobs";

            // The GET has an empty body, hence the trailing space in the expected text.
            assertEquals("GET /api/jobs?id=4 ", client.get(url).queryString("id", 4).asString().getBody());
            assertEquals("POST /api/jobs {\"n\":1}", client.post(url).body("{\"n\":1}").asString().getBody());
            assertEquals("PUT /api/jobs done", client.put(url).body("done").asString().getBody());

            assertTrue(Unirest.config().isRunning());
            // Runs every shutdown phase and waits up to 30 seconds; the client, built with this
            // CoordinatedShutdown, is expected to have stopped Unirest by then.
            shutdown.runAll(CoordinatedShutdown.unknownReason()).toCompletableFuture().get(30, TimeUnit.SECONDS);
            assertFalse(Unirest.config().isRunning());
        } finally {
            // The actor system and the server are stopped even when an assertion fails.
            system.terminate();
            server.stop(0);
        }
    }
}
