/*
 * Configures the process-wide Unirest client once, when the injector builds this singleton, and
 * hands out request builders from it. The constructor installs an Apache HTTP client and registers
 * a coordinated-shutdown task that shuts Unirest down during service unbind. post, get and put
 * only return builders from the shared static Unirest state, so this configuration applies to
 * every Unirest call in the process.
 */
package com.draradex.noms.app.apis;

import akka.actor.CoordinatedShutdown;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;

import kong.unirest.GetRequest;
import kong.unirest.HttpRequestWithBody;
import kong.unirest.Unirest;

import org.apache.http.client.config.CookieSpecs;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class SuiteRestClient {

    private static final Logger log = LoggerFactory.getLogger(SuiteRestClient.class);

    @Inject
    public SuiteRestClient(@NotNull CoordinatedShutdown cs) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        init();
        // The task completes immediately after shutDown, which lets the coordinated shutdown move
        // on to later phases.
        cs.addTask(CoordinatedShutdown.PhaseServiceUnbind(), "shutting-down", () -> {
            Unirest.shutDown();
            return CompletableFuture.completedFuture(null);
        });
    }

    /**
     * Init the HTTP client, trusting self-signed certificates.
     */
    private void init() throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // loadTrustMaterial with a null store keeps the JVM's default trust anchors, and the
        // strategy additionally accepts self-signed certificates.
        SSLContext sslcontext = SSLContexts.custom().loadTrustMaterial(null, new TrustSelfSignedStrategy()).build();
        SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext);
        // Automatic retries are disabled, so a failed request reaches the caller after one
        // attempt, and the standard cookie policy handles response cookies.
        CloseableHttpClient httpclient = HttpClients.custom().disableAutomaticRetries().setSSLSocketFactory(sslsf).setDefaultRequestConfig(RequestConfig.custom().setCookieSpec(CookieSpecs.STANDARD).build()).build();
        Unirest.config().httpClient(httpclient);

        log.debug("Initiated successfully.");
    }

    public HttpRequestWithBody post(String url) {
        return Unirest.post(url);
    }

    public GetRequest get(String url) {
        return Unirest.get(url);
    }

    public HttpRequestWithBody put(String url) {
        return Unirest.put(url);
    }

}
