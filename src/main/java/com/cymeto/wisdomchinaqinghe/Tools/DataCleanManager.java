package com.cymeto.wisdomchinaqinghe.Tools;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and clears the app's cache: the internal cache dir and, when present, the external
 * one. Clearing deletes the files and keeps the folders, so caches that hold a folder open (such
 * as ACache) keep working.
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Total size of both cache dirs, formatted like "0B", "512B", "12.3KB" or "1.05MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += getFolderSize(external);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            } else {
                child.delete();
            }
        }
    }

    private static String getFormatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        BigDecimal value = new BigDecimal(bytes);
        BigDecimal k = new BigDecimal(1024);
        int unit = -1;
        do {
            value = value.divide(k, 10, RoundingMode.HALF_UP);
            unit++;
        } while (value.compareTo(k) >= 0 && unit < units.length - 1);
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
