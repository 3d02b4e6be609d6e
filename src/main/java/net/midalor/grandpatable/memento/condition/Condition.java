/*
 * Contract for an unlock check evaluated against progress tracker state and an event.
 */
package net.midalor.grandpatable.memento.condition;

import net.midalor.grandpatable.memento.ProgressTracker;
import net.midalor.util.event.Event;

public interface Condition {
	public boolean isSatisfied(ProgressTracker tracker, Event e);
}
