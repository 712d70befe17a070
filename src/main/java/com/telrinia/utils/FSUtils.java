package com.telrinia.utils;

import java.io.File;
import java.util.List;

/**
 * File system helpers for the content loaders.
 */
public class FSUtils {

    /**
     * Adds to found every file below dir, subfolders included, whose name matches regex. A
     * missing or unreadable folder adds nothing.
     */
    public static void findFiles(List<File> found, File dir, String regex) {
        // listFiles gives null when dir is missing, is not a folder or cannot be read, so that
        // case adds nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                findFiles(found, f, regex);
            } else if (f.getName().matches(regex)) {
                found.add(f);
            }
        }
    }
}
