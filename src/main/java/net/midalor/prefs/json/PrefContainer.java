/*
 * Named in-memory copy of one preference set, backed by a KeyValueStore that keeps every value as
 * a string. Put methods forward to the store. Each get method parses the stored text; on any
 * exception, such as a missing key or an unparsable number, it logs the message and returns false,
 * 0 or an empty string instead of throwing.
 */
package net.midalor.prefs.json;

import net.midalor.util.Log;
import net.midalor.storage.KeyValueStore;

public class PrefContainer {
    String name;
    /**
     * Package-visible so the converter can read its size directly.
     */
    KeyValueStore store;

    public PrefContainer(String name) {
        this.name = name;
        store = new KeyValueStore();
    }

    public String getName() {
        return name;
    }

    /**
     * Valid indexes run from 0 to store.size() - 1; past that the store returns null or throws.
     */
    public String keyAt(int idx) {
        return store.keyAt(idx);
    }

    /**
     * Boolean.valueOf yields false for any text other than true, ignoring case, so only a missing
     * key reaches the catch.
     */
    public boolean getBoolean(String key) {
        boolean out;
        try {
            out = store.getBoolean(key);
        } catch (Exception e) {
            Log.log(this, "I have exception when getting Boolean from PrefContainer: " + e.getMessage());
            out = false;
        }
        return out;
    }

    public int getInt(String key) {
        int out;
        try {
            // For example, a key stored as "abc" fails Integer.valueOf and comes back as 0.
            out = store.getInt(key);
        } catch (Exception e) {
            Log.log(this, "I have exception when getting Int from PrefContainer: " + e.getMessage());
            out = 0;
        }
        return out;
    }

    public long getLong(String key) {
        long out;
        try {
            out = store.getLong(key);
        } catch (Exception e) {
            Log.log(this, "I have exception when getting Long from PrefContainer" + e.getMessage());
            out = 0;
        }
        return out;
    }

    public float getFloat(String key) {
        float out;
        try {
            out = store.getFloat(key);
        } catch (Exception e) {
            Log.log(this, "I have exception when getting Float from PrefContainer" + e.getMessage());
            out = 0;
        }
        return out;
    }

    public String getString(String key) {
        String out;
        try {
            out = store.getString(key);
        } catch (Exception e) {
            Log.log(this, "I have exception when getting String from PrefContainer" + e.getMessage());
            out = "";
        }
        return out;
    }

    public boolean contains(String key) {
        return store.contains(key);
    }

    public void putBoolean(String key, boolean val) {
        store.putBoolean(key, val);
    }

    public void putInt(String key, int val) {
        store.putInt(key, val);
    }

    public void putLong(String key, long val) {
        store.putLong(key, val);
    }

    public void putFloat(String key, float val) {
        store.putFloat(key, val);
    }

    public void putString(String key, String val) {
        store.putString(key, val);
    }
}
