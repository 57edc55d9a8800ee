package com.draradex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.LoggerFactory;

public class ZipHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Map<String, String> entries(File zip) throws Exception {
        Map<String, String> entries = new TreeMap<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
                entries.put(entry.getName(), new String(zipFile.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    @Test
    public void zipFolderUsesTheMainDbBackup() throws Exception {
        File folder = tmp.newFolder("pkg");
        Files.writeString(new File(folder, "main.db").toPath(), "live");
        File backup = new File(folder, "main_bkp.db");
        Files.writeString(backup.toPath(), "backup");
        Files.writeString(new File(folder, "other.txt").toPath(), "other");
        File zip = new File(tmp.getRoot(), "out/pkg.zip");

        Logger logger = (Logger) LoggerFactory.getLogger(ZipHelperTest.class);
        ListAppender<ILoggingEvent> events = new ListAppender<>();
        events.start();
        logger.addAppender(events);

        List<String> toDelete = ZipHelper.zipFolder(List.of(folder.getPath()), zip.getPath(), null, null, true, logger);

        logger.detachAppender(events);
        assertTrue(events.list.stream().noneMatch(event -> event.getLevel() == Level.ERROR));

        assertEquals(Map.of("pkg/main.db", "backup", "pkg/other.txt", "other"), entries(zip));
        assertEquals(List.of(backup.getAbsolutePath()), toDelete);
    }
}
