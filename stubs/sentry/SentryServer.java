/*
 * STAND-IN for the Sentry server that the Sentry client reports to (not reachable here). JDK and
 * Jackson only.
 * Takes POST /api/<project>/envelope/ (gzip-encoded or plain), answers 200, and prints and keeps
 * each event's exception type and value and its "from" tag. An envelope is a JSON header line,
 * then for each item a JSON item header line and its payload.
 *
 * Run alone after mvn -B package: java -cp "target/lib/*" stubs/sentry/SentryServer.java PORT,
 * then SENTRY_DSN=http://key@127.0.0.1:PORT/1
 */
package sentry;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class SentryServer {

    /** What the server keeps of one event. */
    public static class Event {
        public final String type;
        public final String value;
        public final String from;

        Event(String type, String value, String from) {
            this.type = type;
            this.value = value;
            this.from = from;
        }

        @Override
        public String toString() {
            return type + ": " + value + " (from=" + from + ")";
        }
    }

    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer server;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private SentryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::receive);
        server.start();
    }

    /** Starts on 127.0.0.1 at that port (0 takes a free one). */
    public static SentryServer start(int port) throws IOException {
        return new SentryServer(port);
    }

    public static void main(String[] args) throws IOException {
        SentryServer sentry = start(Integer.parseInt(args[0]));
        System.out.println("Sentry stand-in: SENTRY_DSN=http://key@127.0.0.1:" + sentry.port() + "/1");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<Event> events() {
        return new ArrayList<>(events);
    }

    public void stop() {
        server.stop(0);
    }

    private void receive(HttpExchange exchange) throws IOException {
        int status = 404;
        if ("POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().matches("/api/[^/]+/envelope/?")) {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            readEnvelope(in.readAllBytes());
            status = 200;
        }
        byte[] body = (status == 200 ? "{}" : "{\"detail\":\"not found\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private void readEnvelope(byte[] envelope) throws IOException {
        int[] pos = {0};
        nextLine(envelope, pos, -1); // envelope header
        while (pos[0] < envelope.length) {
            String itemHeaderLine = nextLine(envelope, pos, -1).trim();
            if (itemHeaderLine.isEmpty()) {
                continue;
            }
            JsonNode itemHeader = JSON.readTree(itemHeaderLine);
            JsonNode length = itemHeader.get("length");
            String payload = nextLine(envelope, pos, length == null ? -1 : length.asInt());
            if (!"event".equals(itemHeader.path("type").textValue())) {
                continue;
            }
            JsonNode event = JSON.readTree(payload);
            String from = event.path("tags").path("from").textValue();
            for (JsonNode values : event.path("exception").path("values")) {
                Event kept = new Event(values.path("type").textValue(), values.path("value").textValue(), from);
                events.add(kept);
                System.out.println("Sentry stand-in got: " + kept);
            }
        }
    }

    /** The next line, or the next length bytes and the newline after them. */
    private static String nextLine(byte[] data, int[] pos, int length) {
        int start = pos[0];
        int end = start;
        if (length >= 0) {
            end = Math.min(start + length, data.length);
        } else {
            while (end < data.length && data[end] != '\n') {
                end++;
            }
        }
        pos[0] = Math.min(end + 1, data.length);
        return new String(data, start, end - start, StandardCharsets.UTF_8);
    }
}
