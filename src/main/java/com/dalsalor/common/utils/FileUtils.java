/*
 * Looks up a file's size on disk from its path.
 */
package com.dalsalor.common.utils;

import java.io.File;

public class FileUtils {

    /**
     * Size of the file in bytes, 0 when it does not exist.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
