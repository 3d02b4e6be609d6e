/*
 * Event with an integer id used for routing, plus integer values looked up by key.
 */
package net.midalor.util.event;

public interface Event
{
    int getId();

    int getInt(String key);
}
