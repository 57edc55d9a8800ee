/*
 * Fetches one exchange rate from the JSON service at AppConfig.currency_api_url. getRate builds
 * the query, getJSON performs a plain GET and returns the body, and getRate then reads
 * rates.<toCode> from it as a double. Every failure path ends in an exception, so callers get
 * either a number or an error.
 */
package com.draradex.noms.app.apis;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.draradex.core.helpers.AppConfig;
import com.draradex.core.helpers.TextHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import play.libs.Json;

@Data
public class CurrencyRateAPI {
  
  private static final Logger log = LoggerFactory.getLogger(CurrencyRateAPI.class);
  
  public static Double getRate(String toCode, String base) throws Exception {
    long startTime = TextHelper.startTime();
    // Query values are appended without encoding, so base "USD" with toCode "EUR" requests
    // ...?base=USD&symbols=EUR.
    String sURL = AppConfig.currency_api_url + "?base=" + base + "&symbols=" + toCode;
    String responseJsonString = getJSON(sURL);
  
    // Besides an empty body, this also catches the null that getJSON returns for any status other
    // than 200 or 201.
    if (responseJsonString != null && !responseJsonString.isEmpty()) {
      log.info("Response JSON: " + responseJsonString + " (Took: " +
               TextHelper.endTime(startTime) + ").");
  
      ObjectMapper mapper = Json.mapper();
      JsonNode rootobj = mapper.readTree(responseJsonString);
  
      // A response like {"rates":{"EUR":0.91}} yields 0.91. A missing or null rates object or
      // currency key throws instead of returning null.
      if (rootobj.hasNonNull("rates") && rootobj.get("rates").hasNonNull(toCode)) {
        return rootobj.get("rates").get(toCode).asDouble();
      } else {
        throw new Exception("API doesn't have rate for the currency: " + toCode);
      }
  
    } else {
      throw new Exception("The API: " + sURL + ", Returned an empty response!");
    }
    
  }
  
  private static String getJSON(String url) throws Exception {
    
    HttpURLConnection c = null;
    try {
      
      log.debug("Getting currency rate from: " + url);
      URL u = new URL(url);
      c = (HttpURLConnection) u.openConnection();
      c.setRequestMethod("GET");
      c.setRequestProperty("Content-length", "0");
      c.setUseCaches(false);
      c.setAllowUserInteraction(false);
      // Connect and read each time out after five seconds, and a timeout surfaces through the
      // catch below as a wrapped exception.
      c.setConnectTimeout(5 * 1000);
      c.setReadTimeout(5 * 1000);
      c.connect();
      
      int status = c.getResponseCode();
      
      switch (status) {
        case 200:
        case 201:
          try (BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()))) {
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, and the whole body is trimmed.
            while ((line = br.readLine()) != null) {
              sb.append(line);
            }
            return sb.toString().trim();
          }
      }
      
    } catch (Exception ex) {
      log.error("Failed to fetch from URL: " + url + ", Error: " + ex.getMessage(), ex);
      // The rethrown exception carries only the message text, so the full stack trace exists only
      // in the log entry above.
      throw new Exception("CurrencyRateAPI - Failed to fetch from URL: " +
                          url + ", Error: " + ex.getMessage());
    } finally {
      // The connection is disconnected on every path, including the early return of the body.
      if (c != null) {
        try {
          c.disconnect();
        } catch (Exception ex) {
          log.error(ex.getMessage(), ex);
        }
      }
    }
    
    return null;
  }
  
}
