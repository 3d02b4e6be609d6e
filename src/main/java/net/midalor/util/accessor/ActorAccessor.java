/*
 * Lets the tween engine read and write an actor's x, y, both, or color alpha, chosen by tween
 * type.
 */
package net.midalor.util.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor
{
	@Override
	public int getValues(Object object, int tweenType, float[] returnValues)
	{
		// The Object forms cast to Actor and delegate, so a non-Actor target throws
		// ClassCastException.
		return getValues((Actor)object, tweenType, returnValues);
	}

	@Override
	public void setValues(Object object, int tweenType, float[] newValues)
	{
		setValues((Actor)object, tweenType, newValues);
	}

	public int getValues(Actor actor, int tweenType, float[] returnValues)
	{
		// Returns how many values were written: 1 for types 1, 2 and 4, 2 for type 3, and -1 for
		// any other type.
		int dimensions = 1;

		switch (tweenType)
		{
			case 1: returnValues[0] = actor.getX(); break;
			case 2: returnValues[0] = actor.getY(); break;
			case 3: returnValues[0] = actor.getX(); returnValues[1] = actor.getY(); dimensions = 2; break;
			case 4: returnValues[0] = actor.getColor().a; break;
			default: dimensions = -1; break;
		}

		return dimensions;
	}

	public void setValues(Actor actor, int tweenType, float[] newValues)
	{
		switch (tweenType)
		{
			case 1: actor.setX(newValues[0]); break;
			case 2: actor.setY(newValues[0]); break;
			case 3: actor.setX(newValues[0]); actor.setY(newValues[1]); break;
			// Alpha is written into the actor's color object directly; unknown types change
			// nothing.
			case 4: actor.getColor().a = newValues[0]; break;
		}
	}
}
