/*
 * Checks that NewFileLogger.openLogs, looked up with a LogEntity built from a name and a file
 * path, returns a logger whose messages reach that file, once with the builder's default
 * maxLogFileSize and once with it set to null.
 */
package com.draradex.core.logger;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import ch.qos.logback.classic.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NewFileLoggerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void openLogsWritesToItsFile() throws Exception {
        File file = new File(tmp.getRoot(), "job.log");
        LogEntity entity = LogEntity.builder().name("job-42").filePath(file.getPath()).build();
        Logger logger = NewFileLogger.openLogs.get(entity);
        logger.info("report job started");
        // Each file is read only after closeLogger, so the test relies on the message being on
        // disk once the logger is closed.
        NewFileLogger.closeLogger(logger);
        assertTrue(Files.readString(file.toPath()).contains("report job started"));

        File unlimited = new File(tmp.getRoot(), "unlimited.log");
        Logger noRolling = NewFileLogger.openLogs.get(LogEntity.builder().name("job-43").filePath(unlimited.getPath()).maxLogFileSize(null).build());
        noRolling.info("no size limit");
        NewFileLogger.closeLogger(noRolling);
        assertTrue(Files.readString(unlimited.toPath()).contains("no size limit"));
    }
}
