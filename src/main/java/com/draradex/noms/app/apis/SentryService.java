/*
 * Starts the Sentry client only when AppConfig.allow_sentry is set, and reports exceptions tagged
 * with a "from" label naming where they came from.
 */
package com.draradex.noms.app.apis;

import com.draradex.core.helpers.AppConfig;

import io.sentry.Sentry;

import javax.inject.Singleton;

import play.Logger;

@Singleton
public class SentryService {
  private static final Logger.ALogger logger = Logger.of(SentryService.class);
  
  public static void init() {
    if (AppConfig.allow_sentry) {
      Sentry.init();
      logger.info("Init complete.");
    }
  }
  
  public static void sendException(String from, Exception e) {
    Sentry.captureException(e, scope -> scope.setTag("from", from));
  }
}
