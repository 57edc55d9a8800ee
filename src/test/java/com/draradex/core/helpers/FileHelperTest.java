/*
 * Tests FileHelper's folder layout, naming, copying, storage-folder overflow, deletion, hashing
 * and size helpers, using a temporary folder as the server path. AppConfig's static serverPath,
 * data_dir and storage_max_files are shared by every test. Before each test, serverPath is pointed
 * at a fresh folder and data_dir is cleared. After each test, data_dir and the file limit are put
 * back, so a test that changes them cannot leak into the next.
 */
package com.draradex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import play.libs.Files.TemporaryFile;

public class FileHelperTest {

    /**
     * Passed to the copy helpers, which take the caller's logger.
     */
    private static final Logger log = LoggerFactory.getLogger(FileHelperTest.class);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String home;

    @Before
    public void serverPath() {
        home = tmp.getRoot().getPath();
        AppConfig.serverPath = home;
        // An empty data_dir makes the data folder default to data under the server path.
        AppConfig.data_dir = "";
    }

    @After
    public void resetSettings() {
        AppConfig.data_dir = "";
        // Restored to 500 so the lowered limit in the storage test does not carry over to later
        // tests.
        AppConfig.storage_max_files = 500;
    }

    /**
     * Parent folders are created first so nested paths such as a/b/c.txt can be written in one
     * call.
     */
    private File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content);
        return file;
    }

    @Test
    public void folderLayout() throws Exception {
        // The expected strings join parts with /.
        assertEquals(home + "/data", FileHelper.getDataDir());
        assertEquals(home + "/data/tmp", FileHelper.getTempDir());
        assertEquals(home + "/data/storage", FileHelper.getStorageDir());
        assertEquals(home + "/conf", FileHelper.getConfDir());
        assertEquals(home + "/logs", FileHelper.getLogsDir());
        // A known tool name maps to its .exe under applic; an unknown name yields the applic
        // folder itself.
        assertEquals(home + "/applic/b2pdf.exe", FileHelper.getAppicBinFilePath("b2pdf"));
        assertEquals(home + "/applic", FileHelper.getAppicBinFilePath("unknown"));

        // Without font-R1.tab the generic font.tab is returned, and once the specific file exists
        // it is chosen; an empty name gets the generic file.
        assertEquals(home + "/conf/font.tab", FileHelper.getFontTabPath("R1"));
        write(new File(home, "conf/font-R1.tab"), "");
        assertEquals(home + "/conf/font-R1.tab", FileHelper.getFontTabPath("R1"));
        assertEquals(home + "/conf/font.tab", FileHelper.getFontTabPath(""));

        // A set data_dir moves the data-side folders only; conf stays under the server path.
        AppConfig.data_dir = "/srv/data";
        assertEquals("/srv/data/tmp", FileHelper.getTempDir());
        assertEquals(home + "/conf", FileHelper.getConfDir());
    }

    @Test
    public void typeDirByExtension() {
        // The extension picks the subfolder, with OTHERS for anything not listed, such as exe.
        assertEquals(FileHelper.IMAGES, FileHelper.getTypeDir("png"));
        assertEquals(FileHelper.LOGS, FileHelper.getTypeDir("log"));
        assertEquals(FileHelper.DOCUMENTS, FileHelper.getTypeDir("pdf"));
        assertEquals(FileHelper.ARCHIVES, FileHelper.getTypeDir("7z"));
        assertEquals(FileHelper.DESIGNS, FileHelper.getTypeDir("b2w"));
        assertEquals(FileHelper.OTHERS, FileHelper.getTypeDir("exe"));
    }

    @Test
    public void cleanFileName() {
        // Each run of characters other than letters, digits and the extension dot becomes one
        // underscore: " (" turns into a single _ and ")" into another.
        assertEquals("my_report_1_.pdf", FileHelper.cleanFileName("my report (1).pdf"));
        // A name with no usable characters is replaced by ten random letters and digits.
        String random = FileHelper.cleanFileName("???");
        assertTrue(random, random.matches("[A-Za-z0-9]{10}"));
    }

    @Test
    public void createTempFile() throws Exception {
        FileHelper.createDir(FileHelper.getTempDir());
        // The file name holds the time of day in the PST zone, so the expected minute is taken in
        // that zone just before and just after creation, and either is accepted in case the minute
        // ticks over in between.
        SimpleDateFormat minute = new SimpleDateFormat("HHmm");
        minute.setTimeZone(TimeZone.getTimeZone("PST"));
        String before = minute.format(new Date());
        File file = FileHelper.createTempFile("export-", "csv");
        String after = minute.format(new Date());
        assertEquals(new File(home, "data/tmp"), file.getParentFile());
        String name = file.getName();
        // The name is the prefix, a four-two-two digit date, nine time digits and the extension;
        // characters 18 to 21 are the hour and minute.
        assertTrue(name, name.matches("export-\\d{4}-\\d{2}-\\d{2}-\\d{9}\\.csv"));
        String fileMinute = name.substring(18, 22);
        assertTrue(name, fileMinute.equals(before) || fileMinute.equals(after));
        // The file is actually created, and created empty, not just named.
        assertEquals(0, file.length());
    }

    @Test
    public void addInsideFolderOverflowsToNumberedFolders() throws Exception {
        Date now = new Date();
        // yyyyM writes the month without zero padding.
        String month = new SimpleDateFormat("yyyyM").format(now);
        File storage = tmp.newFolder("storage");

        // The first call creates the month folder and returns its name; a second call with the
        // folder still under the limit reuses it.
        assertEquals(month, FileHelper.addInsideFolder(storage.getPath(), now));
        assertTrue(new File(storage, month).isDirectory());
        assertEquals(month, FileHelper.addInsideFolder(storage.getPath(), now));

        // With the limit at 2 and three files already in the month folder, the next call moves on
        // to a _1 folder and creates it.
        AppConfig.storage_max_files = 2;
        for (int i = 0; i < 3; i++) {
            write(new File(storage, month + "/f" + i), "x");
        }
        assertEquals(month + "_1", FileHelper.addInsideFolder(storage.getPath(), now));
        assertTrue(new File(storage, month + "_1").isDirectory());
    }

    @Test
    public void uniqueNamesAndSafeCopy() throws Exception {
        File dir = tmp.newFolder("dest");
        // A free name comes back unchanged; once it is taken, an underscore, seven digits, an
        // underscore and three digits go before the extension.
        assertEquals("report.pdf", FileHelper.getUniqueFileName(dir.getPath(), "report", "pdf"));
        write(new File(dir, "report.pdf"), "old");
        String unique = FileHelper.getUniqueFileName(dir.getPath(), "report", "pdf");
        assertTrue(unique, unique.matches("report_\\d{7}_\\d{3}\\.pdf"));

        File source = write(new File(home, "source.pdf"), "new");
        // The copy lands under a new unique name, and the existing report.pdf keeps its old
        // content.
        File copied = FileHelper.copyFileSafe(log, source, dir.getPath(), null, "report", "pdf", 3);
        assertNotEquals("report.pdf", copied.getName());
        assertEquals("new", Files.readString(copied.toPath()));
        assertEquals("old", Files.readString(new File(dir, "report.pdf").toPath()));
    }

    @Test
    public void relativePathsBothWays() {
        String full = home + "/data/storage/20241/a.pdf";
        // A path under the data folder becomes relative with the DATADIR marker in front and maps
        // back to the same full path.
        String relative = FileHelper.getRelativePath(full);
        assertTrue(relative, relative.startsWith(FileHelper.DATADIR + "/"));
        assertEquals(full, FileHelper.getFullFromRelative(relative));
        // Paths under the server path but outside data are made relative to the server path with
        // no marker.
        assertEquals("conf/dd.ini", FileHelper.getRelativePath(home + "/conf/dd.ini"));
        assertEquals(home + "/conf/dd.ini", FileHelper.getFullFromRelative("conf/dd.ini"));

        // With data_dir outside the server path, a data file still round-trips through the marker.
        AppConfig.data_dir = "/srv/data";
        assertEquals("/srv/data/x/a.pdf", FileHelper.getFullFromRelative(FileHelper.getRelativePath("/srv/data/x/a.pdf")));
    }

    @Test
    public void deletingAndCleaning() throws Exception {
        File tree = tmp.newFolder("tree");
        write(new File(tree, "a/b/c.txt"), "x");
        // false empties the folder but keeps it; true removes the folder as well.
        FileHelper.deleteDirectory(tree, false);
        assertTrue(tree.isDirectory());
        assertEquals(0, tree.list().length);
        FileHelper.deleteDirectory(tree, true);
        assertFalse(tree.exists());

        File logs = tmp.newFolder("logs");
        File rotated = write(new File(logs, "sub/app.log.1"), "x");
        File lock = write(new File(logs, "app.lck"), "x");
        File live = write(new File(logs, "app.log"), "x");
        // The rotated log in a subfolder and the lock file are removed, while the live .log stays.
        FileHelper.deleteTmpFiles(logs.getPath());
        assertFalse(rotated.exists());
        assertFalse(lock.exists());
        assertTrue(live.exists());

        File parent = tmp.newFolder("runs");
        File old = new File(parent, "old");
        write(new File(old, "x.txt"), "x");
        // Set after the file is written, because writing x.txt would refresh the folder's time; 40
        // days is past the 30-day limit, while the new folder is within it.
        old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(40));
        File recent = new File(parent, "recent");
        recent.mkdir();
        FileHelper.cleanOldFolders(parent.getPath(), 30);
        assertFalse(old.exists());
        assertTrue(recent.exists());

        // parent still holds recent, so it is kept; recent is empty and is removed.
        FileHelper.deleteIfEmptyDir(parent.getPath());
        assertTrue(parent.exists());
        FileHelper.deleteIfEmptyDir(recent.getPath());
        assertFalse(recent.exists());
    }

    @Test
    public void sizesHashesAndVersion() throws Exception {
        File file = write(new File(home, "folder/a.txt"), "hello");
        write(new File(home, "folder/sub/b.txt"), "abc");
        // The expected value is the hex MD5 of the five bytes of hello.
        assertEquals("5d41402abc4b2a76b9719d911017c592", FileHelper.md5file(file.getPath()));
        // Sizes are summed over the whole tree: 5 bytes plus 3 in the subfolder.
        assertEquals(8, FolderSizeCalculator.calculateFolderSize(new File(home, "folder")));

        // Zero gives plain 0, and below 1024 the byte count is shown with grouping. Larger values
        // are divided by 1024 per unit, so 1536 bytes show as 1.5 kB.
        assertEquals("0", FileHelper.readableFileSize(0));
        assertEquals("1,023 B", FileHelper.readableFileSize(1023));
        assertEquals("1.5 kB", FileHelper.readableFileSize(1536));
        assertEquals("2 MB", FileHelper.readableFileSize(2 * 1024 * 1024));

        // The digits of the client version file are joined into one number, v1.2.3 giving 123.
        write(new File(home, "applic/client/version.txt"), "v1.2.3\n");
        assertEquals(123, FileHelper.getLatestClientVersion());
    }

    @Test
    public void copyUploadedFileOntoTakenName() throws Exception {
        File dir = tmp.newFolder("uploads");
        write(new File(dir, "scan.pdf"), "old");
        TemporaryFile upload = play.libs.Files.singletonTemporaryFileCreator().create("upload", ".tmp");
        Files.writeString(upload.path(), "new");

        // Copying an upload onto a taken name picks another name instead of replacing the existing
        // file.
        File stored = FileHelper.copyFile(log, upload, dir.getPath(), "scan.pdf", "pdf");
        assertNotEquals("scan.pdf", stored.getName());
        assertEquals("new", Files.readString(stored.toPath()));
        assertEquals("old", Files.readString(Path.of(dir.getPath(), "scan.pdf")));
    }
}
