/*
 * Extracts and builds ZIP archives on the local file system through static methods that share only
 * a class logger. unzipOneFile copies the first entry of an archive to a renamed file, and unzip
 * writes every entry under a folder after checking that it stays inside. zipFolder opens one
 * ZipOutputStream and hands each item to the recursive createArchive, which names entries, applies
 * exclusions and collects paths to return. zipFolder and createArchive log through the logger
 * their caller passes in.
 */
package com.draradex.core.helpers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZipHelper {

    private static final Logger log = LoggerFactory.getLogger(ZipHelper.class);

    // Unzip and rename a ZIP file with only ONE file inside
    @NotNull
    public static File unzipOneFile(File zipFilePath, String destinationFolder, String random, String dstFileExt) throws IOException {
        // Only the first entry is extracted, named as the entry name passed through
        // FileHelper.getFilenameWithoutExt, then random, a dot and dstFileExt, inside
        // destinationFolder. Further entries only trigger a warning, and an archive with no
        // entries ends in a RuntimeException.
        byte[] buffer = new byte[1024];

        // get the zip file content
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath))) {
            try {
                // get the zipped file list entry
                ZipEntry zipEntry = zipInputStream.getNextEntry();

                if (zipEntry != null) {
                    String nameWithoutExtension = FileHelper.getFilenameWithoutExt(zipEntry.getName());

                    File newFile = new File(destinationFolder, nameWithoutExtension + random + "." + dstFileExt);

                    try (FileOutputStream fos = new FileOutputStream(newFile)) {
                        int len;
                        while ((len = zipInputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }

                    // Reads the next header only to detect extra entries; nothing from them is
                    // written.
                    zipEntry = zipInputStream.getNextEntry();
                    if (zipEntry != null) {
                        log.warn("The zip archive {} has another one or more entries!",
                                zipFilePath);
                    }

                    // return the extracted file
                    return newFile;
                }
            } finally {
                // Runs whether or not the copy succeeded, before try-with-resources closes the
                // stream.
                zipInputStream.closeEntry();
            }
        }
        throw new RuntimeException("The archive " + zipFilePath + " doesn't have any files");
    }

    public static void unzip(String zipFile, String extractFolder) throws Exception {

        int BUFFER = 2048;
        File file = new File(zipFile);
        try (ZipFile zip = new ZipFile(file)) {

            FileHelper.createDir(extractFolder);
            Enumeration<? extends ZipEntry> zipFileEntries = zip.entries();
            String extractRoot = new File(extractFolder).getCanonicalPath();

            // Process each entry
            while (zipFileEntries.hasMoreElements()) {
                // grab a zip file entry
                ZipEntry entry = zipFileEntries.nextElement();
                String currentEntry = entry.getName();
                File destFile = new File(extractFolder, currentEntry);

                // refuse entries that would be written outside the extract folder
                String destPath = destFile.getCanonicalPath();
                // The added separator stops sibling folders from passing: with root /data/out, an
                // entry ../out2/x resolves to /data/out2/x, which starts with /data/out but not
                // /data/out/. The first rejected entry aborts the loop and leaves files already
                // extracted in place.
                if (!destPath.equals(extractRoot) && !destPath.startsWith(extractRoot + File.separator)) {
                    throw new IOException("Zip entry is outside of the target folder: " + currentEntry);
                }

                // Parents are created for each entry because a file's directory need not appear as
                // its own entry before it.
                File destinationParent = destFile.getParentFile();

                // create the parent directory structure if needed
                destinationParent.mkdirs();

                if (!entry.isDirectory()) {
                    try (BufferedInputStream is = new BufferedInputStream(zip.getInputStream(entry))) {
                        byte[] data = new byte[BUFFER];
                        // write the current file to disk
                        try (BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(destFile),
                                BUFFER)) {
                            // read and write until last byte is encountered
                            int currentByte;
                            while ((currentByte = is.read(data, 0, BUFFER)) != -1) {
                                dest.write(data, 0, currentByte);
                            }
                            dest.flush();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes each item as a top-level entry of a new archive at zipOutName, first deleting an old
     * archive or else creating its parent folder through FileHelper.checkAndCreate. Returns the
     * absolute paths that createArchive collected for stored main_bkp.db files.
     */
    public static List<String> zipFolder(List<String> items, String zipOutName, String packageName,
                                    List<String> excludedList, boolean handleBkpMainDB, Logger logger) throws Exception {
        if (items.size() == 1) {
            if (packageName == null) {
                logger.info("Zip folder " + items.get(0) + " to: " + zipOutName);
            } else {
                logger.info("Zip folder " + items.get(0) + " to: " + zipOutName + ", Package Name: " + packageName + " ...");
            }
        } else {
            logger.info("Zip folders/files to: " + zipOutName);
        }

        File updateArchiveFile = new File(zipOutName);
        if (updateArchiveFile.exists()) {
            updateArchiveFile.delete();
            logger.info("Removing old archive: " + zipOutName);
        } else {
            FileHelper.checkAndCreate(updateArchiveFile.getParentFile().getAbsolutePath());
        }

        List<String> filesToDelete = new ArrayList<>();
        // Resources close in reverse order, so the ZipOutputStream writes its central directory
        // before the file stream underneath closes.
        try (FileOutputStream fos = new FileOutputStream(zipOutName); ZipOutputStream zos = new ZipOutputStream(fos)) {
            for (String dirName : items) {
                filesToDelete.addAll(createArchive(zos, new File(dirName), packageName, null, excludedList, handleBkpMainDB, logger));
            }

            zos.flush();
            fos.flush();
        }

        logger.info("Finished Archiving export package.");
        return filesToDelete;
    }

    private static List<String> createArchive(ZipOutputStream zos, File fileToZip, String packageName, String parentDirectoryName,
                                              List<String> excludedList, boolean handleBkpMainDB, Logger logger) throws Exception {
        List<String> filesToDelete = new ArrayList<>();

        if (fileToZip == null || !fileToZip.exists()) return filesToDelete;

        String zipEntryName = fileToZip.getName();

        // Only top-level items keep this name, with every occurrence of packageName removed;
        // nested names are rebuilt below from the parent entry name and the plain file name.
        if (packageName != null) zipEntryName = zipEntryName.replace(packageName, "");

        if (parentDirectoryName != null && !parentDirectoryName.isEmpty()) {

            // Removing every client substring can empty the parent: for a top-level folder client
            // holding app.js, the parent becomes empty, the name /app.js, and the slash is
            // stripped so app.js lands at the archive root.
            parentDirectoryName = parentDirectoryName.replaceAll("client", "");

            zipEntryName = parentDirectoryName + '/' + fileToZip.getName();

            if (zipEntryName.startsWith("/")) zipEntryName = zipEntryName.substring(1);
        }

        if (fileToZip.isDirectory()) {

            logger.debug("+" + zipEntryName);
            List<String> currExcludeList = excludedList;

            // When this folder holds main_bkp.db, a copy of the exclusions gains main.db, leaving
            // the caller's list untouched; the copy is passed down, so main.db is skipped here and
            // in every subfolder.
            if (handleBkpMainDB) {
                if (new File(fileToZip, "main_bkp.db").exists()) {
                    currExcludeList = new ArrayList<>();
                    if (excludedList != null) currExcludeList.addAll(excludedList);
                    currExcludeList.add("main.db");
                }
            }

            // listFiles returns null when the folder cannot be read, which requireNonNull turns
            // into a NullPointerException.
            final File[] fileList = Objects.requireNonNull(fileToZip.listFiles());
            for (File file : fileList) {
                if (currExcludeList == null || !currExcludeList.contains(file.getName())) {
                    filesToDelete.addAll(createArchive(zos, file, packageName, zipEntryName, currExcludeList, handleBkpMainDB, logger));
                }
            }

        } else {

            try {
                logger.debug("   " + zipEntryName);

                byte[] buffer = new byte[1024];
                try (FileInputStream fis = new FileInputStream(fileToZip)) {
                    ZipEntry entry;

                    // With handleBkpMainDB, main_bkp.db is stored under the name main.db and its
                    // absolute path is added to the returned list.
                    if (handleBkpMainDB && zipEntryName.contains("main_bkp.db")) {
                        String newFileName = zipEntryName.replaceFirst("main_bkp.db", "main.db");
                        logger.debug("\t\tRename file to '" + newFileName + "'");
                        entry = new ZipEntry(newFileName);
                        filesToDelete.add(fileToZip.getAbsolutePath());
                    } else {
                        entry = new ZipEntry(zipEntryName);
                    }

                    entry.setTime(fileToZip.lastModified());
                    zos.putNextEntry(entry);
                    int length;
                    while ((length = fis.read(buffer)) > 0) {
                        zos.write(buffer, 0, length);
                    }
                    zos.closeEntry();
                }

            } catch (IOException e) {
                logger.error("Failed to zip file: " + e.getMessage(), e);
                throw e;
            }
        }
        return filesToDelete;
    }

}
