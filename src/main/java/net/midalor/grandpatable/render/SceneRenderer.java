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

/**
 * Renders each frame in a fixed pass order, with blend and depth state switched between passes.
 */
public class SceneRenderer implements CameraUpdater {

    private float bloomFade = 1.0f;
    Vec3 scratchVector = new Vec3();
	Texture lastTexture = null;

    private Point3 tintColor = new Point3(1, 1, 1);

    Level game;
    GameScreen environment;

    CameraRig renderContext;
    final Camera camera;

    private Vec3 scratchTransform;
	private Quaternion rotation;

    ShaderProgram whippyShader;
    ShaderProgram defaultShader;
    ShaderProgram boxShader;

    private ShadowRenderer defaultPass;
    private TileRenderer shadowPass;
    private ShadowEffect lightPass;
    private RoomRenderer shadowCasterPass;
    private SwayRenderer modelPass;
    private net.midalor.grandpatable.render.wind2.WindRenderer spritePass;
    private FoliageRenderer smokePass;
    private FireflyRenderer decalRenderer;
    private HookRenderer glowPass;
    private MementoRenderer trailPass;
    AnimatedEntityRenderer hudPass;
    private StoneRenderer waterPass;
	private TreeBatch particlePass;
	private PlantBatch overlayPass;

	private WindRenderer smokeEffect;

    private Matrix4 modelMatrix;

    public SceneRenderer( Level level, net.midalor.grandpatable.items.GameScreen world, BoxMoverReader moverService, NodePicker picker ) {

    	this.game = level;
        this.environment = world;

        this.renderContext = GameRegistry.getInstance().getCameraRig();
        this.camera = renderContext.getCamera();

        this.scratchTransform = new Vec3();
        this.rotation = new Quaternion();

        this.whippyShader = new ShaderProgram( Gdx.files.internal( "data/shaders/whippy-vs.glsl" ),
                Gdx.files.internal( "data/shaders/whippy-fs.glsl" ) );
        if ( !whippyShader.isCompiled() ) throw new GdxRuntimeException( "Couldn't compile whippyShader" );

        this.defaultShader = new ShaderProgram( Gdx.files.internal( "data/shaders/default-vs.glsl" ),
                Gdx.files.internal( "data/shaders/default-fs.glsl" ) );
        if ( !defaultShader.isCompiled() ) throw new GdxRuntimeException( "Couldn't compile defaultShader" );

        this.boxShader = new ShaderProgram( Gdx.files.internal( "data/shaders/box-shadow-vs.glsl" ),
                Gdx.files.internal( "data/shaders/box-shadow-fs.glsl" ) );
        if ( !boxShader.isCompiled() ) throw new GdxRuntimeException( "Couldn't compile boxShader" );

        this.defaultPass = new ShadowRenderer( defaultShader, level );

        this.shadowPass = new TileRenderer( boxShader, level, world );
        this.lightPass = new ShadowEffect( boxShader, moverService, level );
        this.shadowCasterPass = new RoomRenderer( defaultShader, level, world );
        this.modelPass = new SwayRenderer( defaultShader, level );
        this.spritePass = new net.midalor.grandpatable.render.wind2.WindRenderer( boxShader, level );
        this.smokePass = new FoliageRenderer( boxShader, picker );
        this.decalRenderer = new FireflyRenderer();
        this.glowPass = new HookRenderer( boxShader, level, world );
        this.trailPass = new MementoRenderer( defaultShader );
        this.hudPass = new AnimatedEntityRenderer( boxShader, level );
        this.waterPass = new StoneRenderer( boxShader, level );
        this.particlePass = new TreeBatch( boxShader, level );
        this.overlayPass = new PlantBatch( boxShader, level );

        smokeEffect=WindRendererFactory.create(boxShader, level);
        modelMatrix = new Matrix4();

    }

    public void resumeBloom() {
        if ( GameRegistry.getInstance().getSettings().isBloom() ) {
            Bloom bloom = Assets.getInstance().getBloom();
            if ( bloom != null ) {
                bloom.resume();
            }
        }
    }

    // eases the fade factor towards 0.1 or 1.0 and scales delta by it
    private float updateBloomFade(float delta) {
        if ( GameRegistry.getInstance().getTouchManager().isPaused() ) {
            bloomFade = MathUtil.max( 0.1f, bloomFade - 1f / 2.0f * delta );
        } else {
            bloomFade = MathUtil.min( 1.0f, 1f / 2.0f *delta + bloomFade );
        }
        return delta * bloomFade;
    }

	@Override
    public void update(float delta) {

        // Only the camera rig receives the faded delta. Every render pass gets the raw delta.
        renderContext.update( updateBloomFade(delta) );
        boolean bloomActive = GameRegistry.getInstance().getSettings().isBloom();

        Bloom bloom = null;
        if ( bloomActive ) {
            bloom = Assets.getInstance().getBloom();
            if ( bloom != null ) {
            	// Capture starts before the clear, so the whole frame goes into bloom's buffer
            	// until bloom.render at the end.
            	bloom.capture();
            } else {
                // A bloom asset that goes missing at runtime turns the setting off persistently.
                GameRegistry.getInstance().getSettings().setBloom( false );
                bloomActive = false;
            }
        }

        // clear screen
        GL20 gl = Gdx.gl20;
        gl.glClear( GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT );
        // The clear color set here takes effect on the next frame's glClear.
        gl.glClearColor( 0, 0, 0, 0 );

        gl.glEnable( GL20.GL_DEPTH_TEST );
        gl.glEnable( GL20.GL_CULL_FACE );
        gl.glCullFace( GL20.GL_BACK );
        
        ComponentStore store = GameRegistry.getInstance().getComponentStore();

        shadowCasterPass.render( renderContext, delta );

        shadowPass.render4( renderContext, delta );
        glowPass.render( renderContext, delta );
        gl.glEnable( GL20.GL_BLEND );

        smokeEffect.renderWind(renderContext, delta, store.getEntitiesWith(TokenIdComponent.class));

        spritePass.render5( renderContext, delta );
        defaultPass.render( renderContext, delta );

        renderSprites( renderContext, delta );

        modelPass.render( renderContext, delta );

        particlePass.render( renderContext, delta );

        // Blending is off for waterPass and back on for the passes drawn over the water.
        gl.glDisable( GL20.GL_BLEND );

        waterPass.render3( renderContext, delta );
        // draw something fresh over water surface
        gl.glEnable( GL20.GL_BLEND );
        lightPass.render( renderContext, delta );
        hudPass.render( renderContext, delta );
        overlayPass.render( renderContext, delta );

        
        smokePass.render( renderContext.getCamera(), delta );
        trailPass.render( renderContext.getCamera(), delta, game );
        gl.glDisable( GL20.GL_BLEND );

        // Decals are drawn with depth testing disabled, so they appear on top of the scene.
        gl.glDisable( GL20.GL_DEPTH_TEST );


        decalRenderer.renderDecals( whippyShader, renderContext, delta );


        gl.glDisable( GL20.GL_CULL_FACE );

        if ( bloomActive ) {
        	bloom.render();
        }

    }

    @Override
	public void resize( int width, int height ) {
        camera.viewportWidth = width;
        camera.viewportHeight = height;
    }

	@Override
	public void reset() {
        // Only the three shaders are disposed. Every pass built with them becomes unusable after
        // reset.
        defaultShader.dispose();
        whippyShader.dispose();
        boxShader.dispose();
	}

    private void renderSprites( CameraRig renderContext, float delta ) {

        // Resetting lastTexture forces the first sprite to bind its texture.
        lastTexture = null;
        ComponentStore store = GameRegistry.getInstance().getComponentStore();
        Set<UUID> ids = store.getEntitiesWith( TokenColor.class );
        Camera camera = renderContext.getCamera();
        whippyShader.begin();
        // The diffuse sampler reads from texture unit 0, which is where texture.bind puts the
        // texture.
        whippyShader.setUniformi( "u_diffuse", 0 );
        for ( UUID id : ids ) {

            if ( !store.hasComponent( id, ModelCmp.class )) { continue; }
            // Entities with MotionComponent or TokenSide are skipped and left to other passes.
            if ( store.hasComponent( id, MotionComponent.class )) { continue; }
            if ( store.hasComponent( id, TokenSide.class )) { continue; }

            renderSprite(id, camera, store);

        }
        whippyShader.end();
        lastTexture = null;

    }

    private void renderSprite(UUID id, Camera camera, ComponentStore store) {
        AssetLibrary models = Assets.getInstance().getModels();
        ModelCmp modelComponent = (ModelCmp) store.getComponent( id, ModelCmp.class );
        PositionCmp position = (PositionCmp) store.getComponent( id, PositionCmp.class );
        // Scale comes from the entity, or defaults to (1,1,1). Rotation comes from the entity, or
        // defaults to the shared defaultRotation.
        Point3 scale = (Point3) ComponentLookup.resolve(store, id, this.tintColor);
        RotationCmp rotationCmp = (RotationCmp) ComponentLookup.resolve( store, id, SharedInstances.defaultRotation );

        ModelAsset modelAsset = models.getAsset( modelComponent.getModelName() );
        // Sprites are culled using a bounding sphere of radius 0.5 around their position.
        if ( camera.frustum.sphereInFrustum( position, 0.5f )) {
            Texture texture = modelAsset.getTexture();

            // Bind only when the texture changes, which saves rebinding for consecutive sprites
            // that share one.
            boolean textureChanged = ( lastTexture != texture ? true : false );
            if ( textureChanged ) {
                texture.bind();
                lastTexture = texture;
            }
            // The matrix is built in this order: projection-view, then translate, then scale, then
            // rotation about Y.
            modelMatrix.set(camera.combined);
            modelMatrix.translate( position );
            modelMatrix.scale( scale.getX(), scale.getY(), scale.getZ() );
            modelMatrix.rotate( 0f, 1f, 0f, rotationCmp.getAngle() );
            // A constant zero a_wind attribute means the whippy shader applies no wind sway to
            // these sprites.
            whippyShader.setAttributef( "a_wind", 0, 0, 0, 0 );
            whippyShader.setUniformMatrix( "u_projView", modelMatrix );
            modelAsset.getMesh().render( whippyShader, GL20.GL_TRIANGLES );
        }
    }

}
