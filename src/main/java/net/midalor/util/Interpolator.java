package net.midalor.util;

import aurelienribon.tweenengine.TweenEquation;

public class Interpolator
{
	public static float interpolate(float from, float to, float time, float duration, TweenEquation function)
	{
		// Fraction of the duration passed, clamped at 1; a duration of 0 counts as passed.
		float t = duration == 0 ? 1f : (1f / duration) * time;
		t = Math.min(t, 1);
		
		return from + function.compute(t) * (to - from);
	}
}
