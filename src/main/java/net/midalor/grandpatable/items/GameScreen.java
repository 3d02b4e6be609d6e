package net.midalor.grandpatable.items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

import java.util.Iterator;

import net.midalor.camera2.CameraRig;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.core.timing.FrameTimer;
import net.midalor.input.InputDispatcher;
import net.midalor.platform.AdService;
import net.midalor.platform.ScreenSize;
import net.midalor.platform.ServiceLocator;
import net.midalor.a.l.b.carousel.Carousel;
import net.midalor.util.Bundle;
import net.midalor.util.Log;
import net.midalor.util.event.IdBundle;
import net.midalor.grandpatable.ActionHolder;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.LevelAction;
import net.midalor.grandpatable.LicenseListener;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.box.BoxGestureHandler;
import net.midalor.grandpatable.camera.CameraController;
import net.midalor.grandpatable.ui.NodePicker;
import net.midalor.grandpatable.tilt.CameraView;
import net.midalor.grandpatable.common.SolutionRecorder;
import net.midalor.grandpatable.ecs.EffectsController;
import net.midalor.grandpatable.history.unlock.LevelUnlockBase;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.level.camera.TouchController;
import net.midalor.grandpatable.memento.MementoManager;
import net.midalor.grandpatable.minigame.MinigameScene;
import net.midalor.grandpatable.render.SceneRenderer;
import net.midalor.grandpatable.save.FrameTimeSampler;
import net.midalor.grandpatable.save.SaveManager;
import net.midalor.grandpatable.tutorial.TutorialController;
import net.midalor.grandpatable.storymenu.MenuScreen;
import net.midalor.grandpatable.storage.InAppItems;
import net.midalor.grandpatable.storage.Settings;
import aurelienribon.tweenengine.TweenManager;

public class GameScreen extends net.midalor.scene.GameScreen {
	Carousel carousel;
	float elapsed;
	private float nextWarnTime = -895 -766 -1000;
	GameApp game;
	Level level;
	EffectsController effectsController;
	LevelUnlockBase unlockBase;
	MenuScreen menuScreen;
	LicenseListener levelHud;
	BoxGestureHandler gestureHandler;
	TutorialController tutorialController;
	NodePicker entities;
	MinigameScene minigameScene;
	MenuOverlays overlays;
	FrameTimer frameTimer;
	CameraController cameraController;
	net.midalor.touch.TouchController fingerprints;
	FrameTimeSampler lagSampler;

	public GameScreen(GameApp game, int world, int levelIndex) {
		this.game = game;
		ComponentStore componentStore = GameRegistry.getInstance().getComponentStore();
		frameTimer = new FrameTimer(componentStore);
		level = new Level(world,levelIndex);
		effectsController = new EffectsController(level,this);
		unlockBase = new LevelUnlockBase();
		overlays = new MenuOverlays(level, this, game, unlockBase);
		menuScreen = new MenuScreen(this, game);
		InputDispatcher.getInstance().addHandler(new TouchController(level.getCameraPath(), this));
		lagSampler = new FrameTimeSampler(25,250L);
		GameRegistry.getInstance().setGameScreen(this);
	}

	/**
	 * Returns the time elapsed since the last state change.
	 */
	public float getElapsed() {
		return elapsed;
	}
	
	public Stage getStage() {
		return stage;
	}
	
	public void setCarousel(Carousel carousel) {
		this.carousel = carousel;
	}

	public void clearCarousel() {
		carousel = null;
	}
	
	/**
	 * Each call steps the carousel one page; without a carousel set it does nothing.
	 */
	public void nextCarouselPage() {
		if (carousel!=null) {
			int pageIndex = carousel.currentPage();
			carousel.scrollToPage(pageIndex+1);
		}
	}	
	
	public void previousCarouselPage() {
		if (carousel!=null) {
			int pageIndex = carousel.currentPage();
			carousel.scrollToPage(pageIndex-1);
		}
	}

	public Iterator entityIterator() {
		return entities.iterator();
	}
	
	@Override
	public void show() {
		super.show();
		GameRegistry reg = GameRegistry.getInstance();
		CameraRig cameraRig = reg.getCameraRig();
		gestureHandler = new BoxGestureHandler(level, this);
		entities = new NodePicker(reg.getComponentStore());
		
		InputDispatcher.getInstance().addHandler(entities);
		reg.initToastManager(this);
		reg.initMementoManager(this,level);
		MementoManager mem = GameRegistry.getInstance().getMementoManager();
		InputDispatcher.getInstance().addHandler(mem.getController());
		//init renderer
		initStage(new SceneRenderer(level,this,gestureHandler.getMoverReader(),entities),1280,800,false,true);
		stage.getViewport().setWorldSize(1280f,800f);
		
		cameraController = new CameraController(level,cameraRig,this);
		InputDispatcher.getInstance().addProcessor(cameraController.getGestureRouter());
		reg.getTouchManager().reset();
	  	levelHud = new LicenseListener(level,entities,this);
	  	addOverlay();		
	  	setupButtons();
	  	populateMenu(entities);
	  	createMinigameScene(entities);
	  	// Entering state 40 moves the camera to the splash view; this has to come after the
	  	// buttons and minigame scene are built.
	  	setState(40);
		startAutoPerf();
		System.gc();
		reg.getPerfMonitor().reset();
		
		float width = getTouchImageSize();
	  	Image touchImage = new Image(Assets.getInstance().getTouchTexture());
		touchImage.setWidth(width);
		touchImage.setHeight(width);
		fingerprints = new net.midalor.touch.TouchController(touchImage,Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2,false,GameApp.fullscreen);
	  	InputDispatcher.getInstance().addProcessor(fingerprints);
	}

	private float getTouchImageSize() {
		float width;
		ScreenSize screenSize = ServiceLocator.getInstance().getPlatformOperations().getScreenSize();
		switch (screenSize) {
            // Logo size follows the screen class, scaled from pixels per centimetre; for example
            // SMALL at 100 px/cm gives 40 px. Any other class gets a fixed 55 px.
            case SMALL: width = 0.4f*Gdx.graphics.getPpcX(); break;
			case NORMAL: width = 0.5f*Gdx.graphics.getPpcX(); break;  
			case LARGE: width = 0.75f*Gdx.graphics.getPpcX(); break; 
			case XLARGE: width = 1f*Gdx.graphics.getPpcX(); break; 
			default: width = 55; break;
		}
		return width;
	};

	@Override
	public void dispose() {
		super.dispose();
		InputDispatcher.getInstance().removeProcessor(cameraController.getGestureRouter());
		InputDispatcher.getInstance().removeHandler(gestureHandler);
		InputDispatcher.getInstance().removeHandler(entities);
		InputDispatcher.getInstance().removeHandler(GameRegistry.getInstance().getMementoManager().getController());
		InputDispatcher.getInstance().removeProcessor(fingerprints);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		updateViewport(width, height, false);
		Camera cam = getStage().getCamera();
		// The camera is kept centred on the fixed 1280x800 world set in show, whatever the window
		// size.
		cam.position.y = 800f / 2f;
		cam.position.x = 1280f / 2f;
		fingerprints.resize(width,height);
	}	
	
	private void addOverlay() {
		addTouchListener(new ActionForwarder(this));
	}		
		
	private void populateMenu(NodePicker picker) {
		MenuBuilder menu = new MenuBuilder(level);
		menu.populate(picker,this);
	}
	
	private void createMinigameScene(NodePicker picker) {
		minigameScene = new MinigameScene(picker,this,level);
	}	

	private void startAutoPerf() {
		if (GameRegistry.getInstance().getSettings().isSoundOn()) {
			GameRegistry.getInstance().getPerfMonitor().start();
		}
	}	
	
	private void setupButtons() {
		menuScreen.addLevelPanel(null);
		menuScreen.addChapterMenu();
		menuScreen.addUnlockChapterDialog();
		// With cheats on, only the first chest page is added.
		if (GameApp.cheatsEnabled) {
			menuScreen.addWorldPanel(0,201);
		} else {
			menuScreen.addWorldPanel(0,201);
			menuScreen.addWorldPanel(1,202);
			menuScreen.addWorldPanel(2,203);
			menuScreen.addWorldPanel(3,204);
		}
		menuScreen.addNavigationButtons();
		menuScreen.addBackMenu();
		menuScreen.addAboutPanel();
		menuScreen.addCommunityLinks();
		menuScreen.addLanguageButtons();
		menuScreen.addSettingsDialog();
		menuScreen.addGameCenterButtons();
		menuScreen.addStoryPages();
		menuScreen.addSocialButtons();
		if (GameApp.vibrationEnabled)  menuScreen.addSokoDialog();
		if (GameApp.vibrationEnabled)  menuScreen.addChapterUnlockButton();
		if (GameApp.vibrationEnabled)  menuScreen.addPurchasesPanel();
		if (GameApp.vibrationEnabled)  menuScreen.addSupportDialog();
		menuScreen.addLoginButtons();
		if (GameApp.vibrationEnabled)  menuScreen.addRemoveAdsButton();

	  	overlays.addBackdrop();
	  	overlays.layout();
		overlays.addSolutionButtons();		
	  	overlays.addUseSolutionDialog();
	  	overlays.addNotEnoughCoinsDialog();
	  	if (GameApp.vibrationEnabled) overlays.addInfoDialog();
	  	overlays.addRewardScreen();
	  	overlays.addStarsTutorial();
	  	overlays.addTutorialControls();
	  	overlays.addTutorialBase();
	  	overlays.addExitDialog();
		ComponentStore componentStore = GameRegistry.getInstance().getComponentStore();
			
		tutorialController = new TutorialController(componentStore,level,stage,this);
		overlays.addLeaveDialog();
	}
	
	@Override
	public boolean keyUp(int keycode) {
		boolean processed = true;
		
		//cheats
		if (GameApp.touchEnabled) {
			if (keycode==Keys.R) {
				SolutionRecorder.getInstance().reset();
				GameRegistry.getInstance().getPendingAction().setAction(LevelAction.RESET_LVL);
				GameRegistry.getInstance().getToastManager().showToastAt(LevelData.getInstance().getLevelTitle(level.getWorld(), level.getLevelInWorld()), 5f,640,20);
			}
			if (keycode==Keys.PAGE_UP) {
				level.loadAfterNext();
				effectsController.reset();
				GameRegistry.getInstance().getToastManager().showToastAt(LevelData.getInstance().getLevelTitle(level.getWorld(), level.getLevelInWorld()), 5f,640,20);
			}
			if (keycode==Keys.PAGE_DOWN) {
				level.moveTo(level.getWorld(),level.getLevelInWorld()-1);
				effectsController.reset();
				GameRegistry.getInstance().getToastManager().showToastAt(LevelData.getInstance().getLevelTitle(level.getWorld(), level.getLevelInWorld()),  5f,640,20);
			}
		}
		
		if (keycode==Keys.BACK || keycode==Keys.ESCAPE) {
			// Back and Escape are handled by the current state value from getState, which
			// is checked against fixed sets of states below.
			boolean inGame =  super.getState()==113 || super.getState()==110 || super.getState()==111 || super.getState()==112 || 
							super.getState()==106 || super.getState()==107 || super.getState()==115;
			boolean inMenu  =  super.getState()==7;
			boolean isTutorialNext = super.getState()==100 || super.getState()==101;			
			boolean isTutorial = super.getState()==104 || super.getState()==102 || super.getState()==8 || super.getState()==7 || super.getState()==6 || super.getState()==4 || super.getState()==5 || super.getState()==10 || super.getState()==11 || super.getState()==19 || super.getState()==12 || super.getState()==14 || super.getState()==15 || super.getState()==13 || super.getState()==9 || super.getState()==16 || super.getState()==17 || super.getState()==18 || super.getState()==20 || super.getState()==21|| MinigameScene.isWallCode(super.getState());
			boolean isShop = super.getState()==201 || super.getState()==202 || super.getState()==203 || super.getState()==204 || super.getState()==205;
			// Back in the main menu (state 1) asks to exit only when notificationsEnabled is set;
			// otherwise it does nothing.
			boolean isExit = super.getState()==1 && GameApp.notificationsEnabled;
			boolean isClose = super.getState()==114; 
			
			// The branches are checked in this order and only the first match runs, so a state in
			// more than one set takes the earlier branch. State 7 is in isTutorial too, so in that
			// state Back returns to the main menu and also runs the menu cleanup below.
			if (isTutorialNext) {
				setState(104);
			} else if (isTutorial) {
				showMainMenu();
			} else if (inGame) { 
				level.getRouteManager().cancelWalking();
				setState(100);
			} else if (isShop) {
				setState(4);						 
			} else if (isExit) {
				setState(114);
			} else if (isClose) {
				Gdx.app.exit();
			}
			// This check sits outside the else-if chain, so it runs in addition to whichever
			// branch matched.
			if (inMenu) {
				level.getCameraPath().snapToStart();
				GameRegistry.getInstance().getEventBus().dispatch(net.midalor.grandpatable.common.Settings.capacity);
			}				
		} else {
			// Only keys other than Back and Escape reach the superclass; this method reports those
			// two as handled in every state.
			processed = super.keyUp(keycode);
		}
		return processed;
	}	
	
	
	@Override
	public void pause() {
		super.pause();
		// The same processors are removed here and added back in resume, so each pause is matched
		// by exactly one re-add.
		InputDispatcher.getInstance().removeProcessor(cameraController.getGestureRouter());
		InputDispatcher.getInstance().removeHandler(gestureHandler);
		if (fingerprints!=null) {
			fingerprints.reset();
		}		
	}
	
	@Override
	public void resume() {
		super.resume();
		InputDispatcher.getInstance().addProcessor(cameraController.getGestureRouter());		
		InputDispatcher.getInstance().addHandler(gestureHandler);
		((SceneRenderer)logic).resumeBloom();
		Assets.getInstance().refreshFont();
	}
	
	@Override
	public void render(float dt) {
		processEvents();
		
		Settings settings = GameRegistry.getInstance().getSettings();
		// The toast waits for both the pending flag and the sampler; the flag is cleared only once
		// the toast is shown, so a pending notice survives frames where the sampler is not ready.
		if (settings.isAutoPerfPending() && lagSampler.detectLag()) {
			lagSampler.reset();
			settings.setAutoPerfPending(false);				
			String msg = GameRegistry.getInstance().getLocalizer().translate("autoperf");
			GameRegistry.getInstance().getToastManager().showToast(msg, 1.5f);
		}
		
		frameTimer.update();
		float delta = frameTimer.getDelta();
		elapsed += delta;
		entities.update(delta);
		super.render(delta);
		if (settings.isFingerprintsOn()) {
			fingerprints.update(delta);
		}

		Assets.getInstance().getManager().update();
		GameRegistry registry = GameRegistry.getInstance();
		TweenManager tweenManager = registry.getTweenManager();

	  	registry.addElapsedTime(delta);
	  	
	  	tweenManager.update(delta);

		// camera zoom and toasts run on the raw frame time
		registry.getEventBus().flush();
		// Camera zoom and toasts take the raw dt passed to render, not the frame timer's delta, so
		// they keep running at wall-clock speed whatever the frame timer does to delta.
		registry.getCameraController().update(level,dt,this);
	 	registry.getToastManager().dismissOnTouch(dt);
	 	
	 	// States 111 and 110 count as popups: with a popup up, the board, tutorial and level
	 	// tracker still advance, and the popups get their own update.
	 	boolean popup = getState()==111 || getState()==110;
		// Board, tutorial and level tracker advance only in states 100 and 101 or in a popup; in
		// menus and shop screens they stay frozen.
		if ((isInGame() || popup)) {
			frameTimer.step(delta);
			effectsController.update(delta);
			tutorialController.update(delta);
			registry.getTouchManager().processQueue(level,delta);
		}

		if (popup)
			level.getRouteManager().update(delta);

		level.getCameraPath().updatePosition(delta);
		// The carousel advances only in reward states, and only when one has been set.
		if (isRewardState() && carousel!=null)
			carousel.tick(delta);
	}

	private boolean isInGame() {
		boolean m = false;
		switch (getState()) {
			case 100:
			case 101:
				m = true;
				break;
		}
		return m;
	}

	public boolean isGameplayState() {
		boolean m = false;
		switch (getState()) {
		    case 100: case 101: case 103: case 104: case 111: case 110: case 113: case 112:
				m = true;
				break;
		}
		return m;
	}
	
	private boolean isRewardState() {
		boolean m = false;
		switch (getState()) {
		    case 4: case 201: case 202: case 203: case 204: case 205: case 208: case 207: case 206:
				m = true;
				break;
		}
		return m;
	}
	
	private void processEvents() {
		ActionHolder pendingAction = GameRegistry.getInstance().getPendingAction();
		LevelAction action = pendingAction.getAction();
		// Each action is checked in turn against the value read once at the top; resetting the
		// holder to EMPTY does not stop later checks in this same call, which still see the old
		// value.
		if (action.equals(LevelAction.RESET_LVL_AND_STATS)) {
			level.restart();
			effectsController.reset();
			setState(100);
			pendingAction.setAction(LevelAction.EMPTY);
			GameRegistry.getInstance().getMoveTracker().clearAll();
			GameRegistry.getInstance().getTouchManager().reset();
			pendingAction.setAction(LevelAction.EMPTY);
			SolutionRecorder.getInstance().reset();
		}
		if (action.equals(LevelAction.RESET_LVL)) {
			level.restart();
			effectsController.reset();
			setState(100);
			pendingAction.setAction(LevelAction.EMPTY);
			GameRegistry.getInstance().getTouchManager().reset();
			SolutionRecorder.getInstance().reset();
		}
		// Giving up is turned into LOAD_NEXT_LVL in the holder; the next block compares against
		// the value read at the start, so the actual load happens on the next frame.
		if (action.equals(LevelAction.GIVE_UP_LVL)) {
			pendingAction.setAction(LevelAction.LOAD_NEXT_LVL);
		}
		if (action.equals(LevelAction.LOAD_NEXT_LVL)) {
			int worldLevelCount = LevelData.getInstance().getLevelCount(level.getWorld());
			int worldCount = LevelData.getInstance().getWorldCount();
			// The last two levels of a world both count as its end. For example, with 10 levels
			// the indexes 8 and 9 both end the world.
			boolean lastWorldLevel = level.getLevelInWorld()==worldLevelCount-1 || level.getLevelInWorld()==worldLevelCount-2;
			boolean lastWorld = level.getWorld()==worldCount-1;
			boolean nextLvlFromWorld = LevelData.hasLevel(level.getWorld(), level.getLevelInWorld()+1);
			boolean time2LoadBonus = false;
			Bundle bundle = pendingAction.getBundle();
			if (bundle!=null)
				time2LoadBonus = bundle.getInt("load_bonus")==1;
			
			// Finishing the end of the last world opens About rather than loading a level. Both
			// early returns clear the action first so it does not run again next frame.
			if (lastWorldLevel && lastWorld) {
				showAbout();
				pendingAction.setAction(LevelAction.EMPTY);
				return;
			} else if (lastWorldLevel) {
				showLevelTransition(level.getWorld()+1);
				pendingAction.setAction(LevelAction.EMPTY);
				return;
			} else if (time2LoadBonus){
				moveToBonusLevel();
				Log.log(this, "time2LoadBonus: " + time2LoadBonus);
			} else if (nextLvlFromWorld){
				level.loadNext();
			} else {
				// When there is no next level in this world, getNextLevel's -1 sends play on
				// through level.advanceTwo().
				moveToNextLevel();
			}
			effectsController.reset();
			setState(100);
			pendingAction.setAction(LevelAction.EMPTY);
			GameRegistry.getInstance().getTouchManager().reset();
			SolutionRecorder.getInstance().reset();
		}
		if (action.equals(LevelAction.SHOW_NEXT_LVL_WINDOW)) {
			// The stats save, tracker finish, platform callback and message are guarded by the
			// state check, so they run once even if the action is posted again while state 102 is
			// showing. The save calls below it run every time.
			if (inputHandler.getState()!=102) {
				setState(102);		
				saveLevelStats();
				GameRegistry.getInstance().getTouchManager().lockInput();
				ServiceLocator.getInstance().getPlatformOperations().onLevelCompleted();
				checkSpecialLevel();
				GameRegistry.getInstance().getEventBus().dispatch(new IdBundle(2));
			}
			//auto-save on level complete
			SaveManager.saveSolvedLevels();
			SaveManager.saveLevelScore();
			pendingAction.setAction(LevelAction.EMPTY);
		}
	}

	private void checkSpecialLevel() {
		if (level.getWorld()==0 && level.getLevelInWorld()==20) {
			if (level.getGridController().countOccupiedTargets()>1) {
				ServiceLocator.getInstance().getPlatformOperations().onSpecialLevelCompleted();
			}
		}
	}
	
	private void moveToNextLevel() {
		int world = level.getWorld();
		int levelIndex = level.getLevelInWorld();
		int nextLevel = LevelData.getInstance().getNextLevel(world, levelIndex);
		if (nextLevel!=-1) {
			level.moveTo(world, nextLevel);
		} else {
			level.loadAfterNext();
		}
	}	
	
	private void moveToBonusLevel() {
		int world = level.getWorld();
		int levelIndex = level.getLevelInWorld();
		int bonusLevel = LevelData.getInstance().getBonusLevel(world, levelIndex);
		level.moveTo(world, bonusLevel);
	}	
	
	//called immediately when next level ui appears
	private void saveLevelStats() {
		LevelData.getInstance().saveScore(level.getWorld(), level.getLevelInWorld(), level.getGridController().countOccupiedTargets());
	}
	
	@Override
	public void setState(int state) {
		// Setting the current state again does nothing: elapsed is not reset, ads are not touched
		// and the camera does not move.
		if (state!=getState()) {
			// trackState runs before super.setState, so getState inside it still
			// returns the state being left; that is how leaving 102 hides the ad.
			if (GameApp.vibrationEnabled) trackState(state);
			// Resetting elapsed here is what makes getElapsed measure time spent in the current
			// state.
			elapsed = 0;	
			super.setState(state);
			net.midalor.grandpatable.tilt.CameraController cameraZoom = GameRegistry.getInstance().getCameraController();
			if (state == 100)	{
				cameraZoom.moveTo(CameraView.INGAME,level);
				GameRegistry.getInstance().getTouchManager().reset();
			}
			if (state == 101) { 
				GameRegistry.getInstance().getTouchManager().reset();
			}
			if (state == 1)	{
				cameraZoom.moveTo(CameraView.MAIN_MENU,level);
				GameRegistry.getInstance().getEventBus().dispatch(new IdBundle(4));
			}
			if (state == 40)	{
				cameraZoom.moveTo(CameraView.SPLASH,level);
			}
			if (isCollectionState(state)) {
				cameraZoom.moveTo(CameraView.CHEST,level);
			}
			if (state == 5) {
				cameraZoom.moveTo(CameraView.ABOUT,level);
			}			
			if (state == 6) {
				cameraZoom.moveTo(CameraView.SOCIAL,level);
			}			
			if (state == 8) {
				cameraZoom.moveTo(CameraView.LANGUAGES,level);
			}			
			if (state == 7) {
				cameraZoom.moveTo(CameraView.DRAWER,level);
			}		
			if (isGoogleGamesState(state)) {
				cameraZoom.moveTo(CameraView.GOOGLEGAMES,level);
			}				
			if (state == 18) {
				cameraZoom.moveTo(CameraView.RADIO,level);
			}			
			if (state == 9) {
				cameraZoom.moveTo(CameraView.PURCHASES,level);
			}			
			if (state == 17) {
				cameraZoom.moveTo(CameraView.SOKOAD,level);
			}		
			if (state == 20) {
				cameraZoom.moveTo(CameraView.PIRATE,level);
			}			
			if (state == 21) {
				cameraZoom.moveTo(CameraView.OPTIONS,level);
			}
			
			//minigame
			if (state == 400)	{
				cameraZoom.moveTo(CameraView.MINIGAME_WALLHOLE,level);
			}
			if (state == 405)	{
				cameraZoom.moveTo(CameraView.MINIGAME_BOOKCHEST,level);
			}
			if (state == 411)	{
				cameraZoom.moveTo(CameraView.MINIGAME_BOOK,level);
			}
			if (state == 412)	{
				cameraZoom.moveTo(CameraView.MINIGAME_BOOK_LOCK,level);
			}
			if (state == 413)	{
				cameraZoom.moveTo(CameraView.MINIGAME_BOOK_OPEN,level);
			}
			if (state == 410)	{
				cameraZoom.moveTo(CameraView.MINIGAME_BOOK_CLUE,level);
			}		
			
			//press version notice
			if (GameApp.hintsEnabled && state==1 && nextWarnTime+935<GameRegistry.getInstance().getElapsedTime()) {
				GameRegistry.getInstance().getToastManager().showToastAt("This is press exclusively version", 7f,1060,745);
				nextWarnTime = GameRegistry.getInstance().getElapsedTime();
			}
		}
	}	
	
	private void trackState(int s) {
		if (!InAppItems.isAdFree()) {
			AdService adService = ServiceLocator.getInstance().getAdService();
			if (s==102) {
				adService.showBanner();
			} else if (super.getState()==102) {
				adService.hideBanner();
			}
			if (s==102)
				adService.refresh();
		}
	}

	private boolean isGoogleGamesState(int state) {
		if (state==10 || state==11 || state==19)
			return true;
		return false;
	}

	private boolean isCollectionState(int state) {
		if (state==103 || state==102 || state==4 || state==4 || state==201 || state==202 || state==203 || state==204 || state==205 || state==206 || state==207 || state==208 || state==12)
			return true;
		return false;
	}
	
	public void showAbout() {
		setState(5);
	}

	public void showLevelTransition(final int world) {
		// Entering state 4 runs now; the level change for the given world runs half a second later
		// on the Timer thread.
		setState(4);
		Timer.schedule(new DelayedLevelAction(this,world), 0.5f);
	}
		
	public void showMainMenu() {
		setState(1);
	}

	/**
	 * Jumps straight to a level and enters play state 100; the tracker reset comes after, so it
	 * clears what setState's own reset may have left.
	 */
	public void loadLevelAt(final int world, int levelIndex) { 
		level.moveTo(world, levelIndex);
		effectsController.reset();
		setState(100);
		GameRegistry.getInstance().getTouchManager().reset();
	}

}
