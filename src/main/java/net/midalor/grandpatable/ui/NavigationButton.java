package net.midalor.grandpatable.ui;

import net.midalor.math2.Vec3;
import net.midalor.util.Progress;

/** A pickable 3-D item of the table menu or of a mini game: NodePicker picks it, FoliageRenderer
 * draws it.
 */
public interface NavigationButton {

	/** Centre of the pick and culling sphere, and where the model is drawn. */
	public abstract Vec3 getPosition();

	/** Radius of the pick and culling sphere. */
	public abstract float getRadius();

	/** Added to the radius for culling only. */
	public abstract float getCullPadding();

	/** Rotation about x, in degrees. */
	public abstract float getRotationX();

	/** Rotation about y, in degrees. */
	public abstract float getRotationY();

	/** Rotation about z, in degrees. */
	public abstract float getRotationZ();

	/** Model name in the asset library; the "back" item is looked up by it. */
	public abstract String getName();

	/** Whether the model is drawn with its additional texture number getAdditionalTextureIndex(). */
	public abstract boolean usesAdditionalTexture();

	/**
	 * Read only when usesAdditionalTexture() is true.
	 */
	public abstract int getAdditionalTextureIndex();

	public abstract void onPicked();

	/** Called each frame while the touch that picked the item stays on it. */
	public abstract void update(float delta);

	/** Whether the item is drawn and can be picked. */
	public abstract boolean isVisible();

	public abstract boolean isInteractive();

	/** Opacity of the drawn model. */
	public abstract float getOpacity();

	/** Brightness of the drawn model. */
	public abstract Progress getBrightness();

}
