/*
 * Creates a directory tree on demand and reports whether a directory is there afterwards; a path
 * naming an existing file returns false.
 */
package com.melvetro.gohealth.utils;

import java.io.File;

/**
 * 文件工具。
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /** 目录不存在时创建（含上级目录） */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
