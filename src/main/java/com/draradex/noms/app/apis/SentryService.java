package com.draradex.noms.app.apis;

import com.draradex.core.helpers.AppConfig;

import javax.inject.Singleton;

import play.Logger;

@Singleton
public class SentryService {
  private static final Logger.ALogger logger = Logger.of(SentryService.class);
  
  public static void init() {
    if (AppConfig.allow_sentry) {
      logger.info("Init complete.");
    }
  }
  
  public static void sendException(String from, Exception e) {
  }
}
