/*
 * Part of the stand-in for the app's backend server (stubs/backend, not the real service): the
 * in-memory store. Seeded from the JSON files of a folder (each holds named collections of records;
 * a collection named in several files gets the records of all of them); what the app posts is
 * added to it, so later reads return it. Also keeps the SMS codes the gateway stand-in "sends" and
 * the uploaded pictures.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {
    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls()
            .create();

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private long nextId = 7000000000L;

    Store(Path seedFolder) throws IOException {
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> json = Files.newDirectoryStream(seedFolder, "*.json")) {
            json.forEach(files::add);
        }
        Collections.sort(files);
        for (Path file : files) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                Map<String, List<Map<String, Object>>> data =
                        GSON.fromJson(reader, new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
                for (Map.Entry<String, List<Map<String, Object>>> collection : data.entrySet()) {
                    table(collection.getKey()).addAll(collection.getValue());
                }
            }
        }
        for (Map<String, Object> upload : table("uploads")) {
            uploads.put((String) upload.get("name"), Base64.getMimeDecoder().decode((String) upload.get("base64")));
        }
        tables.remove("uploads");
    }

    synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The records of a table that pass the test, in store order. */
    public synchronized List<Map<String, Object>> select(String name, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : table(name)) {
            if (test.test(record)) {
                result.add(record);
            }
        }
        return result;
    }

    public synchronized Map<String, Object> byId(String name, String id) {
        for (Map<String, Object> record : table(name)) {
            if (Objects.equals(String.valueOf(record.get("id")), id)) {
                return record;
            }
        }
        return null;
    }

    /** Adds the record with a new id, and returns it. */
    public synchronized Map<String, Object> insert(String name, Map<String, Object> record) {
        record.put("id", String.valueOf(nextId++));
        table(name).add(record);
        return record;
    }

    public synchronized boolean delete(String name, String id) {
        return table(name).removeIf(record -> Objects.equals(String.valueOf(record.get("id")), id));
    }

    synchronized void putSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    /** The last code the SMS gateway stand-in sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Keeps the picture under a name no earlier start of the server has handed out. */
    synchronized String saveUpload(byte[] data) {
        String name = "u" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        uploads.put(name, data);
        return name;
    }

    public synchronized byte[] upload(String name) {
        return uploads.get(name);
    }
}
