// Stand-in for the Firebase Realtime Database client: the data at one place in the JSON tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    /** Keys that are whole numbers come first, by value, then the others as text. */
    private static final Comparator<String> KEY_ORDER = Comparator
            .comparing((String key) -> !key.matches("-?\\d{1,18}"))
            .thenComparing(key -> key.matches("-?\\d{1,18}") ? Long.parseLong(key) : 0L)
            .thenComparing(Comparator.naturalOrder());

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value == null || value.isJsonNull() ? null : value;
    }

    private Map<String, JsonElement> children() {
        Map<String, JsonElement> children = new TreeMap<>(KEY_ORDER);
        if (value != null && value.isJsonObject()) {
            children.putAll(value.getAsJsonObject().asMap());
        } else if (value != null && value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                children.put(String.valueOf(i), array.get(i));
            }
        }
        children.values().removeIf(JsonElement::isJsonNull);
        return children;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(children().get(key));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> snapshots = new ArrayList<>();
        for (JsonElement child : children().values()) {
            snapshots.add(new DataSnapshot(child));
        }
        return snapshots;
    }

    /** A leaf's value (a String for text), or null where there is nothing. */
    public Object getValue() {
        return new Gson().fromJson(value, Object.class);
    }

    /** Maps this place onto the class by its field names. */
    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(value, valueType);
    }
}
