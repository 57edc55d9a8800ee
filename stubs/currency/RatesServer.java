/*
 * STAND-IN for the fixer-style currency-rate service that CurrencyRateAPI calls (not reachable
 * here). JDK only. Answers GET <any path>?base=B&symbols=S1,S2 with
 * {"base":"B","date":"<today>","rates":{"S1":r1,"S2":r2}}, where r = rate(S) / rate(B) from the
 * table in stubs/currency/rates.properties (rates against one currency). Unknown symbols are left
 * out; an unknown base gets HTTP 400 with {"error":"..."}.
 *
 * Run alone from the project root: java stubs/currency/RatesServer.java PORT
 */
package currency;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class RatesServer {

    public static final String DATA_FILE = "stubs/currency/rates.properties";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Currency rates stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/latest");
    }

    /**
     * Starts on 127.0.0.1 at that port (0 takes a free one).
     */
    public static HttpServer start(int port) throws IOException {
        Properties table = new Properties();
        try (Reader reader = new FileReader(DATA_FILE, StandardCharsets.UTF_8)) {
            table.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path gets the same latest-rates answer in this stub, whereas a fixer-style service
        // serves different data by path, such as a dated path for historical rates.
        server.createContext("/", exchange -> answer(exchange, table));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Properties table) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        String base = query.getOrDefault("base", "");
        String body;
        int status;
        if (table.getProperty(base) == null) {
            status = 400;
            body = "{\"error\":\"unknown base currency: " + base + "\"}";
        } else {
            double baseRate = Double.parseDouble(table.getProperty(base));
            StringBuilder rates = new StringBuilder();
            for (String symbol : query.getOrDefault("symbols", "").split(",")) {
                String rate = table.getProperty(symbol.trim());
                if (rate != null) {
                    rates.append(rates.length() == 0 ? "" : ",")
                            .append('"').append(symbol.trim()).append("\":").append(Double.parseDouble(rate) / baseRate);
                }
            }
            status = 200;
            body = "{\"base\":\"" + base + "\",\"date\":\"" + LocalDate.now() + "\",\"rates\":{" + rates + "}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
