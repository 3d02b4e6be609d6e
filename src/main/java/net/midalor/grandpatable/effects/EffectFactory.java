/*
 * Builds entities in the component store: gate flashes, blasts and shaped blasts placed on grid
 * cells, and spark entities animated by three tween callbacks that restart themselves. The entity
 * builders turn grid coordinates into world coordinates through the shared grid metrics, then
 * attach a fixed set of components. Sparks are tagged with TileMarker, which is how stopSparks
 * finds them later. stopSparks kills the tweens on each spark's position, colour and scale
 * objects, so the behaviours must be built on the same instances that were added to the entity.
 */
package net.midalor.grandpatable.effects;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.components.Point3;
import net.midalor.engine.ecs.components.Rect4;
import net.midalor.engine.ecs.components.ShapeComponent;
import net.midalor.vector.CloneableVector;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.math2.Vec3;
import net.midalor.grid.GridMetrics;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.game.entities.render.TransformComponent;
import net.midalor.grandpatable.game.entities.render.VisibilityComponent;
import net.midalor.grandpatable.tile.empty.TileMarker;
import net.midalor.grandpatable.flags.FlagComponent;
import net.midalor.grandpatable.game.entities.highlight.HintMarker;
import net.midalor.grandpatable.game.entities.interpolation.DualInterpolator;
import net.midalor.grandpatable.gate.key.GateIdComponent;
import net.midalor.grandpatable.gate.key.KeyHolderComponent;
import net.midalor.grandpatable.gate.key.TokenIdComponent;
import net.midalor.grandpatable.tile.light.LightMarker;
import net.midalor.grandpatable.pieces.PieceColour;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.tile.port.PortComponent;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.ecs.components.animation.AnimationMap;
import net.midalor.grandpatable.ecs.components.animation.TokenAnimation;
import net.midalor.grandpatable.transform.TransformHolder;
import net.midalor.grandpatable.level.Level;

public class EffectFactory {

	public static UUID createPlaceholder(ComponentStore cs, Level level,
			int x, int y, int z, String gateId) {
		return null;

	}

	/**
	 * The position component gets world coordinates from the grid metrics, while BoundsCmp keeps
	 * the raw grid cell. The gate component and the animation map are added only when giveGate is
	 * set, and the token component only when giveToken is set; tokenId is passed to both.
	 */
	public static UUID createFlash(ComponentStore cs, Level level,
			int x, int y, int z, String gateId, boolean giveGate, boolean giveToken, char tokenId) {

		GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
		float tx = metrics.toX(x);
		float ty = metrics.toY(y);
		float tz = metrics.toZ(z);
		PositionCmp pc = new PositionCmp(tx, ty, tz);

		UUID eid = cs.createEntity();
		cs.addComponent(eid, pc);
		cs.addComponent(eid, new BoundsCmp(x, y, z));
		cs.addComponent(eid, new ShapeComponent());
		cs.addComponent(eid, new ModelCmp(gateId));
		cs.addComponent(eid, new ActivationTimer());
		cs.addComponent(eid, new VisibilityComponent());

		if (giveGate) {
			cs.addComponent(eid, new GateIdComponent(tokenId));

			AnimationMap animationMap = new AnimationMap();
			// Flashes fill only animation slot 1; blasts and shaped blasts fill slots 0 and 1.
			animationMap.put(1, new TokenAnimation());
			cs.addComponent(eid, animationMap);
		}

		if (giveToken) {
			cs.addComponent(eid, new TokenIdComponent(tokenId));
		}

		return eid;
	}

	/**
	 * Placed the same way as createFlash, but a blast always gets the full set of components and
	 * two animation slots, with no flags choosing which ones.
	 */
	public static UUID createBlast(ComponentStore cs, Level level,
			int x, int y, int z, String gateId) {

		GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
		float tx = metrics.toX(x);
		float ty = metrics.toY(y);
		float tz = metrics.toZ(z);
		PositionCmp pc = new PositionCmp(tx, ty, tz);

		UUID eid = cs.createEntity();
		cs.addComponent(eid, pc);
		cs.addComponent(eid, new BoundsCmp(x, y, z));
		cs.addComponent(eid, new CloneableVector());
		cs.addComponent(eid, new ShapeComponent());
		cs.addComponent(eid, new VisibilityComponent());
		cs.addComponent(eid, new TransformComponent());
		cs.addComponent(eid, new ModelCmp(gateId));

		// DualInterpolator gets the grid x and z, not the world tx and tz computed above.
		cs.addComponent(eid, new DualInterpolator(x, z));

		cs.addComponent(eid, new HintMarker());
		cs.addComponent(eid, new FlagComponent());
		// TransformHolder is given the same PositionCmp instance that was added to the entity
		// above.
		cs.addComponent(eid, new TransformHolder(pc));
		cs.addComponent(eid, new PortComponent());
		cs.addComponent(eid, new LightMarker());
		cs.addComponent(eid, new KeyHolderComponent());

		AnimationMap animationMap = new AnimationMap();
		animationMap.put(1, new TokenAnimation());
		animationMap.put(0, new TokenAnimation());
		cs.addComponent(eid, animationMap);
		
		cs.addComponent(eid, new TokenSide());

		return eid;
	}

	/**
	 * Adds the same components as createBlast plus a PieceComponent with the given colour; the
	 * model key comes from shapeKeyId instead of a gate id.
	 */
	public static UUID createShapedBlast(ComponentStore cs, Level level, int x,
			int y, int z, PieceColour colour, String shapeKeyId) {

		GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
		float tx = metrics.toX(x);
		float ty = metrics.toY(y);
		float tz = metrics.toZ(z);
		PositionCmp pc = new PositionCmp(tx, ty, tz);

		UUID eid = cs.createEntity();
		cs.addComponent(eid, pc);
		cs.addComponent(eid, new BoundsCmp(x, y, z));
		cs.addComponent(eid, new CloneableVector());
		cs.addComponent(eid, new ShapeComponent());
		cs.addComponent(eid, new VisibilityComponent());
		cs.addComponent(eid, new TransformComponent());
		cs.addComponent(eid, new ModelCmp(shapeKeyId));
		
		cs.addComponent(eid, new DualInterpolator(x, z));

		cs.addComponent(eid, new PieceComponent(colour));
		cs.addComponent(eid, new HintMarker());
		cs.addComponent(eid, new FlagComponent());
		cs.addComponent(eid, new TransformHolder(pc));
		cs.addComponent(eid, new PortComponent());
		cs.addComponent(eid, new LightMarker());
		cs.addComponent(eid, new KeyHolderComponent());
		AnimationMap animationMap = new AnimationMap();
		animationMap.put(1, new TokenAnimation());
		animationMap.put(0, new TokenAnimation());
		cs.addComponent(eid, animationMap);
		cs.addComponent(eid, new TokenSide());
		return eid;
	}

 
	/**
	 * Each call adds eight separate spark entities around the same centre, each with its own
	 * random points and timings. Nothing is removed here, so repeated calls keep adding entities.
	 */
	public static void spawnBursts(ComponentStore cs, Level level, float x, float y,
			float z, String levelId) {
		for (int i = 0; i < 8; i++) {
			createSparks(cs, level, x, y, z, levelId);
		}
	}

	/**
	 * Stops the running tweens of every spark entity.
	 */
	public static void stopSparks(ComponentStore cs, Level level) {
		TweenManager animator = GameRegistry.getInstance().getTweenManager();
		// Every entity tagged TileMarker is treated as a spark, so any other entity carrying that
		// tag also has its tweens on these objects killed.
		Set<UUID> mapped = cs.getEntitiesWith(TileMarker.class);
		for (UUID entity : mapped) {
			PositionCmp pc = cs.getComponent(entity, PositionCmp.class);
			Point3 scale = cs.getComponent(entity, Point3.class);
			Rect4 color = cs.getComponent(entity, Rect4.class);
			// These are the exact objects the behaviours tween: the PositionCmp drives
			// BurstBehavior, the Rect4 drives GlowBehavior and the Point3 drives PulseBehavior.
			// The entities themselves stay in the store.
			animator.killTarget(pc);
			animator.killTarget(scale);
			animator.killTarget(color);
		}
	}

	/**
	 * The getGridMetrics result is not used here; the sparks are placed in world coordinates
	 * straight from x, y and z.
	 */
	private static UUID createSparks(ComponentStore cs, Level level, float x,
			float y, float z, String levelId) {
		GameRegistry registry = GameRegistry.getInstance();
		registry.getGridMetrics();
		TweenManager animator = registry.getTweenManager();
		// random points within 1.5 units around the origin
		Vec3[] start = {
				new Vec3(-1.5f + MathUtil
						.randomFloat() * 2 * 1.5f + x, MathUtil.randomFloat()
						+ y, -1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + z),
				new Vec3(-1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + x, MathUtil.randomFloat()
						+ y, -1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + z),
				new Vec3(-1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + x, MathUtil.randomFloat()
						+ y, -1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + z),
				new Vec3(-1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + x, MathUtil.randomFloat()
						+ y, -1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + z),
				new Vec3(-1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + x, MathUtil.randomFloat()
						+ y, -1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + z),
				new Vec3(-1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + x, MathUtil.randomFloat()
						+ y, -1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + z),
				new Vec3(-1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + x, MathUtil.randomFloat()
						+ y, -1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + z),
				new Vec3(-1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + x, MathUtil.randomFloat()
						+ y, -1.5f + 
						MathUtil.randomFloat() * 2 * 1.5f + z) };
		// pick three distinct points
		int i0 = MathUtil.abs(MathUtil.randomInt() % start.length);
		// randomInt may be negative and Java's % keeps the sign, so abs maps each draw, i0
		// included, into 0 to 7. For example, -13 % 8 is -5, which gives index 5.
		int i1 = MathUtil.abs(MathUtil.randomInt() % start.length);
		int i2 = MathUtil.abs(MathUtil.randomInt() % start.length);
		// The redraw loops stop only once the indices differ, which needs at least three points in
		// start. Eight points leave plenty of room.
		while (i1 == i0) {
			i1 = MathUtil.abs(MathUtil.randomInt() % start.length);
		}
		while (i2 == i0 || i2 == i1) {
			i2 = MathUtil.abs(MathUtil.randomInt() % start.length);
		}
		// from is both the spark's first position and the point each round of the burst path
		// returns to; to1 and to2 are the two waypoints in between.
		Vec3 from = start[i0];
		Vec3 to1 = start[i1];
		Vec3 to2 = start[i2];

		PositionCmp pc = new PositionCmp(from);
		// A scale of 0.15 and white at alpha 0.5 are the starting values that the pulse and glow
		// tweens move away from.
		Point3 scale = new Point3(0.15f, 0.15f, 0.15f);
		Rect4 color = new Rect4(1.0f, 1.0f, 1.0f,
				0.5f);

		UUID eid = cs.createEntity();
		// TileMarker is the tag stopSparks searches for.
		cs.addComponent(eid, new TileMarker());
		cs.addComponent(eid, new ModelCmp(levelId));
		cs.addComponent(eid, pc);
		cs.addComponent(eid, color);
		cs.addComponent(eid, scale);

		// The behaviours get the same pc, scale and color objects that were just added to the
		// entity, so their tweens change what the entity shows.
		TweenCallback burst = newBurstBehavior(animator, pc, from, to1,
				to2);
		TweenCallback glow = newGlowBehavior(animator, color);
		TweenCallback pulse = newPulseBehavior(animator, scale);

		// Each behaviour is first run through Tween.call and then handed to the animator, which starts
		// its first tween.
		Tween.call(burst).start(animator);
		Tween.call(glow).start(animator);
		Tween.call(pulse).start(animator);

		return eid;
	}

	private static TweenCallback newBurstBehavior(TweenManager animator,
			Vec3 pc, Vec3 from, Vec3 to1, Vec3 to2) {
		// BurstBehavior's constructor takes the start point last, so the arguments are reordered
		// here. Swapping from with to1 or to2 would change the point the path returns to.
		return new BurstBehavior(pc, to1, to2, from, animator);
	}

	private static TweenCallback newGlowBehavior(
			TweenManager animator, Rect4 color) {
		return new GlowBehavior(color, animator);
	}

	private static TweenCallback newPulseBehavior(
			TweenManager animator, Point3 scale) {
		return new PulseBehavior(scale, animator);
	}

}
