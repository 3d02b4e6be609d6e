package net.midalor.grandpatable.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.demohd.NoOpListener;
import net.midalor.grandpatable.demohd.platform.PlatformStore;
import net.midalor.grandpatable.desktop.DesktopGame;
import net.midalor.grandpatable.desktop.DesktopPlatform;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.ui.NavigationButton;
import net.midalor.platform.ServiceLocator;

/**
 * From the desktop start: what spent coins and a solved level hand to the game services (cloud save slots,
 * score) and to the ad service. Both stand-ins are wrapped to note the calls.
 */
public class CloudSaveTest {
	private static GameScreen screen;
	private static final List<String> calls = new ArrayList<>();

	@BeforeClass
	public static void start() throws Exception {
		screen = DesktopGame.start();
		DesktopGame.play(1.5f);
		DesktopGame.run(() -> {
			// Replaced inside DesktopGame.run before any test, so every save, score and ad call
			// goes through these recorders.
			ServiceLocator.getInstance().setPlatformOperations(new DesktopPlatform(new NoOpListener() {
				@Override
				public void saveSnapshot(int slot, byte[] data) {
					// The data is kept as text so the tests can search it for quoted key-value
					// fragments.
					calls.add("slot " + slot + " " + new String(data));
				}

				@Override
				public void submitScore(String score) {
					calls.add("score " + score);
				}
			}));
			ServiceLocator.getInstance().setAdService(new PlatformStore() {
				@Override
				public void showBanner() {
					calls.add("showBanner");
				}

				@Override
				public void refresh() {
					calls.add("refresh");
				}

				@Override
				public void select(int newState, int oldState) {
					calls.add("select " + newState + " " + oldState);
				}
			});
		});
	}

	private static int state() throws Exception {
		return DesktopGame.call(screen::getState);
	}

	/** A click on the middle of the visible image drawn from this ui.pack region. */
	private static void click(String region) throws Exception {
		Vector2 at = DesktopGame.call(() -> {
			Object want = Assets.getInstance().getRegion("data/ui/ui.pack", region);
			for (Actor a : screen.getStage().getActors()) {
				if (a instanceof Image && a.isVisible() && ((Image) a).getDrawable() instanceof TextureRegionDrawable
						&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == want) {
					// stageToScreenCoordinates answers window coordinates with y downward, as the
					// tap expects.
					return screen.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
				}
			}
			throw new AssertionError(region + " is not shown");
		});
		DesktopGame.tap(Math.round(at.x), Math.round(at.y));
	}

	/**
	 * Coins spent on the solution save the coins (cloud slot 2) and the memento progress that counts them (1);
	 * the solved level saves the solved levels (slot 0) and submits ten points per solved level. The reward state
	 * reaches the ad service only as a selection; its banner is the full build's (vibrationEnabled is off in the demo).
	 */
	@Test
	public void solvedLevelSavesToTheCloudAndShowsNoBanner() throws Exception {
		DesktopGame.run(() -> {
			// Exactly 3 coins ("3/0"), the solution's price; spending them must leave "0/1" in
			// slot 2.
			Gdx.app.getPreferences("grandpa_avail_coins").putString("CoinsCountAndModNmb", "3/0").flush();
			screen.loadLevelAt(0, 5);
		});
		DesktopGame.settle();
		// Cleared after loading, so only the purchase's calls are checked.
		calls.clear();
		Vector3 question = DesktopGame.call(() -> {
			for (Iterator<?> i = screen.entityIterator(); i.hasNext();) {
				NavigationButton n = (NavigationButton) i.next();
				if (n.getName().equals("question")) {
					return new Vector3(n.getPosition());
				}
			}
			throw new AssertionError("no question object");
		});
		DesktopGame.tap(question);
		assertEquals(112, state());
		click("menu-y");
		assertEquals(110, state());
		// Joined with newlines; the text is also the failure message, listing every call seen.
		String spent = String.join("\n", calls);
		assertTrue(spent, spent.contains("slot 2 ") && spent.contains("\"CoinsCountAndModNmb\":\"0/1\""));
		assertTrue(spent, spent.contains("slot 1 ") && spent.contains("coin_use_times"));
		calls.clear();
		click("solution-play");
		// Frame by frame for up to 30 s, until the solution has played through and the reward
		// (102) shows.
		for (long end = System.currentTimeMillis() + 30000; state() != 102 && System.currentTimeMillis() < end;) {
			DesktopGame.frames(1);
		}
		assertEquals(102, state());
		String all = String.join("\n", calls);
		assertTrue(all, all.contains("select 102 "));
		assertTrue(all, all.contains("slot 0 ") && all.contains("\"0-05\""));
		// Ten points per solved level: with 7 solved levels, "score 70".
		assertTrue(all, all.contains("score " + 10 * DesktopGame.call(() -> LevelData.getInstance().getSolvedCount())));
		// Neither banner nor refresh may be asked for.
		assertTrue(all, !all.contains("showBanner") && !all.contains("refresh"));
	}
}
