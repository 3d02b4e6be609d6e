/*
 * String-to-string store kept in two parallel arrays, where slots 0 to lastIndex hold entries.
 * Typed put methods format values with toString and typed getters parse them back with valueOf, so
 * a wrong type surfaces as a parse error. Lookups scan linearly, and there is no removal.
 */
package net.midalor.storage;

public class KeyValueStore {
    private int capacity;
    /**
     * This is -1 when the store is empty; size() is lastIndex + 1.
     */
    private int lastIndex;
    private String[] keys;
    private String[] values;

    public KeyValueStore() {
        this(16);
    }

    public KeyValueStore(int initialCapacity) {
        this.capacity = initialCapacity;
        lastIndex = -1;
        keys = new String[capacity];
        values = new String[capacity];
    }

    /**
     * There is no check against size: an index past lastIndex but below capacity yields null, and
     * one at capacity or more throws ArrayIndexOutOfBoundsException.
     */
    public String keyAt(int idx) {
        return keys[idx];
    }

    public int size() {
        return lastIndex + 1;
    }

    public boolean getBoolean(String key) {
        return Boolean.valueOf(getString(key));
    }

    public int getInt(String key) {
        return Integer.valueOf(getString(key));
    }

    public long getLong(String key) {
        return Long.valueOf(getString(key));
    }

    public float getFloat(String key) {
        return Float.valueOf(getString(key));
    }

    public double getDouble(String key) {
        return Double.valueOf(getString(key));
    }

    /**
     * A missing key throws IllegalArgumentException, which also propagates out of every typed
     * getter.
     */
    public String getString(String key) {
        int idx = indexOf(key);
        if (idx < 0)
            throw new IllegalArgumentException("There is no such element in Bundle, key: " + key);
        return values[idx];
    }

    public void putBoolean(String key, boolean val) {
        putString(key, Boolean.toString(val));
    }

    public void putInt(String key, int val) {
        putString(key, Integer.toString(val));
    }

    public void putLong(String key, long val) {
        putString(key, Long.toString(val));
    }

    public void putFloat(String key, float val) {
        putString(key, Float.toString(val));
    }

    public void putDouble(String key, double val) {
        putString(key, Double.toString(val));
    }

    public void putString(String key, String val) {
        boolean contains = indexOf(key) > -1;

        // An existing key is overwritten in place and keeps its index.
        if (contains) {
            values[indexOf(key)] = val;
        } else {

            int freeIndex = findFreeSlot();
            if (freeIndex > -1) {
                lastIndex++;
                keys[freeIndex] = key;
                values[freeIndex] = val;
            } else {
                // Capacity grows by exactly one slot, so with 16 filled the 17th put makes it 17,
                // and the next put on a full array grows it to 18.
                grow(capacity + 1);
                lastIndex++;
                keys[lastIndex] = key;
                values[lastIndex] = val;
            }
        }
    }

    public boolean contains(String key) {
        return indexOf(key) > -1;
    }

    private int findFreeSlot() {
        // A full array reports -1; otherwise the first slot up to lastIndex + 1 with a null or
        // empty key is returned.
        if (lastIndex == capacity - 1) return -1;

        for (int i = 0; i <= lastIndex + 1; i++) {
            if (keys[i] == null || keys[i].equals("")) return i;
        }
        return -1;
    }

    private void grow(int newCapacity) {
        if (newCapacity <= capacity) {
            throw new IllegalArgumentException("Decreasing capacity of bucket below its current size is not allowed");
        }

        String[] oldKeys = keys;
        String[] oldValues = values;
        keys = new String[newCapacity];
        values = new String[newCapacity];
        // Only slots 0 to lastIndex are copied; the newer slots start null.
        for (int i = 0; i <= lastIndex; i++) {
            keys[i] = oldKeys[i];
            values[i] = oldValues[i];
        }
        capacity = newCapacity;
    }

    private int indexOf(String key) {
        for (int i = 0; i <= lastIndex; i++) {
            if (keys[i].equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
