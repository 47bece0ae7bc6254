// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database, not served): the JSON value
// at a location, read into objects with Gson; not the library's code.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference mRef;
    private final JsonElement mValue;
    private final Gson mGson;

    DataSnapshot(DatabaseReference ref, JsonElement value, Gson gson) {
        mRef = ref;
        mValue = value;
        mGson = gson;
    }

    public boolean exists() {
        return mValue != null;
    }

    public String getKey() {
        return mRef.getKey();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue instanceof JsonObject) {
            // Children come in the JSON object's insertion order, unlike Firebase, which returns
            // them sorted by key.
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) mValue).entrySet()) {
                children.add(new DataSnapshot(mRef.child(entry.getKey()), entry.getValue(), mGson));
            }
        } else if (mValue instanceof JsonArray) {
            JsonArray array = (JsonArray) mValue;
            for (int i = 0; i < array.size(); i++) {
                children.add(new DataSnapshot(mRef.child(String.valueOf(i)), array.get(i), mGson));
            }
        }
        return children;
    }

    /** The value as this class, or null when nothing is stored here. */
    public <T> T getValue(Class<T> valueType) {
        return convert(valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        Type type = ((ParameterizedType) typeIndicator.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return convert(type);
    }

    private <T> T convert(Type type) {
        if (mValue == null) return null;
        try {
            // Gson maps by field names, unlike Firebase, which maps through public getters,
            // setters and fields and honors @PropertyName.
            return mGson.fromJson(mValue, type);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value at " + mRef + " to " + type.getTypeName(), e);
        }
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + mValue + " }";
    }
}
