package com.draradex.core.helpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers for the server's directory layout, file naming, copying, deleting and hashing.
 * Every path is rebuilt from AppConfig on each call, so a config change takes effect on the next
 * call.
 */
public class FileHelper {

    private static final Logger log = LoggerFactory.getLogger(FileHelper.class);

    public final static String IMAGES = "images";
    public final static String LOGS = "logs";
    public final static String DOCUMENTS = "docs";
    public final static String ARCHIVES = "archives";
    public final static String DESIGNS = "designs";
    public final static String OTHERS = "others";
    public final static String REPORTS = "reports";
    public static final String CONFDIR = "conf";
    public static final String DATADIR = "data";
    public static final String PLUGINS_DIR = "plugins";
    public static final String STORAGEDIR = "storage";
    public static final String B2DATA_DIR = "b2data";
    public static final String TMPDIR = "tmp";
    public static final String THUMBNAILDIR = "thumbnails";
    public static final String WORKDIR = "workdir";
    public static final String WORKFLOW_TMP = "workflows";
    public static final String DDINI = "dd.ini";
    public static final String FONTTAB = "font.tab";
    public static final String FONTSDIR = "fonts";
    public static final String BARCODESDIR = "barcodes";
    public static final String WIZARDDIR = "wizard";
    public static final String EXTRADIR = "extra";
    public static final String EXECUTIONS = "executions";
    public static final String MIGRATIONTOOL = "quarkus-run.jar";

    //----------------------------------------
    // Files & Folders
    //----------------------------------------
    public static String getNOMSHomeDir() {
        return AppConfig.serverPath;
    }

    public static String getDataDir() {
        // An empty data_dir means the default layout, with data under the home dir. Any other
        // value is used as given.
        if (AppConfig.data_dir.isEmpty()) {
            return getNOMSHomeDir() + File.separator + DATADIR;
        } else {
            return AppConfig.data_dir;
        }
    }

    @NotNull
    @Contract(pure = true)
    public static String getWorkFlowConfigDir() {
        return getConfDir() + File.separator + "workflow";
    }

    public static String getSampleDir() {
        return getWorkFlowConfigDir() + File.separator + "samples";
    }

    @NotNull
    public static String getStorageDir() {
        return getDataDir() + File.separator + STORAGEDIR;
    }

    @NotNull
    public static String getWorkFlowStorageDir(long workFlowId) {
        return getDataDir() + File.separator + B2DATA_DIR + File.separator + workFlowId;
    }

    @NotNull
    public static String getThumbnailsDir() {
        return getDataDir() + File.separator + THUMBNAILDIR;
    }

    @NotNull
    public static String getTempDir() {
        return getDataDir() + File.separator + TMPDIR;
    }

    public static String getWorkingDir() {
        return getTempDir() + File.separator + WORKDIR;
    }

    public static String getWorkFlowDir() {
        return getTempDir() + File.separator + WORKFLOW_TMP;
    }

    public static String getWorkFlowExecDir() {
        return getWorkFlowDir() + File.separator + EXECUTIONS;
    }

    @NotNull
    public static String getB2DataSessionsDir(long workFlowId) {
        return getWorkFlowStorageDir(workFlowId) + File.separator + "sessions";
    }

    @NotNull
    public static String getB2DataStatesDir(long workFlowId) {
        return getWorkFlowStorageDir(workFlowId) + File.separator + "states";
    }

    public static String getApplicDir() {
        return getNOMSHomeDir() + File.separator + AppConfig.applic_dir;
    }

    public static String getConfDir() {
        return getNOMSHomeDir() + File.separator + CONFDIR;
    }

    public static String getExtraDir() {
        return getConfDir() + File.separator + EXTRADIR;
    }

    public static String getEmailTemplates() {
        return getConfDir() + File.separator + "emails";
    }

    public static String getLogsDir() {
        return getNOMSHomeDir() + File.separator + LOGS;
    }

    public static String getDDiniPath() {
        return getConfDir() + File.separator + DDINI;
    }

    public static String getApplicMigrationDir() {
        return getApplicDir() + File.separator + "migration";
    }

    /**
     * A code-specific "font-<repCode>.tab" in the conf dir is preferred when it exists. A null or
     * empty code always gets the shared font.tab.
     */
    public static String getFontTabPath(String repCode) {

        //Check customer spec font file
        if (repCode != null && !repCode.isEmpty()) {
            String repCodeFontTab = getConfDir() + File.separator + "font-" + repCode + ".tab";
            if (new File(repCodeFontTab).exists()) {
                return repCodeFontTab;
            }
        }

        //Return standard font file
        return getConfDir() + File.separator + FONTTAB;
    }

    public static String getAppicBinFilePath(String binName) {
        String binFileName = "";
        // A name not listed here leaves binFileName empty, so the result is the applic dir itself.
        // A null name throws from the switch.
        switch (binName) {
            case "b2pdf":
                binFileName = AppConfig.applic_b2pdf;
                break;
            case "conv":
                binFileName = AppConfig.applic_conv;
                break;
            case "bpf2pdf":
                binFileName = AppConfig.applic_bpf2pdf;
                break;
            case "b2xml":
                binFileName = AppConfig.applic_b2xml;
                break;
            case "bpf2txt":
                binFileName = AppConfig.applic_bpf2txt;
                break;
            case "b2winconnect":
                binFileName = AppConfig.applic_b2winconnect;
                break;
            case "b2ms":
                binFileName = AppConfig.applic_b2ms;
                break;
            case "barcode.lbin":
                binFileName = "barcode.lbin";
                break;
        }

        return combine(getApplicDir(), binFileName);
    }

    /**
     * Creates missing parents too. A failure is only logged at debug level, so callers must check
     * the directory themselves if they depend on it.
     */
    public static void createDir(String newDir) {
        Path dir = Paths.get(newDir);
        if (!Files.isDirectory(dir)) {
            try {
                log.trace("Creating folder: " + newDir);
                Files.createDirectories(dir);
            } catch (IOException e) {
                log.debug("Path is not a folder: " + newDir, e);
            }
        }
    }

    /**
     * Get the right type folder by name
     *
     * @param type - images, docs, logs ...etc
     */
    public static String typeDirPath(@NotNull String type) {
        // Any unknown type, including one that getTypeDir never returns, falls into OTHERS.
        switch (type) {
            case IMAGES:
                return new File(IMAGES).toString();
            case LOGS:
                return new File(LOGS).toString();
            case DOCUMENTS:
                return new File(DOCUMENTS).toString();
            case ARCHIVES:
                return new File(ARCHIVES).toString();
            case DESIGNS:
                return new File(DESIGNS).toString();
            case REPORTS:
                return new File(REPORTS).toString();
            default:
                return new File(OTHERS).toString();
        }
    }

    public static String getTypeDir(String ext) {
        // The checks run top to bottom, and the first list that matches decides the folder.
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp").contains(ext)) {
            return IMAGES;
        } else if (ext.equals("log")) {
            return LOGS;
        } else if (Arrays.asList("txt", "pdf", "xlsx", "xls", "doc", "docx", "xml", "csv", "rtf", "html", "bpf").contains(ext)) {
            return DOCUMENTS;
        } else if (Arrays.asList("zip", "rar", "iso", "7z", "tar.gz").contains(ext)) {
            return ARCHIVES;
        } else if (ext.equals("b2w")) {
            return DESIGNS;
        } else {
            return OTHERS;
        }
    }

    /**
     * The name is prefix + timestamp + "." + ext, directly under the temp dir. Two calls in the
     * same millisecond with the same prefix get the same file.
     */
    @NotNull
    public static File getTmpFilePath(String prefix, String ext) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HHmmssSSS");
        df.setTimeZone(TimeZone.getTimeZone("PST"));
        Calendar cal = Calendar.getInstance();
        String tmpDateStr = prefix + df.format(cal.getTime()) + "." + ext;
        return new File(FileHelper.getTempDir(), tmpDateStr);
    }

    @NotNull
    public static File createTempFile(String prefix, String ext) throws Exception {
        File targetFile = getTmpFilePath(prefix, ext);
        log.debug("Creating tmp file: " + targetFile.getAbsolutePath() + " ...");
        // The result of createNewFile is not checked. Only existence is checked below, so a file
        // that already exists with this name is returned, not rejected.
        targetFile.createNewFile();

        if (!targetFile.exists()) {
            throw new Exception("Failed to create temporary file: " + targetFile.getAbsolutePath());
        }

        return targetFile;
    }

    /**
     * To keep all files cleanly organized we need to add the inside folder, so
     * it's clearly visible. Get the inside folder pattern name, first it tries
     * to create a folder by year+month; if it exists it checks the file count
     * inside of the folder, and if the file count (plus a small random number,
     * in case multiple threads fill folders at the same time) is larger than
     * the configured maximum it tries the next numbered folder.
     *
     * @param fullSystemPath - the full path of where to create the file
     * @param created        - the time stamp of when the file created, to create the
     *                       folder.
     */
    public static String addInsideFolder(String fullSystemPath, Date created)
            throws IOException {
        // Folder names are the year followed by the month without padding, then an optional
        // counter. For example, March 2024 gives "20243", then "20243_1", "20243_2".
        String insideFolder;
        String insideFolderPath;
        String datestr = new SimpleDateFormat("yyyyM").format(created);

        int fileCount = 0;
        int i = 0;
        do {
            insideFolder = datestr;
            if (i > 0) {
                insideFolder += "_" + i;
            }
            insideFolderPath = new File(fullSystemPath, insideFolder).toString();
            Path dir = Paths.get(insideFolderPath);
            // The first candidate that does not exist yet is created and returned at once. Its
            // file count is never checked.
            if (!Files.isDirectory(dir)) {
                try {
                    // Only the last level is created, so fullSystemPath must already exist, or
                    // NoSuchFileException reaches the caller.
                    Files.createDirectory(dir);
                    log.debug("Finished Creating dir: '" + insideFolderPath + "'.");
                } catch (FileAlreadyExistsException e) {
                    // Another thread created the folder between the check and the create. Its name
                    // is still returned.
                    log.warn("Directory already exists: " + insideFolderPath);
                }
                break; // break out of loop, folder created
            } else {
                fileCount = FileHelper.getFilesCount(dir);
                // The random extra makes concurrent writers overflow to the next folder at
                // slightly different counts.
                fileCount += NSystem.randInt(0, 10); // we add little bit random for those parallel folders to be filled out together
            }

            i++;
        } while (fileCount > AppConfig.storage_max_files);

        return insideFolder;
    }

    /**
     * Get unique file name for the file to be saved in 'fullFileDir' path, it
     * prevents duplicate file names.
     */
    public static String getUniqueFileName(String fullFileDir, String fileNameNoExt, String ext) {
        File dstFile;
        String cleanFileName = cleanFileName(fileNameNoExt);
        String uniqueFileName = cleanFileName + "." + ext;
        dstFile = new File(fullFileDir, uniqueFileName);
        // The suffixed name is not checked again. Callers that need a guarantee, like
        // copyFileSafe, re-check existence. Example: "report.pdf" taken gives something like
        // "report_4512345_712.pdf" (minutes, seconds, millis, random).
        if (dstFile.exists()) {
            int res = NSystem.randInt(100, 999);
            String timestampName = new SimpleDateFormat("mmssSSS").format(new Date());
            uniqueFileName = cleanFileName + "_" + timestampName + "_" + res + "." + ext;
        }

        return uniqueFileName;
    }

    /**
     * Get number of files available in the directory.
     */
    public static int getFilesCount(@NotNull Path dir) {
        // Counts every entry, subfolders included. list() returns null when dir is not a readable
        // directory, and that turns into a NullPointerException here.
        return Objects.requireNonNull(dir.toFile().list()).length;
    }

    /**
     * Clean file name from none English characters, keeping letters, digits,
     * dots and dashes.
     */
    @NotNull
    public static String cleanFileName(String fileName) {
        Objects.requireNonNull(fileName, "Filename can't be null!");

        // replace nearly all nonreadable chars
        fileName = fileName.replaceAll("[^a-zA-Z0-9.-]", "_");
        // clean double replaces
        fileName = fileName.replaceAll("_+", "_").trim();
        // Runs of underscores are already collapsed at this point, so at most one trailing
        // underscore remains to be removed.
        if (fileName.endsWith("_")) {
            fileName = fileName.substring(0, fileName.lastIndexOf("_"));
        }

        //If the file name became empty after all we create random name
        if (fileName.isEmpty() || fileName.equals("_")) {
            // A name made only of dropped characters (e.g. "???") ends up empty and gets a random
            // 10-character identifier instead.
            fileName = NSystem.getRandomIdentifier(10);
        }

        return fileName;
    }

    /**
     * Clean file name for forbidden characters, it replace thous characters to
     * safe _. Instead of removing the whole thing. It keep name readable, just
     * clear forbidden characters
     *
     * @param fileName - File name that you want to clean from weired chars
     */
    @NotNull
    @Contract(pure = true)
    public static String legalizeFileName(String fileName) {
        Objects.requireNonNull(fileName, "Filename can't be null!");

        // replace forbidden file name chars
        fileName = fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
        return fileName;
    }

    /**
     * Get file extension if exists
     *
     * @param fileName - File name that to get it's extension
     */
    @NotNull
    public static String extension(@NotNull String fileName) {
        // Only the part after the last dot counts, lowercased: "archive.TAR.GZ" gives "gz". With
        // no dot the result is "".
        if (fileName.contains(".")) {
            int dot = fileName.lastIndexOf(".");
            return fileName.substring(dot + 1).toLowerCase();
        }

        return "";
    }

    /**
     * Get file name without extension
     *
     * @param fileName - Full file name including extension
     */
    @NotNull
    public static String getFilenameWithoutExt(@NotNull String fileName) {
        if (fileName.contains(".")) {
            // Strips the folder part by the platform separator and the extension after the last
            // dot: "/tmp/a.b.pdf" gives "a.b" on Unix, and "/tmp/a.b/c" gives "c".
            int dot = fileName.lastIndexOf(".");
            int sep = fileName.lastIndexOf(File.separator);
            return fileName.substring(sep + 1, dot > sep ? dot : fileName.length());
        }

        return fileName;
    }

    /**
     * Check if the directory exists, if not create it
     *
     * @param dirPath - full directory path that you are to create it
     */
    public static void checkAndCreate(String dirPath) throws IOException {
        // Unlike createDir, this creates only the last level. A missing parent throws
        // NoSuchFileException, and a concurrent create is only logged.
        Path dir = Paths.get(dirPath);
        if (!Files.isDirectory(dir)) {
            try {
                Files.createDirectory(dir);
                log.debug("Finished Creating dir: '" + dirPath + "'.");
            } catch (FileAlreadyExistsException e) {
                log.warn("Directory already exists: " + dir);
            }
        }
    }

    /**
     * Convert a bytes size number to readable string human style
     *
     * @param size - File size in bytes
     */
    @NotNull
    public static String readableFileSize(long size) {
        // Zero and negative sizes return "0", with no unit.
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The unit index is floor(log1024(size)). For example, 1536 gives index 1 and "1.5 kB",
        // and 1023 gives "1,023 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Combine directory and it's child directory with file path
     *
     * @param path1 - File location
     * @param path2 - Child folder + file name
     */
    @NotNull
    public static String combine(String path1, String path2) {
        File file2 = new File(path1, path2);
        // Separators are normalised to the running OS and surrounding whitespace is trimmed.
        return fixPathSlashes(file2.getPath());
    }

    /**
     * Delete temporary files that are not required
     *
     * @param dir - Path if the directory that we clean up within
     */
    public static void deleteTmpFiles(String dir) {
        log.trace("Cleaning tmp files: '" + dir + "' ...");

        // Walks breadth-first with a queue, so deep trees do not grow the call stack.
        Queue<File> dirs = new LinkedList<>();
        dirs.add(new File(dir));

        while (!dirs.isEmpty()) {
            // A missing or unreadable folder makes listFiles return null and throws a
            // NullPointerException.
            for (File file : Objects.requireNonNull(dirs.poll().listFiles())) {
                if (file.isDirectory()) {
                    dirs.add(file);
                } else if (file.isFile()) {
                    String filewithext = file.getAbsolutePath();
                    // Deletes rotated logs such as "app.log.1" and ".lck" lock files. The match is
                    // on the whole absolute path. Failed deletes are ignored.
                    if (filewithext.contains(".log.") || filewithext.endsWith(".lck")) {
                        file.delete();
                    }
                }
            }
        }
        log.trace("Finished Cleaning tmp files.");
    }

    /**
     * Delete folder if it doesn't have any files in it
     *
     * @param dirPath - Path of the folder that will be deleted if it's empty
     */
    public static void deleteIfEmptyDir(String dirPath) {
        Path dir = Paths.get(dirPath);
        if (Files.isDirectory(dir)) {
            int filesCount = FileHelper.getFilesCount(dir);
            // Any entry, including a hidden file or an empty subfolder, keeps the folder.
            if (filesCount == 0) {
                log.trace("Deleting it's parent dir: " + dirPath + ", since it's empty now.");
                new File(dirPath).delete();
            }
        }
    }

    /**
     * Read all lines of the reader into one string, without line separators.
     *
     * @param buffIn - buffer reader
     */
    @NotNull
    public static String ReadBigStringIn(@NotNull BufferedReader buffIn) throws IOException {
        StringBuilder everything = new StringBuilder();
        String line;
        while ((line = buffIn.readLine()) != null) {
            // Line breaks are dropped, so "a\nb" reads as "ab".
            everything.append(line);
        }
        return everything.toString();
    }

    /**
     * Get content of the file
     *
     * @param filename - file name that is required to be read
     */
    @NotNull
    public static String readFile(String filename) {
        return readFile(new File(filename));
    }

    /**
     * Get content of the file
     *
     * @param file - file that is required to be read
     */
    @NotNull
    public static String readFile(@NotNull File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            log.warn("Failed to read file: " + file.getAbsolutePath(), e);
        }
        return "";
    }

    /**
     * Delete all files in a folder recursively or just delete a folder and all
     * files inside of it
     *
     * @param directory     - folder that is required to be deleted
     * @param deleteDirAlso - if set to false then only files will be deleted, if not
     *                      the folder and all files will be deleted
     */
    public static boolean deleteDirectory(@NotNull File directory, boolean deleteDirAlso) {
        // A File with an empty name skips the contents pass. The folder itself is still deleted
        // when deleteDirAlso is set.
        if (!directory.getName().isEmpty()) {
            if (directory.exists()) {
                File[] files = directory.listFiles();
                if (null != files) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            deleteDirectory(file, true);
                        } else {
                            // Individual delete failures are ignored, and the method returns true
                            // regardless.
                            file.delete();
                        }
                    }
                }
            }
        }
        if (deleteDirAlso) {
            directory.delete();
        }

        log.trace("Deleted folder: {}, Delete folder: {}", directory, deleteDirAlso);
        return true;
    }

    /**
     * Delete a folder and all of it's files
     *
     * @param logger  - Logger to display that the folder is deleted
     * @param fileDir - Folder that need to be deleted with all of it's files and sub-folders
     */
    public static int deleteFolderInParallel(Logger logger, @NotNull File fileDir) throws IOException {
        AtomicInteger total = new AtomicInteger();
        Path directory = Paths.get(fileDir.getAbsolutePath());
        try (Stream<Path> walker = Files.walk(directory)) {
            // Reverse path order puts children before their parent, so every folder is already
            // empty when its turn comes. The count includes folders as well as files.
            walker.sorted(Comparator.reverseOrder()).forEach(path -> {
                try {
                    Files.delete(path);
                    if (total.incrementAndGet() % 1000 == 0) {
                        logger.info("- Deleted {} files so far.", total.get());
                    }
                } catch (IOException e) {
                    // files that can't be deleted are skipped
                }
            });
        }
        return total.get();
    }

    /**
     * Remove tail / or \\ from a path string
     *
     * @param filePath - path that is required to be cleaned from / or //
     */
    @NotNull
    public static String removeTrailingSlash(@NotNull String filePath) {
        // Removes only one character: "a//" becomes "a/".
        if (filePath.endsWith("/") || filePath.endsWith("\\")) {
            return filePath.substring(0, filePath.length() - 1);
        }

        return filePath;
    }

    /**
     * Copy folder and all of it's files
     *
     * @param sourceLocation - File or folder that want to be copied from
     * @param targetLocation - Copy folder destination
     */
    private static void copy(@NotNull File sourceLocation, File targetLocation) throws IOException {
        // Nested folders are always copied with failoferror set to true, so only the top level can
        // continue past an error.
        if (sourceLocation.isDirectory()) {
            copyDirectory(sourceLocation, targetLocation, true);
        } else {
            copyFile(sourceLocation, targetLocation);
        }
    }

    /**
     * Copy folder and all of it's files
     *
     * @param source      - File or folder that want to be copied from
     * @param target      - Copy folder destination
     * @param failoferror - stop copying if we have any error, don't check for other files,
     *                    otherwise continue as much as possible on errors
     */
    public static void copyDirectory(File source, @NotNull File target, boolean failoferror) throws IOException {
        if (!target.exists()) {
            // Only one level is created, so the target's parent must exist.
            target.mkdir();
        }

        for (String f : Objects.requireNonNull(source.list())) {
            try {
                copy(new File(source, f), new File(target, f));
            } catch (Exception e) {
                log.error("CopyDir error", e);
                if (failoferror) {
                    throw e;
                }
            }
        }
    }

    /**
     * Copy single file apache version
     *
     * @param source - File that want to be copied from
     * @param target - Copy folder destination
     */
    public static void copyFile(File source, File target) throws IOException {
        // An existing target file is overwritten.
        FileUtils.copyFile(source, target);
    }

    /**
     * Get md5 of a file
     *
     * @param filePath - File full path that required to get md5 of
     */
    @NotNull
    public static String md5file(String filePath) throws IOException {
        try (FileInputStream fis = new FileInputStream(filePath)) {
            return DigestUtils.md5Hex(fis);
        }
    }

    /**
     * Get md5 of a string
     *
     * @param str - String that required to get it's md5
     */
    @NotNull
    public static String md5String(String str) {
        // Hashes the UTF-8 bytes of the string and returns 32 lowercase hex characters.
        return DigestUtils.md5Hex(str);
    }

    /**
     * Returns client folder
     */
    @NotNull
    public static String getClientDir() {
        return FileHelper.combine(
                FileHelper.getApplicDir(),
                "client"
        );
    }

    /**
     * Get the latest client application version from version.txt in the client folder
     *
     * @return version number
     */
    public static int getLatestClientVersion() {
        String clientDir = FileHelper.getClientDir();
        String versionString = FileHelper.readFile(FileHelper.combine(clientDir, "version.txt")).trim();
        // Only digits survive, and dots are then dropped: "v1.2.3\n" gives 123. A missing or empty
        // version.txt reads as "" and parseInt throws NumberFormatException.
        versionString = versionString.replaceAll("[^\\d.]", "");
        versionString = versionString.replace(".", "");

        return Integer.parseInt(versionString);
    }

    /**
     * Fix any slashes (windows, linux ...etc) depends on the running OS.
     */
    @NotNull
    public static String fixPathSlashes(String path) {
        String sep = File.separator;
        if (sep.equals("/")) {
            // Also trims whitespace from both ends, so the result can be shorter than the input.
            return path.trim().replace('\\', '/');
        } else {
            return path.trim().replace('/', '\\');
        }
    }

    @NotNull
    public static String getRelativePath(@NotNull String fullPath) {
        // Paths under the data dir always get the literal DATADIR prefix, even when data_dir
        // points elsewhere. getFullFromRelative maps that prefix back to getDataDir.
        if (fullPath.startsWith(FileHelper.getDataDir())) {
            fullPath = fullPath.replace(FileHelper.getDataDir(), "");
            fullPath = FileHelper.fixPathSlashes(fullPath);
            // On Windows the remainder already starts with a backslash, so no separator is added.
            if (fullPath.startsWith("\\")) {
                return DATADIR + fullPath;
            }

            return DATADIR + File.separator + fullPath;

        }

        return getRelativePath(FileHelper.getNOMSHomeDir(), fullPath);
    }

    @NotNull
    public static String getRelativePath(String relatedTo, @NotNull String fullPath) {
        fullPath = FileHelper.fixPathSlashes(fullPath).replace(relatedTo, "");
        // Removes only one leading separator or "./", which makes the result joinable with
        // combine.
        if (fullPath.startsWith("/") || fullPath.startsWith("\\")) {
            fullPath = fullPath.substring(1);
        } else if (fullPath.startsWith("./")) {
            fullPath = fullPath.substring(2);
        }

        return fullPath;
    }

    @NotNull
    public static String getFullFromRelative(@NotNull String relativePath) {
        if (relativePath.startsWith(DATADIR + "/") || relativePath.startsWith(DATADIR + "\\")) {
            // Only the first DATADIR is removed, anchored at the start of the string.
            relativePath = relativePath.replaceFirst("^" + DATADIR, "");
            return FileHelper.combine(FileHelper.getDataDir(), relativePath);
        }

        // A Windows drive path such as "C:\x" or "c:/x" is already absolute and is returned
        // unchanged.
        if (relativePath.matches("((?i)(?s)[A-Z]):.*")) {
            return relativePath;
        }

        return FileHelper.combine(FileHelper.getNOMSHomeDir(), relativePath);
    }

    @NotNull
    @Contract("_ -> new")
    public static BufferedReader FileBufferReaderUTF8(String filePath)
            throws UnsupportedEncodingException, FileNotFoundException {
        // The caller owns the reader and must close it. Closing it also closes the file stream.
        return new BufferedReader(
                new InputStreamReader(
                        new FileInputStream(filePath),
                        StandardCharsets.UTF_8
                )
        );
    }

    /**
     * Copy file with retry until successfully copied, unless failed then return null
     */
    @Nullable
    public static File copyFileSafe(Logger logger,
                                    File fileObj, String fullDestinationPath,
                                    String insideFolderDir, String fileNameNoExt,
                                    String ext, int retry) throws IOException {
        try {
            // Destination is fullDestinationPath/insideFolderDir. A missing folder shows up as a
            // FileSystemException and uses up retries.
            if (insideFolderDir != null && !insideFolderDir.isEmpty()) {
                fullDestinationPath = FileHelper.combine(fullDestinationPath, insideFolderDir);
            }
            Path source = Paths.get(fileObj.getAbsolutePath());
            // Each failed attempt costs one retry, with a short random sleep so concurrent writers
            // pick different names. A retry of zero or less still makes one attempt.
            do {
                String uniqueFileName = getUniqueFileName(
                        fullDestinationPath, fileNameNoExt, ext
                );

                File dstFile = new File(fullDestinationPath, uniqueFileName);
                if (dstFile.exists()) {
                    logger.debug("CopySafe - The file: " + dstFile.getAbsolutePath() + ", Already exists, we try generating new path!");
                    retry--;
                    Thread.sleep(NSystem.randInt(5, 50));
                } else {
                    try {
                        Path target = Paths.get(dstFile.getAbsolutePath());
                        // A missing source also throws a FileSystemException here
                        // (NoSuchFileException), so it is retried until retries run out.
                        Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);

                        if (dstFile.exists()) {
                            return dstFile;
                        } else {
                            logger.error("CopySafe - Failed to copy the file: "
                                    + fileObj.getAbsolutePath() + ", To: "
                                    + dstFile.getAbsolutePath() + ", (Retry #" + retry + ")");
                            Thread.sleep(NSystem.randInt(5, 50));
                            retry--;
                        }
                    } catch (FileSystemException e) {
                        logger.warn("CopySafe - The file: " + dstFile.getAbsolutePath() + " failed to copy: " + e.getMessage(), e);
                        Thread.sleep(NSystem.randInt(5, 20));
                        retry--;
                    }
                }
            } while (retry > 0);

        } catch (Exception e) {
            // Interrupts during the sleeps and any other errors reach the caller as IOException.
            // Running out of retries returns null instead.
            throw new IOException("Failed to copy the file: " + fileObj.getAbsolutePath() + ", Error: " + e.getMessage(), e);
        }


        // retry is zero or below here, not the number of attempts made.
        logger.error("CopySafe - Failed after {} retries.", retry);
        return null;
    }

    public static void cleanOldFolders(String parentFolder, int daysOld) {
        File[] files = new File(parentFolder).listFiles();
        if (files != null) {
            Calendar cutoff = Calendar.getInstance();
            cutoff.add(Calendar.DAY_OF_YEAR, -daysOld);

            for (File file : files) {
                // Only direct subfolders are checked, and loose files are left alone. A folder's
                // modified time changes only when its direct entries change, not nested content.
                if (file.isDirectory()) {
                    Date lastModDate = new Date(file.lastModified());
                    if (lastModDate.before(cutoff.getTime())) {
                        FileHelper.deleteDirectory(file, true);
                        log.info("- Deleted folder: " + file.getAbsolutePath() + " Last Modified: " + lastModDate);
                    }
                }
            }
        }
    }

    @NotNull
    public static File copyFile(Logger logger, play.libs.Files.TemporaryFile temporaryFile,
                                String destinationPath, String fileName, String ext) {
        File dstFile = new File(destinationPath, fileName);
        // The name is made unique only when fileName is already taken. copyTo is then told to
        // replace, so a file created in between is overwritten.
        if (dstFile.exists()) {
            logger.debug("The file: " + dstFile.getAbsolutePath() + ", Already exists, we try generating new path!");
            String fileWithoutExt = FileHelper.getFilenameWithoutExt(fileName);
            String uniqueFileName = FileHelper.getUniqueFileName(
                    destinationPath, fileWithoutExt, ext
            );
            dstFile = new File(destinationPath, uniqueFileName);
            logger.debug("The file: " + dstFile.getAbsolutePath() + ", Generated, copying the file now ...");
        }

        Path newPath = temporaryFile.copyTo(dstFile, true);
        return newPath.toFile();
    }

    public static double getFileSize(String filePath) throws Exception {
        File file = new File(filePath);
        // A missing file gives 0, not an exception.
        return file.length();
    }
}
