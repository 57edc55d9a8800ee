/*
 * Points the static AppConfig.currency_api_url at a RatesServer on a free local port, then checks
 * CurrencyRateAPI.getRate for a direct rate, a cross rate, an unknown symbol and an unknown base.
 */
package com.draradex.noms.app.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.draradex.core.helpers.AppConfig;
import com.sun.net.httpserver.HttpServer;

import currency.RatesServer;

import org.junit.Test;

public class CurrencyRateAPITest {

    @Test
    public void ratesFromTheService() throws Exception {
        HttpServer server = RatesServer.start(0);
        try {
            AppConfig.currency_api_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/latest";

            assertEquals(1.08, CurrencyRateAPI.getRate("USD", "EUR"), 1e-9);
            assertEquals(160.5 / 1.08, CurrencyRateAPI.getRate("JPY", "USD"), 1e-9);

            Exception unknownSymbol = assertThrows(Exception.class, () -> CurrencyRateAPI.getRate("XXX", "EUR"));
            assertEquals("API doesn't have rate for the currency: XXX", unknownSymbol.getMessage());

            // An unknown base makes the server answer HTTP 400 with an error body, and getRate
            // must then fail with a message ending in the empty-response text.
            Exception unknownBase = assertThrows(Exception.class, () -> CurrencyRateAPI.getRate("USD", "ZZZ"));
            assertTrue(unknownBase.getMessage(), unknownBase.getMessage().endsWith("Returned an empty response!"));
        } finally {
            server.stop(0);
        }
    }
}
