package com.cymeto.wisdomchinaqinghe.Tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to and from beans. Untyped values (RespObj.message) keep whole numbers as longs, so a
 * timestamp written back out and read into a bean is unchanged.
 */
public class JsonTools {
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls()
            .create();

    public static <T> T jsonStringToObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String objectToJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for a JSON null, else one bean per array element.
     */
    public static <T> List<T> jsonStringToList(String json, Class<T> cls) {
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonNull()) {
            return null;
        }
        JsonArray array = element.getAsJsonArray();
        List<T> list = new ArrayList<>();
        for (JsonElement item : array) {
            list.add(GSON.fromJson(item, cls));
        }
        return list;
    }
}
