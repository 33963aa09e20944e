/*
 * Reads a whole file into memory and returns it as a single-line Base64 string using Android's
 * encoder.
 */
package com.tv.ciyuan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64 {

    /** The file's bytes in Base64 (no line breaks), or null if it cannot be read. */
    public static String encodeFile(String path) {
        File file = new File(path);
        // The buffer is sized from the file length read before the file is opened.
        byte[] data = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            // read() can return fewer bytes than asked for, so it loops until the buffer is full
            // or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are encoded, so a short read gives a shorter string.
            return android.util.Base64.encodeToString(data, 0, read, android.util.Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
