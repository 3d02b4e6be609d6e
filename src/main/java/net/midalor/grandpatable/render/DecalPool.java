/*
 * Pool of decals for FireflyRenderer; every new decal is a 1.25 by 1.25 quad showing one shared
 * texture region with transparency.
 */
package net.midalor.grandpatable.render;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.utils.Pool;

class DecalPool extends Pool<Decal> {
	final FireflyRenderer owner;
	private final TextureRegion region;

	DecalPool(FireflyRenderer fireflyRenderer, int poolSize,
			TextureRegion region) {
		super(poolSize);
		this.owner = fireflyRenderer;
		this.region = region;
	}

	@Override
	protected Decal newObject() {
		// Pool calls this only when no freed decal is waiting.
		return createDecal();
	}

	protected Decal createDecal() {
		return Decal.newDecal( 1.25f, 1.25f, region, true );
	}
}
