/*
 * Detects sustained slow frames by sampling the libGDX frame delta at most once per interval into
 * a fixed-size buffer. Every detectLag call checks the clock, and only calls past the interval add
 * a sample. A call returns true only when it fills the buffer and every sample in it was slow.
 * reset empties the buffer but leaves lastSampleTime, so the sampling rhythm goes on.
 */
package net.midalor.grandpatable.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

public class FrameTimeSampler {

	private static final Boolean trueSample = new Boolean(true);
	private static final Boolean falseSample = new Boolean(false);

	private static final Boolean trueResult = new Boolean(true);
	private static final Boolean falseResult = new Boolean(false);

	/**
	 * Ordered libGDX Array of Boolean samples, sized to the capacity up front. A true sample marks
	 * a slow frame.
	 */
	Array samples;
	long intervalMillis;
	long lastSampleTime;
	private final int capacity;
	public FrameTimeSampler(int capacity, long intervalMillis){
		this.capacity = capacity;
		samples = new Array(true, capacity);
		this.intervalMillis = intervalMillis;
	}

	// Takes one frame-time sample per interval; once the buffer is full it returns true
	// only if no sample was below the 0.06 s threshold, then starts a new round.
	public boolean detectLag() {
		boolean out = false;
		long currentTime = System.currentTimeMillis();
		// The comparison is strict: with a 500 ms interval and lastSampleTime 1000, a call at 1500
		// is skipped and one at 1501 samples. lastSampleTime starts at 0, so the first call always
		// samples.
		boolean timeFits = this.lastSampleTime + this.intervalMillis < currentTime;
		if(timeFits){
			this.lastSampleTime = currentTime;
			float deltaTime = Gdx.graphics.getDeltaTime();
			this.samples.add(toSample(deltaTime));
			// With capacity 3, the third sample triggers the verdict. The buffer is cleared in
			// both outcomes, so each round judges exactly capacity fresh samples.
			if(this.samples.size == this.capacity){
				boolean hasFastFrame = hasFastFrame();
				this.samples.clear();
				out = hasFastFrame ? falseResult : trueResult;
			} else {
				out = falseResult;
			}
		}
		return out;
	}
	
	public void reset(){
		this.samples.clear();
	}

	/**
	 * Stops at the first false sample, meaning a frame shorter than 0.06 s was seen, which vetoes
	 * the lag verdict.
	 */
	private boolean hasFastFrame() {
		boolean out = false;
		for(Object o : samples){
			if(!(Boolean)o){
				out = true;
				break;
			}
		}
		return out;
	}

	/**
	 * A delta of 0.05 gives false (fast) and 0.07 gives true (slow). Exactly 0.06 counts as slow.
	 */
	private Boolean toSample(float deltaTime) {
		if(deltaTime < 0.06f){
			return falseResult;
		} else {
			return trueResult;
		}
	}
	
}
