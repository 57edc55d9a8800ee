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
        NewFileLogger.closeLogger(logger);
        assertTrue(Files.readString(file.toPath()).contains("report job started"));
    }
}
