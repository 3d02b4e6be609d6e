/*
 * Routes events to listeners registered per integer id, either immediately through dispatch or
 * later through enqueue and flush.
 */
package net.midalor.util.event;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

public class EventBus
{
    IntMap listeners;
    Array queue;

    public EventBus()
    {
        this.listeners = new IntMap();
        this.queue = new Array(false, 50);
    }

    /**
     * Runs listeners on the calling thread in their stored order; ids with no listeners are
     * ignored.
     */
    public void dispatch(Event event)
    {
        int id = event.getId();

        if (listeners.containsKey(id))
        {
            Array subscribers = (Array) listeners.get(id);
            Iterator i = subscribers.iterator();

            while (i.hasNext())
            {
                EventListener subscriber = (EventListener) i.next();
                subscriber.onEvent(event);
            }
        }
    }

    public void enqueue(Event event)
    {
        synchronized (this)
        {
            queue.add(event);
        }
    }

    public void flush()
    {
        synchronized (this)
        {
            // pop takes from the end, so queued events are dispatched newest first. An event
            // enqueued by a listener during flush is handled in the same flush because the lock is
            // reentrant.
            while (queue.size > 0)
            {
                dispatch((Event)queue.pop());
            }
        }
    }
    
    public void subscribe(EventListener listener, int... events)
    {
        for (int id : events)
        {
            if (!listeners.containsKey(id))
            {
                Array newListeners = new Array(false, 16);
                listeners.put(id, newListeners);
            }

            Array existingListeners = (Array) listeners.get(id);
            
            // Identity check, so a listener subscribed twice to an id is still called once per
            // event.
            if (!existingListeners.contains(listener, true))
            {
                existingListeners.add(listener);
            }
        }
    }
}
