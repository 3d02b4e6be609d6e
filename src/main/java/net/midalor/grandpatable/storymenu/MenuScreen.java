/*
 * Builds the menu screens of the game on a shared GameScreen stage out of SceneButtons, labels and
 * carousels. The constructor first creates the animation styles with ActionBuilder on the
 * registry's tween manager. Each public add method then builds one panel and puts its actors on
 * the stage, mostly hidden. It tags them with integer ids, gives each a style listener for its
 * look and a drag listener for what a tap does, and later code decides when they show. The style
 * fields, the stage and the two helper builders are shared by every panel, so initStyles must run
 * before any add method. A few package-private helpers (logEvent, the rank checks,
 * createButtonStyle, addGameCenterButton) take `this` and are open to the listener classes in this
 * package.
 */
package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import net.midalor.localization.Localizer;
import net.midalor.platform.ScreenSize;
import net.midalor.platform.ServiceLocator;
import net.midalor.platform.StatisticService;
import net.midalor.scene.ActorNode;
import net.midalor.scene.DragListener;
import net.midalor.scene.ui.ActionBuilder;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;
import net.midalor.a.l.b.carousel.Carousel;
import net.midalor.a.l.b.label.Label;
import net.midalor.util.NamedBundle;
import net.midalor.util.Updatable;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.ui.label.LabelBuilder;
import net.midalor.grandpatable.ui.label.LabelFactory;
import net.midalor.grandpatable.ui.label.LabelResult;
import net.midalor.grandpatable.ui.label.ListenerFactory;
import net.midalor.grandpatable.ui.label.TextTransformer;
import net.midalor.grandpatable.levelselect.LevelButtonFactory;
import net.midalor.grandpatable.ui.map.levels.LevelButtonBuilder;
import net.midalor.grandpatable.items.GameScreen;

public class MenuScreen {
    /**
     * Style listeners set up once by initStyles. The same instance goes to many buttons
     * (styleLocked alone is used on more than a dozen), so changing one style's settings changes
     * every button that uses it.
     */
    TouchListener styleBlueFrame;
    TouchListener styleHighlight;
    TouchListener styleFadeOut;
    TouchListener styleMenuButton;

    TouchListener styleLevelLocked;
    TouchListener styleLevelDone;
    TouchListener styleNavButton;
    TouchListener styleLabelPanel;
    TouchListener styleAchievement;
    TouchListener styleLeaderboard;
    TouchListener styleGameCenter;
    TouchListener styleAchievementDone;
    TouchListener styleLeaderboardDone;
    TouchListener styleGameCenterDone;
    TouchListener styleSupport;
    TouchListener styleAbout;


    TouchListener styleStar3;
    TouchListener styleStar4;
    TouchListener styleStar5;
    TouchListener styleStar55;
    TouchListener styleStar6;
    TouchListener styleDefault;
    TouchListener styleLocked;
    TouchListener styleTitle;
    TouchListener styleTitleSmall;
    TouchListener styleTitleLarge;
    TouchListener styleDialogA;

    /**
     * Eight ids shared by the home, back and next buttons. addUiButtonWithIds puts them ahead of
     * each button's own ids, so all three carry these eight as well.
     */
    private final Integer[] levelIds = new Integer[]{
            201, 202, 203, 204, 205, 206, 207, 208
    };

    /**
     * These three are built by field initializers, which run before the constructor body, so their
     * constructors get `this` while stage and game are still null.
     */
    TouchListener styleCustom = new AnimationListener(this);
    TouchListener styleOverlay = new FadeInListener(this);
    protected TouchListener stylePopup = new BounceAnimation(this);

    /**
     * Every carousel, button and label built below is added to this stage; the game is handed on
     * to the level button factories.
     */
    GameScreen stage;
    GameApp game;

    /**
     * The order matters: styles first, then the login and story builders, which get `this` and may
     * read style fields.
     */
    public MenuScreen(GameScreen stage, GameApp game) {
        this.stage = stage;
        this.game = game;
        initStyles();

        // These fields are declared later without initializers, so they stay null until this
        // point; addLoginButtons and addStoryPages rely on the constructor having run.
        loginButtons = new LoginButtonsBuilder(this);
        storyBook = new StoryBook(this);
	}

	/**
	 * All styles use the same TweenManager from GameRegistry, so their tweens advance together
	 * with whatever updates that manager. Each builder call sets only the settings it names and
	 * leaves the rest to ActionBuilder's defaults.
	 */
	private void initStyles() {
		final TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();



		styleMenuButton = new ActionBuilder()
	            .duration(0.2f)
	            .scale(1f)
	            .delay(0f)
	            .alpha(1f)
	            .build(tweenManager);


		// Same settings as styleMenuButton except alpha, which is 0.75 here instead of 1.
		styleNavButton = new ActionBuilder()
        	.duration(0.2f)
        	.scale(1f)
        	.delay(0f)
        	.alpha(0.75f)
        	.build(tweenManager);

		// Slow style with a 3-second duration that ends at alpha 0.9. It is used by the sokoban
		// dialog and the purchases panel.
		styleFadeOut = new ActionBuilder()
        	.duration(3f)
        	.scale(1f)
        	.delay(0f)
        	.alpha(0.9f)
        	.build(tweenManager);

	    styleLabelPanel = new ActionBuilder()
	            .duration(0.2f)
	            .scale(1f)
	            .alpha(1f)
	            .rotation(1.5f)
	            .offset(.5f, 0f)
	            .build(tweenManager);


        // The achievement, leaderboard and game-center styles share every setting except duration
        // (2, 2.25 and 2.5 seconds). Buttons built together with them are therefore staggered by a
        // quarter second.
        styleAchievement = new ActionBuilder()
        	.duration(2f)
        	.scale(2f)
        	.pivot(.5f)
        	.alpha(1f)
        	.rotation(2f)
        	.interpolation(TweenEquations.easeInOutQuad)
        	.offset(-0.25f, 0f)
        	.build(tweenManager);

        styleLeaderboard = new ActionBuilder()
            .duration(2.25f)
            .scale(2f)
            .pivot(.5f)
            .alpha(1f)
            .rotation(2f)
            .interpolation(TweenEquations.easeInOutQuad)
            .offset(-0.25f, 0f)
            .build(tweenManager);


        styleGameCenter = new ActionBuilder()
            .duration(2.5f)
            .scale(2f)
            .pivot(.5f)
            .alpha(1f)
            .rotation(2f)
            .interpolation(TweenEquations.easeInOutQuad)
            .offset(-0.25f, 0f)
            .build(tweenManager);

        // "Done" counterparts of the three styles above, identical except for shorter durations of
        // 0.2, 0.7 and 1.3 seconds. createButtonStyle pairs each one with its main style.
        styleAchievementDone = new ActionBuilder()
            .duration(0.2f)
            .scale(2f)
        	.pivot(.5f)
        	.alpha(1f)
        	.rotation(2f)
            .interpolation(TweenEquations.easeInOutQuad)
            .offset(-0.25f, 0f)
        	.build(tweenManager);

        styleLeaderboardDone = new ActionBuilder()
            .duration(0.7f)
            .scale(2f)
            .pivot(.5f)
            .alpha(1f)
            .rotation(2f)
            .interpolation(TweenEquations.easeInOutQuad)
            .offset(-0.25f, 0f)
        	.build(tweenManager);


        styleGameCenterDone = new ActionBuilder()
            .duration(1.3f)
            .scale(2f)
            .pivot(.5f)
            .alpha(1f)
            .rotation(2f)
            .interpolation(TweenEquations.easeInOutQuad)
            .offset(-0.25f, 0f)
        	.build(tweenManager);


	    // The level styles use fadeIn instead of duration. The locked style's fade-in is 0.5
	    // seconds and the done style's is 1 second.
	    styleLevelLocked = new ActionBuilder()
	            .fadeIn(0.5f)
                .scale(1f)
                .delay(0f)
                .alpha(1f)
	            .build(tweenManager);


	    styleLevelDone = new ActionBuilder()
	            .fadeIn(1f)
	            .scale(1f)
	            .delay(0f)
	            .alpha(1f)
	            .build(tweenManager);

	    // styleDefault and styleLocked differ only in duration (2.5 s against 1 s). styleLocked is
	    // the style most buttons in this class get.
	    styleDefault = new ActionBuilder()
	            .scale(1f)
	            .alpha(1f)
                .duration(2.5f)
	            .build(tweenManager);

        styleLocked = new ActionBuilder()
                .scale(1f)
                .alpha(1f)
                .duration(1f)
                .build(tweenManager);




        // A ladder of durations (3.5, 4.5, 5, 5.5, 6). The about panel's first music label takes
        // styleStar3, and the four community buttons take styleStar4 through styleStar6 in the
        // order they are built.
        styleStar3 = new ActionBuilder()
                .scale(1f)
                .alpha(1f)
	            .duration(3.5f)
	            .build(tweenManager);

        styleStar4 = new ActionBuilder()
	            .scale(1f)
	            .alpha(1f)
	            .duration(4.5f)
	            .build(tweenManager);
        styleStar5 = new ActionBuilder()
            .scale(1f)
            .alpha(1f)
            .duration(5f)
            .build(tweenManager);
        styleStar55 = new ActionBuilder()
                .scale(1f)
                .alpha(1f)
                .duration(5.5f)
                .build(tweenManager);
        styleStar6 = new ActionBuilder()
	            .scale(1f)
	            .alpha(1f)
	            .duration(6f)
	            .build(tweenManager);

        // The longest duration here is 7.5 seconds. It is used by the back menu, the tools label
        // and the tool logos on the about panel.
        styleTitle = new ActionBuilder()
            .scale(1f)
            .alpha(1f)
            .duration(7.5f)
            .build(tweenManager);

        styleSupport = new ActionBuilder()
            .scale(1f)
            .alpha(0.9f)
            .rotation(0.75f)
            .offset(0.1f, 0f)
            .duration(1.2f)
            .build(tweenManager);


	    // styleTitleSmall, styleTitleLarge and styleBlueFrame share rotation 1.5 and offset (1,
	    // 0). Their durations rise 1, 1.25, 1.5, and the last two add fade-ins of 0.25 and 0.5.
	    styleTitleSmall = new ActionBuilder()
	            .scale(1f)
	            .alpha(1f)
	            .rotation(1.5f)
	            .offset(1f, 0f)
	            .duration(1f)
	            .build(tweenManager);

	    styleTitleLarge = new ActionBuilder()
	            .scale(1f)
	            .alpha(1f)
	            .rotation(1.5f)
	            .offset(1f, 0f)
	            .duration(1.25f)
	            .fadeIn(0.25f)
	            .build(tweenManager);

		styleBlueFrame = new ActionBuilder()
				.scale(1f)
				.alpha(1f)
				.rotation(1.5f)
				.offset(1f, 0f)
				.duration(1.5f)
				.fadeIn(0.5f)
				.build(tweenManager);


        styleHighlight = new ActionBuilder()
            .scale(1f)
            .alpha(1f)
            .rotation(1.5f)
            .offset(0f, -.2f)
            .duration(1f)
            .build(tweenManager);

        // The only style here with elastic easing. It also pivots at 1 and uses a diagonal offset
        // (-0.1, 0.1).
        styleAbout = new ActionBuilder()
        	.scale(1f)
        	.alpha(1f)
            .pivot(1f)
        	.rotation(2.5f)
        	.offset(-0.1f, 0.1f)
        	.interpolation(TweenEquations.easeInOutElastic)
        	.duration(0.2f)
        	.build(tweenManager);


		// The only style here that sets scale below 1; it uses 0.5.
		styleDialogA = new ActionBuilder()
				.scale(0.5f)
				.alpha(1f)
				.rotation(1.5f)
				.offset(0f, 0.5f)
				.duration(0.2f)
				.build(tweenManager);
	}

    /**
     * Builds the chapter carousel and a transparent overlay button that wraps it. Both are added
     * to the stage and start hidden or transparent, and the overlay's CarouselToggleListener holds
     * the carousel and the overlay. An info button is added last.
     */
    public void addLevelPanel(NamedBundle nb) {
        final float w = stage.getStageWidth();
        final float h = stage.getStageHeight();

        // When cheats are on, the carousel counts 1 rather than LevelData.chapterCount items. The
        // increment then adds one in both cases, so cheats give 2 items.
        int itemCount = GameApp.cheatsEnabled ? 1 : LevelData.chapterCount ;
        itemCount ++;

        final TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
        TextureAtlas atlas = Assets.getInstance().getAtlas("data/ui/ui.pack");

        // The carousel area starts above the panel offset. With panelOffset() at 100 (large
        // screens) y is 200; otherwise 180 gives y = 280.
        final Rectangle bounds = new Rectangle(0, panelOffset() + 100, w, h);
        // The 4 passed first here is also the id of the overlay and of the info button.
        // LevelButtonBuilder makes the items from the game, the stage and the UI atlas.
        Carousel carousel = new Carousel(tweenManager, 4, w/2f, itemCount, new LevelButtonBuilder(game, stage, atlas), 1, 1, 280f, bounds, true);
        carousel.setOffset(2f);
        stage.addActor(carousel);
        carousel.setVisible(false);

        // The overlay takes the carousel as its content and id 4, and is added after the carousel,
        // so it sits above it on the stage.
        SceneButton overlay = new SceneButton(carousel, 4);
        stage.addActor(overlay);
        overlay.setAlpha(0f);
        overlay.setStyle(new CarouselToggleListener(this, carousel, overlay));


        // A null bundle skips this. Only a bundle named "showConcW" scrolls, and its "lvl" int
        // goes straight to scrollToPage as the page.
        if(nb != null) {
            if(nb.getName().equals("showConcW")) {
                int lvl = nb.getBundle().getInt("lvl");
                carousel.scrollToPage(lvl);
            }
        }

        SceneButton infoButton = addUiButton("info", 4);
        // Placed 75 units in from the right edge: with w = 1280 the 50×50 button sits at x = 1205,
        // y = 75.
        infoButton.setBounds(w - 75f, 75f, 50f, 50f);
        infoButton.setStyle(styleLocked);
        infoButton.setVisible(false);
        infoButton.setDragListener(new ShowScreen16Listener(this));
    }



    /**
     * Lays out the chapter info text at (650, 450), wrapped at 750, and measures its height. When
     * the flag is set, a second label is placed below it. A back button is added at the left edge.
     * Every actor here carries id 16.
     */
    public void addChapterMenu() {
        Assets assets = Assets.getInstance();
        final float s = GameRegistry.getInstance().getUiScale();

        final float h = stage.getStageHeight();


        LabelBuilder builder = new LabelBuilder(stage)
                .setScale(s)
                .setText("chapter_info")
                .setOffset(650f, 450f)
                .setColor(0f, 0f, 0f)
                .setWrap(true, 750f)
                .setListener(styleMenuButton)
                .setIds(16);

        Label label = builder.build().label;
        GlyphLayout textBounds = label.getTextBounds();
        // The first label's measured height places the second label. With a height of 120, the
        // second label's y is 450 − 60 − 50 = 340.
        float offset = textBounds.height;

        if(GameApp.vibrationEnabled) {
            LabelBuilder freemium = new LabelBuilder(stage)
                    .setScale(s)
                    .setText("chapter_freemium_info")
                    .setOffset(650f, 450f - offset / 2f - 50)
                    .setColor(0f, 0f, 0f)
                    .setWrap(true, 750f)
                    .setListener(styleMenuButton)
                    .setIds(16);

            freemium.build().label.getTextBounds();
        }


        // Back buttons in this class share one placement: x = 40 − 25 = 15, and vertically
        // centred. With h = 720 and a scaled height of 80, y = 360 − 40 = 320.
        SceneButton backButton = addUiButton("menu-previous", 16);
        float backHeight = assets.getScaledHeight("data/ui/ui.pack", "menu-previous", 80f);
        backButton.setBounds(80f / 2f -25f, h / 2f - backHeight / 2f, 80f , backHeight);
        backButton.setStyle(styleLocked);
        backButton.setVisible(false);
        backButton.setDragListener(new ReturnToScreenListener(this));
    }

    /**
     * Builds one back button that carries eight ids, so the single actor is tagged for all of
     * them. It uses the slow styleTitle and ShowStartScreenListener.
     */
    public void addBackMenu() {
        final float h = stage.getStageHeight();

        SceneButton backButton = addUiButton("menu-previous",
                405, 406, 407, 400, 401, 402, 411, 412);

        float backHeight = Assets.getInstance().getScaledHeight("data/ui/ui.pack", "menu-previous", 80f);
        backButton.setBounds(80f / 2f -25f, h / 2f - backHeight / 2f, 80f , backHeight);
        backButton.setStyle(styleTitle);

        backButton.setVisible(false);
        backButton.setDragListener(new ShowStartScreenListener(this));
    }

    /**
     * Builds the level carousel for one chapter with as many items as LevelData reports for it.
     * The carousel is created with the given state as its first argument and hidden, with a
     * transparent overlay that carries the same state as both its ids.
     */
    public void addWorldPanel(int chapter, int state) {
        final float w = stage.getStageWidth();
        final float h = stage.getStageHeight();



        final TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
        LevelData levelData = LevelData.getInstance();
        TextureAtlas atlas = Assets.getInstance().getAtlas("data/ui/ui.pack");

        final Rectangle bounds = new Rectangle(0f, 100f + panelOffset(), w, h);

        int levelCount = levelData.getLevelCount(chapter);
        // The carousel takes 5 and the screen-dependent column count, and gets 100 + panelOffset()
        // both as an argument and as the bottom of its bounds.
        Carousel carousel = new Carousel(tweenManager, state, w/2f, levelCount, new LevelButtonFactory(game, stage, atlas, chapter), 5, getColumnCount(), 100f + panelOffset(), bounds, true);

        stage.addActor(carousel);
        carousel.setVisible(false);

        SceneButton overlay = new SceneButton(carousel, state, state);
        stage.addActor(overlay);
        overlay.setAlpha(0f);
        // LevelTouchListener keeps the carousel, so the overlay's style can act on it.
        overlay.setStyle(new LevelTouchListener(this, carousel));
    }

    /**
     * Screen sizes that compare at or above LARGE get 3 columns, and every smaller size gets 2.
     */
    private int getColumnCount() {
        ScreenSize screenSize = ServiceLocator.getInstance().getPlatformOperations().getScreenSize();

        if( screenSize.compareTo(ScreenSize.LARGE) >= 0 ) {
            return 3;
        }
        return 2;
    }

    /**
     * Larger screens get the smaller offset, 100 against 180. The carousels and the navigation
     * buttons all use this value, so they move together.
     */
    private static float panelOffset() {
        ScreenSize screenSize = ServiceLocator.getInstance().getPlatformOperations().getScreenSize();

        if( screenSize.compareTo(ScreenSize.LARGE) >= 0 ) {
            return 100f;
        }
        return 180f;
    }


    /**
     * Fills the about panel: two music credit labels, the tools label, a back button and a row of
     * tool logos. All of them carry id 5, and the back button carries many more ids. The logo
     * positions are chained from the first logo's cached position.
     */
    public void addAboutPanel() {
        final float h = stage.getStageHeight();

        {
            LabelBuilder builder = new LabelBuilder(stage)
                    .setIds(5)
                    .setText("about_music_1")
                    .setOffset(351, 354)
                    .setListener(styleStar3)
                    .setTextLinked(true)
                    .setColor(0f, 0f, 0f)
                .setWrap(true, 500f);

            // build() returns both the label and the SceneButton around it. Only this first
            // credit's button is resized to 250×75, enabled and given a drag listener, so it is
            // the one that takes taps.
            SceneButton musicLink = builder.build().actor;
            musicLink.setHeight(75f);
            musicLink.setWidth(250f);
            musicLink.setEnabled(true);

            musicLink.setDragListener(new MusicCreditsLinkListener(this));
        }


        {
            LabelBuilder builder = new LabelBuilder(stage)
                    .setIds(5)
                    .setText("about_music_2")
                    .setOffset(351, 308)
                    .setListener(styleStar4)
                    .setTextLinked(true)
                    .setColor(0f, 0f, 0f)
                    .setWrap(true, 500f);
            builder.build();
        }

        // This single back button is tagged with every id in the list and hands control to
        // ShowMainScreenListener.
        SceneButton backButton = addUiButton("menu-previous",
                5,6, 9,
                8,
                10,10,
                11,
                19, 18,
                410,
                17, 20);

        float backHeight = Assets.getInstance().getScaledHeight("data/ui/ui.pack", "menu-previous", 80f);
        backButton.setBounds(80f / 2f -25f, h / 2f - backHeight / 2f, 80f , backHeight);
        backButton.setStyle(styleLocked);

        backButton.setVisible(false);
        backButton.setDragListener(new ShowMainScreenListener(this));


        new LabelBuilder(stage)
                .setWrap(true, 500f)
                .setIds(5)
                .setOffset(350f, 120f)
                .setText("about_tools")
                .setColor(0f, 0f, 0f)
                .setTextLinked(true)
        .setListener(styleTitle)
        .build();


        // The logos take their width and height from the button built around each region, and the
        // later positions depend on these sizes.
        SceneButton libgdxButton = addImageUiButton("data/ui/others.pack", "libgdx", 5);
        libgdxButton.setBounds(80f, 70f, libgdxButton.getWidth(), libgdxButton.getHeight());
        libgdxButton.setStyle(styleTitle);
        libgdxButton.setVisible(false);
        libgdxButton.setDragListener(new LibgdxLinkListener(this));

        SceneButton blenderButton = addImageUiButton("data/ui/others.pack", "blender", 5);
        float blenderWidth = blenderButton.getWidth();
        float blenderHeight = blenderButton.getHeight();
        // Placed relative to the libgdx logo's cached position: 200 to the right and 8 lower. If
        // the cached values match the bounds just set (80, 70), that gives (280, 62).
        blenderButton.setBounds(libgdxButton.getCachedX() + 200f, libgdxButton.getCachedY() - 8f, blenderWidth, blenderHeight);
        blenderButton.setStyle(styleTitle);
        blenderButton.setVisible(false);
        blenderButton.setDragListener(new BlenderLinkListener(this));

        // the remaining logos are laid out relative to the blender logo
        {
            SceneButton button = addImageUiButton("data/ui/others.pack", "inkscape", 5);
            float width = button.getWidth();
            float height = button.getHeight();
            // Offsets are multiples of the blender width: 1.25 here, then 2.4 and 3.75 below. With
            // a width of 100 the logos start 125, 240 and 375 to the right of the blender logo.
            button.setBounds(blenderButton.getCachedX() + blenderWidth * 1.25f, blenderButton.getCachedY(), width, height);
            button.setStyle(styleTitle);
            button.setVisible(false);
            button.setDragListener(new InkscapeLinkListener(this));
        }

        {
            SceneButton button = addImageUiButton("data/ui/others.pack", "gimp", 5);
            float width = button.getWidth();
            float height = button.getHeight();
            button.setBounds(blenderButton.getCachedX() + blenderWidth * 2.4f, blenderButton.getCachedY(), width, height);
            button.setStyle(styleTitle);
            button.setVisible(false);

            button.setDragListener(new GimpLinkListener(this));
        }

        // This last logo is only built when analyticsEnabled is set; without it the row ends at
        // the gimp logo.
        if(GameApp.analyticsEnabled)
        {
            SceneButton button = addImageUiButton("data/ui/others.pack", "ubuntu", 5);
            float width = button.getWidth();
            float height = button.getHeight();
            button.setBounds(blenderWidth * 3.75f + blenderButton.getCachedX(), blenderButton.getCachedY(), width, height);
            button.setStyle(styleTitle);
            button.setVisible(false);
            button.setDragListener(new UbuntuLinkListener(this));
        }

        // The last setStyle call on the libgdx logo, made after every other about-panel actor is
        // built. It passes a CreditsTouchListener bound to this screen.
        libgdxButton.setStyle(new CreditsTouchListener(this));

    }

    /**
     * Assigned in the constructor; addStoryPages delegates to it.
     */
    private StoryBook storyBook;

    public void addLoginButtons() {
        loginButtons.buildButtons();
    }


    /**
     * Assigned in the constructor; addLoginButtons delegates to it.
     */
    private LoginButtonsBuilder loginButtons;

    /**
     * Builds three stacked buttons at x = 200 and y = 600, 450 and 300, each 300×100 with id 11.
     * Each gets a page-switch style for state 10 built from one of the three staggered style
     * pairs, and its own drag listener.
     */
    public void addGameCenterButtons() {
        FinishSessionListener signOutListener = new FinishSessionListener(this);

        final PrimaryActionListener achievementsListener = new PrimaryActionListener(this);

        final ResetAndGoListener leaderboardsListener = new ResetAndGoListener(this);

        TouchListener achievementStyle = createButtonStyle(styleAchievement, styleAchievementDone, styleMenuButton,  10);
        TouchListener leaderboardStyle = createButtonStyle(styleLeaderboard, styleLeaderboardDone, styleLevelLocked, 10);
        TouchListener gameCenterStyle = createButtonStyle(styleGameCenter, styleGameCenterDone, styleLevelDone,  10);

        // The region name and the label key differ only for the last button ("google-logout"
        // against "signout").
        addGameCenterButton("data/ui/ui.pack", "achievements",  "achievements", 200f,
                600f, 300f, 100f, 11, achievementStyle, achievementsListener);

        addGameCenterButton("data/ui/ui.pack", "leaderboards", "leaderboards", 200f,
                450f, 300f, 100f, 11,  leaderboardStyle, leaderboardsListener);

        addGameCenterButton("data/ui/ui.pack", "google-logout", "signout", 200f,
                300f, 300f, 100f, 11, gameCenterStyle, signOutListener);
    }


    public void addSettingsDialog() {
        new MenuBuilder(this).build(stage);
    }

    public void addStoryPages() {
        storyBook.loadPages();
    }

    /**
     * Same placement and styles as the first two game-center buttons, but with id 19, other
     * listeners and no sign-out button.
     */
    public void addSocialButtons() {
        SecondaryActionListener achievementsListener = new SecondaryActionListener(this);
        TertiaryActionListener leaderboardsListener = new TertiaryActionListener(this);

        TouchListener achievementStyle = createButtonStyle(styleAchievement, styleAchievementDone, styleMenuButton,  10);
        TouchListener leaderboardStyle = createButtonStyle(styleLeaderboard, styleLeaderboardDone, styleLevelLocked, 10);
        addGameCenterButton("data/ui/ui.pack", "achievements",  "achievements", 200f,
                600f, 300f, 100f, 19, achievementStyle, achievementsListener);

        addGameCenterButton("data/ui/ui.pack", "leaderboards", "leaderboards", 200f,
                450f, 300f, 100f, 19,  leaderboardStyle, leaderboardsListener);
    }

    /**
     * The parameter order differs from PageSwitchListener's: state comes second and the done style
     * comes before the main style. Callers pass (main, done, release, state).
     */
    TouchListener createButtonStyle(TouchListener style, TouchListener doneStyle, TouchListener releaseStyle, int state) {
        return new PageSwitchListener(this, state, doneStyle, style, releaseStyle);
    }

    /**
     * Only acts when the created actor is a Group. createButton always wraps a scene2d Button, and
     * scene2d's Button is a Table and so a Group, so with it the check passes. Any other actor
     * would mean nothing is added and no error is raised. The translated label is attached inside
     * the Button group, and the SceneButton is only put on the stage at the end.
     */
    void addGameCenterButton(String atlas, String regionName, String labelText, float x, float y, float w, float h, int id, TouchListener style, DragListener listener) {
        ActorNode actorNode = createButton(atlas, regionName);
        if(actorNode.getActor() instanceof Group) {
            Group group = (Group)actorNode.getActor();

            SceneButton sceneButton = new SceneButton(actorNode, id);
            sceneButton.setBounds(x, y, w, h);
            sceneButton.setVisible(false);
            sceneButton.setStyle(style);
            sceneButton.setDragListener(listener);

            Localizer localizer = GameRegistry.getInstance().getLocalizer();
            String text = localizer.translate(labelText);
            Label label = createLabel(group, text);
            // Here the label's text key is passed, not the translated text.
            sceneButton.setStyle(ListenerFactory.createLookupListener(label, labelText));

            stage.addActor(sceneButton);
        }
    }

    /**
     * Looks the region up by name in the given atlas and wraps it in a scene2d Button through a
     * TextureRegionDrawable. The result is an ActorNode that addGameCenterButton then wraps.
     */
    private ActorNode createButton(String atlas, String regionName) {
        Assets assets = Assets.getInstance();
        TextureAtlas textureAtlas = assets.getAtlas(atlas);
        AtlasRegion region = textureAtlas.findRegion(regionName);
        TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(region);


        Button button = new Button(textureRegionDrawable);
        return new ActorNode(button);
    }

    /**
     * The label wraps at 200 with left alignment and scale 1.2, and its text bounds give its size.
     * It is placed at 60% of the group's width and 20% of its height, using the group's size at
     * call time. For a 300×100 group that is (180, 20).
     */
    private Label createLabel(Group group, String text) {
        Assets assets = Assets.getInstance();
        assets.getFont();

        Label label = new Label(text, Assets.getInstance().getFontProvider());
        label.wrapText(200f, Align.left);
        label.setTextScale(1.2f);
        GlyphLayout bounds = label.getTextBounds();
        float width = bounds.width;
        float height = bounds.height;
        label.setBounds(group.getWidth() * 0.6f, group.getHeight() * 0.2f, width, height);
        group.addActor(label.getActor());
        return label;
    }

    /**
     * Adds five flag buttons with id 8. Each one's style and drag listener are bound to its
     * language code. English sits 275 in from the right edge and two rows down. The others form a
     * column 240 in from the right, stepping down 120 each time.
     */
    public void addLanguageButtons() {
        Assets assets = Assets.getInstance();
        final float w = stage.getStageWidth();
        final float h = stage.getStageHeight();
        float enWidth = assets.getScaledWidth("data/ui/ui.pack", "usa-uk", 120f);

        SceneButton enButton = addUiButton("usa-uk", 8);
        // The width comes from the region scaled to a height of 120. With h = 720 the English flag
        // is at y = 480.
        enButton.setBounds(w - 275f, h - 120f * 2f, enWidth, 120f);
        enButton.setStyle(createLanguageStyle(enButton, "en"));
        enButton.setVisible(false);
        enButton.setDragListener(createLanguageListener("en"));

        SceneButton plButton = addUiButton("pl", 8);
        // Rows at h − 360, h − 480, h − 600 and h − 720 for pl, fr, de and ru. With h = 720 the
        // Russian flag ends at y = 0.
        plButton.setBounds(w - 120f * 2f, h - 3f * 120f, 120f, 120f);
        plButton.setStyle(createLanguageStyle(plButton, "pl"));
        plButton.setVisible(false);
        plButton.setDragListener(createLanguageListener("pl"));

        SceneButton frButton = addUiButton("fr", 8);
        frButton.setBounds(w - 120f * 2f, h - 4f * 120f, 120f, 120f);
        frButton.setStyle(createLanguageStyle(frButton, "fr"));
        frButton.setVisible(false);
        frButton.setDragListener(createLanguageListener("fr"));

        SceneButton deButton = addUiButton("de", 8);
        deButton.setBounds(w - 120f * 2f, h - 5f * 120f, 120f, 120f);
        deButton.setStyle(createLanguageStyle(deButton, "de"));
        deButton.setVisible(false);
        deButton.setDragListener(createLanguageListener("de"));

        SceneButton ruButton = addUiButton("ru", 8);
        ruButton.setBounds(w - 120f * 2f, h - 6f * 120f, 120f, 120f);
        ruButton.setStyle(createLanguageStyle(ruButton, "ru"));
        ruButton.setVisible(false);
        ruButton.setDragListener(createLanguageListener("ru"));
    }

    /**
     * The highlight listener keeps both the language code and the button.
     */
    private TouchListener createLanguageStyle(SceneButton button, String language) {
        return new ChapterHighlightListener(this, language, button);
    }

    /**
     * Each tap listener gets its language code and `this`.
     */
    private DragListener createLanguageListener(String language) {
        return new ProgressSaveAction(this, language);
    }

    /**
     * Places four link buttons at fixed stage coordinates, all with id 6 and the staggered star
     * styles. Only the homepage button has a fixed width of 260×240. The other three are 135 high,
     * with widths scaled from their regions.
     */
    public void addCommunityLinks() {
        Assets assets = Assets.getInstance();

        SceneButton homepageButton = addUiButton("soc-midalor", 6);
        homepageButton.setBounds(512f, 291f, 260f, 240f);
        homepageButton.setStyle(styleStar4);
        homepageButton.setVisible(false);
        homepageButton.setDragListener(new OpenWebsiteAction(this));

        SceneButton twitterButton = addUiButton("twitter", 6);
        twitterButton.setBounds(326f, 509f, assets.getScaledWidth("data/ui/ui.pack", "twitter", 135f), 135f);
        twitterButton.setStyle(styleStar5);
        twitterButton.setVisible(false);
        twitterButton.setDragListener(new OpenTwitterAction(this));

        SceneButton googlePlusButton = addUiButton("google-plus", 6);
        googlePlusButton.setBounds(554f, 571f, assets.getScaledWidth("data/ui/ui.pack", "google-plus", 135f), 135f);
        googlePlusButton.setStyle(styleStar55);
        googlePlusButton.setVisible(false);
        googlePlusButton.setDragListener(new OpenGooglePlusAction(this));

        SceneButton facebookButton = addUiButton("facebook", 6);
        facebookButton.setBounds(781f, 509f, assets.getScaledWidth("data/ui/ui.pack", "facebook", 135f), 135f);
        facebookButton.setStyle(styleStar6);
        facebookButton.setVisible(false);
        facebookButton.setDragListener(new OpenFacebookAction(this));
    }

    /**
     * Builds home, back and next on one row at panelOffset(). Back and next are placed from home's
     * cached x, so home must be positioned first. All three also carry the shared level ids.
     */
    public void addNavigationButtons() {
        final float w = stage.getStageWidth();
        // The resulting id list is the eight levelIds followed by 4, 12, 2 and 3.
        SceneButton homeButton = addUiButtonWithIds("home", levelIds, 4, 12 , 2, 3);
        float homeWidth = Assets.getInstance().getScaledWidth("data/ui/ui.pack", "home", 100f);

        // This centres the home button horizontally: w / 2 − homeWidth / 2. For w = 1280 and
        // homeWidth = 100, x is 590.
        homeButton.setBounds(w / 2f - homeWidth / 2f, panelOffset(), homeWidth, 100f);
        homeButton.setStyle(styleLocked);
        homeButton.setVisible(false);
        homeButton.setDragListener(new GoToMenuAction(this));

        SceneButton backButton = addUiButtonWithIds("menu-previous", levelIds, 2, 4, 3);
        float width = Assets.getInstance().getScaledWidth("data/ui/ui.pack", "menu-previous", 100f);
        // The back button sits 1.6 widths to the left of home, and the next button 2 widths to its
        // right. With home at 590 and width 100, back is at 430 and next at 790.
        backButton.setBounds(homeButton.getCachedX() - 1.6f * width, panelOffset(), width , 100f);
        backButton.setStyle(styleLocked);
        backButton.setVisible(false);
        backButton.setDragListener(new GoBackAction(this));

        SceneButton nextButton = addUiButtonWithIds("menu-next", levelIds, 2, 4, 3);
        width = Assets.getInstance().getScaledWidth("data/ui/ui.pack", "menu-next", 100f);
        nextButton.setBounds(homeButton.getCachedX() + 2f * width, panelOffset(), width , 100f);
        nextButton.setStyle(styleLocked);
        nextButton.setVisible(false);
        nextButton.setDragListener(new ExitAction(this));
    }

    /**
     * Builds the sokoban dialog: a title and two nine-patch buttons with white labels, all with id
     * 17 and styleFadeOut. The scale s is the UI scale, raised to at least 1.2, and it widens the
     * buttons and enlarges the label text.
     */
    public void addSokoDialog() {


        final float s = MathUtil.max(1.2f, GameRegistry.getInstance().getUiScale());
        {


            LabelBuilder builder = new LabelBuilder(stage)
                    .setText("soko_title")
                    .setWrap(false, 700f)
                    .setOffset(55f, 740f)
                    .setTextLinked(true);

            {
                // Since s is at least 1.2, the scale is at least 1.32.
                float scale = s * 1.1f;

                builder.setScale(scale)
                .setListener(styleFadeOut)
                .setIds(17).build();
            }
        }

        // Stretchable "white-border" frame with 30-unit insets on each side. With s = 1.2 this
        // button spans 240 wide from x = 580.
        SceneButton closeDialogButton = addNinePatchButton("data/ui/ui.pack", "white-border", 30, 30, 30, 30, 17);
        closeDialogButton.setBounds(580, 670, 200f * s, 100f);
        closeDialogButton.setVisible(false);
        closeDialogButton.setStyle(styleFadeOut);
        closeDialogButton.setDragListener(new SokobanAdDeclinedAction(this));

        // The label is created inside the close button, then rescaled to s and turned white.
        Label noLabel = LabelFactory.createTextLabel(stage, closeDialogButton, "soko_no", 17, 40f, 0.8f, styleFadeOut);
        noLabel.setTextScale(s);
        noLabel.setRed(1f);
        noLabel.setGreen(1f);
        noLabel.setBlue(1f);

        {
            SceneButton downloadButton = addNinePatchButton("data/ui/ui.pack", "white-border", 30, 30, 30, 30, 17);
            // Starts at 850. With s = 1.2 it is 420 wide, reaching 1270. The "yes" label is scaled
            // 1.1 × s, larger than the "no" label.
            downloadButton.setBounds(850f, 670f, 350f * s, 100f);
            downloadButton.setVisible(false);
            downloadButton.setStyle(styleFadeOut);
            downloadButton.setDragListener(new SokobanAdAcceptedAction(this));


            Label label = LabelFactory.createTextLabel(stage, downloadButton, "soko_yes", 17, 40f, 0.8f, styleFadeOut);
            label.setTextScale(1.1f * s);
            label.setRed(1f);
            label.setGreen(1f);
            label.setBlue(1f);
        }
    }

    /**
     * Only one empty label is created, at (525, 400) with id 9 and the slow fade style.
     */
    public void addPurchasesPanel() {
        LabelFactory.addEmptyLabel(stage, styleFadeOut, 525f, 400f, 9);
    }

    /**
     * Builds the support dialog with id 12: a disabled text block and a row of three buttons.
     * Their size and their start point both follow the UI scale. Each button is placed at the
     * cached x plus width of the one before it, so they touch edge to edge.
     */
    public void addSupportDialog() {
        final float h = stage.getStageHeight();

        float offset = 350f;

        Localizer localizer = GameRegistry.getInstance().getLocalizer();

        final float uiScale = GameRegistry.getInstance().getUiScale();
        // The free-unlock button is shifted by the scale shortfall. With uiScale 0.8 this is
        // 350 × 0.2 = 70 to the right, and a scale above 1 shifts it left.
        final float shift = offset * (1f - uiScale);
        String text = localizer.translate("support_our_mission");

        Assets assets = Assets.getInstance();
        Label label = new Label(text, assets.getFontProvider());

        label.setRed(0.75f);
        label.setGreen(0.75f);
        label.setBlue(0.71f);

        label.setAlpha(0.8f);
        // The text scale follows uiScale (×1.2), unlike the unlock dialog, which uses a fixed 1.2.
        label.setTextScale(uiScale * 1.2f);
        label.wrapText(750f, Align.center);
        SceneButton textButton = new SceneButton(label, 12);
        GlyphLayout textBounds = label.getTextBounds();

        float textWidth = textBounds.width;
        float textHeight = textBounds.height;

        // Placed above the centre line. With h = 720 and a text height of 100, y = 360 + 50 + 150
        // = 560.
        textButton.setBounds(650f, h/2 + textHeight/2 + 150f, textWidth, textHeight);
        textButton.setRed(0f);
        textButton.setGreen(0f);
        textButton.setBlue(0f);
        textButton.setStyle(styleLocked);
        textButton.setStyle(ListenerFactory.createLookupListener(label, "support_our_mission"));
        textButton.setVisible(false);
        // Disabled, so the text block takes no taps.
        textButton.setEnabled(false);
        stage.addActor(textButton);


        // The buttons scale with the UI: at uiScale 0.8 each one is 200×120.
        float buttonWidth = 250f * uiScale;
        float buttonHeight = 150f * uiScale;


        SceneButton freeUnlockButton = addUiButton("button", 12);
        // With uiScale 0.8, x = 260 + 70 = 330. The next two buttons then start at 530 and 730.
        freeUnlockButton.setBounds(260f + shift, 300f, buttonWidth , buttonHeight);
        freeUnlockButton.setVisible(false);
        freeUnlockButton.setStyle(styleLocked);

        // The label is created inside the button with a 30 × uiScale argument, then rescaled to
        // 0.9 × uiScale and turned black.
        Label freeUnlockLabel = LabelFactory.createTextLabel(stage, freeUnlockButton, "free_unlock", 12, 30f * uiScale, 0.8f, styleLocked);

        freeUnlockLabel.setTextScale(uiScale * 0.9f);
        freeUnlockLabel.setRed(0f);
        freeUnlockLabel.setGreen(0f);
        freeUnlockLabel.setBlue(0f);

        freeUnlockButton.setDragListener(new ShowChapterSelectAction(this));

        SceneButton buyButton = addUiButton("button", 12);
        buyButton.setBounds(freeUnlockButton.getCachedX() + freeUnlockButton.getWidth(), 300, buttonWidth, buttonHeight);
        buyButton.setVisible(false);

        SceneButton watchButton = addUiButton("button", 12);
        watchButton.setBounds(buyButton.getCachedX() + buyButton.getWidth(), 300f, buttonWidth, buttonHeight);
        watchButton.setVisible(false);
        watchButton.setStyle(styleLocked);

        Label watchAdLabel = LabelFactory.createTextLabel(stage, watchButton, "watch_ad", 12, 30f * uiScale, 0.8f, styleLocked);

        watchAdLabel.setTextScale(uiScale * 0.9f);
        watchAdLabel.setRed(0f);
        watchAdLabel.setGreen(0f);
        watchAdLabel.setBlue(0f);
        watchButton.setDragListener(new RestartChapterAction(this));
    }

    /**
     * Builds the unlock-chapter dialog with id 13: a disabled text block and a back button. The
     * back button also carries 14 and 15, the ids used by the two diamonds dialogs, so it is
     * tagged for all three.
     */
    public void addUnlockChapterDialog() {
        final float h = stage.getStageHeight();

        GameRegistry instance = GameRegistry.getInstance();
        Localizer localizer = instance.getLocalizer();
        String text = localizer.translate("unlock_chapter_main");

        Assets assets = Assets.getInstance();
        Label label = new Label(text, assets.getFontProvider());
        label.setRed(0.75f);
        label.setGreen(0.75f);
        label.setBlue(0.71f);

        label.setAlpha(0.8f);
        label.setTextScale(1.2f);
        label.wrapText(750f, Align.center);
        SceneButton textButton = new SceneButton(label, 13);
        GlyphLayout textBounds = label.getTextBounds();

        float textWidth = textBounds.width;
        float textHeight = textBounds.height;

        // Text sits 50 above the centre line plus half its height. With h = 720 and a height of
        // 100, y = 460.
        textButton.setBounds(650f, h/2 + textHeight/2 + 50f, textWidth, textHeight);
        textButton.setRed(0f);
        textButton.setGreen(0f);
        textButton.setBlue(0f);
        textButton.setStyle(styleLocked);
        textButton.setStyle(createLabelListener(label));
        textButton.setVisible(false);
        textButton.setEnabled(false);
        stage.addActor(textButton);


        SceneButton backButton = addUiButton("menu-previous", 13, 14, 15);
        float backHeight = assets.getScaledHeight("data/ui/ui.pack", "menu-previous", 80f);
        backButton.setBounds(80f / 2f -25f, h / 2f - backHeight / 2f, 80f , backHeight);
        backButton.setStyle(styleLocked);
        backButton.setVisible(false);
        // RouteByStateAction gets `this`, so it can read the screen's fields when the back button
        // is tapped.
        backButton.setDragListener(new RouteByStateAction(this));
    }

    /**
     * Diamonds dialog for unlocking a chapter, with id 15. The condition, trigger and formatter
     * each take `this`.
     */
    public void addChapterUnlockButton() {
        addDiamondsDialog("diamonds_chapter_text","diamonds_chapter_unlock", 15, new ChapterPurchasedCondition(this), new TapjoyChapterUnlockTrigger(this),
                new FiveFormatter(this));
    }

    /**
     * Diamonds dialog for removing ads, with id 14.
     */
    public void addRemoveAdsButton() {
        addDiamondsDialog("diamonds_ads_text", "remove_ads", 14, new ChapterUnlockedCondition(this), new TapjoyAdFreeTrigger(this),new SixFormatter(this));
    }

    /**
     * Sends one statistics event whose only parameter, "OverallTime", is the registry's elapsed
     * time in whole minutes as a string. It is package-private and final, so listener classes here
     * can call it.
     */
    final void logEvent(String eventName) {

        GameRegistry instance = GameRegistry.getInstance();
        final float elapsedTime = instance.getElapsedTime();

        // Minutes are computed from elapsed time and floored, for example 1380 / 60 = 23.
        // floorPositive expects a non-negative value.
        int minutes = MathUtils.floorPositive(elapsedTime / 60f);

        StatisticService service = ServiceLocator.getInstance().getStatisticService();
        // Capacity 1 with load factor 1 is sized for the one entry put into the map.
        Map<String, String> parameterData = new HashMap<>(1, 1f);
        parameterData.put("OverallTime", Integer.toString(minutes));
        service.logEvent(eventName, parameterData);
    }

    /**
     * Builds one diamonds dialog, with every actor tagged with screenId. It adds the main text
     * (run through the given transformer) and a diamond count label whose listener always uses
     * AdFreeCondition. Then it adds a "get diamonds" button with an icon, and on its right an
     * action button. That action button is shaded by the passed condition and runs updateAction
     * when tapped.
     */
    private void addDiamondsDialog(String chapterText, String button_text, int screenId,
                                   Condition unlockedCondition, Updatable updateAction, TextTransformer textTransformer) {
        GameRegistry instance = GameRegistry.getInstance();
        final float s = instance.getUiScale();


        LabelBuilder builder1 = new LabelBuilder(stage)
                .setText(chapterText)
                .setScale(s)
                .setOffset(650f, 600f)
                .setWrap(true, 700f)
                .setListener(styleLocked)
                .setIds(screenId)
                .setColor(0f, 0f, 0f)
        .setTransformer(textTransformer);
        builder1.build();

        Localizer localizer = GameRegistry.getInstance().getLocalizer();

        LabelBuilder builder3 = new LabelBuilder(stage)
                .setOffset(650f, 450f)
                .setColor(0f, 0f, 0f)
                .setScale(s)
                .setWrap(true, 700f)
                .setText("diamonds_nmb")
                .setListener(styleLocked)
                .setTextLinked(false)
                .setIds(screenId);
        LabelResult labelResult = builder3.build();
        SceneButton button_3 = labelResult.actor;
        Label moneyLabel = labelResult.label;
        Condition condition = new AdFreeCondition(this);
        // The listener gets the label and two text keys: "diamonds_nmb" for the normal text and
        // "tapjoy_connect_error" for the error case, with AdFreeCondition as its condition.
        TouchListener action = createPurchaseStyle(moneyLabel, "diamonds_nmb", "tapjoy_connect_error", condition);

        button_3.setStyle(action);

        // Despite its variable name, this button carries the "diamonds_get" label and
        // GetDiamondsListener.
        SceneButton closeButton = addUiButton("button", screenId);
        float b_w = 250f ;
        float b_h = 125f;
        float b_x = 325f;
        float b_y = 250f;
        closeButton.setBounds(b_x, b_y, b_w, b_h);
        closeButton.setVisible(false);
        closeButton.setStyle(styleLocked);
        closeButton.setStyle(new DimmedIconListener(this));

        // The label is scaled and turned black after creation.
        Label label = LabelFactory.createTextLabel(stage, closeButton, "diamonds_get", screenId, 15f, 0.8f, styleLocked);
        label.setTextScale(s * 0.9f);
        LabelFactory.setLabelBlack(label);
        closeButton.setDragListener(new GetDiamondsListener(this));

        SceneButton imageButton_2 = addImageUiButton("data/ui/shop.pack", "diamond", screenId);
        // The icon is offset from the button's cached corner by (90, 25). If that corner is (325,
        // 250), the 60×40 icon sits at (415, 275).
        imageButton_2.setBounds(closeButton.getCachedX() + 90f, closeButton.getCachedY() + 25f , 60f, 40f);
        imageButton_2.setVisible(false);
        imageButton_2.setStyle(styleLocked);


        SceneButton button = addUiButton("button", screenId);
        float b_w1 = b_w;
        float b_h_1 = b_h;
        // This button is the same size as the first, with a gap of 150: x = 325 + 250 + 150 = 725.
        float b_x_1 = b_x + b_w + 150f;
        float b_y_1 = b_y;
        button.setBounds(b_x_1, b_y_1, b_w1, b_h_1);
        button.setVisible(false);
        button.setStyle(styleLocked);
        button.setStyle(new ConditionalShadeListener(this, unlockedCondition));


        Label bigButtonText_2 = LabelFactory.createTextLabel(stage, button, button_text, screenId, 15f, 0.8f, styleLocked);
        bigButtonText_2.setTextScale(s * 0.9f);
        LabelFactory.setLabelBlack(bigButtonText_2);
        button.setDragListener(new ActionClickListener(this, updateAction));

    }

    /**
     * The rank checks compare the platform's rank against 6, 5 and 0. They are package-private, so
     * listener classes here can read them.
     */
    final boolean hasRank6() {
        return ServiceLocator.getInstance().getPlatformOperations().getRank() >= 6;
    }

    final boolean hasRank5() {
        return ServiceLocator.getInstance().getPlatformOperations().getRank() >= 5;
    }

    final boolean hasRank0() {
        return ServiceLocator.getInstance().getPlatformOperations().getRank() >= 0;
    }

    /**
     * The listener takes the condition, the pending and error text keys, and the label it works
     * on.
     */
    private TouchListener createPurchaseStyle(Label label, String pending, String error, Condition condition) {
        return new LabelledButtonListener(this, condition, pending, error, label);
    }

    private TouchListener createLabelListener(final Label label) {
        return new UnlockLabelListener(this, label);
    }

    /**
     * The four insets go to the NinePatch constructor as left, right, top and bottom. The
     * stretched patch is wrapped in an Image, and the result is added to the stage the same way as
     * plain image buttons.
     */
    private SceneButton addNinePatchButton(String atlas, String key, int x1, int x2, int y1, int y2, Integer ... ids) {
        Assets assets = Assets.getInstance();
        TextureRegion region = assets.getRegion(atlas, key);

        NinePatch ninePatch = new NinePatch(region, x1, x2, y1, y2);

        Image image = new Image(ninePatch);
        return addImageButton(image, ids);
    }

    /**
     * Wraps the atlas region in an Image and adds it as a button carrying the given ids.
     */
    private SceneButton addImageUiButton(String atlas, String key, Integer ... ids) {
        Assets assets = Assets.getInstance();
        TextureRegion region = assets.getRegion(atlas, key);

        Image image = new Image(region);
        return addImageButton(image, ids);
    }

    /**
     * Puts the new button on the stage right away. Callers then only set its bounds, visibility
     * and listeners.
     */
    private SceneButton addImageButton(Image image, Integer ... ids) {
        ActorNode actorNode = new ActorNode(image);
        SceneButton uiButton = new SceneButton(actorNode, ids);
        stage.addActor(uiButton);
        return uiButton;
    }

    /**
     * Shortcut for regions in the main UI atlas.
     */
    private SceneButton addUiButton(String name, Integer ... ids) {
        return addImageUiButton("data/ui/ui.pack", name, ids);
    }

    /**
     * Joins the shared ids and the button's own ids into one Array, shared ids first, and passes
     * that Array to SceneButton instead of varargs. For the home button this gives 201–208
     * followed by 4, 12, 2, 3, twelve ids in all.
     */
    private SceneButton addUiButtonWithIds(String name, Integer[] sharedIds, Integer ... ids) {
        Array<Integer> list = new Array<>(1);
        list.addAll(sharedIds);

        list.addAll(ids);

        TextureRegion region = Assets.getInstance().getRegion("data/ui/ui.pack", name);

        Image image = new Image(region);

        ActorNode actorNode = new ActorNode(image);
        SceneButton uiButton = new SceneButton(actorNode, list);

        stage.addActor(uiButton);
        return uiButton;
    }




}
