package com.cymeto.wisdomchinaqinghe.Tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A small disk cache of strings under the app's cache folder. Each entry keeps the time it
 * expires; a read after that time deletes it and returns null.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * Keeps value for saveTime seconds.
     */
    public void put(String key, String value, int saveTime) {
        long expires = System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((expires + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Not cached; the next read goes to the server.
        }
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            String content = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            int newline = content.indexOf('\n');
            if (System.currentTimeMillis() > Long.parseLong(content.substring(0, newline))) {
                file.delete();
                return null;
            }
            return content.substring(newline + 1);
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }
}
