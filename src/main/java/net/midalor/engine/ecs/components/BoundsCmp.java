/*
 * A mutable integer grid coordinate whose equality and hash use all three coordinates, so two
 * separate instances naming the same cell compare equal.
 */
package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;
import net.midalor.util.Copyable;

/**
 * A grid cell: x = column, y = layer, z = row. Equal when the three coordinates are equal.
 */
public class BoundsCmp implements Component, Copyable, Cloneable {

	private int x;
	private int y;
	private int z;

	public BoundsCmp(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setZ(int z) {
		this.z = z;
	}

	/**
	 * Cloneable is implemented, so Object.clone makes a field-by-field copy; with only int fields,
	 * the copy shares nothing with the original.
	 */
	@Override
	public Object copy() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BoundsCmp)) {
			return false;
		}
		BoundsCmp other = (BoundsCmp) o;
		return x == other.x && y == other.y && z == other.z;
	}

	/**
	 * Folds the coordinates in base 31; for (1, 2, 3) it gives (1 * 31 + 2) * 31 + 3 = 1026.
	 */
	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}
}
