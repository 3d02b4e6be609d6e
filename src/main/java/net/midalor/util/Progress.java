package net.midalor.util;

/**
 * A single float value that tweens animate through ScalarBinding.
 */
public class Progress {
	/**
	 * No range is enforced; any float is stored.
	 */
	private float value;

	public Progress() {
		this(0);
	}

	public Progress(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
