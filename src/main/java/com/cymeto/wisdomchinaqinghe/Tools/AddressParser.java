package com.cymeto.wisdomchinaqinghe.Tools;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the region lists from assets/address.json: provinces, their cities, and the cities'
 * districts, in file order. A municipality such as 北京市 has one city of the same name that holds
 * its districts. City names are unique across provinces, so districts are looked up by city alone.
 * The file is read once per process; an unknown name gives an empty list.
 */
public class AddressParser {
    private static final String FILE = "address.json";

    /** province -> (city -> districts) */
    private static Map<String, Map<String, List<String>>> regions;

    public AddressParser(Context context) {
        load(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static synchronized void load(Context context) {
        if (regions != null) {
            return;
        }
        Map<String, Map<String, List<String>>> map = new LinkedHashMap<>();
        try {
            JSONArray provinces = new JSONArray(readAsset(context));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                Map<String, List<String>> cities = new LinkedHashMap<>();
                JSONArray cityArray = province.getJSONArray("city");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    JSONArray areaArray = city.getJSONArray("area");
                    List<String> areas = new ArrayList<>();
                    for (int k = 0; k < areaArray.length(); k++) {
                        areas.add(areaArray.getString(k));
                    }
                    cities.put(city.getString("name"), areas);
                }
                map.put(province.getString("name"), cities);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read assets/" + FILE, e);
        }
        regions = map;
    }

    private static String readAsset(Context context) throws IOException {
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** All provincial-level names. */
    public List<String> showProvinces() {
        return new ArrayList<>(regions.keySet());
    }

    /** The cities of a province; for a municipality, the municipality itself. */
    public List<String> showCitys(String province) {
        Map<String, List<String>> cities = province == null ? null : regions.get(province);
        return cities == null ? new ArrayList<String>() : new ArrayList<>(cities.keySet());
    }

    /** The districts and counties of a city (empty when the file lists none). */
    public List<String> showCountrys(String city) {
        if (city != null) {
            for (Map<String, List<String>> cities : regions.values()) {
                List<String> areas = cities.get(city);
                if (areas != null) {
                    return new ArrayList<>(areas);
                }
            }
        }
        return new ArrayList<>();
    }
}
