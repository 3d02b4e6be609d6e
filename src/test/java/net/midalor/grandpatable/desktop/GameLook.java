package net.midalor.grandpatable.desktop;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.demohd.NoOpListener;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NavigationButton;
import net.midalor.platform.ServiceLocator;
import net.midalor.scene.ui.SceneButton;

/** Test helper: where the running game shows its objects, which toasts it shows, what it asks the game services. */
final class GameLook {
	/** Achievements unlocked and cloud slots saved through the game services since {@link #recordServices()}. */
	static final List<String> services = new ArrayList<>();

	private GameLook() {
	}

	/** The game services stand-in, recording what the game asks of it. */
	static void recordServices() {
		// Replaces the platform in the static locator; services is not cleared here, so earlier
		// entries remain.
		ServiceLocator.getInstance().setPlatformOperations(new DesktopPlatform(new NoOpListener() {
			@Override
			public void unlockAchievement(String achievement) {
				services.add("achievement " + achievement);
			}

			@Override
			public void saveSnapshot(int slot, byte[] data) {
				services.add("snapshot " + slot);
			}
		}));
	}

	static int state(GameScreen screen) throws Exception {
		return DesktopGame.call(screen::getState);
	}

	/** Where the skip-th table object of that model name stands. */
	static Vector3 at(GameScreen screen, String name, int skip) throws Exception {
		return DesktopGame.call(() -> {
			// skip counts matching objects passed over, so 0 means the first.
			int n = skip;
			for (Iterator<?> it = screen.entityIterator(); it.hasNext();) {
				NavigationButton b = (NavigationButton) it.next();
				// Because of &&, n is decremented only for objects with a matching name.
				if (b.getName().equals(name) && n-- == 0) {
					return new Vector3(b.getPosition().x, b.getPosition().y, b.getPosition().z);
				}
			}
			throw new AssertionError(name);
		});
	}

	/** A click on the middle of the shown 2-D button whose click listener is of that class. */
	static void tap(GameScreen screen, String listener) throws Exception {
		// Plays in 0.2 s steps for up to 5 s until such a button shows.
		for (long end = System.currentTimeMillis() + 5000; find(screen, listener) == null && System.currentTimeMillis() < end;) {
			DesktopGame.play(0.2f);
		}
		float[] c = find(screen, listener);
		if (c == null) {
			throw new AssertionError(listener);
		}
		// Button coordinates are y up, while window positions are y down.
		DesktopGame.tap(Math.round(c[0]), Gdx.graphics.getHeight() - Math.round(c[1]));
	}

	/** The middle of the shown 2-D button whose click listener is of that class, if one shows. */
	private static float[] find(GameScreen screen, String listener) throws Exception {
		return DesktopGame.call(() -> {
			for (Object o : (Array<?>) field(field(screen, "inputHandler"), "listeners")) {
				// Buttons are matched by the simple class name of their dragListener; other
				// listeners are passed over.
				Object l = o instanceof SceneButton ? field(o, "dragListener") : null;
				if (l != null && l.getClass().getSimpleName().equals(listener) && ((SceneButton) o).isVisible()) {
					SceneButton b = (SceneButton) o;
					return new float[] { b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2 };
				}
			}
			return null;
		});
	}

	/** The texts of the toasts showing now. */
	static String toasts() throws Exception {
		return DesktopGame.call(() -> {
			StringBuilder s = new StringBuilder();
			for (Object t : (Array<?>) field(GameRegistry.getInstance().getToastManager(), "toasts")) {
				// Each label text is followed by |, so an empty answer means no toast shows.
				s.append(field(field(t, "label"), "text")).append('|');
			}
			return s.toString();
		});
	}

	static Object field(Object o, String name) throws ReflectiveOperationException {
		// Walks up the class chain, so a superclass's field is found; the most derived class
		// declaring the name wins.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// a field of a superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
