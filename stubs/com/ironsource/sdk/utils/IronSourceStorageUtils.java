// Stand-in for the IronSource SDK's IronSourceStorageUtils: folders under a cache root.
package com.ironsource.sdk.utils;

import java.io.File;

public class IronSourceStorageUtils {
    public static String buildAbsolutePathToDirInCache(String root, String dir) {
        return new File(root, dir).getAbsolutePath();
    }

    public static void makeDir(String path) {
        new File(path).mkdirs();
    }

    public static void deleteFolder(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFolder(f.getPath());
            }
        }
        new File(path).delete();
    }
}
