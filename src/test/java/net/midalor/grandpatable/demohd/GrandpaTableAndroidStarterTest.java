package net.midalor.grandpatable.demohd;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.androidbase.analytics.FlurryAnalyticsTracker;
import net.midalor.grandpatable.demohd.platform.DevicePlatform;
import net.midalor.grandpatable.demohd.platform.PlatformStore;
import net.midalor.platform.ServiceLocator;

/**
 * The Android start under Robolectric (the GPU stand-in and the libGDX package it shadows are set in this package's
 * robolectric.properties). Only create and the steps before destroy are driven: onDestroy ends with System.exit.
 */
@RunWith(RobolectricTestRunner.class)
public class GrandpaTableAndroidStarterTest {

	@Test
	public void onCreateRegistersTheServicesAndBuildsTheLibgdxView() {
		ServiceLocator locator = ServiceLocator.getInstance();
		// the locator is static: empty it, so what is found below was registered by this onCreate
		locator.setPlatformOperations(null);
		locator.setStatisticService(null);
		locator.setAdService(null);

		GrandpaTableAndroidStarter starter = Robolectric.buildActivity(GrandpaTableAndroidStarter.class).create().get();

		assertTrue(locator.getPlatformOperations() instanceof DevicePlatform);
		assertTrue(locator.getStatisticService() instanceof FlurryAnalyticsTracker);
		assertTrue(locator.getAdService() instanceof PlatformStore);
		assertSame(starter, GrandpaTableAndroidStarter.setupTracker());

		// the libGDX view runs GameApp and sits in the activity's layout
		assertSame(starter, Gdx.app);
		assertTrue(starter.getApplicationListener() instanceof GameApp);
		GLSurfaceView20 view = (GLSurfaceView20) ((AndroidGraphics) starter.getGraphics()).getView();
		ViewGroup content = starter.findViewById(android.R.id.content);
		RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
		assertSame(view, layout.getChildAt(0));
	}
}
