package net.midalor.grandpatable.demohd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.LicenseListener;
import net.midalor.grandpatable.androidbase.GrandpaTableBaseStarter;
import net.midalor.grandpatable.androidbase.analytics.FlurryAnalyticsTracker;
import net.midalor.grandpatable.androidbase.lifecycle.ActivityLifecycle;
import net.midalor.grandpatable.core.CacheHolder;
import net.midalor.grandpatable.demohd.platform.DevicePlatform;
import net.midalor.grandpatable.demohd.platform.PlatformStore;
import net.midalor.grandpatable.storage.InAppItems;
import net.midalor.grandpatable.ui.NavigationButton;
import net.midalor.grandpatable.ui.NodePicker;
import net.midalor.platform.AdService;
import net.midalor.platform.ServiceLocator;
import net.midalor.platform.StatisticService;
import net.midalor.util.event.IdBundle;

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
		System.out.println("started " + starter.getClass().getName());

		assertTrue(locator.getPlatformOperations() instanceof DevicePlatform);
		assertTrue(locator.getStatisticService() instanceof FlurryAnalyticsTracker);
		assertTrue(locator.getAdService() instanceof PlatformStore);
		assertSame(starter, GrandpaTableAndroidStarter.getLiveActivity());

		// the libGDX view runs GameApp and sits in the activity's layout
		assertSame(starter, Gdx.app);
		assertTrue(starter.getApplicationListener() instanceof GameApp);
		GLSurfaceView20 view = (GLSurfaceView20) ((AndroidGraphics) starter.getGraphics()).getView();
		ViewGroup content = starter.findViewById(android.R.id.content);
		// The layout is the content view's first child, and the libGDX view is the layout's first
		// child.
		RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
		assertSame(view, layout.getChildAt(0));
	}

	/** The only test that resumes and pauses: a second resume+pause would run GameApp on the GL thread uncreated. */
	@Test
	public void startAndStopRunTheAnalyticsSessionAndTheVideoAdAndPauseResumeReachTheHooks() throws Exception {
		List<String> calls = new ArrayList<>();
		ActivityController<GrandpaTableAndroidStarter> controller = Robolectric.buildActivity(GrandpaTableAndroidStarter.class).create();
		// The statistic recorder goes into the static locator, the ad and lifecycle recorders into
		// the base starter's private fields, all after create so that only start to stop is
		// recorded.
		ServiceLocator.getInstance().setStatisticService(recorder(StatisticService.class, calls));
		set(controller.get(), "adService", recorder(AdService.class, calls));
		set(controller.get(), "lifecycle", recorder(ActivityLifecycle.class, calls));

		controller.start().resume().pause().stop();
		// The session starts before the video ad and ends after onStop.
		assertEquals(Arrays.asList("startSession", "showVideoAd", "onResume", "onPause", "onStop", "endSession"), calls);

		// once ads are removed (as the offer wall's reward does), a start asks for no video ad
		InAppItems.removeFreeAds();
		calls.clear();
		// After restart only startSession is recorded: no video ad and no resume.
		controller.restart();
		assertEquals(Arrays.asList("startSession"), calls);
	}

	@Test
	public void anActivityResultGoesToTheLifecycleListenerFirst() {
		List<String> calls = new ArrayList<>();
		GrandpaTableAndroidStarter starter = Robolectric.buildActivity(GrandpaTableAndroidStarter.class).create().get();
		// Swapped in after create; super still runs NoOpLifecycle's own handling.
		starter.services.lifecycleListener = new NoOpLifecycle() {
			@Override
			public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
				calls.add("lifecycle " + requestCode);
				return super.handleActivityResult(requestCode, resultCode, data);
			}
		};
		// The expected order is the lifecycle listener first, then libGDX's own listeners.
		starter.addAndroidEventListener((requestCode, resultCode, data) -> calls.add("libGDX " + requestCode));

		Intent request = new Intent(Intent.ACTION_VIEW);
		// Robolectric records this request, so receiveResult can match it and deliver request code
		// 7.
		starter.startActivityForResult(request, 7);
		shadowOf(starter).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertEquals(Arrays.asList("lifecycle 7", "libGDX 7"), calls);
	}

	@Test
	public void events100And101OpenTheSokobanAndFullVersionLinks() {
		GrandpaTableAndroidStarter starter = Robolectric.buildActivity(GrandpaTableAndroidStarter.class).create().get();
		// The link is started during dispatch itself; no flush is needed for these ids.
		CacheHolder.getCache().dispatch(new IdBundle(100));
		assertEquals(starter.getString(R.string.sokoban_url), viewed(starter));
		CacheHolder.getCache().dispatch(new IdBundle(101));
		assertEquals(starter.getString(R.string.full_version_market_url), viewed(starter));
		// on a device with no app for the market link nothing opens, and the game goes on
		shadowOf(starter.getApplication()).checkActivities(true);
		CacheHolder.getCache().dispatch(new IdBundle(101));
		assertNull(shadowOf(starter).getNextStartedActivity());
	}

	@Test
	public void exitShowsTheRateDialogOnceItsOkOpensTheMarketAndEachAnswerIsLogged() {
		List<String> calls = new ArrayList<>();
		GrandpaTableAndroidStarter starter = Robolectric.buildActivity(GrandpaTableAndroidStarter.class).create().get();
		ServiceLocator.getInstance().setStatisticService(recorder(StatisticService.class, calls));
		// Installed so the device has a market app when exitApp runs.
		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		shadowOf(starter.getPackageManager()).installPackage(market);

		ServiceLocator.getInstance().getPlatformOperations().exitApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTexts(starter, dialog, R.string.rate_dialog_title, R.string.rate_dialog_body, R.string.rate_dialog_button_ok);
		assertEquals(starter.getString(R.string.rate_dialog_button_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's handler runs from the main looper, so it must be idled before the started
		// intent is read.
		ShadowLooper.idleMainLooper();
		assertEquals(starter.getString(R.string.market_url), viewed(starter));

		// Clearing the last dialog lets the null below prove that the second exitApp made no
		// dialog.
		ShadowAlertDialog.reset();
		ServiceLocator.getInstance().getPlatformOperations().exitApp();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Activity.showDialog reuses the dialog cached for id 10, so the same dialog object is
		// clicked again.
		starter.showDialog(10);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		starter.showDialog(10);
		// Cancelling logs the same False answer as the negative button.
		dialog.cancel();
		ShadowLooper.idleMainLooper();
		// recorder writes the two-argument logEvent call with both arguments, giving this prefix
		// plus the answer.
		String logged = "logEvent RateDialog {UserDecited2Rate: =";
		assertEquals(Arrays.asList(logged + "True}", logged + "False}", logged + "False}"), calls);

		// with no app for the market link, OK still logs the answer
		shadowOf(starter.getApplication()).checkActivities(true);
		calls.clear();
		starter.showDialog(10);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(logged + "True}"), calls);
	}

	/** Nothing in the game asks for dialog 11 (DevicePlatform.showDialog is empty); the activity's own call does. */
	@Test
	public void dialog11ShowsTheNewVersionTexts() {
		GrandpaTableAndroidStarter starter = Robolectric.buildActivity(GrandpaTableAndroidStarter.class).create().get();
		starter.showDialog(11);
		assertTexts(starter, ShadowAlertDialog.getLatestAlertDialog(), R.string.new_dialog_title, R.string.new_dialog_body, R.string.new_dialog_button_ok);
	}

	/** The table and GameApp do not run under Robolectric; the listener the gameplay screen builds in show() does. */
	@Test
	public void theLicenceRefusalFromTheStartTurnsOnPirateMode() {
		CacheHolder.getCache().flush(); // the answers to earlier tests' starts, while no gameplay screen listens
		Robolectric.buildActivity(GrandpaTableAndroidStarter.class).create();
		NodePicker table = new NodePicker(null);
		// The listener's answer arrives at the next flush, not at construction, so the music is
		// not yet muted.
		new LicenseListener(null, table, null);
		assertFalse(GameApp.isMusicMuted);

		CacheHolder.getCache().flush(); // as the gameplay screen's render does each frame
		assertTrue(GameApp.isMusicMuted);
		Iterator nodes = table.iterator();
		assertEquals("pirate", ((NavigationButton) nodes.next()).getName());
		// Pirate mode leaves the table with exactly one navigation button, named pirate.
		assertFalse(nodes.hasNext());
	}

	/** A stand-in of the interface that writes each call to calls: the method's name, and for two arguments both. */
	private static <T> T recorder(Class<T> type, List<String> calls) {
		// Returning null for a primitive boolean would make the proxy throw NullPointerException,
		// so booleans answer false; every other return is null, so recorded interfaces must have
		// no other primitive return types.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
			calls.add(method.getName() + (args != null && args.length == 2 ? " " + args[0] + " " + args[1] : ""));
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		}));
	}

	private static void set(GrandpaTableBaseStarter starter, String field, Object value) throws Exception {
		// The fields are declared on GrandpaTableBaseStarter, so the lookup uses that class rather
		// than the activity's own.
		Field f = GrandpaTableBaseStarter.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(starter, value);
	}

	/** The address of the ACTION_VIEW intent the activity started last. */
	private static String viewed(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call reads the next one;
		// with none started, getAction throws NullPointerException.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private static void assertTexts(Activity activity, AlertDialog dialog, int title, int body, int ok) {
		assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(body), shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
