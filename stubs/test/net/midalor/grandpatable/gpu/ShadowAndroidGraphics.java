/*
 * Stand-in for the GPU under Robolectric (a device; there is none here): libGDX's Android backend asks it for
 * OpenGL ES 2.0 (AndroidGraphics.checkGL20, through EGL) and refuses to start without it. This Robolectric shadow
 * answers yes. Tests name it with instrumentedPackages = "com.badlogic.gdx.backends.android" (see
 * src/test/resources/net/midalor/grandpatable/demohd/robolectric.properties). The GL thread never draws, so the
 * ApplicationListener does not run under Robolectric.
 */
package net.midalor.grandpatable.gpu;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		// Answers true with no EGL query, unlike libGDX, which checks the device.
		return true;
	}
}
