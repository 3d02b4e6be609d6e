/*
 * A string map kept in two parallel arrays that are searched linearly. Keys fill slots 0 to
 * lastIndex in order, and a put on a full array grows it by one slot. Integers are stored as
 * decimal text.
 */
package net.midalor.util;

public class Bundle
{
    private int capacity;
    /**
     * Index of the last used slot, -1 when empty; slots beyond it hold null.
     */
    private int lastIndex;

    private String[] keys;
    private String[] values;

    public Bundle()
    {
        this(16);
    }

    public Bundle(int size)
    {
        capacity = size;
        lastIndex = -1;

        keys = new String[capacity];
        values = new String[capacity];
    }

    public int getInt(String name)
    {
        // Throws NumberFormatException if the stored text is not a decimal int, and
        // IllegalArgumentException if the key is absent.
        return Integer.valueOf(get(name));
    }

    public String get(String name)
    {
        int index = indexOf(name);

        if (index < 0)
            throw new IllegalArgumentException("There is no such element in Bundle, key: " + name);

        return values[index];
    }

    public void putInt(String name, int value)
    {
        put(name, Integer.toString(value));
    }

    /**
     * Returns the replaced value, or null for a new key.
     */
    public String put(String name, String value)
    {
        String oldValue = null;
        int index = indexOf(name);
        boolean exists = index > -1;

        if (exists)
        {
            oldValue = values[index];
            values[index] = value;
        }
        else
        {
            // Keys are never removed, so whenever there is room the first null found is lastIndex
            // + 1.
            int freeIndex = findFreeIndex();
            boolean foundFreeSpot = freeIndex > -1;

            if (foundFreeSpot)
            {
                lastIndex++;

                keys[freeIndex] = name;
                values[freeIndex] = value;
            }
            else
            {
                // Growth is one slot at a time: capacity 16 holding 16 keys becomes 17 on the next
                // new key, and each later new key copies the arrays again.
                ensureCapacity(capacity + 1);
                lastIndex++;

                keys[lastIndex] = name;
                values[lastIndex] = value;
            }
        }

        return oldValue;
    }

    private int findFreeIndex()
    {
        int index = -1;
        // The array is full when lastIndex reaches capacity - 1, so capacity 0 counts as full from
        // the start.
        boolean free = (lastIndex != capacity - 1);

        if (free)
        {
            for (int i = 0; i <= lastIndex + 1; i++)
            {
                if (keys[i] == null)
                {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    private void ensureCapacity(int capacity)
    {
        if (capacity <= this.capacity)
            throw new IllegalArgumentException("Decreasing capacity of bucket below its current size is not allowed");

        String[] keys = this.keys;
        String[] values = this.values;

        this.keys = new String[capacity];
        this.values = new String[capacity];

        for (int i = 0; i <= lastIndex; i++)
        {
            this.keys[i] = keys[i];
            this.values[i] = values[i];
        }

        this.capacity = capacity;
    }

    private int indexOf(String key)
    {
        int index = -1;

        for (int i = 0; i <= lastIndex; i++)
        {
            if (keys[i].equals(key))
            {
                index = i;
                break;
            }
        }

        return index;
    }
}
