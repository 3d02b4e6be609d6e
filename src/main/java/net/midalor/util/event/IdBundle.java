/*
 * Event whose integer values come from a Bundle keyed by name; getInt throws if a key is absent or
 * its value is not an integer.
 */
package net.midalor.util.event;

import net.midalor.util.Bundle;

public class IdBundle implements Event
{
    int id;
    Bundle bundle;

    public IdBundle(int id)
    {
        this.id = id;
        bundle = new Bundle();
    }

    public int getId()
    {
        return id;
    }

    public int getInt(String key)
    {
        return bundle.getInt(key);
    }

    public String put(String key, String value)
    {
        return bundle.put(key, value);
    }
}
