package com.draradex.core.logger;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;

import com.draradex.core.helpers.FileHelper;

import de.jkeylockmanager.manager.KeyLockManager;
import de.jkeylockmanager.manager.KeyLockManagers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logger Helper class. to provide per-object based logging easily
 */
public class FileLogger {

    private static final Logger log = LoggerFactory.getLogger(FileLogger.class);

    /**
     * Locks are per key. A caller waits at most one minute for a given key.
     */
    private static final KeyLockManager lockManager = KeyLockManagers.newLock(1, TimeUnit.MINUTES);

    @NotNull
    public static String getLogDir(String subDir, String name) {
        String withSubDir = FileHelper.getLogsDir();
        if (subDir != null && !subDir.isEmpty())
            withSubDir = FileHelper.combine(FileHelper.getLogsDir(), subDir);
        return FileHelper.combine(withSubDir, FileHelper.cleanFileName(name) + ".log");
    }

    /**
     * Get ch.qos.logback.classic.Logger logger object:
     * Only one Logger can access and open a logback FileLogger at a time
     * If the appender of the logger is already initialized, the existing logger is returned.
     * Logger context must be unique to the full server application; if not one worker may close the log for all other workers.
     *
     * @param filePath   The full path of logback FileLogger
     * @param loggerName The name of logger
     * @return Logger object of Slf4j
     */
    public static ch.qos.logback.classic.Logger initLogger(String filePath, String loggerName) {

        // The lock is keyed by loggerName, so two threads cannot both attach an appender to the
        // same logger. Different names proceed in parallel.
        return lockManager.executeLocked(loggerName, () -> {
            /* Obtaining the LoggerContext*/
            LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
            ch.qos.logback.classic.Logger logbackLogger = loggerContext.getLogger(loggerName);
            // The level is forced to DEBUG on every call, including when an existing logger is
            // reused.
            logbackLogger.setLevel(Level.DEBUG);

            // The appender shares the logger's name, and that name is how earlier initialisation
            // is detected. filePath is ignored when the appender already exists.
            if (logbackLogger.getAppender(loggerName) == null) {
                ch.qos.logback.core.FileAppender<ILoggingEvent> fileAppender = new ch.qos.logback.core.FileAppender<>();
                fileAppender.setContext(loggerContext);
                fileAppender.setName(loggerName);
                fileAppender.setFile(filePath);

                ch.qos.logback.classic.encoder.PatternLayoutEncoder encoder = new ch.qos.logback.classic.encoder.PatternLayoutEncoder();
                encoder.setContext(loggerContext);
                encoder.setPattern("[%date] [%level] %-30([%thread] - [%C{0}:%M]) - %message%n%xException");
                // The encoder must be started before the appender that uses it.
                encoder.start();
                fileAppender.setEncoder(encoder);
                fileAppender.start();
                logbackLogger.addAppender(fileAppender);
            } else {
                log.debug("The logger appender {} already been initialized.", loggerName);
            }

            return logbackLogger;
        });
    }

    public static void closeLogger(ch.qos.logback.classic.Logger logger) {
        if (logger != null) {
            // This uses the same key as initLogger, so closing cannot interleave with
            // initialisation of the same name.
            lockManager.executeLocked(logger.getName(), () -> {
                try {
                    Appender<ILoggingEvent> appender = logger.getAppender(logger.getName());
                    appender.stop();
                    log.debug("Logger {} is about to be closed.", logger.getName());
                    // All appenders are removed, so a later initLogger with this name builds a
                    // fresh one.
                    logger.detachAndStopAllAppenders();
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
