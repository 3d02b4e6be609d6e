/*
 * Callback receiving each event dispatched for an id it subscribed to.
 */
package net.midalor.util.event;

public interface EventListener
{
    void onEvent(Event event);
}
