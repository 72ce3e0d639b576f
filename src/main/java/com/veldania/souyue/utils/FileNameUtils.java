/*
 * Pure string work on a path; a null path throws in replaceAll.
 */
package com.veldania.souyue.utils;

/** File names of paths and addresses. */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** The last part of a path or address, without its query and extension. */
    public static String getFileName(String path) {
        String name = path.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Example: "img/photo.tar.gz?x=1" loses "?x=1", keeps "photo.tar.gz" and returns
        // "photo.tar"; ".nomedia", whose only dot is first, comes back whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
