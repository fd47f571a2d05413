/*
 * Wraps one SharedPreferences file for static use. getInstance must run first, because every
 * static call goes through the shared sPreferences it sets. putData and getData choose the typed
 * accessor from the value's runtime type, and the map pair keeps a whole map as one JSON string
 * that is read back entry by entry.
 */
package com.mellevex.east2westsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared preferences store, opened by getInstance; the static calls read and write the store
 * opened last.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil sInstance;
    private static SharedPreferences sPreferences;

    public static SharedPreferencesUtil getInstance(Context ctx, String name) {
        // The file is reopened on every call, even when the instance already exists, so calling
        // with another name switches every later static call to that file.
        sPreferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sInstance == null)
            sInstance = new SharedPreferencesUtil();
        return sInstance;
    }

    /** Stores a String, Integer, Boolean, Float or Long; any other value is stored as its text. */
    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = sPreferences.edit();
        // Types are tested in this order, and anything unmatched, null included, goes through
        // String.valueOf, so a null value is stored as the text "null".
        if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else
            editor.putString(key, String.valueOf(value));
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getData straight after already sees the value.
        editor.apply();
    }

    /** The stored value in the type of defValue, or defValue when none is stored. */
    public static Object getData(String key, Object defValue) {
        if (defValue instanceof Integer)
            return sPreferences.getInt(key, (Integer) defValue);
        if (defValue instanceof Boolean)
            return sPreferences.getBoolean(key, (Boolean) defValue);
        if (defValue instanceof Float)
            return sPreferences.getFloat(key, (Float) defValue);
        if (defValue instanceof Long)
            return sPreferences.getLong(key, (Long) defValue);
        // Any other default is cast to String, so the default must be a String or null.
        return sPreferences.getString(key, (String) defValue);
    }

    /** Keeps the map as one JSON object. */
    public static <V> void putHashMapData(String key, Map<String, V> map) {
        sPreferences.edit().putString(key, new Gson().toJson(map)).apply();
    }

    /** The map stored under key, its values read as clsV; an empty map when none is stored. */
    public static <V> Map<String, V> getHashMapData(String key, Class<V> clsV) {
        Map<String, V> map = new HashMap<>();
        String json = sPreferences.getString(key, "");
        if (json.isEmpty())
            return map;
        Gson gson = new Gson();
        // The stored text must be a JSON object, and each value is converted to clsV on its own:
        // {"a":"x"} with String.class gives a map from a to x.
        JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : obj.entrySet())
            map.put(entry.getKey(), gson.fromJson(entry.getValue(), clsV));
        return map;
    }
}
