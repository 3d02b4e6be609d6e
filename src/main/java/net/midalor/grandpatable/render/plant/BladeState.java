/*
 * Turns one TokenAnimation into a blade's tilt, bend, scale and XZ offset, left in fields that
 * PlantRenderer reads right after each update call. While the animation is active, values ease in
 * over the hold time. Otherwise the values reached at the last-elapsed point are rebuilt and eased
 * back over the interval, with tilt going toward zero.
 */
package net.midalor.grandpatable.render.plant;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;

import java.util.UUID;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.components.animation.TokenAnimation;

/**
 * Per-blade animation values computed from a token animation.
 */
public class BladeState {
	/**
	 * Results of the latest update. PlantRenderer uses tilt as alpha, bend as a Y rotation in
	 * degrees and scale as a footprint factor.
	 */
	float scale;
	float bend;
	float tilt;
	ComponentStore world;
	Vector3 offset;
	public BladeState(ComponentStore world){
		this.world = world;
		
		this.offset = new Vector3(0f,0f,0f);
	}
	
	/**
	 * @param entityId
	 * @param delta
	 * @param state
	 */
	public void update(final UUID entityId, final float delta,final TokenAnimation state){
		tilt = 0f;
		bend = 0f;
		scale = 1f;
		final float last = state.getLastTime();
		final float elapsed = GameRegistry.getInstance().getElapsedTime() - last;
		final float hold = state.getHold();
		final float interval = state.getInterval();
		// The getters map as they stand: target alpha is the tilt goal, start alpha the bend goal,
		// Y the scale goal and offset the starting scale.
		final float tiltCurrent = state.getTargetAlpha();
		final float bendCurrent = state.getStartAlpha();
		final float targetScale = state.getY();
		final float beginScale = state.getOffset();
		final float beginTilt = state.getLastElapsed();
		
		final Vector3 startPos = state.getPosition();
		
		if(state.isActive() ){
			// Progress over the hold time; for example, elapsed 0.25 with hold 0.5 gives 0.5.
			float c = MathUtil.divide(elapsed, hold);
			tilt = MathUtil.max( Interpolation.fade.apply(0f, tiltCurrent, c),tiltCurrent);
			bend = MathUtil.max( Interpolation.pow3Out.apply(0f, bendCurrent, c),bendCurrent);
			// decrease or increase from given factor to final factor
			if(beginScale > targetScale){
				scale = MathUtil.min( Interpolation.pow3Out.apply(beginScale, targetScale, c),targetScale);
			}else{
				scale = MathUtil.max( Interpolation.pow3Out.apply(beginScale, targetScale, c),targetScale);
			}
			
			if(startPos.x >= 0f){
				offset.x =  MathUtil.max(Interpolation.pow3Out.apply(0f, startPos.x, c),startPos.x);
			}else{
				offset.x =  MathUtil.min(Interpolation.pow3Out.apply(0f, startPos.x, c),startPos.x);
			}
			if(startPos.z >= 0f){
				offset.z =  MathUtil.max(Interpolation.pow3Out.apply(0f, startPos.z, c),startPos.z);
			}else{
				offset.z =  MathUtil.min(Interpolation.pow3Out.apply(0f, startPos.z, c),startPos.z);
			}
		}else{
			// Rebuilds the values reached at the last-elapsed point, which become the start of the
			// release.
			float c = MathUtil.divide(beginTilt, hold);
			float t2 = MathUtil.max( Interpolation.fade.apply(0f, tiltCurrent, c),tiltCurrent);
			float scale2 = MathUtil.max( Interpolation.pow3Out.apply(beginScale, targetScale, c),targetScale);
			bend = MathUtil.max( Interpolation.pow3Out.apply(0f, bendCurrent, c),bendCurrent);
			// c is reused here as progress over the interval for the release.
			c = MathUtil.divide(elapsed, interval);
			tilt = MathUtil.max( Interpolation.fade.apply(t2, 0f, c),0f);
			
			if(beginScale > targetScale){
				scale = MathUtil.min( Interpolation.pow3Out.apply(scale2, targetScale, c),targetScale);
			}else{
				scale = MathUtil.max( Interpolation.pow3Out.apply(scale2, targetScale, c),targetScale);
			}
			
			// The offset is not eased in this branch; it snaps straight to the animation position.
			offset.x =  startPos.x;
			offset.z =  startPos.z;
		}
	}
}
