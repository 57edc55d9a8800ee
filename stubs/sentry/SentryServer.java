/*
 * STAND-IN for the Sentry server that the Sentry client reports to (not reachable here). JDK only.
 * Takes POST /api/<project>/envelope/ (gzip-encoded or plain), answers 200, and prints and keeps
 * each event's exception type and value and its "from" tag. An envelope is a JSON header line,
 * then for each item a JSON item header line and its payload.
 *
 * Run alone: java stubs/sentry/SentryServer.java PORT, then SENTRY_DSN=http://key@127.0.0.1:PORT/1
 */
package sentry;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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

    @SuppressWarnings("unchecked")
    private void readEnvelope(byte[] envelope) {
        int[] pos = {0};
        nextLine(envelope, pos, -1); // envelope header
        while (pos[0] < envelope.length) {
            String itemHeaderLine = nextLine(envelope, pos, -1).trim();
            if (itemHeaderLine.isEmpty()) {
                continue;
            }
            Map<String, Object> itemHeader = (Map<String, Object>) new Json(itemHeaderLine).value();
            Object length = itemHeader.get("length");
            String payload = nextLine(envelope, pos, length == null ? -1 : ((Number) length).intValue());
            if (!"event".equals(itemHeader.get("type"))) {
                continue;
            }
            Map<String, Object> event = (Map<String, Object>) new Json(payload).value();
            Map<String, Object> tags = (Map<String, Object>) event.getOrDefault("tags", Map.of());
            Map<String, Object> exception = (Map<String, Object>) event.getOrDefault("exception", Map.of());
            for (Object each : (List<Object>) exception.getOrDefault("values", List.of())) {
                Map<String, Object> values = (Map<String, Object>) each;
                Event kept = new Event((String) values.get("type"), (String) values.get("value"), (String) tags.get("from"));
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

    /** A small JSON reader: objects become maps, arrays lists, numbers doubles. */
    private static class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                while (skipSpace() != '}') {
                    String key = string();
                    skipSpace();
                    at++; // ':'
                    map.put(key, value());
                    if (skipSpace() == ',') {
                        at++;
                    }
                }
                at++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                while (skipSpace() != ']') {
                    list.add(value());
                    if (skipSpace() == ',') {
                        at++;
                    }
                }
                at++;
                return list;
            }
            if (c == '"') {
                return string();
            }
            int start = at;
            while (at < text.length() && ",}] \t\r\n".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            switch (word) {
                case "true":
                    return true;
                case "false":
                    return false;
                case "null":
                    return null;
                default:
                    return Double.parseDouble(word);
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            at++; // opening quote
            char c;
            while ((c = text.charAt(at++)) != '"') {
                if (c == '\\') {
                    char escaped = text.charAt(at++);
                    switch (escaped) {
                        case 'n': out.append('\n'); break;
                        case 't': out.append('\t'); break;
                        case 'r': out.append('\r'); break;
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'u': out.append((char) Integer.parseInt(text.substring(at, at + 4), 16)); at += 4; break;
                        default: out.append(escaped);
                    }
                } else {
                    out.append(c);
                }
            }
            return out.toString();
        }

        private char skipSpace() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return at < text.length() ? text.charAt(at) : '\0';
        }
    }
}
