/*
 * Unlock check that passes on events with id 5 once the given number of days has elapsed since the
 * tracker's first run date, or always in debug mode.
 */
package net.midalor.grandpatable.memento.condition;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.memento.ProgressTracker;
import net.midalor.util.event.Event;

public class TimeSinceLaunchCondition implements Condition {

	int days;
	
	public TimeSinceLaunchCondition(int days)
	{
		this.days = days;
	}
	
	@Override
	public boolean isSatisfied(ProgressTracker tracker, Event e) {
		if (GameApp.debugMode)
			return true;
		
		if (e.getId()==5)
		{
			// check if is time to show the message
			long dateTime = tracker.getFirstRunDate().getTime() + days*24L*3600000L;
			if (dateTime < System.currentTimeMillis())
			{
				return true;
			}
		}
		
		return false;		
	}

}
