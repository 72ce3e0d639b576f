/*
 * Reads a whole file into a string, returning an empty string for a null file or a read error.
 */
package com.veldania.souyue.trade.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TradeFileUtils {

    /** The file's text (UTF-8), "" when it can't be read. */
    public static String readDataFromFile(File file) {
        if (file == null) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoding after all bytes are collected keeps a multi-byte character intact when it
            // is split across two 4 KB reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
