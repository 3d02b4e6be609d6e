/*
 * Builds the overlay controls of a level screen: pause and back buttons, leave and exit
 * confirmations, a backdrop, solution playback controls, a use-solution dialog, a not-enough-coins
 * notice, an info dialog, the end-of-level reward panel and three tutorial pages. Each visual is
 * an Image or Label paired with a SceneButton wrapper that carries one or more integer ids, and
 * the visual is usually added to the screen just before its wrapper; most wrappers start
 * invisible. The constructor stores the level, screen, game and unlock data, then builds a shared
 * set of TouchListener styles that the add methods attach by reference. layout builds only the
 * pause, back and previous buttons, while every other add method runs on its own call. Each click
 * listener attached with setDragListener is constructed with this object.
 */
package net.midalor.grandpatable.items;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.midalor.prefs.json.KeyTypeDeterminer;
import net.midalor.localization.Localizer;
import net.midalor.scene.ActorNode;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.ActionBuilder;
import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.level.logic.route.RouteManager;
import net.midalor.grandpatable.history.unlock.LevelUnlockBase;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.storage.InAppItems;
import net.midalor.grandpatable.ui.label.ImageBuilder;
import net.midalor.grandpatable.ui.label.LabelBuilder;
import net.midalor.grandpatable.ui.label.LabelFactory;
import net.midalor.grandpatable.ui.label.ListenerFactory;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

class MenuOverlays {

    /**
     * Attached to the full-screen backdrop in addBackdrop and passed to the empty label that
     * addInfoDialog creates through LabelFactory.
     */
    TouchListener backdropTween;

    TouchListener dimTween;

    /**
     * The previous-arrow button from layout (id 103) and the one in addInfoDialog (id 115) both
     * use this instance.
     */
    TouchListener previousButtonTween;

    /**
     * Used by the frames of the use-solution and info dialogs and by the tutorial base label.
     */
    TouchListener dialogTween;

    /**
     * Used by the coin background and the coin count label of the reward panel. It shares the 2.0
     * delay with coinIconTween and differs from it only in its x offset, -0.5 against -0.75.
     */
    TouchListener coinTween;

    TouchListener pulseTween;

    TouchListener fadeInTween;

    /**
     * The most widely shared style: yes and no buttons of the leave, use-solution and exit
     * dialogs, the frame, picture and yes button of the stars tutorial, every element of the
     * tutorial controls page, and the tutorial base button.
     */
    TouchListener buttonTween;

    /**
     * Attached only to the coin icon in the reward panel's coin row.
     */
    TouchListener coinIconTween;

    /**
     * Used by the leave and exit texts, the coins and body labels of the use-solution dialog, and
     * both the text and the yes button of the not-enough-coins notice.
     */
    TouchListener labelTween;

    TouchListener delayedLabelTween;

    /**
     * All three empty flower slots of the reward panel share this one instance.
     */
    TouchListener flowerTween;

    /**
     * Used by the level name and puzzle number labels and by the home, reset and next buttons of
     * the reward panel.
     */
    TouchListener rewardButtonTween;

    TouchListener hiddenSlideTween;

    TouchListener firstStarTween;

    TouchListener secondStarTween;

    TouchListener thirdStarTween;

    /**
     * Never attached directly; gatedListener wraps it separately for the bonus button and for its
     * caption.
     */
    TouchListener bonusTween;

    /**
     * Shared by the four playback buttons of addSolutionButtons but not by their frame, which gets
     * alpha 0 and no style.
     */
    TouchListener solutionButtonTween;

    /**
     * Attached through gatedListener to the arrow placed 235 units left of the reward panel's
     * centre.
     */
    TouchListener rightArrowTween;

    /**
     * Attached through gatedListener to the arrow placed 155 units right of the reward panel's
     * centre.
     */
    TouchListener leftArrowTween;

    /**
     * Used by the pause and back buttons and by the text of the stars tutorial.
     */
    TouchListener pauseButtonTween;

    KeyTypeDeterminer preferenceSchema;
    Level level;
    GameScreen screen;
    GameApp game;
    /**
     * Stored by the constructor; none of the methods here read it.
     */
    LevelUnlockBase unlockBase;

    /**
     * Set to 0.0 by the constructor; no method here changes it.
     */
    float lastResetTime;

    /**
     * Styles are built before any layout method runs, because every add method reads the
     * tween fields and would otherwise pass null styles to its elements.
     */
    MenuOverlays(Level level, GameScreen gameScreen, GameApp game, LevelUnlockBase unlockBase) {
        // PreferenceSchema receives this before level, screen, game and unlockBase are assigned,
        // so any of those it reads during its own construction are still null.
        this.preferenceSchema = new PreferenceSchema(this);
        this.lastResetTime = 0.0f;
        this.level = level;
        this.screen = gameScreen;
        this.game = game;
        this.unlockBase = unlockBase;
        // Runs after every field is assigned, so MusicToggleListener, which is constructed with
        // this inside initStyles, sees a fully initialised object.
        initStyles();
    }

    /**
     * Creates the shared tweens once. All elements that reuse a field share one TouchListener
     * instance, so changing a delay here shifts every element that uses it. The reward-screen
     * delays form a sequence: labels at 1.0 and 1.3, flowers at 1.7, reward buttons at 2.0, stars
     * at 2.75, 3.0 and 3.25, and the bonus at 3.3 seconds.
     */
    private void initStyles() {
        // The only listener handed to a builder; it reaches pulseTween through setListener.
        MusicToggleListener musicToggleListener = new MusicToggleListener(this);
        // Every style registers with this one shared TweenManager from the registry.
        TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
        this.backdropTween = new ActionBuilder().duration(0.2f).alpha(0.85f).build(tweenManager);
        this.dimTween = new ActionBuilder().duration(1.0f).alpha(0.35f).build(tweenManager);
        this.dialogTween = new ActionBuilder().duration(1.0f).alpha(0.85f).build(tweenManager);
        // Uses easeInOutQuad rather than easeOutElastic and is the only scale style with pivot
        // 0.95.
        this.pulseTween = new ActionBuilder().delay(0.1f).duration(1.0f).alpha(1.0f).pivot(0.95f).scale(1.0f).interpolation(TweenEquations.easeInOutQuad).setListener(musicToggleListener).build(tweenManager);
        this.fadeInTween = new ActionBuilder().delay(1.0f).duration(1.2f).alpha(0.75f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(tweenManager);
        // The only scale style built with repeatScale; all other scale styles run once.
        this.buttonTween = new ActionBuilder().delay(0.5f).duration(1.2f).alpha(0.9f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).repeatScale().build(tweenManager);
        this.labelTween = new ActionBuilder().delay(1.0f).duration(1.2f).alpha(1.0f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(tweenManager);
        this.delayedLabelTween = new ActionBuilder().delay(1.3f).duration(1.2f).alpha(1.0f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(tweenManager);
        this.flowerTween = new ActionBuilder().delay(1.7f).duration(1.2f).alpha(1.0f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(tweenManager);
        this.rewardButtonTween = new ActionBuilder().delay(2.0f).duration(1.2f).alpha(1.0f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(tweenManager);
        // The three star styles differ only in delay, 0.25 seconds apart, and share pivot 7.0
        // where the other scale styles use 0.0.
        this.firstStarTween = new ActionBuilder().delay(2.75f).duration(1.2f).alpha(1.0f).pivot(7.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(tweenManager);
        this.secondStarTween = new ActionBuilder().delay(3.0f).duration(1.2f).alpha(1.0f).pivot(7.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(tweenManager);
        this.thirdStarTween = new ActionBuilder().delay(3.25f).duration(1.2f).alpha(1.0f).pivot(7.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(tweenManager);
        // Sets only delay, duration and alpha, with no interpolation, pivot or scale.
        this.bonusTween = new ActionBuilder().delay(3.3f).duration(1.2f).alpha(1.0f).build(tweenManager);
        // The two arrow styles are identical except for the sign of the x offset, +2.5 or -2.5,
        // and both repeat the move with easeOutBounce.
        this.rightArrowTween = new ActionBuilder().delay(3.0f).duration(0.75f).alpha(0.9f).rotation(2.25f).offset(-2.5f, 0.0f).interpolation(TweenEquations.easeOutBounce).repeatMove().build(tweenManager);
        this.leftArrowTween = new ActionBuilder().delay(3.0f).duration(0.75f).alpha(0.9f).rotation(2.25f).offset(2.5f, 0.0f).interpolation(TweenEquations.easeOutBounce).repeatMove().build(tweenManager);
        // This and the three styles below share duration 0.75, rotation 0.75 and easeInOutQuad;
        // they differ in delay (0 or 2.0), alpha (0.0 only for hiddenSlideTween) and offset.
        this.previousButtonTween = new ActionBuilder().delay(0.0f).duration(0.75f).alpha(1.0f).rotation(0.75f).offset(-0.5f, 0.0f).interpolation(TweenEquations.easeInOutQuad).build(tweenManager);
        this.coinTween = new ActionBuilder().delay(2.0f).duration(0.75f).alpha(1.0f).rotation(0.75f).offset(-0.5f, 0.0f).interpolation(TweenEquations.easeInOutQuad).build(tweenManager);
        this.coinIconTween = new ActionBuilder().delay(2.0f).duration(0.75f).alpha(1.0f).rotation(0.75f).offset(-0.75f, 0.0f).interpolation(TweenEquations.easeInOutQuad).build(tweenManager);
        this.hiddenSlideTween = new ActionBuilder().delay(0.0f).duration(0.75f).alpha(0.0f).rotation(0.75f).offset(-0.5f, 0.0f).interpolation(TweenEquations.easeInOutQuad).build(tweenManager);
        // The only offset style that moves vertically, by -0.05, and the only one of its group
        // with alpha 0.85.
        this.solutionButtonTween = new ActionBuilder().delay(0.0f).duration(0.75f).alpha(0.85f).rotation(0.75f).offset(0.0f, -0.05f).interpolation(TweenEquations.easeInOutQuad).build(tweenManager);
        // Sets no offset, rotation or scale, only alpha 1.0 over 0.75 seconds with no delay.
        this.pauseButtonTween = new ActionBuilder().delay(0.0f).duration(0.75f).alpha(1.0f).interpolation(TweenEquations.easeInOutQuad).build(tweenManager);
    }

    /**
     * Only the pause, back and previous buttons are built here. Every other overlay is built on
     * demand through the add methods.
     */
    void layout() {
        // Neither helper checks for existing actors, so calling layout twice adds a second set of
        // the same buttons.
        addPauseButtons();
        addPreviousButton();
    }

    /**
     * The buttons and the label share id 104 with the dialog frame built in addUseSolutionDialog,
     * so anything that shows id 104 shows all of them.
     */
    void addLeaveDialog() {
        Stage stage = this.screen.getStage();
        float centerX = stage.getWidth() / 2.0f;
        // bottom is 20% of the stage height; on a 720-high stage it is 360 × 0.4 = 144.
        float bottom = (stage.getHeight() / 2.0f) * 0.4f;
        // uiScale multiplies button sizes, horizontal offsets and text, but not the vertical
        // offsets of 60 and 275.
        float scale = GameRegistry.getInstance().getUiScale();
        float buttonWidth;
        SceneButton yesButton = addImageActor(
                "data/ui/ui.pack",
                "menu-y",
                true,
                Integer.valueOf(104)
        );
        // The width is read before setBounds, from the wrapper's size at creation times scale, and
        // half of it is subtracted to centre the button on centerX + 165 × scale. On a 1280×720
        // stage, scale 1 and a 100-wide button, x = 640 + 165 - 50 = 755 and y = 144 + 60.000004.
        buttonWidth = yesButton.getWidth() * scale;
        yesButton.setBounds((165.0f * scale) + centerX - buttonWidth / 2.0f, 60.000004f + bottom, buttonWidth, yesButton.getHeight() * scale);
        yesButton.setStyle(this.buttonTween);
        yesButton.setVisible(false);
        yesButton.setDragListener(new RefreshStateListener(this));

        SceneButton noButton = addImageActor(
                "data/ui/ui.pack",
                "menu-n",
                true,
                Integer.valueOf(104)
        );
        buttonWidth = noButton.getWidth() * scale;
        // Centred on centerX - 210 × scale; with the same numbers x = 640 - 210 - 50 = 380, at the
        // same height as the yes button.
        noButton.setBounds(centerX - (210.0f * scale) - buttonWidth / 2.0f, 60.000004f + bottom, buttonWidth, noButton.getHeight() * scale);
        noButton.setStyle(this.buttonTween);
        noButton.setVisible(false);
        noButton.setDragListener(new ResetListener(this));
        // The same key is passed to the lookup listener created below.
        String text = GameRegistry.getInstance().getLocalizer().translate("leave_gameplay");
        Label label = new Label(
                text,
                Assets.getInstance().getFontProvider()
        );
        // Scale and wrap width are set before getTextBounds is read, so the wrapper's size
        // reflects both.
        label.setTextScale(1.2f * scale);
        label.wrapText(300.0f * scale, Align.center);
        label.setRed(0.1f);
        label.setGreen(0.0f);
        label.setBlue(0.0f);

        SceneButton labelWrapper = new SceneButton(
                label,
                Integer.valueOf(104)
        );
        GlyphLayout bounds = label.getTextBounds();
        // The text sits 275 units above bottom, at y = 419 on a 720-high stage, well above the
        // buttons at about 204.
        labelWrapper.setBounds(
                centerX - (scale * 25.0f),
                bottom + (550.0f / 2.0f),
                bounds.width,
                bounds.height
        );
        labelWrapper.setStyle(this.labelTween);
        labelWrapper.setStyle(ListenerFactory.createLookupListener(label, "leave_gameplay"));
        labelWrapper.setVisible(false);
        // Only the text wrapper is disabled; the yes and no buttons keep the default enabled
        // state.
        labelWrapper.setEnabled(false);
        // The label actor goes onto the screen before its wrapper, the same order addImageActor
        // uses for images.
        this.screen.addActor(label.getActor());
        this.screen.addActor(labelWrapper);
    }

    /**
     * The black image extends 350 units past the lower-left corner and spans 1.5× the stage width
     * and 2.5× its height: on a 1280×720 stage it covers x from -350 to 1570 and y from -350 to
     * 1450. It carries ids 301 and 302 and, unlike the dialog frames, stays enabled while hidden.
     */
    void addBackdrop() {
        Stage stage = this.screen.getStage();

        SceneButton backdrop = addImageActor(
                "data/ui/ui.pack",
                "black-bg",
                true,
                Integer.valueOf(301),
                Integer.valueOf(302)
        );
        backdrop.setBounds(
                -350.0f,
                -350.0f,
                stage.getWidth() * 1.5f,
                stage.getHeight() * 2.5f
        );
        backdrop.setStyle(this.backdropTween);
        backdrop.setVisible(false);
        backdrop.setEnabled(true);
        backdrop.setDragListener(new TrackingListener(this));
    }

    /**
     * Neither button uses uiScale: both are 70 units on one side, with the other side taken from
     * the region's aspect ratio.
     */
    private void addPauseButtons() {
        Stage stage = this.screen.getStage();
        Assets assets = Assets.getInstance();

        SceneButton pauseButton = addImageActor(
                "data/ui/ui.pack",
                "pause",
                true,
                Integer.valueOf(101)
        );
        // The pause button is 70 wide and scaledHeight tall; its top sits 0.25 × scaledHeight
        // below the stage top. With a 720-high stage and scaledHeight 70, y = 720 - 87.5 = 632.5.
        float scaledHeight = assets.getScaledHeight("data/ui/ui.pack", "pause", 70.0f);
        pauseButton.setBounds(10.0f, (stage.getHeight() - (1.25f * scaledHeight)), 70.0f, scaledHeight);
        pauseButton.setStyle(this.pauseButtonTween);
        pauseButton.setVisible(false);
        pauseButton.setDragListener(new ReplayClickListener(this));

        SceneButton backButton = addImageActor(
                "data/ui/ui.pack",
                "back-alfa",
                true,
                Integer.valueOf(101)
        );
        float scaledWidth = assets.getScaledWidth("data/ui/ui.pack", "back-alfa", 70.0f);
        // The back button sits 122.5 units below the pause button, at y = 510 in the example
        // above, and is 70 tall with the region's scaled width.
        backButton.setBounds(15.0f, pauseButton.getY() - (1.75f * 70.0f), scaledWidth, 70.0f);
        backButton.setVisible(false);
        backButton.setStyle(this.pauseButtonTween);
        backButton.setDragListener(new ReturnToLastClickListener(this));
        // Two listeners are attached one after the other. Whether the second one replaces the
        // first or adds to it depends on SceneButton.
        backButton.setDragListener(new ResetStatsClickListener(this));
    }

    /**
     * The frame, reset and stop carry both ids 110 and 111, while play carries only 110 and pause
     * only 111, and play and pause share the same bounds. None of the positions use uiScale.
     */
    void addSolutionButtons() {
        Stage stage = this.screen.getStage();
        Assets assets = Assets.getInstance();
        float centerX = stage.getWidth() / 2.0f;

        SceneButton frame = addImageActor(
                "data/ui/ui.pack",
                "dialog",
                true,
                Integer.valueOf(110),
                Integer.valueOf(111)
        );
        // The frame has fixed 1100×470 bounds at (100, 165), independent of the stage size, and is
        // made fully transparent instead of receiving a style.
        frame.setBounds(100.0f, 160.0f + 5.0f, 1100.0f, 470.0f);
        frame.setVisible(false);
        frame.setAlpha(0.0f);
        frame.setDragListener(new ThresholdListener(this));

        SceneButton resetButton = addImageActor(
                "data/ui/ui.pack",
                "solution-reset",
                true,
                Integer.valueOf(111),
                Integer.valueOf(110)
        );
        // All four buttons are 100 wide at y = 5. On a 1280-wide stage, reset starts at 440, play
        // and pause at 590, and stop at 765.
        resetButton.setBounds(
                centerX - (2.0f * 100.0f),
                5.0f,
                100.0f,
                assets.getScaledHeight("data/ui/ui.pack", "solution-reset", 100.0f)
        );
        resetButton.setStyle(this.solutionButtonTween);
        resetButton.setVisible(false);
        resetButton.setDragListener(new ResetLevelClickListener(this));

        SceneButton playButton = addImageActor(
                "data/ui/ui.pack",
                "solution-play",
                true,
                Integer.valueOf(110)
        );
        playButton.setBounds(
                centerX - (0.5f * 100.0f),
                5.0f,
                100.0f,
                assets.getScaledHeight("data/ui/ui.pack", "solution-play", 100.0f)
        );
        playButton.setStyle(this.solutionButtonTween);
        playButton.setVisible(false);
        playButton.setDragListener(new ReplayClickListener(this));

        SceneButton pauseButton = addImageActor(
                "data/ui/ui.pack",
                "solution-pause",
                true,
                Integer.valueOf(111)
        );
        // The height is measured from the solution-play region, so the pause button's bounds equal
        // the play button's exactly.
        pauseButton.setBounds(
                centerX - (0.5f * 100.0f),
                5.0f,
                100.0f,
                assets.getScaledHeight("data/ui/ui.pack", "solution-play", 100.0f)
        );
        pauseButton.setStyle(this.solutionButtonTween);
        pauseButton.setVisible(false);
        pauseButton.setDragListener(new UndoClickListener(this));

        SceneButton stopButton = addImageActor(
                "data/ui/ui.pack",
                "solution-stop",
                true,
                Integer.valueOf(110),
                Integer.valueOf(111)
        );
        // The height is measured from the solution-reset region, so the stop button matches the
        // reset button's size.
        stopButton.setBounds(
                centerX + (1.25f * 100.0f),
                5.0f,
                100.0f,
                assets.getScaledHeight("data/ui/ui.pack", "solution-reset", 100.0f)
        );
        stopButton.setStyle(this.solutionButtonTween);
        stopButton.setVisible(false);
        stopButton.setDragListener(new ExitClickListener(this));
    }

    /**
     * The frame carries ids 112, 113, 114 and 104, the same ids used by the not-enough-coins
     * notice, the exit dialog and the leave dialog, while its buttons and labels carry only 112.
     */
    void addUseSolutionDialog() {
        Stage stage = this.screen.getStage();
        Assets.getInstance();
        RouteManager routeManager = this.level.getRouteManager();
        float scale = GameRegistry.getInstance().getUiScale();

        // The frame is created with the interactive flag false and disabled below, so only the
        // buttons on it take input.
        SceneButton dialog = addImageActor(
                "data/ui/ui.pack",
                "dialog",
                false,
                Integer.valueOf(112),
                Integer.valueOf(113),
                Integer.valueOf(114),
                Integer.valueOf(104)
        );
        // The frame is 700×500 scaled and centred on the stage: with scale 1 on 1280×720 it sits
        // at (290, 110).
        float dialogWidth = 700.0f * scale;
        float dialogHeight = 500.0f * scale;
        dialog.setBounds((stage.getWidth() / 2.0f) - (dialogWidth / 2.0f), (stage.getHeight() / 2.0f) - (dialogHeight / 2.0f), dialogWidth, dialogHeight);
        dialog.setStyle(this.dialogTween);
        dialog.setVisible(false);
        dialog.setEnabled(false);

        SceneButton yesButton = addImageActor(
                "data/ui/ui.pack",
                "menu-y",
                true,
                Integer.valueOf(112)
        );
        // The yes button's right side is one button width inside the frame's right edge: x = 290 +
        // 700 - 2 × yesWidth in the example above; both buttons sit 0.65 of a button height above
        // the frame's bottom.
        float yesWidth = yesButton.getWidth() * scale;
        float yesHeight = yesButton.getHeight() * scale;
        yesButton.setBounds(
                (dialogWidth + dialog.getX()) - (2.0f * yesWidth),
                dialog.getY() + (0.65f * yesHeight),
                yesWidth,
                yesHeight
        );
        yesButton.setStyle(this.buttonTween);
        yesButton.setVisible(false);
        yesButton.setDragListener(new LoadPuzzleClickListener(this));

        SceneButton noButton = addImageActor(
                "data/ui/ui.pack",
                "menu-n",
                true,
                Integer.valueOf(112)
        );
        float noWidth = noButton.getWidth() * scale;
        float noHeight = noButton.getHeight() * scale;
        // The no button starts one button width in from the frame's left edge, mirroring the yes
        // button.
        noButton.setBounds(
                dialog.getX() + noWidth,
                dialog.getY() + (0.65f * noHeight),
                noWidth,
                noHeight
        );
        noButton.setStyle(this.buttonTween);
        noButton.setVisible(false);
        noButton.setDragListener(new MenuClickListener(this));
        Localizer localizer = GameRegistry.getInstance().getLocalizer();
        // The cursor index from the level's RouteManager is appended to the translated prefix by
        // string concatenation.
        String coinsText = localizer.translate("owned_coins") + routeManager.getCursorIndex();

        Label coinsLabel = new Label(
                coinsText,
                Assets.getInstance().getFontProvider()
        );
        coinsLabel.setRed(0.0f);
        coinsLabel.setGreen(0.0f);
        coinsLabel.setBlue(0.0f);
        coinsLabel.setTextScale(1.1f * scale);
        // The wrapper is created before wrapText, but the bounds are read only after it, so they
        // include the wrap width.
        SceneButton coinsWrapper = new SceneButton(
                coinsLabel,
                Integer.valueOf(112)
        );
        coinsLabel.wrapText(550.0f * scale, Align.center);
        GlyphLayout coinsBounds = coinsLabel.getTextBounds();
        // The label's x is the frame's horizontal centre and its y is 65% up the frame.
        coinsWrapper.setBounds(
                dialog.getX() + (dialog.getWidth() / 2.0f),
                dialog.getY() + (dialog.getHeight() * 0.65f),
                coinsBounds.width,
                coinsBounds.height
        );
        coinsWrapper.setVisible(false);
        coinsWrapper.setEnabled(false);
        coinsWrapper.setStyle(this.labelTween);
        // CoinsLabelUpdater receives the localizer and this label, and is set after labelTween.
        coinsWrapper.setStyle(new CoinsLabelUpdater(this, localizer, coinsLabel));
        this.screen.addActor(coinsLabel.getActor());
        this.screen.addActor(coinsWrapper);
        String text = localizer.translate("use_solution_text");

        Label textLabel = new Label(
                text,
                Assets.getInstance().getFontProvider()
        );
        textLabel.setRed(0.0f);
        textLabel.setGreen(0.0f);
        textLabel.setBlue(0.0f);
        // This wrap width of 550 is not multiplied by scale, unlike the coins label above, and the
        // text scale is set only afterwards; the bounds below are read after both.
        textLabel.wrapText(550.0f, Align.center);

        SceneButton textWrapper = new SceneButton(
                textLabel,
                Integer.valueOf(112)
        );
        textLabel.setTextScale(scale * 0.8f);
        GlyphLayout textBounds = textLabel.getTextBounds();
        // Placed 45% up the frame, below the coins label at 65%.
        textWrapper.setBounds(
                dialog.getX() + (dialog.getWidth() / 2.0f),
                (dialog.getHeight() * 0.45f) + dialog.getY(),
                textBounds.width,
                textBounds.height
        );
        textWrapper.setStyle(this.labelTween);
        textWrapper.setStyle(ListenerFactory.createLookupListener(textLabel, "use_solution_text"));
        textWrapper.setVisible(false);
        textWrapper.setEnabled(false);
        this.screen.addActor(textLabel.getActor());
        this.screen.addActor(textWrapper);
    }

    /**
     * Everything here carries id 113, which the use-solution frame also carries.
     */
    void addNotEnoughCoinsDialog() {
        float scale = GameRegistry.getInstance().getUiScale();
        this.screen.getStage();
        Assets assets = Assets.getInstance();
        this.level.getRouteManager();
        Assets.getInstance().getFont();
        float stageWidth = this.screen.getStageWidth();
        float stageHeight = this.screen.getStageHeight();
        String text = GameRegistry.getInstance().getLocalizer().translate("not_enought_coins");

        Label label = new Label(
                text,
                Assets.getInstance().getFontProvider()
        );
        // The label is tinted a light grey with alpha 0.8, while its wrapper is set to black
        // below; both have their own colour setters.
        label.setRed(0.75f);
        label.setGreen(0.75f);
        label.setBlue(0.71f);
        label.setAlpha(0.8f);
        label.setTextScale(1.0f * scale);
        label.wrapText(600.0f * scale, Align.center);

        SceneButton labelWrapper = new SceneButton(
                label,
                Integer.valueOf(113)
        );
        GlyphLayout bounds = label.getTextBounds();
        // The text starts at the stage centre, 2 × scale above the middle: on a 1280×720 stage
        // with scale 1 that is (640, 362).
        labelWrapper.setBounds(
                stageWidth / 2.0f,
                (stageHeight / 2.0f) + (2.0f * scale),
                bounds.width,
                bounds.height
        );
        labelWrapper.setRed(0.0f);
        labelWrapper.setGreen(0.0f);
        labelWrapper.setBlue(0.0f);
        labelWrapper.setStyle(this.labelTween);

        // The lookup listener is attached only while GameApp.vibrationEnabled is false; otherwise
        // the wrapper keeps labelTween alone.
        if (!GameApp.vibrationEnabled) {
            labelWrapper.setStyle(ListenerFactory.createLookupListener(label, "not_enought_coins"));
        }

        labelWrapper.setVisible(false);
        labelWrapper.setEnabled(false);
        this.screen.addActor(label.getActor());
        this.screen.addActor(labelWrapper);

        SceneButton yesButton = addImageActor(
                "data/ui/ui.pack",
                "menu-y",
                false,
                Integer.valueOf(113)
        );
        float buttonWidth = 100.0f * scale;
        // The button is 100 × scale wide with the height scaled from the menu-n region.
        float scaledHeight = assets.getScaledHeight("data/ui/ui.pack", "menu-n", buttonWidth);
        // Placed 200 right of and 250 × scale below the text: (840, 112) in the example above.
        yesButton.setBounds(
                labelWrapper.getX() + 200.0f,
                labelWrapper.getY() - (scale * 250.0f),
                buttonWidth,
                scaledHeight
        );
        yesButton.setStyle(this.labelTween);
        yesButton.setVisible(false);
        // The button's interactive flag is false, yet it is explicitly enabled and gets a
        // LevelSelectClickListener.
        yesButton.setEnabled(true);
        yesButton.setDragListener(new LevelSelectClickListener(this));
    }

    /**
     * Unlike the other add methods this one is public; all its elements carry id 115 and none use
     * uiScale.
     */
    public void addInfoDialog() {
        Stage stage = this.screen.getStage();

        SceneButton dialog = addImageActor(
                "data/ui/ui.pack",
                "dialog",
                false,
                Integer.valueOf(115)
        );
        // The 800×550 frame is centred horizontally but shifted down: its y is centre - 302.5
        // instead of centre - 275, so on a 720-high stage y = 57.5.
        dialog.setBounds(
                (stage.getWidth() / 2.0f) - (0.5f * 800.0f),
                (stage.getHeight() / 2.0f) - (0.55f * 550.0f),
                800.0f,
                550.0f
        );
        dialog.setStyle(this.dialogTween);
        dialog.setVisible(false);
        dialog.setEnabled(false);

        SceneButton previousButton = addImageActor(
                "data/ui/ui.pack",
                "menu-previous",
                true,
                Integer.valueOf(115)
        );
        // This previous button sits 90 below the stage's vertical centre, 60 lower than the one
        // addPreviousButton builds.
        previousButton.setBounds(
                40.0f,
                (stage.getHeight() / 2.0f) - 90.0f,
                previousButton.getWidth(),
                previousButton.getHeight()
        );
        previousButton.setStyle(this.previousButtonTween);
        previousButton.setVisible(false);
        previousButton.setDragListener(new StartGameClickListener(this));
        // Adds a further element with id 115 through LabelFactory, using backdropTween.
        LabelFactory.addEmptyLabel(
                this.screen,
                this.backdropTween,
                255.0f,
                400.0f,
                Integer.valueOf(115)
        );
    }

    private void addPreviousButton() {
        Stage stage = this.screen.getStage();

        SceneButton previousButton = addImageActor(
                "data/ui/ui.pack",
                "menu-previous",
                true,
                Integer.valueOf(103)
        );
        // At x = 40, 30 below the vertical centre, at the button's own size with no uiScale.
        previousButton.setBounds(
                40.0f,
                (stage.getHeight() / 2.0f) - 30.0f,
                previousButton.getWidth(),
                previousButton.getHeight()
        );
        previousButton.setStyle(this.previousButtonTween);
        previousButton.setVisible(false);
        previousButton.setDragListener(new ResumeListener(this));
    }

    /**
     * The reward panel is centred at x = panelX + 300, where panelX is 27% of the stage width. Each
     * row is placed relative to panelY, which is 45% of the stage height.
     */
    void addRewardScreen() {
        Stage stage = this.screen.getStage();
        // On a 1280×720 stage panelX = 345.6 and panelY = 324, so the panel's centre x is 645.6.
        float panelX = stage.getWidth() * 0.27f;
        float panelY = stage.getHeight() * 0.45f;
        Localizer localizer = GameRegistry.getInstance().getLocalizer();
        GameRegistry.getInstance().getTweenManager();
        Assets.getInstance().getFont();

        // Created with empty text; LevelNameUpdater receives this label and the localizer.
        Label levelNameLabel = new Label(
                "",
                Assets.getInstance().getFontProvider()
        );
        levelNameLabel.setTextScale(1.5f);
        levelNameLabel.wrapText(300.0f, Align.center);
        levelNameLabel.setRed(0.15686275f);
        levelNameLabel.setGreen(0.05490196f);
        levelNameLabel.setBlue(0.0f);

        SceneButton levelNameWrapper = new SceneButton(
                levelNameLabel,
                Integer.valueOf(102)
        );
        // The level name sits 260 above panelY (584 in the example), and the puzzle number 50
        // below it.
        levelNameWrapper.setBounds(
                (0.5f * 600.0f) + panelX,
                panelY + 200.0f + 60.0f,
                250.0f,
                100.0f
        );
        levelNameWrapper.setVisible(false);
        levelNameWrapper.setStyle(this.rewardButtonTween);
        levelNameWrapper.setStyle(new LevelNameUpdater(this, levelNameLabel, localizer));
        this.screen.addActor(levelNameLabel.getActor());
        this.screen.addActor(levelNameWrapper);

        Label puzzleNumberLabel = new Label(
                "",
                Assets.getInstance().getFontProvider()
        );
        puzzleNumberLabel.setTextScale(1.1f);
        puzzleNumberLabel.wrapText(300.0f, Align.center);
        puzzleNumberLabel.setRed(0.15686275f);
        puzzleNumberLabel.setGreen(0.05490196f);
        puzzleNumberLabel.setBlue(0.0f);

        SceneButton puzzleNumberWrapper = new SceneButton(
                puzzleNumberLabel,
                Integer.valueOf(102)
        );
        puzzleNumberWrapper.setBounds(
                (0.5f * 600.0f) + panelX,
                panelY + 200.0f + 10.0f,
                250.0f,
                100.0f
        );
        puzzleNumberWrapper.setVisible(false);
        puzzleNumberWrapper.setStyle(this.rewardButtonTween);
        // PuzzleNumberUpdater receives the localizer and this label, after rewardButtonTween is
        // set.
        puzzleNumberWrapper.setStyle(new PuzzleNumberUpdater(this, localizer, puzzleNumberLabel));
        this.screen.addActor(puzzleNumberLabel.getActor());
        this.screen.addActor(puzzleNumberWrapper);

        // The three flower slots are spaced 120 units apart, starting 150 units right of panelX.
        // Each star image uses exactly the same bounds as its flower, so it sits on top of it.
        float flowerY = (0.5f * 200.0f) + panelY;
        // The flower width keeps the region's aspect ratio at a height of 75.
        float flowerWidth = Assets.getInstance()
                .getScaledWidth("data/ui/ui.pack", "flower-empty", 75.0f);

        SceneButton firstFlower = addImageActor(
                "data/ui/ui.pack",
                "flower-empty",
                false,
                Integer.valueOf(102)
        );
        float flowerOffsetX = 150.0f;
        float firstFlowerX = flowerOffsetX + panelX;
        // In the example, the flowers start at x = 495.6, 615.6 and 735.6, all at y = 424.
        firstFlower.setBounds(firstFlowerX, flowerY, flowerWidth, 75.0f);
        firstFlower.setStyle(this.flowerTween);
        firstFlower.setEnabled(false);
        firstFlower.setVisible(false);

        SceneButton secondFlower = addImageActor(
                "data/ui/ui.pack",
                "flower-empty",
                false,
                Integer.valueOf(102)
        );
        float secondFlowerX = flowerOffsetX + panelX + 120.0f;
        secondFlower.setBounds(secondFlowerX, flowerY, flowerWidth, 75.0f);
        secondFlower.setStyle(this.flowerTween);
        secondFlower.setEnabled(false);
        secondFlower.setVisible(false);

        SceneButton thirdFlower = addImageActor(
                "data/ui/ui.pack",
                "flower-empty",
                false,
                Integer.valueOf(102)
        );
        float thirdFlowerX = flowerOffsetX + panelX + 240.0f;
        thirdFlower.setBounds(thirdFlowerX, flowerY, flowerWidth, 75.0f);
        thirdFlower.setStyle(this.flowerTween);
        thirdFlower.setEnabled(false);
        thirdFlower.setVisible(false);

        // Each star gets its own drawable, Image and wrapper, and all three are passed to its
        // StarGate listener.
        TextureRegionDrawable firstStarDrawable = new TextureRegionDrawable(
                Assets.getInstance()
                        .getRegion(
                                "data/ui/ui.pack",
                                "flower-star"
                        )
        );
        Image firstStarImage = new Image(
                firstStarDrawable
        );
        firstStarImage.setTouchable(Touchable.disabled);

        SceneButton firstStar = new SceneButton(
                new ActorNode(firstStarImage),
                Integer.valueOf(102)
        );
        // Unlike the flowers, each star wrapper gets no tween style; its only style is its
        // StarGate listener.
        this.screen.addActor(firstStarImage);
        this.screen.addActor(firstStar);
        firstStar.setBounds(firstFlowerX, flowerY, flowerWidth, 75.0f);
        firstStar.setEnabled(false);
        firstStar.setVisible(false);
        firstStar.setStyle(
                new StarGateOneListener(
                        this,
                        firstStarImage,
                        firstStarDrawable,
                        firstStar
                )
        );

        TextureRegionDrawable secondStarDrawable = new TextureRegionDrawable(
                Assets.getInstance()
                        .getRegion("data/ui/ui.pack", "flower-star")
        );
        Image secondStarImage = new Image(
                secondStarDrawable
        );
        secondStarImage.setTouchable(Touchable.disabled);

        SceneButton secondStar = new SceneButton(
                new ActorNode(secondStarImage),
                Integer.valueOf(102)
        );
        this.screen.addActor(secondStarImage);
        this.screen.addActor(secondStar);
        secondStar.setBounds(secondFlowerX, flowerY, flowerWidth, 75.0f);
        secondStar.setEnabled(false);
        secondStar.setVisible(false);
        secondStar.setStyle(
                new StarGateTwoListener(
                        this,
                        secondStarImage,
                        secondStarDrawable,
                        secondStar
                )
        );

        TextureRegionDrawable thirdStarDrawable = new TextureRegionDrawable(
                Assets.getInstance()
                        .getRegion("data/ui/ui.pack", "flower-star")
        );
        Image thirdStarImage = new Image(
                thirdStarDrawable
        );
        thirdStarImage.setTouchable(Touchable.disabled);

        SceneButton thirdStar = new SceneButton(
                new ActorNode(thirdStarImage),
                Integer.valueOf(102)
        );
        this.screen.addActor(thirdStarImage);
        this.screen.addActor(thirdStar);
        thirdStar.setBounds(thirdFlowerX, flowerY, flowerWidth, 75.0f);
        thirdStar.setEnabled(false);
        thirdStar.setVisible(false);
        thirdStar.setStyle(
                new StarGateThreeListener(
                        this,
                        thirdStarImage,
                        thirdStarDrawable,
                        thirdStar
                )
        );

        // The coin counter row sits 350 units above panelY, near the top of the panel, with the
        // coin icon at x = 100 and the value label at x = 55.
        float coinRowY = 200.0f + (150.0f + panelY);
        // The background is 200 wide at x = 0, 5 units above coinRowY: at y = 679 in the example.
        SceneButton coinBackground = addImageActor(
                "data/ui/ui.pack",
                "coin-bg",
                false,
                Integer.valueOf(102)
        );
        coinBackground.setBounds(
                0.0f,
                5.0f + coinRowY,
                200.0f,
                65.0f
        );
        coinBackground.setVisible(false);
        coinBackground.setStyle(this.coinTween);
        this.screen.addActor(coinBackground);

        SceneButton coinIcon = addImageActor(
                "data/ui/ui.pack",
                "coin",
                false,
                Integer.valueOf(102)
        );
        coinIcon.setBounds(
                100.0f,
                coinRowY,
                75.0f,
                75.0f
        );
        coinIcon.setVisible(false);
        coinIcon.setStyle(this.coinIconTween);
        this.screen.addActor(coinIcon);

        Label rewardLabel = new Label(
                localizer.translate("revard"),
                Assets.getInstance().getFontProvider()
        );
        rewardLabel.getActor();
        rewardLabel.setRed(0.0f);
        rewardLabel.setGreen(0.0f);
        rewardLabel.setBlue(0.0f);
        // Wrap width and text scale are set before getTextBounds below, which the centring of the
        // wrapper depends on.
        rewardLabel.wrapText(350.0f, Align.center);
        rewardLabel.setTextScale(1.22f);
        GlyphLayout bounds = rewardLabel.getTextBounds();

        SceneButton rewardWrapper = new SceneButton(
                rewardLabel,
                Integer.valueOf(102)
        );
        // Centred at panelX + 300 by subtracting half of the text width. This only works because
        // the bounds were read after the scale and wrap width were set.
        rewardWrapper.setBounds(
                (0.5f * 600.0f) + panelX - (bounds.width / 2.0f),
                panelY - 0.05f,
                bounds.width,
                bounds.height
        );
        rewardWrapper.setVisible(false);
        // conditionalListener(true) and the coin's conditionalListener(false) create complementary
        // gated styles, so the reward text and the coin beside it can appear under opposite
        // conditions.
        rewardWrapper.setStyle(conditionalListener(true));
        // The lookup key is the same string passed to translate above.
        rewardWrapper.setStyle(ListenerFactory.createLookupListener(rewardLabel, "revard"));
        this.screen.addActor(rewardLabel.getActor());
        this.screen.addActor(rewardWrapper);

        // The coin count is read once, when the panel is built; ValueLabelUpdater receives this
        // label.
        Label coinsLabel = new Label(
                String.valueOf(InAppItems.getCoinsCount()),
                Assets.getInstance().getFontProvider()
        );
        coinsLabel.getActor();
        coinsLabel.wrapText(100.0f, Align.center);
        coinsLabel.setTextScale(1.26f);
        coinsLabel.setRed(0.8f);
        coinsLabel.setGreen(0.8f);
        coinsLabel.setBlue(0.8f);

        SceneButton coinsWrapper = new SceneButton(
                coinsLabel,
                Integer.valueOf(102)
        );
        coinsWrapper.setBounds(
                55.0f,
                coinRowY,
                100.0f,
                50.0f
        );
        coinsWrapper.setStyle(this.coinTween);
        coinsWrapper.setVisible(false);
        coinsWrapper.setStyle(
                new ValueLabelUpdater(this, coinsLabel)
        );
        this.screen.addActor(coinsLabel.getActor());
        this.screen.addActor(coinsWrapper);

        SceneButton rewardCoin = addImageActor(
                "data/ui/ui.pack",
                "coin",
                false,
                Integer.valueOf(102)
        );
        // The reward coin starts 0.52 × 600 = 312 right of panelX, 12 past the panel centre, at
        // the same height as the reward text.
        rewardCoin.setBounds(
                (0.52f * 600.0f) + panelX,
                panelY - 0.05f,
                75.0f,
                75.0f
        );
        rewardCoin.setVisible(false);
        rewardCoin.setStyle(conditionalListener(false));
        this.screen.addActor(rewardCoin);

        Assets resources = Assets.getInstance();
        // The bonus button is 140 tall and 1.2× the region's aspect-ratio width at that height.
        float bonusWidth =
                1.2f * resources.getScaledWidth("data/ui/ui.pack", "btn-bonus", 140.0f);
        // buttonRowY is the bottom button row, 250 units below panelY. The bonus row is 140 units
        // below panelY, between the bottom row and the reward text.
        float buttonRowY = panelY - (2.5f * 100.0f);
        // In the example the bottom row is at y = 74 and the bonus row at y = 184.
        float bonusRowY = panelY - (1.4f * 100.0f);

        SceneButton bonusButton = addImageActor(
                "data/ui/ui.pack",
                "btn-bonus",
                false,
                Integer.valueOf(102)
        );
        // Centred on the panel's centre by subtracting half the bonus width.
        bonusButton.setBounds(
                (0.5f * 600.0f) + panelX - (0.5f * bonusWidth),
                bonusRowY,
                bonusWidth,
                140.0f
        );
        // The button is disabled here even though it gets a LoadNextLevelClickListener below.
        bonusButton.setEnabled(false);
        // Each call to gatedListener creates a new gated wrapper, so the button and its caption
        // get separate instances around the same bonusTween.
        bonusButton.setStyle(gatedListener(this.bonusTween));
        bonusButton.setVisible(false);
        bonusButton.setDragListener(new LoadNextLevelClickListener(this));
        // The caption carries id 102, sits 28 units lower than the default, and wraps at 0.8 of
        // the button's width.
        Label captionLabel = addCaption(
                bonusButton,
                "bonus_unlocked",
                102,
                28.0f,
                0.8f,
                gatedListener(this.bonusTween)
        );
        // These override the tint and text scale that addCaption set; the wrapper's bounds were
        // measured at scale 0.5 and are not remeasured.
        captionLabel.setRed(0.0f);
        captionLabel.setGreen(0.0f);
        captionLabel.setBlue(0.0f);
        captionLabel.setTextScale(0.8f);

        // Both arrows take their width from the b-r-arrow region at height 80.
        float arrowWidth =
                resources.getScaledWidth("data/ui/ui.pack", "b-r-arrow", 80.0f);

        SceneButton leftArrow = addImageActor(
                "data/ui/ui.pack",
                "b-l-arrow",
                false,
                Integer.valueOf(102)
        );
        // In the example the b-l-arrow starts at x = 800.6 and the b-r-arrow at x = 410.6, both at
        // y = 214, 30 above the bonus row.
        leftArrow.setBounds(
                (0.5f * 600.0f) + panelX + 155.0f, 30.0f + bonusRowY,
                arrowWidth, 80.0f
        );
        leftArrow.setEnabled(false);
        leftArrow.setStyle(gatedListener(this.leftArrowTween));
        leftArrow.setVisible(false);

        SceneButton rightArrow = addImageActor(
                "data/ui/ui.pack",
                "b-r-arrow",
                false,
                Integer.valueOf(102)
        );
        rightArrow.setBounds(
                (0.5f * 600.0f) + panelX - 235.0f, 30.0f + bonusRowY,
                arrowWidth, 80.0f
        );
        rightArrow.setEnabled(false);
        rightArrow.setStyle(gatedListener(this.rightArrowTween));
        rightArrow.setVisible(false);

        // One BounceAnimationListener, built with buttonRowY, is shared by the home, reset and
        // next buttons.
        BounceAnimationListener bounceAnimationListener = new BounceAnimationListener(this, buttonRowY);
        SceneButton homeButton = addImageActor(
                "data/ui/ui.pack",
                "home",
                false,
                Integer.valueOf(102)
        );
        // In the example the home button starts at x = 595.6, the reset button at 470.6 and the
        // next button at 720.6, all 100×100 at y = 74.
        homeButton.setBounds(
                (0.5f * 600.0f) + panelX - (0.5f * 100.0f), buttonRowY, 100.0f, 100.0f
        );
        homeButton.setStyle(bounceAnimationListener);
        homeButton.setStyle(this.rewardButtonTween);
        homeButton.setVisible(false);
        homeButton.setDragListener(
                new ReloadClickListener(this)
        );


        // Unlike the other reward panel buttons, the reset button is created with the interactive
        // flag true.
        SceneButton resetButton = addImageActor(
                "data/ui/ui.pack",
                "solution-reset",
                true,
                Integer.valueOf(102)
        );
        resetButton.setBounds(
                (0.5f * 600.0f) + panelX - (1.75f * 100.0f),
                buttonRowY, 100.0f, 100.0f
        );
        resetButton.setStyle(bounceAnimationListener);
        resetButton.setStyle(this.rewardButtonTween);
        resetButton.setVisible(false);
        // The back button in addPauseButtons also receives a ResetStatsClickListener.
        resetButton.setDragListener(
                new ResetStatsClickListener(this)
        );


        SceneButton nextButton = addImageActor(
                "data/ui/ui.pack",
                "solution-play",
                false,
                Integer.valueOf(102)
        );
        nextButton.setBounds(
                (0.5f * 600.0f) + panelX + (0.75f * 100.0f), buttonRowY, 100.0f, 100.0f
        );
        nextButton.setStyle(bounceAnimationListener);
        nextButton.setStyle(this.rewardButtonTween);
        nextButton.setVisible(false);
        nextButton.setDragListener(
                new LoadNextLevelListener(this)
        );
    }

    /**
     * Creates a new GatedInputListener around the given tween on every call, so no two elements
     * share a gate.
     */
    private TouchListener gatedListener(TouchListener tween) {
        return new GatedInputListener(this, tween);
    }

    /**
     * Called with true for the reward text and false for the reward coin.
     */
    private TouchListener conditionalListener(boolean addsCoin) {
        return new ConditionalInputListener(this, addsCoin);
    }

    /**
     * The bonus counts as unlocked when the bonus level is not blocked and the sum of occupied
     * targets and the group's stars, minus the level's saved stars, is reachable. For example, 3
     * occupied, 5 group stars and 2 saved stars test reachability of 6.
     */
    final boolean isBonusUnlocked() {
        GridController grid = this.level.getGridController();
        LevelData levelData = LevelData.getInstance();
        int world = this.level.getWorld();
        int levelInWorld = this.level.getLevelInWorld();
        // The bonus level number is used for group stars, blocking and reachability, while the
        // saved stars come from the current level.
        int bonusLevel = levelData.getBonusLevel(world, levelInWorld);
        int countOccupiedTargets = grid.countOccupiedTargets();
        int savedStars = levelData.getStars(world, levelInWorld);
        int groupStars =
                levelData.getGroupStars(world, bonusLevel);
        boolean isBlocked =
                levelData.isBlocked(world, bonusLevel);
        // isReachable is computed even when the bonus level is blocked; the result is false either
        // way.
        boolean isReachable =
                levelData.isReachable(
                        world, bonusLevel,
                        ((countOccupiedTargets + groupStars) - savedStars)
                );
        return !isBlocked && isReachable;
    }

    /**
     * Builds nothing unless the tutorial assets are loaded. The frame carries ids 106, 107 and
     * 105, linking it to the tutorial controls and tutorial base pages.
     */
    void addStarsTutorial() {
        if (Assets.getInstance().isTutorialLoaded()) {
            float scale = GameRegistry.getInstance().getUiScale();
            Localizer localizer = GameRegistry.getInstance().getLocalizer();
            float stageWidth = this.screen.getStageWidth();
            float stageHeight = this.screen.getStageHeight();
            Assets assets = Assets.getInstance();
            float pictureOffsetX = 65.0f;
            float pictureOffsetY = 120.0f;

            SceneButton dialog = addImageActor(
                    "data/ui/ui.pack",
                    "dialog",
                    false,
                    Integer.valueOf(106),
                    Integer.valueOf(107),
                    Integer.valueOf(105)
            );
            // The frame is 700×500 scaled and centred: with scale 1 on 1280×720 it sits at (290,
            // 110).
            float dialogWidth = 700.0f * scale;
            float dialogHeight = 500.0f * scale;
            dialog.setBounds(
                    (stageWidth / 2.0f) - (dialogWidth / 2.0f),
                    (stageHeight / 2.0f) - (dialogHeight / 2.0f),
                    dialogWidth,
                    dialogHeight
            );
            dialog.setStyle(this.buttonTween);
            dialog.setVisible(false);
            dialog.setEnabled(false);

            SceneButton picture = addImageActor(
                    "data/ui/tutorial.pack",
                    "tut-stars",
                    false,
                    Integer.valueOf(106)
            );
            float scaledHeight = assets.getScaledHeight("data/ui/tutorial.pack", "tut-stars", 240.0f);
            // The picture is 240 wide, centred 65 left of and 120 below the stage centre: x = 640
            // - 65 - 120 = 455 in the example.
            picture.setBounds(
                    ((stageWidth / 2.0f) - pictureOffsetX) - (240.0f / 2.0f),
                    ((stageHeight / 2.0f) - (scaledHeight / 2.0f)) - pictureOffsetY,
                    240.0f,
                    scaledHeight
            );
            picture.setStyle(this.buttonTween);
            picture.setVisible(false);
            picture.setEnabled(false);
            Assets.getInstance().getFont();
            String text = localizer.translate("tut_stars_text");

            Label label = new Label(
                    text,
                    Assets.getInstance().getFontProvider()
            );
            label.setRed(0.75f);
            label.setGreen(0.75f);
            label.setBlue(0.71f);
            label.setAlpha(0.8f);
            label.setTextScale(0.85f * scale);
            label.wrapText(500.0f * scale, Align.center);

            SceneButton labelWrapper = new SceneButton(
                    label,
                    Integer.valueOf(106)
            );
            GlyphLayout bounds = label.getTextBounds();
            // The text starts 50 left of the centre, and its y is raised by half its height and
            // lowered by 50.
            labelWrapper.setBounds(
                    (stageWidth / 2.0f) - 50.0f,
                    (stageHeight / 2.0f) + (bounds.height / 2.0f) - 50.0f,
                    bounds.width,
                    bounds.height
            );
            labelWrapper.setRed(0.0f);
            labelWrapper.setGreen(0.0f);
            labelWrapper.setBlue(0.0f);
            // The text uses pauseButtonTween while the other elements of this page use
            // buttonTween.
            labelWrapper.setStyle(this.pauseButtonTween);
            labelWrapper.setStyle(ListenerFactory.createLookupListener(label, "tut_stars_text"));
            labelWrapper.setVisible(false);
            labelWrapper.setEnabled(false);
            this.screen.addActor(label.getActor());
            this.screen.addActor(labelWrapper);

            SceneButton yesButton = addImageActor(
                    "data/ui/ui.pack",
                    "menu-y",
                    true,
                    Integer.valueOf(106)
            );
            float yesWidth = yesButton.getWidth() * scale;
            float yesHeight = yesButton.getHeight() * scale;
            // This uses the stage width from screen.getStageWidth rather than from the stage, like
            // the dialog frame above.
            yesButton.setBounds(
                    this.screen.getStageWidth() / 2.0f + 50.0f + yesWidth,
                    this.screen.getStageHeight() / 2.0f - (scale * 250.0f) + (0.65f * yesHeight),
                    yesWidth,
                    yesHeight
            );
            yesButton.setStyle(this.buttonTween);
            yesButton.setVisible(false);
            // The same listener class as the reward panel's bonus button.
            yesButton.setDragListener(
                    new LoadNextLevelClickListener(this)
            );
        }
    }

    /**
     * Builds nothing unless the tutorial assets are loaded; everything here carries id 107. The
     * three rows pair a text at x = 700 with an icon at x = 383.
     */
    void addTutorialControls() {
        if (Assets.getInstance().isTutorialLoaded()) {
            float scale = GameRegistry.getInstance().getUiScale();
            Assets assets =
                    Assets.getInstance();

            Label undoLabel = LabelFactory.createLabel(
                    "tut_undo",
                    700.0f,
                    495.0f,
                    300.0f,
                    this.buttonTween,
                    this.screen,
                    true,
                    107
            );
            // Each label is rewrapped to 400, left-aligned, scaled by uiScale and tinted black
            // after the factory returns it.
            undoLabel.wrapText(400.0f, Align.left);
            undoLabel.setTextScale(scale);
            undoLabel.setRed(0.0f);
            undoLabel.setGreen(0.0f);
            undoLabel.setBlue(0.0f);

            Label solutionLabel = LabelFactory.createLabel(
                    "tut_solution",
                    700.0f,
                    390.0f,
                    300.0f,
                    this.buttonTween,
                    this.screen,
                    true,
                    107
            );
            solutionLabel.wrapText(400.0f, Align.left);
            solutionLabel.setTextScale(scale);
            solutionLabel.setRed(0.0f);
            solutionLabel.setGreen(0.0f);
            solutionLabel.setBlue(0.0f);

            Label pauseLabel = LabelFactory.createLabel(
                    "tut_pause",
                    700.0f,
                    282.0f,
                    300.0f,
                    this.buttonTween,
                    this.screen,
                    true,
                    107
            );
            pauseLabel.wrapText(400.0f, Align.left);
            pauseLabel.setTextScale(scale);
            pauseLabel.setRed(0.0f);
            pauseLabel.setGreen(0.0f);
            pauseLabel.setBlue(0.0f);

            // The icons sit at y = 473, 370 and 260, about 20 units below the labels at 495, 390
            // and 282.
            SceneButton backIcon = addImageActor(
                    "data/ui/tutorial.pack",
                    "tut-back",
                    false,
                    Integer.valueOf(107)
            );
            backIcon.setBounds(
                    383.0f,
                    473.0f,
                    100.0f,
                    assets.getScaledHeight("data/ui/tutorial.pack", "tut-back", 100.0f)
            );
            backIcon.setStyle(this.buttonTween);
            backIcon.setVisible(false);
            backIcon.setEnabled(false);

            SceneButton questionIcon = addImageActor(
                    "data/ui/tutorial.pack",
                    "tut-question",
                    false,
                    Integer.valueOf(107)
            );
            questionIcon.setBounds(
                    383.0f,
                    370.0f,
                    100.0f,
                    assets.getScaledHeight("data/ui/tutorial.pack", "tut-question", 100.0f)
            );
            questionIcon.setStyle(this.buttonTween);
            questionIcon.setVisible(false);
            questionIcon.setEnabled(false);

            SceneButton pauseIcon = addImageActor(
                    "data/ui/tutorial.pack",
                    "tut-pause",
                    false,
                    Integer.valueOf(107)
            );
            pauseIcon.setBounds(
                    383.0f,
                    260.0f,
                    100.0f,
                    assets.getScaledHeight("data/ui/tutorial.pack", "tut-pause", 100.0f)
            );
            pauseIcon.setStyle(this.buttonTween);
            pauseIcon.setVisible(false);
            pauseIcon.setEnabled(false);

            SceneButton yesButton = addImageActor(
                    "data/ui/ui.pack",
                    "menu-y",
                    true,
                    Integer.valueOf(107)
            );
            float yesWidth = yesButton.getWidth() * scale;
            float yesHeight = yesButton.getHeight() * scale;
            yesButton.setBounds(
                    this.screen.getStageWidth() / 2.0f + 50.0f + yesWidth,
                    this.screen.getStageHeight() / 2.0f - (250.0f * scale) + (0.65f * yesHeight),
                    yesWidth,
                    yesHeight
            );
            yesButton.setStyle(this.buttonTween);
            yesButton.setVisible(false);
            // The yes button takes the same bounds formula as the stars tutorial's yes button.
            yesButton.setDragListener(
                    new ReplayListener(this)
            );
        }
    }

    /**
     * Builds nothing unless the tutorial assets are loaded; both elements carry id 105, which the
     * stars tutorial frame also carries.
     */
    void addTutorialBase() {
        if (Assets.getInstance().isTutorialLoaded()) {
            this.screen.getStage();
            // The drag listener is attached to the wrapper that build returns.
            new ImageBuilder(
                    this.screen,
                    "data/ui/ui.pack",
                    "menu-y"
            ).setEnabled(false)
                    .setIds(
                            new Integer[]{Integer.valueOf(105)}
                    )
                    .setPosition(800.0f, 180.0f)
                    .setSize(100.0f, 100.0f)
                    .setListener(this.buttonTween)
                    .build()
                    .setDragListener(new RestartListener(this));
            // The text is given as the key tut_base with text linking on, using dialogTween.
            new LabelBuilder(this.screen)
                    .setColor(0.0f, 0.0f, 0.0f)
                    .setWrap(true, 500.0f)
                    .setOffset(625.0f, 400.0f)
                    .setListener(this.dialogTween)
                    .setIds(new int[]{105})
                    .setTextLinked(true)
                    .setText("tut_base")
                    .build();
        }
    }

    /**
     * Everything here carries id 114, which the use-solution frame also carries.
     */
    void addExitDialog() {
        Stage stage = this.screen.getStage();
        float centerX = stage.getWidth() / 2.0f;
        float bottom = (stage.getHeight() / 2.0f) * 0.4f;
        float scale = GameRegistry.getInstance().getUiScale();
        float noWidth;
        SceneButton yesButton = addImageActor(
                "data/ui/ui.pack",
                "menu-y",
                true,
                Integer.valueOf(114)
        );
        float yesWidth = yesButton.getWidth() * scale;
        // This uses the same layout as addLeaveDialog under id 114. Any change to positions
        // should be made in both.
        yesButton.setBounds((165.0f * scale) + centerX - yesWidth / 2.0f, 60.000004f + bottom, yesWidth, yesButton.getHeight() * scale);
        yesButton.setStyle(this.buttonTween);
        yesButton.setVisible(false);
        // The yes button takes an ExitListener; the no button below takes a RepaintListener.
        yesButton.setDragListener(new ExitListener(this));

        SceneButton noButton = addImageActor(
                "data/ui/ui.pack",
                "menu-n",
                true,
                Integer.valueOf(114)
        );
        noWidth = noButton.getWidth() * scale;
        noButton.setBounds(centerX - (210.0f * scale) - noWidth / 2.0f, 60.000004f + bottom, noWidth, noButton.getHeight() * scale);
        noButton.setStyle(this.buttonTween);
        noButton.setVisible(false);
        noButton.setDragListener(new RepaintListener(this));

        // The same key is passed to the lookup listener below.
        String text = GameRegistry.getInstance().getLocalizer().translate("exit_game");
        Assets.getInstance().getFont();

        Label label = new Label(text, Assets.getInstance().getFontProvider());
        label.setTextScale(1.2f * scale);
        label.wrapText(300.0f * scale, Align.center);
        label.setRed(0.1f);
        label.setGreen(0.0f);
        label.setBlue(0.0f);

        SceneButton labelWrapper = new SceneButton(label, Integer.valueOf(114));
        GlyphLayout bounds = label.getTextBounds();
        // The label sits 275 above bottom, as in addLeaveDialog.
        labelWrapper.setBounds(centerX - (scale * 25.0f), bottom + (550.0f / 2.0f), bounds.width, bounds.height);
        labelWrapper.setStyle(this.labelTween);
        labelWrapper.setStyle(ListenerFactory.createLookupListener(label, "exit_game"));
        labelWrapper.setVisible(false);
        labelWrapper.setEnabled(false);
        this.screen.addActor(label.getActor());
        this.screen.addActor(labelWrapper);
    }

    /**
     * Every image is created non-touchable with its origin at the region's centre, so the scale
     * tweens grow from the middle. Input is handled by the SceneButton wrapper. The interactive flag
     * is not used here.
     */
    private SceneButton addImageActor(String atlasPath, String regionName, boolean interactive, Integer... ids) {

        TextureRegion region;
        Image image;
        SceneButton button;

        region = Assets.getInstance()
                .getRegion(atlasPath, regionName);
        image = new Image(region);

        image.setTouchable(Touchable.disabled);
        // The origin uses integer division, so an odd region size is truncated: a 75-wide region
        // gets an origin x of 37.
        image.setOrigin(
                region.getRegionWidth() / 2,
                region.getRegionHeight() / 2
        );
        button = new SceneButton(
                new ActorNode(image),
                ids
        );
        // The image is added before its wrapper, and the wrapper is what is returned to the caller
        // for bounds, styles and listeners.
        this.screen.addActor(image);
        this.screen.addActor(button);

        return button;
    }

    /**
     * Builds a text label below a button and returns it, so the caller can recolour or rescale it.
     * The text is both the initial label text and the lookup key, the wrapper carries the given
     * id, and it is hidden and disabled.
     */
    private Label addCaption(SceneButton button,
                                 String text,
                                 int id,
                                 float offsetY,
                                 float size,
                                 TouchListener listener)
    {
        Label caption;
        SceneButton captionWrapper;
        GlyphLayout bounds;

        Assets.getInstance().getFont();
        caption = new Label(
                text,
                Assets.getInstance().getFontProvider()
        );
        caption.setRed(0.1f);
        caption.setGreen(0.0f);
        caption.setBlue(0.0f);
        caption.setAlpha(1.0f);
        caption.setTextScale(0.5f);
        // The wrap width is a fraction of the button's width: for a 200-wide button and size 0.8
        // it is 160.
        caption.wrapText(button.getWidth() * size, Align.center);
        captionWrapper = new SceneButton(
                caption,
                Integer.valueOf(id)
        );
        bounds = caption.getTextBounds();
        // The caption's x is the button's horizontal centre, and its y is 59% up the button minus
        // offsetY; for a 140-tall button and offset 28 that is 82.6 - 28 = 54.6 above the button's
        // bottom.
        captionWrapper.setBounds(
                button.getX() + (button.getWidth() / 2.0f),
                button.getY() + (button.getHeight() * 0.59f) - offsetY,
                bounds.width,
                bounds.height
        );
        captionWrapper.setStyle(listener);
        // The lookup listener takes the same text that was passed in as the label's initial text.
        captionWrapper.setStyle(ListenerFactory.createLookupListener(caption, text));
        captionWrapper.setVisible(false);
        captionWrapper.setEnabled(false);
        this.screen.addActor(caption.getActor());
        this.screen.addActor(captionWrapper);

        return caption;
    }
}
