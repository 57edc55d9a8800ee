/*
 * Checks FileLogger's lifecycle against a temporary file. initLogger returns a logger that writes
 * to the given path through an appender named by its second argument, and a repeated call with the
 * same path and name keeps that same appender. After closeLogger the appender is gone from the
 * logger, and the next initLogger attaches a new appender that is already started.
 */
package com.draradex.core.logger;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLoggerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void initWriteCloseAndReopen() throws Exception {
        File file = new File(tmp.getRoot(), "run-7.log");
        Logger logger = FileLogger.initLogger(file.getPath(), "run-7");
        Appender<ILoggingEvent> appender = logger.getAppender("run-7");
        logger.info("printing 3 pages");
        assertTrue(Files.readString(file.toPath()).contains("printing 3 pages"));

        assertSame(appender, FileLogger.initLogger(file.getPath(), "run-7").getAppender("run-7"));

        FileLogger.closeLogger(logger);
        assertTrue(logger.getAppender("run-7") == null);
        Appender<ILoggingEvent> reopened = FileLogger.initLogger(file.getPath(), "run-7").getAppender("run-7");
        assertNotSame(appender, reopened);
        assertTrue(reopened.isStarted());
        // Closing again detaches the reopened appender, so it does not stay on the logger after
        // the test ends.
        FileLogger.closeLogger(logger);
    }
}
