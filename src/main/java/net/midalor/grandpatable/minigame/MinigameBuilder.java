/*
 * Builds and wires the book puzzle: wall items with the key, table items with the hidden book, a
 * clue book and, once the hidden book is found, three turnable code books under a top book. Each
 * item reacts only in its active world states and each listener sets a new state, so the puzzle
 * advances as a chain of state changes. Static fields hold the code books and the shared top-book
 * timer; isSolved reads the code books, so it works only after buildRotatingBooks.
 */
package net.midalor.grandpatable.minigame;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

import net.midalor.math2.Vec3;
import net.midalor.platform.ServiceLocator;
import net.midalor.platform.StatisticService;
import net.midalor.util.Progress;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.common.LevelIds;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NodePicker;
import net.midalor.grandpatable.ui.ToggleButton;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

/**
 * Book puzzle mini game item creation itself.
 * 
 * 
 */
public class MinigameBuilder {
	
	private static PuzzleItem codeBookA;
	private static PuzzleItem codeBookB;
	private static PuzzleItem codeBookC;

	/**
	 * Shared by openBook and closeBook; each one stops any tween still running on it before
	 * starting its own.
	 */
	static Progress timer = new Progress();

	/**
	 * The rotating books are built here only when saved progress is solved; otherwise
	 * BookFoundListener builds them when the hidden book is picked.
	 */
	public static void build(NodePicker picker, GameScreen world, MinigameScene game) {
		buildWallItems(picker, world, game);
		buildTableItems(picker, world, game);
		if (game.getProgress().isSolved())
			buildRotatingBooks(picker, world, game);
		buildClueItem(picker, world, game);
	}
	
	/**
	 * Builds the clue book which moves out and back when tapped.
	 */
	private static void buildClueItem(NodePicker picker, GameScreen world,
			MinigameScene game) {
		// A timer of its own, created with 30, drives the clue's rotation; it shadows the static
		// timer.
		Progress timer = new Progress(30);
		Integer[] states = new Integer[] {18, 410};
		PuzzleItem clue = new TimedClueItem(world, new Vec3(7.075f, 0.51f, 6.1f), 0.8f, 180, "book-lock-clue", states, timer, world);
		clue.setActiveState(18);
		clue.setShowDuration(2);
		clue.setHideDuration(6);
		clue.setOpacity(0.5f);
		clue.setSelectListener(new ClueChainListener(world, clue, timer));
		
		picker.addNode (clue);
		world.addActor(clue);
	}
	
	static void animateClueBook(net.midalor.scene.GameScreen world, PuzzleItem book, Progress timer) {
		TweenManager manager = GameRegistry.getInstance().getTweenManager();
		
		float d = 1.5f;
		// Over 1.5 seconds the book moves toward the two target values through tween type 5 while
		// the timer runs to 0, so the clue turns as it slides.
		Tween.to(book.getPosition(), 5, d).target(7.75f,6).start(manager);
		Tween.to(timer, 1, d).target(0).start(manager);
		book.setActiveState(410);
	}
	static void resetClueAnimation(net.midalor.scene.GameScreen world, PuzzleItem book, Progress timer) {
		TweenManager manager = GameRegistry.getInstance().getTweenManager();
		
		float d = 1.5f;
		Tween.to(book.getPosition(), 5, d).target(7.075f, 6.1f).start(manager);
		Tween.to(timer, 1, d).target(30).start(manager);
		book.setActiveState(18);
	}
	
	static void buildRotatingBooks(NodePicker picker, GameScreen world,
			MinigameScene game) {
		// Holds every id in LevelIds.levelIds plus 17; toArray needs each element to be an
		// Integer.
		Array states = new Array(LevelIds.levelIds.length + 1);
		states.addAll(LevelIds.levelIds);
		states.add(17);
		Integer[] array = (Integer[]) states.toArray(Integer.class);

		PuzzleItem bookTop = new TimerBookItem(world, new Vec3(10.876f, 0.6325f, 2.06f), 0.8f, 180, "book-top", array);
		// With -1 as its only active state, this book reacts only in state -1.
		bookTop.setActiveState(-1);
		bookTop.setRotation(0, 90, 0);
		bookTop.setShowDuration(2);
		picker.addNode (bookTop);
		world.addActor(bookTop);
		
		PuzzleItem bookBottom = new BookGameItem(world, new Vec3(10.35f, 0.51f, 2.25f), 0.65f, 180, "book-game-bottom", array, world);
		bookBottom.setActiveState(1);
		bookBottom.setShowDuration(2);
		bookBottom.setOpacity(0.5f);
		bookBottom.setSelectListener(new BookGameListener(world));
		// An invisible pick target at the bottom book's spot that reacts only in 411; picking it
		// sets 412.
		PuzzleItem bookBottomLock = new FinalBookItem(world, new Vec3(10.35f, 0.51f, 2.25f), 0.2f, 180, "empty", new Integer[] {411}, world);
		bookBottomLock.setActiveState(411);
		picker.addNode (bookBottomLock);
		world.addActor(bookBottomLock);
		
		picker.addNode (bookBottom);
		world.addActor(bookBottom);
		
		codeBookA = buildCodeBook(picker, world, game, new Vec3(9.825f, 0.615f, 2.36f));
		codeBookB = buildCodeBook(picker, world, game, new Vec3(9.85f, 0.615f, 2.43f));
		codeBookC = buildCodeBook(picker, world, game, new Vec3(9.875f, 0.615f, 2.501f));
	}
	
	private static PuzzleItem buildCodeBook(NodePicker picker, GameScreen world,
			MinigameScene game, Vec3 pos) {
		// Created with 20, which RotatingBookItem uses as the angle and RotationListener raises by
		// 120 per tap.
		Progress timer = new Progress(20);
		PuzzleItem codeBook = new RotatingBookItem(world, pos, 0.04f, 180, "book-code", new Integer[] {411, 412, 	413}, timer);
		// The book can't be turned in 413, so the solution stays fixed once reached.
		codeBook.setActiveStates(411, 412);
		codeBook.setShowDuration(2);
		codeBook.setSelectListener(new RotationListener(timer, world));
		
		picker.addNode (codeBook);
		world.addActor(codeBook);
		
		return codeBook;
	}
	static TweenCallback createSolveListener(final GameScreen world) {
		return new SolveListener(world);
	}
	static void openBook(GameScreen world) {
		TweenManager manager = GameRegistry.getInstance().getTweenManager();
		float delay = 3.0f;
		// A tween still running on the shared timer is killed and the opening starts at once;
		// otherwise it waits 3 seconds. The timer then goes to -170 over 3 seconds, and
		// TimerBookItem shows that value as the top book's Z rotation.
		if (manager.containsTarget(timer)) {
			manager.killTarget(timer);
			delay = 0;
		}
		Tween.to(timer, 1, 3f).target(-170).delay(delay).start(manager);
	}
	static void closeBook(GameScreen world) {
		TweenManager manager = GameRegistry.getInstance().getTweenManager();
		// Killing any running open first keeps two tweens from driving the timer at the same time.
		if (manager.containsTarget(timer)) {
			manager.killTarget(timer);
		}
		Tween.to(timer, 1, 3f).target(0).start(manager);
	}
	
	static boolean isSolved() {
		// Timers start at 20 and gain 120 per tap, so modulo 360 they cycle 20, 140, 260, 20: A
		// and C need one tap, B needs two.
		boolean set1 = codeBookA.getRotationY() == 140;
		boolean set2 = codeBookB.getRotationY() == 260;
		boolean set3 = codeBookC.getRotationY() == 140;
		return set1 && set2 && set3;
	}

	static void reportTimeEvent (String eventName) {
		GameRegistry r = GameRegistry.getInstance();
		StatisticService statisticService = ServiceLocator.getInstance().getStatisticService();
		// Divide by 60 and floor, then divide by 5 and floor: 1000 gives 16, then 3, so the label
		// is "15-20".
		int timeslot = MathUtils.floorPositive(MathUtils.floorPositive(r.getTotalTime()/60f)/5f);
		String timeClass = new StringBuilder(Integer.toString(timeslot * 5)).append("-").append (Integer.toString((timeslot+1) * 5)).toString();
		Map<String, String> args = new HashMap<String, String>(1,1);
		args.put ("OverallTimeRange" , timeClass);
		statisticService.logEvent (eventName, args);
	}
	/**
	 * Builds wall variants
	 */
	private static void buildWallItems(NodePicker picker, GameScreen world, final MinigameScene game) {
		final MinigameProgress progress = game.getProgress();
		// No active state is set, so its list stays empty and it is never interactive.
		PuzzleItem wallGame = new PuzzleItem(world, new Vec3(9.3f, -1.9f, 16), 5, 0, "wall-game", 400, 401, 402);
		wallGame.setShowDuration(4.0f);
		wallGame.setHideDuration(12);
		picker.addNode(wallGame);
		world.addActor(wallGame);
		
		PuzzleItem key = new PuzzleItem(world, new Vec3(10.6f, -1.25f, 16.12f), 0.3f, 0, "key", 401);
		key.setShowDuration(0.1f);
		key.setHideDuration(12);
		// The key can be picked only in 401, which WallGameListener sets while neither the key nor
		// the solution exists.
		key.setActiveState(401);

		key.setSelectListener(new KeyFoundListener(world, key, game));
		picker.addNode(key);
		world.addActor(key);
				
		PuzzleItem wallGameClose = new PuzzleItem(world, new Vec3(10.6f, -1.17f, 15.8f), 0.7f, 0, "board", 400);
		wallGameClose.setShowDuration(4.0f);
		wallGameClose.setHideDuration(12);
		wallGameClose.setActiveState(400);

		wallGameClose.setSelectListener(new WallGameListener(wallGameClose, game, world));
		picker.addNode(wallGameClose);
		world.addActor(wallGameClose);

		
		PuzzleItem hole = new WallItem(world, new Vec3(9.295f, -1.2f, 15), 0.5f, 0, "wall", 40, 1, 18);
		hole.setShowDuration(10);
		hole.setHideDuration(5);
		// Reacts in 1 and in 18, the clue's resting state; picking it sets 400.
		hole.setActiveStates(1, 18);
		hole.setSelectListener(new WallTriggerListener(world));
		picker.addNode(hole);
		world.addActor(hole);
		
		if (progress.isKeyFound()) {
		}
	}

	
	private static void buildTableItems(NodePicker picker, GameScreen world,
			final MinigameScene game) {
		// table with the book under the cover
		ToggleButton tableBook = new ToggleButton(world, new Vec3(10.5f, -3.8f, -2f), 1.2f, 0, "empty", 406);
		
		tableBook.setSelectListener(new BookFoundListener(world, picker, game));
		picker.addNode(tableBook);
		world.addActor(tableBook);
		
		PuzzleItem bookHidden = new ShelfBookItem(world, new Vec3(10.5f, -3.8f, -2f), 1.2f, 0, "book-top", 406);
		// Reacts only in 406, which is set when the key is used on an unsolved puzzle.
		bookHidden.setActiveState(406);
		bookHidden.setShowDuration(2);
		picker.addNode(bookHidden);
		world.addActor(bookHidden);


		PuzzleItem tableCover = new TableCoverItem(world, new Vec3(10.5f, -3.45f, -2.6f), 1.2f, 0, "table-cover", 405, 406, 407);
		// Reacts in 7; TableCoverItem reports it toggled off in 406 and 407.
		tableCover.setActiveState(7);
		tableCover.setShowDuration(2);
		picker.addNode (tableCover);
		world.addActor(tableCover);

		// No active state is set here; TableLockItem sets 7 or 405 as onSelectionChanged receives
		// those codes.
		PuzzleItem tableLock = new TableLockItem(world, new Vec3(9.2f, -3.65f, -1.88f), 0.4f, 0, "table-lock", 40, 7, 405, 406, 407);
		tableLock.setSelectListener(new TableLockListener(game, world));
		tableLock.setShowDuration(2);
		picker.addNode (tableLock);
		world.addActor(tableLock);
	}

	
}
