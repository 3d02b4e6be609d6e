/*
 * Draws one frame of the game scene by running a fixed sequence of specialised renderers over
 * shared GL state, optionally wrapped in a bloom capture. The constructor compiles three shader
 * programs and hands them to the sub-renderers. update clears the screen, turns on depth testing
 * and back-face culling, then calls each pass in a set order, switching blending on and off
 * between passes. Camera time slows down while the touch manager reports a pause. Its own sprite
 * pass draws TokenColor entities through the whippy shader and binds a texture only when it
 * differs from the previous sprite's texture.
 */
package net.midalor.grandpatable.render;

import bloom.Bloom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.components.Point3;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.components.RotationCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.camera.CameraUpdater;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.camera2.CameraRig;
import net.midalor.math2.Vec3;
import net.midalor.scene.GameScreen;
import net.midalor.util.ComponentLookup;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.common.SharedInstances;
import net.midalor.grandpatable.gate.key.TokenIdComponent;
import net.midalor.grandpatable.game.entities.motion.MotionComponent;
import net.midalor.grandpatable.ecs.components.TokenColor;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.box.BoxMoverReader;
import net.midalor.grandpatable.ui.NodePicker;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.memento.MementoRenderer;
import net.midalor.grandpatable.animation.AnimatedEntityRenderer;
import net.midalor.grandpatable.wind.FoliageRenderer;
import net.midalor.grandpatable.render.hook.HookRenderer;
import net.midalor.grandpatable.render.plant.PlantBatch;
import net.midalor.grandpatable.render.plant.TreeBatch;
import net.midalor.grandpatable.furniture.RoomRenderer;
import net.midalor.grandpatable.render.shadow2.ShadowRenderer;
import net.midalor.grandpatable.render.shadow.ShadowEffect;
import net.midalor.grandpatable.render.stone.StoneRenderer;
import net.midalor.grandpatable.render.sway.SwayRenderer;
import net.midalor.grandpatable.render.tile.TileRenderer;
import net.midalor.grandpatable.render.wind.WindRenderer;
import net.midalor.grandpatable.render.wind.WindRendererFactory;
import net.midalor.grandpatable.assets.Assets;

public class SceneRenderer implements CameraUpdater {

    /**
     * Multiplier applied to delta before the camera rig update; updateTimeScale keeps it between
     * 0.1 and 1.0 and carries it across frames so changes ease in.
     */
    private float timeScale = 1.0f;
    Vec3 scratchVector = new Vec3();
	/**
	 * Texture last bound by renderSprite; it is set to null before and after each sprite pass, so
	 * the first sprite always binds its texture.
	 */
	Texture lastTexture = null;

    /**
     * Per-instance default (1,1,1) for sprites without their own scale; fireflies use
     * SharedInstances.defaultScale instead.
     */
    private Point3 defaultScale = new Point3(1, 1, 1);

    Level level;
    GameScreen screen;

    CameraRig renderContext;
    /**
     * Captured once from the rig; resize writes viewport sizes into this same object.
     */
    final Camera camera;

    private Vec3 scratchTransform;
	private Quaternion rotation;

    ShaderProgram whippyShader;
    ShaderProgram defaultShader;
    ShaderProgram boxShader;

    private ShadowRenderer shadowRenderer;
    private TileRenderer tileRenderer;
    private ShadowEffect shadowEffect;
    private RoomRenderer roomRenderer;
    private SwayRenderer swayRenderer;
    /**
     * A second wind renderer from the wind2 package, separate from windRenderer below.
     */
    private net.midalor.grandpatable.render.wind2.WindRenderer labelModelRenderer;
    private FoliageRenderer foliageRenderer;
    private FireflyRenderer fireflyRenderer;
    private HookRenderer hookRenderer;
    private MementoRenderer mementoRenderer;
    AnimatedEntityRenderer animatedEntityRenderer;
    private StoneRenderer stoneRenderer;
	private TreeBatch treeBatch;
	private PlantBatch plantBatch;

	private WindRenderer windRenderer;

    /**
     * Reused for every sprite, so renderSprite builds each matrix without allocating.
     */
    private Matrix4 modelMatrix;

    public SceneRenderer( Level level, net.midalor.grandpatable.items.GameScreen world, BoxMoverReader moverService, NodePicker picker ) {

    	this.level = level;
        this.screen = world;

        this.renderContext = GameRegistry.getInstance().getCameraRig();
        this.camera = renderContext.getCamera();

        this.scratchTransform = new Vec3();
        this.rotation = new Quaternion();

        this.whippyShader = new ShaderProgram( Gdx.files.internal( "data/shaders/whippy-vs.glsl" ),
                Gdx.files.internal( "data/shaders/whippy-fs.glsl" ) );
        // Each compile is checked at once, so a broken shader stops construction with a runtime
        // exception before any renderer receives it.
        if ( !whippyShader.isCompiled() ) throw new GdxRuntimeException( "Couldn't compile whippyShader" );

        this.defaultShader = new ShaderProgram( Gdx.files.internal( "data/shaders/default-vs.glsl" ),
                Gdx.files.internal( "data/shaders/default-fs.glsl" ) );
        if ( !defaultShader.isCompiled() ) throw new GdxRuntimeException( "Couldn't compile defaultShader" );

        this.boxShader = new ShaderProgram( Gdx.files.internal( "data/shaders/box-shadow-vs.glsl" ),
                Gdx.files.internal( "data/shaders/box-shadow-fs.glsl" ) );
        if ( !boxShader.isCompiled() ) throw new GdxRuntimeException( "Couldn't compile boxShader" );

        // defaultShader goes to the shadow, room, sway and memento renderers, and boxShader to
        // most others; whippyShader is used only by the sprite and firefly passes.
        this.shadowRenderer = new ShadowRenderer( defaultShader, level );

        this.tileRenderer = new TileRenderer( boxShader, level, world );
        this.shadowEffect = new ShadowEffect( boxShader, moverService, level );
        this.roomRenderer = new RoomRenderer( defaultShader, level, world );
        this.swayRenderer = new SwayRenderer( defaultShader, level );
        this.labelModelRenderer = new net.midalor.grandpatable.render.wind2.WindRenderer( boxShader, level );
        this.foliageRenderer = new FoliageRenderer( boxShader, picker );
        this.fireflyRenderer = new FireflyRenderer();
        this.hookRenderer = new HookRenderer( boxShader, level, world );
        this.mementoRenderer = new MementoRenderer( defaultShader );
        this.animatedEntityRenderer = new AnimatedEntityRenderer( boxShader, level );
        this.stoneRenderer = new StoneRenderer( boxShader, level );
        this.treeBatch = new TreeBatch( boxShader, level );
        this.plantBatch = new PlantBatch( boxShader, level );

        windRenderer=WindRendererFactory.create(boxShader, level);
        modelMatrix = new Matrix4();

    }

    public void resumeBloom() {
        // Bloom resumes only when the setting is on and the bloom asset exists.
        if ( GameRegistry.getInstance().getSettings().isBloom() ) {
            Bloom bloom = Assets.getInstance().getBloom();
            if ( bloom != null ) {
                bloom.resume();
            }
        }
    }

    // eases the fade factor towards 0.1 or 1.0 and scales delta by it
    private float updateTimeScale(float delta) {
        if ( GameRegistry.getInstance().getTouchManager().isPaused() ) {
            // The factor falls at 0.5 per second to a floor of 0.1; for example, with delta 0.016
            // it goes from 1.0 to 0.992, and reaching 0.1 takes about 1.8 seconds.
            timeScale = MathUtil.max( 0.1f, timeScale - 1f / 2.0f * delta );
        } else {
            // The factor rises at the same rate back to 1.0, so it recovers from 0.1 in about 1.8
            // seconds.
            timeScale = MathUtil.min( 1.0f, 1f / 2.0f *delta + timeScale );
        }
        // For example, delta 0.016 at factor 0.5 returns 0.008.
        return delta * timeScale;
    }

	@Override
    public void update(float delta) {

        // Only the camera rig gets the scaled delta; every render pass below receives the raw
        // delta.
        renderContext.update( updateTimeScale(delta) );
        boolean bloomActive = GameRegistry.getInstance().getSettings().isBloom();

        Bloom bloom = null;
        if ( bloomActive ) {
            bloom = Assets.getInstance().getBloom();
            if ( bloom != null ) {
            	bloom.capture();
            } else {
                // A missing bloom asset switches the saved setting off, so later frames skip this
                // lookup.
                GameRegistry.getInstance().getSettings().setBloom( false );
                bloomActive = false;
            }
        }

        // clear screen
        GL20 gl = Gdx.gl20;
        gl.glClear( GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT );
        gl.glClearColor( 0, 0, 0, 0 );

        // Depth testing and back-face culling stay on for all passes until they are switched off
        // near the end of the frame.
        gl.glEnable( GL20.GL_DEPTH_TEST );
        gl.glEnable( GL20.GL_CULL_FACE );
        gl.glCullFace( GL20.GL_BACK );
        
        ComponentStore store = GameRegistry.getInstance().getComponentStore();

        // Room, tiles and hooks draw before blending is turned on.
        roomRenderer.render( renderContext, delta );

        tileRenderer.render( renderContext, delta );
        hookRenderer.render( renderContext, delta );
        gl.glEnable( GL20.GL_BLEND );

        // The wind pass is limited to entities that carry a TokenIdComponent.
        windRenderer.renderWind(renderContext, delta, store.getEntitiesWith(TokenIdComponent.class));

        labelModelRenderer.render( renderContext, delta );
        shadowRenderer.render( renderContext, delta );

        // The sprite pass runs with blending and depth testing on and manages the whippy shader
        // itself.
        renderSprites( renderContext, delta );

        swayRenderer.render( renderContext, delta );

        treeBatch.render( renderContext, delta );

        // Blending is off for stoneRenderer and back on for the passes drawn over the water.
        gl.glDisable( GL20.GL_BLEND );

        stoneRenderer.render( renderContext, delta );
        // draw something fresh over water surface
        gl.glEnable( GL20.GL_BLEND );
        // These passes draw after the stones, with blending on again.
        shadowEffect.render( renderContext, delta );
        animatedEntityRenderer.render( renderContext, delta );
        plantBatch.render( renderContext, delta );

        
        // The foliage and memento renderers take the raw camera rather than the rig.
        foliageRenderer.render( renderContext.getCamera(), delta );
        mementoRenderer.render( renderContext.getCamera(), delta, level );
        // Blending and then depth testing are switched off before the firefly pass.
        gl.glDisable( GL20.GL_BLEND );

        gl.glDisable( GL20.GL_DEPTH_TEST );


        // Fireflies come last in the scene; the shader argument is passed on but the decal batch
        // draws them.
        fireflyRenderer.renderDecals( whippyShader, renderContext, delta );


        // The frame leaves depth testing, blending and culling all off.
        gl.glDisable( GL20.GL_CULL_FACE );

        if ( bloomActive ) {
        	// bloom is non-null here because bloomActive was cleared whenever the asset was
        	// missing.
        	bloom.render();
        }

    }

    @Override
	public void resize( int width, int height ) {
        // Only the viewport sizes are stored; no matrices are recomputed in this method.
        camera.viewportWidth = width;
        camera.viewportHeight = height;
    }

	@Override
	public void reset() {
        // The sub-renderers still hold these programs, so update must not run after reset.
        defaultShader.dispose();
        whippyShader.dispose();
        boxShader.dispose();
	}

    /**
     * Draws each TokenColor entity that has a model, inside one begin/end of the whippy shader.
     */
    private void renderSprites( CameraRig renderContext, float delta ) {

        lastTexture = null;
        ComponentStore store = GameRegistry.getInstance().getComponentStore();
        Set<UUID> ids = store.getEntitiesWith( TokenColor.class );
        Camera camera = renderContext.getCamera();
        whippyShader.begin();
        // The sampler reads texture unit 0, where renderSprite binds each sprite's texture.
        whippyShader.setUniformi( "u_diffuse", 0 );
        for ( UUID id : ids ) {

            if ( !store.hasComponent( id, ModelCmp.class )) { continue; }
            // Entities that have motion or a TokenSide are left out of this pass.
            if ( store.hasComponent( id, MotionComponent.class )) { continue; }
            if ( store.hasComponent( id, TokenSide.class )) { continue; }

            renderSprite(id, camera, store);

        }
        whippyShader.end();
        lastTexture = null;

    }

    private void renderSprite(UUID id, Camera camera, ComponentStore store) {
        AssetLibrary models = Assets.getInstance().getModels();
        ModelCmp modelComponent = store.getComponent( id, ModelCmp.class );
        PositionCmp position = store.getComponent( id, PositionCmp.class );
        // Scale comes from the entity, or defaults to (1,1,1). Rotation comes from the entity, or
        // defaults to the shared defaultRotation.
        Point3 scale = ComponentLookup.resolve(store, id, this.defaultScale);
        // As with scale, an entity without its own rotation falls back to a shared default.
        RotationCmp rotationCmp = ComponentLookup.resolve( store, id, SharedInstances.defaultRotation );

        ModelAsset modelAsset = models.getAsset( modelComponent.getModelName() );
        // Culls with a fixed 0.5 radius around the position, whatever the sprite's scale.
        if ( camera.frustum.sphereInFrustum( position, 0.5f )) {
            Texture texture = modelAsset.getTexture();

            boolean textureChanged = lastTexture != texture;
            // Consecutive sprites that share a texture skip the rebind.
            if ( textureChanged ) {
                texture.bind();
                lastTexture = texture;
            }
            // The matrix is projView times translate, scale and Y rotation in degrees, so each
            // vertex is rotated first, then scaled, then moved; u_projView therefore carries the
            // full model-view-projection.
            modelMatrix.set(camera.combined);
            modelMatrix.translate( position );
            modelMatrix.scale( scale.getX(), scale.getY(), scale.getZ() );
            modelMatrix.rotate( 0f, 1f, 0f, rotationCmp.getAngle() );
            // A constant zero wind attribute for the whole mesh keeps static sprites from swaying.
            whippyShader.setAttributef( "a_wind", 0, 0, 0, 0 );
            whippyShader.setUniformMatrix( "u_projView", modelMatrix );
            modelAsset.getMesh().render( whippyShader, GL20.GL_TRIANGLES );
        }
    }

}
