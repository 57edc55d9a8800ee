/*
 * Tests ZipHelper's zipping and unzipping on files in a temporary folder, reading the results back
 * with java.util.zip. zipFolder is checked for three things. It stores main_bkp.db in place of
 * main.db and returns the backup for deletion. It leaves out listed files, and it fails on
 * duplicate entry paths. unzip and unzipOneFile are checked for round trips, renaming, and
 * refusing entries outside the target.
 */
package com.draradex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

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

    /**
     * Reads every entry into a name-sorted map of UTF-8 text, so a whole archive compares with one
     * equals.
     */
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
        // The out folder does not exist yet, so zipFolder has to create the zip's parent.
        File zip = new File(tmp.getRoot(), "out/pkg.zip");

        // Cast to logback's Logger so a list appender can record what zipFolder logs during the
        // call.
        Logger logger = (Logger) LoggerFactory.getLogger(ZipHelperTest.class);
        ListAppender<ILoggingEvent> events = new ListAppender<>();
        events.start();
        logger.addAppender(events);

        // In this call with the flag set, main.db is stored with the backup's content, main_bkp.db
        // is not stored itself, and its absolute path is returned for the caller to delete;
        // entries start with the folder's own name.
        List<String> toDelete = ZipHelper.zipFolder(List.of(folder.getPath()), zip.getPath(), null, null, true, logger);

        logger.detachAppender(events);
        // No error may be logged along the way.
        assertTrue(events.list.stream().noneMatch(event -> event.getLevel() == Level.ERROR));

        assertEquals(Map.of("pkg/main.db", "backup", "pkg/other.txt", "other"), entries(zip));
        assertEquals(List.of(backup.getAbsolutePath()), toDelete);
    }

    @Test
    public void zipFolderLeavesOutTheExcludedFiles() throws Exception {
        File folder = tmp.newFolder("pkg");
        Files.writeString(new File(folder, "notes.txt").toPath(), "notes");
        Files.writeString(new File(folder, "main.db").toPath(), "live");
        File zip = new File(tmp.getRoot(), "out.zip");
        // Exclusions match the file name, so notes.txt is left out.
        ZipHelper.zipFolder(List.of(folder.getPath()), zip.getPath(), null, List.of("notes.txt"), false, LoggerFactory.getLogger(ZipHelperTest.class));
        assertEquals(Map.of("pkg/main.db", "live"), entries(zip));
    }

    @Test
    public void zipFolderFailsWhenAFileCannotBeAdded() throws Exception {
        // Both folders are named conf, so each app.ini would go in as conf/app.ini; the second
        // cannot be added and ZipOutputStream reports a duplicate entry.
        Files.writeString(tmp.newFolder("a", "conf").toPath().resolve("app.ini"), "a");
        Files.writeString(tmp.newFolder("b", "conf").toPath().resolve("app.ini"), "b");
        List<String> items = List.of(new File(tmp.getRoot(), "a/conf").getPath(), new File(tmp.getRoot(), "b/conf").getPath());
        File zip = new File(tmp.getRoot(), "conf.zip");
        assertThrows(ZipException.class, () -> ZipHelper.zipFolder(items, zip.getPath(), null, null, false, LoggerFactory.getLogger(ZipHelperTest.class)));
    }

    @Test
    public void zipAndUnzipBack() throws Exception {
        File folder = tmp.newFolder("site");
        Files.writeString(new File(folder, "index.html").toPath(), "<p>hi</p>");
        new File(folder, "css").mkdir();
        Files.writeString(new File(folder, "css/site.css").toPath(), "p{}");
        File zip = new File(tmp.getRoot(), "site.zip");
        ZipHelper.zipFolder(List.of(folder.getPath()), zip.getPath(), null, null, false, LoggerFactory.getLogger(ZipHelperTest.class));

        File target = new File(tmp.getRoot(), "restored");
        // Unzipping recreates the zipped folder's name and its subfolders under the target.
        ZipHelper.unzip(zip.getPath(), target.getPath());
        assertEquals("<p>hi</p>", Files.readString(new File(target, "site/index.html").toPath()));
        assertEquals("p{}", Files.readString(new File(target, "site/css/site.css").toPath()));
    }

    /**
     * Each entry holds its own name as text, so entry names need not match real files.
     */
    private File zipOf(String name, String... entries) throws Exception {
        File zip = new File(tmp.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipOneFileRenamesTheEntry() throws Exception {
        // The entry's base name is kept and the suffix and new extension are added, so report.bpf
        // becomes report_42.txt with the entry's content.
        File out = ZipHelper.unzipOneFile(zipOf("one.zip", "report.bpf"), tmp.getRoot().getPath(), "_42", "txt");
        assertEquals("report_42.txt", out.getName());
        assertEquals("report.bpf", Files.readString(out.toPath()));
    }

    @Test
    public void unzipRefusesEntriesOutsideTheFolder() throws Exception {
        // ../evil.txt would resolve next to target, outside it.
        File zip = zipOf("evil.zip", "ok.txt", "../evil.txt");
        File target = new File(tmp.getRoot(), "target");
        // unzip throws IOException naming the entry, and nothing is written outside the target.
        IOException refused = assertThrows(IOException.class, () -> ZipHelper.unzip(zip.getPath(), target.getPath()));
        assertEquals("Zip entry is outside of the target folder: ../evil.txt", refused.getMessage());
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
