/*
 * Thin wrappers over java.io.File for checking, creating and making paths under the app's share
 * folder.
 */
package com.melvetro.gohealth.api;

import java.io.File;
import java.io.IOException;

public class FileHelper {
    /**
     * Ends with a separator, so callers can append a file name directly.
     */
    public static String storageDir = Constants.rootDir + File.separator + Constants.shareDirName + File.separator;

    /**
     * 判断文件是否存在
     *
     * @param fileFullName 文件的绝对路径
     */
    public boolean exists(String fileFullName) {
        return new File(fileFullName).exists();
    }

    /**
     * 创建文件
     *
     * @param fileFullName 文件的绝对路径
     */
    public File createFile(String fileFullName) throws IOException {
        File file = new File(fileFullName);
        // The boolean result is ignored, so an existing file is returned as is. A missing parent
        // folder makes this throw IOException.
        file.createNewFile();
        return file;
    }

    /**
     * 创建文件夹
     *
     * @param dirName 文件夹的绝对路径
     */
    public File makeDir(String dirName) {
        File dir = new File(dirName);
        // mkdir creates only the last path level and its result is ignored. If the parent is
        // missing, the returned File still does not exist.
        dir.mkdir();
        return dir;
    }
}
