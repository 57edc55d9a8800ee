package com.draradex.core.helpers;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * Thin wrapper over Commons IO for folder sizes.
 */
public class FolderSizeCalculator {

    /**
     * Calculate the total size of a folder in bytes.
     *
     * @param folder The folder to calculate the size of.
     * @return The total size of the folder in bytes.
     */
    public static long calculateFolderSize(File folder) {
        // Sums files recursively. Throws when folder is null or not an existing directory.
        return FileUtils.sizeOfDirectory(folder);
    }
}
