/*
 * Console logging helpers: log output depends on the enabled flag, while print always writes.
 */
package net.midalor.util;

import com.badlogic.gdx.utils.Array;

public class Log
{
	private static boolean enabled = false;

	static Array messages = new Array(20);
	static Array stringMessages = new Array(20);
	static Array objectMessages = new Array(20);
	static float elapsed = 0;

	public static void tick(float delta)
	{
		elapsed += delta;

		// Each time more than 2.5 accumulated seconds pass, the buffered string and object lists
		// are printed if enabled, and the timer restarts at zero either way.
		if (elapsed > 2.5f)
		{
			if (enabled)
			{
				for (String s : (Array<String>)stringMessages)
				{
					System.out.println("-----= " + s + " =-----");
				}

				for (Object o : objectMessages)
				{
					System.out.println("-----= " + o.toString() + " =-----");
				}
			}

			elapsed = 0;
		}
	}

	public static void log(Object sender, String message)
	{
		// Uses the runtime class of the sender, so a null sender throws NullPointerException.
		log(sender.getClass(), message);
	}

	public static void log(Class type, String message)
	{
		if (enabled)
		{
			System.out.println("-----= " + type.getSimpleName() + ": " + message + " =-----");
		}
	}

	public static void print(Object sender, String message)
	{
		print(sender.getClass(), message);
	}

	public static void print(Class type, String message)
	{
		System.out.println("-----= " + type.getSimpleName() + ": " + message + " =-----");
	}
}
