/*
 * Deletes one file; a null path returns false without touching the file system, and File.delete
 * also returns false when nothing was removed.
 */
package com.veldania.souyue.utils;

import java.io.File;

/** File helpers. */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
