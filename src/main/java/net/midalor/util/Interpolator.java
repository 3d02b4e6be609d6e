package net.midalor.util;

import a.a.n;

public class Interpolator
{
	public static float interpolate(float from, float to, float time, float duration, n function)
	{
		// Fraction of the duration passed, clamped at 1; a duration of 0 gives Infinity, which the
		// clamp turns into 1.
		float t = (1f / duration) * time;
		t = Math.min(t, 1);
		
		return from + function.a(t) * (to - from);
	}
}
