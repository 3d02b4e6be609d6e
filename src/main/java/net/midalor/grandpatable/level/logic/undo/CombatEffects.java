/*
 * Plays the animations for an undo, comparing a unit's saved components with the live world before
 * they are restored. A saved BoundsCmp on a token shifts its transform position by the
 * live-minus-restored offset, then starts a tween on that position. A BoundsCmp on a panel does
 * the same and also pulses every token found along the path between the two positions. A saved
 * ValueComponent becomes a rotation offset that is tweened back to zero. The durations and
 * lastEffectTime are static, so they are shared by every instance.
 */
package net.midalor.grandpatable.level.logic.undo;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.MathUtils;

import java.util.Iterator;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.core.Component;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.math2.Vec3;
import net.midalor.grid.Entity;
import net.midalor.grid.GridMetrics;
import net.midalor.util.Progress;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.game.entities.render.TransformComponent;
import net.midalor.grandpatable.timing.ValueComponent;
import net.midalor.grandpatable.ecs.components.TokenKind;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.level.Level;

public class CombatEffects
{
    ComponentStore world;
    Level level;
    /**
     * Shared by all instances and set on every showUndoEffects call; isRecent measures from it.
     */
    private static float lastEffectTime;
    /**
     * shortDuration is the live length of the token move tween, and longDuration is what
     * resetDuration sets it back to.
     */
    public static float shortDuration = 0.5f;
    public static float longDuration = 0.55f;
    
    CombatEffects(ComponentStore world, Level level) {
        this.world = world;
        this.level = level;
    }
    
    /**
     * Sets the move duration to longDuration, 0.55 unless changed, which is above the starting
     * value of 0.5.
     */
    public static void resetDuration() {
        shortDuration = longDuration;
    }
    
    public static float getDuration() {
        return shortDuration;
    }
    
    /**
     * From 0.5 this gives 0.48; every later call subtracts another 0.02, down to 0.2.
     */
    public static void shrinkDuration() {
        shortDuration = MathUtil.max(0.2f, shortDuration - 0.02f);
    }
    
    /**
     * True when showUndoEffects last ran less than the given seconds ago, in elapsed game time.
     */
    public static boolean isRecent(float seconds) {
        return GameRegistry.getInstance().getElapsedTime() - lastEffectTime < seconds;
    }

    /**
     * Runs before the unit is restored, so the world still holds the live values these effects
     * measure from. Each BoundsCmp and ValueComponent in the snapshot triggers its effect, and
     * other saved components play none.
     */
    void showUndoEffects(UnitSnapshot unit) {
        UUID unitId = unit.getUnitId();
        Iterator<Component> it = unit.componentIterator();
        while (it.hasNext()) {
            Component comp = it.next();
            if (comp instanceof BoundsCmp) {
                showBoundsEffects(unitId, (BoundsCmp) comp);
            }
            if (comp instanceof ValueComponent) {
                showRotateEffect(unitId, (ValueComponent) comp);
            }
        }
        lastEffectTime = GameRegistry.getInstance().getElapsedTime();
    }

    /**
     * Units without a TransformComponent get no effect. A unit that has TokenSide counts as a
     * token even if it also has TokenKind.
     */
    private void showBoundsEffects(UUID unitId, BoundsCmp cmp) {
        if (world.hasComponent(unitId, TransformComponent.class)) {
            boolean isToken = world.hasComponent(unitId, TokenSide.class);
            boolean isPanel = world.hasComponent(unitId, TokenKind.class);
            if (isToken) {
                showMoveEffect(unitId, cmp);
            }
            else if (isPanel) {
                showBlockEffect(unitId, cmp);
                showPathEffect(unitId, cmp);
            }
        }
    }
    
    private void showMoveEffect(UUID unitId, BoundsCmp cmp) {
        TweenManager tweens = GameRegistry.getInstance().getTweenManager();
        TransformComponent transform = world.getComponent(unitId, TransformComponent.class);
        transform.setAlpha(GameRegistry.getInstance().getElapsedTime());
        GridMetrics m = GameRegistry.getInstance().getGridMetrics();
        Vec3 center = transform.getPosition();
        PositionCmp pos = world.getComponent(unitId, PositionCmp.class);
        // piecePosition is the restored cell converted to world space by GridMetrics, and distance
        // is the live PositionCmp minus it. For example, live x 3 and restored x 1 give a distance
        // of 2 to add to the transform position.
        Vec3 piecePosition = new Vec3(m.toX(cmp.getX()), m.toY(cmp.getY()), m.toZ(cmp.getZ()));
        Vec3 distance = new Vec3();
        distance.copyFrom(pos);
        distance.sub(piecePosition);
        // offset by the distance between the current and the restored position
        center.set(center.add(distance));
        
        // Any running type-5 tween on this position is killed first, so repeated undos do not
        // stack tweens. The new tween lasts shortDuration.
        tweens.killTarget(center, 5);
        Tween.to(center, 5, shortDuration).target(0.0f, 0.0f).start(tweens);
    }
    
    private void showBlockEffect(UUID unitId, BoundsCmp cmp) {
        GridMetrics m = GameRegistry.getInstance().getGridMetrics();
        TweenManager tweens = GameRegistry.getInstance().getTweenManager();
        Vec3 center = world.getComponent(unitId, TransformComponent.class).getPosition();
        PositionCmp pos = world.getComponent(unitId, PositionCmp.class);
        Vec3 piecePosition = new Vec3(m.toX(cmp.getX()), m.toY(cmp.getY()), m.toZ(cmp.getZ()));
        Vec3 distance = new Vec3();
        distance.copyFrom(pos);
        distance.sub(piecePosition);
        // offset by the distance between the current and the restored position
        center.set(center.add(distance));
        // This kills every tween on the position, not just one type. The block tween uses a fixed
        // 0.5 seconds rather than shortDuration.
        tweens.killTarget(center);
        
        Tween.to(center, 4, 0.5f).target(0.0f, 0.0f, 0.0f).start(tweens);
    }
    
    private void showPathEffect(UUID unitId, BoundsCmp cmp) {
        TweenManager tweens = GameRegistry.getInstance().getTweenManager();
        PositionCmp pos = world.getComponent(unitId, PositionCmp.class);
        GridMetrics m = GameRegistry.getInstance().getGridMetrics();
        Vec3 endPoint = new Vec3(m.toX(cmp.getX()), m.toY(cmp.getY()), m.toZ(cmp.getZ()));
        Vec3 checkPoint = new Vec3(pos);
        Vec3 delta = new Vec3(endPoint.sub(pos));
        
        // walk the path in half-unit steps
        int checks = MathUtils.ceilPositive(MathUtil.abs(delta.len())) * 2;
        delta.nor();
        delta.divideBy(2.0f);
        for (int check = 0; check < checks; check++) {
            checkPoint.add(delta);
            
            Entity entity = level.getGridController().getTileAtWorld(
                    checkPoint.getX(), checkPoint.getY(), checkPoint.getZ());
            
            // Probes are half a unit apart, so one token can be found more than once. Each hit
            // kills its earlier type-2 tween and restarts a 0.25-second pulse that plays out and
            // back once.
            if (entity.hasComponent(TokenSide.class)) {
                UUID tokenId = entity.getComponentId(TokenSide.class);
                Vec3 lockPos = world.getComponent(tokenId, TransformComponent.class).getPosition();
                
                tweens.killTarget(lockPos, 2);
                
                Tween.to(lockPos, 2, 0.25f).target(0.5f).repeatYoyo(1, 0.0f).ease(TweenEquations.easeInOutSine).start(tweens);
            }
        }
    }
    
    private void showRotateEffect(UUID unitId, ValueComponent saved) {
        if (world.hasComponent(unitId, ValueComponent.class)) {
            TweenManager tweens = GameRegistry.getInstance().getTweenManager();
            TransformComponent transform = world.getComponent(unitId, TransformComponent.class);
            ValueComponent now = world.getComponent(unitId, ValueComponent.class);
            Progress rotation = transform.getFade();
            // angle is the live value minus the saved value plus the current offset, modulo 360.
            // Live 90, saved 0 and offset 10 give 100. Live 0 and saved 90 give -90, because
            // Java's % keeps the sign. Either offset then tweens to 0 over 0.5 seconds.
            float angle = (now.getValue() - saved.getValue() + rotation.getValue()) % 360f;
            rotation.setValue(angle);
            tweens.killTarget(rotation);

            Tween.to(rotation, 1, 0.5f).target(0.0f).start(tweens);
        }
    }
    
}
