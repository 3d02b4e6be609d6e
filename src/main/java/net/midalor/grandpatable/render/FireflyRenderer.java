/*
 * Draws a camera-facing sprite for each tile-marker entity that has a model, using decals from a
 * pool. The constructor builds a DecalBatch tied to the game camera, plus a pool whose decals all
 * share the firefly texture. Each renderDecals call takes one decal for each entity whose position
 * lies in the camera frustum, sets its position, facing, color and scale, and flushes the batch.
 * It then returns every decal to the pool, so no decal outlives the frame.
 */
package net.midalor.grandpatable.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.components.Point3;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.components.Rect4;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.camera2.CameraRig;
import net.midalor.util.ComponentLookup;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.common.SharedInstances;
import net.midalor.grandpatable.tile.empty.TileMarker;
import net.midalor.grandpatable.assets.Assets;

public class FireflyRenderer {

	/**
	 * Initial capacity of the pool's free list; the pool still creates more decals when more
	 * fireflies are visible at once.
	 */
	private static int poolSize = 50;
	DecalBatch decalBatch;
	private Pool<Decal> decalPool;
	/**
	 * Decals handed out during the current frame, kept so all of them can be freed after the
	 * flush; the array is unordered.
	 */
	private Array<Decal> activeDecals;

	FireflyRenderer() {
		
		Camera camera = GameRegistry.getInstance().getCameraRig().getCamera();
		// The camera is read once here for the batch's sorting strategy, while renderDecals culls
		// with the camera of the rig passed to it, so both must be the same camera.
		decalBatch = new DecalBatch(new CameraGroupStrategy(camera));
		activeDecals = new Array<Decal>( false, 50 );

		TextureRegion region = createFireflyRegion();
		decalPool = new DecalPool(this, poolSize, region);
		
	}

	private TextureRegion createFireflyRegion() {
		AssetLibrary models = Assets.getInstance().getModels();
		// Only the texture of the firefly model is used, wrapped as a region covering the whole
		// texture.
		ModelAsset fireflyAsset = models.getAsset( "firefly" );
		Texture texture = fireflyAsset.getTexture();
		return new TextureRegion( texture );
	}

	void renderDecals( ShaderProgram shader, CameraRig renderContext, float delta ) {

		// Depth writes are on for the flush and switched off right after it, so the caller's later
		// passes run with the depth mask off.
		Gdx.gl.glDepthMask( true );

		Assets assets = Assets.getInstance();
		AssetLibrary models = assets.getModels();

		ComponentStore store = GameRegistry.getInstance().getComponentStore();
		Set<UUID> ids = store.getEntitiesWith( TileMarker.class );
		Camera camera = renderContext.getCamera();
        for ( UUID id : ids ) {

        	// Entities that pass this check are expected to carry PositionCmp and Rect4 too,
        	// because both are used below without a null check.
        	if ( !store.hasComponent( id, ModelCmp.class )) {
        		continue;
        	}
        	
        	ModelCmp model = store.getComponent( id, ModelCmp.class );
        	PositionCmp position = store.getComponent( id, PositionCmp.class );
        	
        	// scale from the entity, or the shared default
			Point3 scale = ComponentLookup.resolve(store, id, SharedInstances.defaultScale);

			// decal color
			Rect4 modelColor = store.getComponent( id, Rect4.class );

            // Only the centre point is tested, so a firefly whose centre lies just outside the
            // frustum is dropped even if part of its quad would show.
            if ( camera.frustum.pointInFrustum( position )) {
                // Reuses a freed decal when one is available; reused decals keep old settings
                // until the lines below overwrite them.
                Decal decal = decalPool.obtain();
                activeDecals.add( decal );

                decal.setPosition( position.x, position.y, position.z );
                // Turning the decal toward the camera position each frame keeps the quad facing
                // the viewer.
                decal.lookAt( camera.position, camera.up );
                // Rect4 fields are read as RGBA: x is red, y is green, width is blue and height is
                // alpha.
                decal.setColor( modelColor.getX(), modelColor.getY(), modelColor.getWidth(), modelColor.getHeight() );

                // Only the X component scales both axes; for example, scale (2, 1, 1) gives a 2.5
                // by 2.5 quad.
                decal.setScale(scale.getX());

                decalBatch.add(decal);
            }
        }

        // draw decals
		decalBatch.flush();
		Gdx.gl.glDepthMask( false );

		// put used decals back into pool and remove them from activeDecals list
        decalPool.freeAll(activeDecals);
        // freeAll returns the decals but leaves them in the array; without this clear, the next
        // frame would free them a second time.
        activeDecals.clear();

	}
	
}
