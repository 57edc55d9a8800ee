/*
 * Hands out logback loggers from a Guava loading cache keyed by LogEntity, and since equality uses
 * only the name, that comes down to one cached logger per name. On a cache miss the loader fetches
 * the context logger with that name, sets its level and attaches a FileAppender named after the
 * entity if none exists yet. When an entry leaves the cache, through closeLogger, 30 minutes
 * without access or the 10000-entry limit, the removal listener stops and detaches its appenders.
 */
package com.draradex.core.logger;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.draradex.core.helpers.FileHelper;
import com.draradex.core.helpers.NSystem;

import de.jkeylockmanager.manager.KeyLockManager;
import de.jkeylockmanager.manager.KeyLockManagers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.slf4j.LoggerFactory;

public class NewFileLogger {

    private static final org.slf4j.Logger log = LoggerFactory.getLogger(NewFileLogger.class);

    /**
     * A lock request waits for at most one minute.
     */
    public static final KeyLockManager lockManager = KeyLockManagers.newLock(1, TimeUnit.MINUTES);

    @NotNull
    public static String getLogDir(String subDir, String name) {
        String withSubDir = FileHelper.getLogsDir();
        if (subDir != null && !subDir.isEmpty())
            withSubDir = FileHelper.combine(FileHelper.getLogsDir(), subDir);
        return FileHelper.combine(withSubDir, FileHelper.cleanFileName(name) + ".log");
    }

    public static void closeLogger(org.slf4j.Logger logger) {
        if (logger != null) {
            // Relies on name-only equality: the other fields stay at their defaults, yet the key
            // still matches the cached entry.
            openLogs.invalidate(LogEntity.builder().name(logger.getName()).build());
        }
    }

    public static void closeLogger(LogEntity logEntry) {
        openLogs.invalidate(logEntry);
    }

    private static final CacheLoader<LogEntity, Logger> loader = new CacheLoader<>() {
        @Override
        public @NotNull Logger load(@NotNull LogEntity entry) {
            // The key is a constant, so loads for different names also run one at a time.
            return lockManager.executeLocked("newLogger", () -> {
                /* Obtaining the LoggerContext*/
                LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
                Logger logbackLogger = loggerContext.getLogger(entry.getName());
                logbackLogger.setLevel(entry.getLevel().logback());

                // An existing appender of the same name means the logger was set up before, so it
                // is not added twice.
                if (logbackLogger.getAppender(entry.getName()) == null) {
                    try {
                        FileAppender fileAppender = new FileAppender(loggerContext, entry);
                        logbackLogger.addAppender(fileAppender);
                        // The FileAppender constructor configures the appender but does not start
                        // it, so it is started here after being attached.
                        if (!fileAppender.isStarted())
                            fileAppender.start();
                    } catch (Exception e) {
                        log.error("Failed while open appender", e);
                        // Even when this fails, the logger is still returned and cached, but
                        // without a file appender.
                        log.error("Failed while creating logger {}, we fallout using current logger object", entry,
                                NSystem.getCurrentStackAsException("Log loading " + entry.getName()));
                    }
                } else {
                    log.debug("The logger appender {} already been initialized.", entry.getName());
                }

                return logbackLogger;
            });
        }
    };

    /**
     * Runs for explicit invalidation, for expiry and for size eviction alike.
     */
    private static final RemovalListener<LogEntity, Logger> removalListener = removal -> {
        log.trace("Removing: " + removal.getKey());
        Logger logger = removal.getValue();
        if (logger != null) {
            try {
                Appender<ILoggingEvent> appender = removal.getValue().getAppender(logger.getName());
                // Only a logger that carries an appender under its own name has its appenders
                // stopped and detached.
                if (appender != null) {
                    appender.stop();
                    logger.detachAndStopAllAppenders();
                }
            } catch (Exception e) {
                log.error("Failed while closing log {}", removal.getKey(), e);
            }
        }
    };

    /**
     * Guava evicts lazily during other cache operations, so an idle logger may keep its file open
     * past 30 minutes.
     */
    public static final LoadingCache<LogEntity, Logger> openLogs = CacheBuilder.newBuilder()
            .concurrencyLevel(1)
            .maximumSize(10000)
            .expireAfterAccess(30, TimeUnit.MINUTES)
            .removalListener(removalListener)
            .build(loader);

    /**
     * Runs pending maintenance now, so the removal listener closes the files of expired entries.
     */
    public static void cleanUp() {
        openLogs.cleanUp();
    }

}
