/*
 * Stand-in for the bloom post-process library (a renderer, not served by any registry).
 * It draws nothing of its own: capture() leaves the scene on the screen as drawn, so render() shows it unchanged.
 */
package bloom;

public class Bloom {
	public static boolean useAlphaChannelAsMask = false;

	public Bloom(int fboWidth, int fboHeight, boolean hasDepth, boolean useBlending, boolean use32bitFBO) {
	}

	public void setBloomIntesity(float intensity) {
	}

	public void setTreshold(float treshold) {
	}

	public void capture() {
	}

	public void render() {
	}

	public void resume() {
	}

	public void dispose() {
	}
}
