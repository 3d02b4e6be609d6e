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

/**
 * Builds and wires the in-game overlay layers: pause and back buttons, the leave and exit dialogs,
 * the solution controls, the coin dialogs, the tutorials and the end-of-level reward screen. Every
 * element is created hidden with setVisible(false) and tagged with one or more integer ids;
 * showing and hiding by id is left to the screen and to the state listeners attached here.
 */
class MenuOverlays {

    TouchListener backdropTween;

    TouchListener dimTween;

    TouchListener previousButtonTween;

    TouchListener dialogTween;

    TouchListener coinTween;

    TouchListener pulseTween;

    TouchListener fadeInTween;

    TouchListener buttonTween;

    TouchListener coinIconTween;

    TouchListener labelTween;

    TouchListener delayedLabelTween;

    TouchListener flowerTween;

    TouchListener rewardButtonTween;

    TouchListener hiddenSlideTween;

    TouchListener firstStarTween;

    TouchListener secondStarTween;

    TouchListener thirdStarTween;

    TouchListener bonusTween;

    TouchListener solutionButtonTween;

    TouchListener rightArrowTween;

    TouchListener leftArrowTween;

    TouchListener pauseButtonTween;

    KeyTypeDeterminer refreshCallback;
    Level level;
    GameScreen screen;
    GameApp game;
    LevelUnlockBase settings;

    float timer;

    /**
     * Styles are built before any layout method runs, because every show and add method reads the
     * tween fields and would otherwise pass null styles to its elements.
     */
    MenuOverlays(Level level, GameScreen gameScreen, GameApp game, LevelUnlockBase settings) {
        this.refreshCallback = new PreferenceSchema(this);
        this.timer = 0.0f;
        this.level = level;
        this.screen = gameScreen;
        this.game = game;
        this.settings = settings;
        initStyles();
    }

    /**
     * Creates the shared tweens once. All elements that reuse a field share one TouchListener
     * instance, so changing a delay here shifts every element that uses it. The reward-screen
     * delays form a sequence: labels at 1.0 and 1.3, flowers at 1.7, reward buttons at 2.0, stars
     * at 2.75, 3.0 and 3.25, and the bonus at 3.3 seconds.
     */
    private void initStyles() {
        MusicToggleListener musicToggleListener = new MusicToggleListener(this);
        TweenManager skin = GameRegistry.getInstance().getTweenManager();
        this.backdropTween = new ActionBuilder().duration(0.2f).alpha(0.85f).build(skin);
        this.dimTween = new ActionBuilder().duration(1.0f).alpha(0.35f).build(skin);
        this.dialogTween = new ActionBuilder().duration(1.0f).alpha(0.85f).build(skin);
        // Only this tween carries the music-toggle listener, so the listener fires only for
        // elements styled with pulseTween.
        this.pulseTween = new ActionBuilder().delay(0.1f).duration(1.0f).alpha(1.0f).pivot(0.95f).scale(1.0f).interpolation(TweenEquations.easeInOutQuad).setListener(musicToggleListener).build(skin);
        this.fadeInTween = new ActionBuilder().delay(1.0f).duration(1.2f).alpha(0.75f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(skin);
        // repeatScale makes the pop-in scale loop, so every button that uses buttonTween keeps
        // pulsing after it appears.
        this.buttonTween = new ActionBuilder().delay(0.5f).duration(1.2f).alpha(0.9f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).repeatScale().build(skin);
        this.labelTween = new ActionBuilder().delay(1.0f).duration(1.2f).alpha(1.0f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(skin);
        this.delayedLabelTween = new ActionBuilder().delay(1.3f).duration(1.2f).alpha(1.0f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(skin);
        this.flowerTween = new ActionBuilder().delay(1.7f).duration(1.2f).alpha(1.0f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(skin);
        this.rewardButtonTween = new ActionBuilder().delay(2.0f).duration(1.2f).alpha(1.0f).pivot(0.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(skin);
        // The stars start at 7x scale and shrink to 1x, so they drop onto their flowers instead of
        // growing out of nothing like the other elements. Each star starts 0.25 s after the
        // previous one.
        this.firstStarTween = new ActionBuilder().delay(2.75f).duration(1.2f).alpha(1.0f).pivot(7.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(skin);
        this.secondStarTween = new ActionBuilder().delay(3.0f).duration(1.2f).alpha(1.0f).pivot(7.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(skin);
        this.thirdStarTween = new ActionBuilder().delay(3.25f).duration(1.2f).alpha(1.0f).pivot(7.0f).scale(1.0f).interpolation(TweenEquations.easeOutElastic).build(skin);
        this.bonusTween = new ActionBuilder().delay(3.3f).duration(1.2f).alpha(1.0f).build(skin);
        // The two arrows move 2.5 units in opposite directions on a repeating move, so they sway
        // toward and away from each other. Both start at 3.0 s, together with the second star.
        this.rightArrowTween = new ActionBuilder().delay(3.0f).duration(0.75f).alpha(0.9f).rotation(2.25f).offset(-2.5f, 0.0f).interpolation(TweenEquations.easeOutBounce).repeatMove().build(skin);
        this.leftArrowTween = new ActionBuilder().delay(3.0f).duration(0.75f).alpha(0.9f).rotation(2.25f).offset(2.5f, 0.0f).interpolation(TweenEquations.easeOutBounce).repeatMove().build(skin);
        this.previousButtonTween = new ActionBuilder().delay(0.0f).duration(0.75f).alpha(1.0f).rotation(0.75f).offset(-0.5f, 0.0f).interpolation(TweenEquations.easeInOutQuad).build(skin);
        this.coinTween = new ActionBuilder().delay(2.0f).duration(0.75f).alpha(1.0f).rotation(0.75f).offset(-0.5f, 0.0f).interpolation(TweenEquations.easeInOutQuad).build(skin);
        this.coinIconTween = new ActionBuilder().delay(2.0f).duration(0.75f).alpha(1.0f).rotation(0.75f).offset(-0.75f, 0.0f).interpolation(TweenEquations.easeInOutQuad).build(skin);
        // The alpha goes from 0 to 0 on purpose: an element with this style slides but never
        // becomes visible.
        this.hiddenSlideTween = new ActionBuilder().delay(0.0f).duration(0.75f).alpha(0.0f).rotation(0.75f).offset(-0.5f, 0.0f).interpolation(TweenEquations.easeInOutQuad).build(skin);
        this.solutionButtonTween = new ActionBuilder().delay(0.0f).duration(0.75f).alpha(0.85f).rotation(0.75f).offset(0.0f, -0.05f).interpolation(TweenEquations.easeInOutQuad).build(skin);
        this.pauseButtonTween = new ActionBuilder().delay(0.0f).duration(0.75f).alpha(1.0f).interpolation(TweenEquations.easeInOutQuad).build(skin);
    }

    /**
     * Only the pause, back and previous buttons are built here. Every other overlay is built on
     * demand through the show and add methods.
     */
    void layout() {
        addPauseButtons();
        addPreviousButton();
    }

    /**
     * The buttons and the label share id 104 with the dialog frame built in showUseSolutionDialog,
     * so anything that shows id 104 shows all of them.
     */
    void showLeaveDialog() {
        Stage stage2 = this.screen.getStage2();
        float right = stage2.getWidth() / 2.0f;
        // The buttons sit in the lower part of the screen. For example, a 720-unit-high stage
        // gives 360 * 0.4 = 144, and the buttons are placed at y = 204.
        float bottom = (stage2.getHeight() / 2.0f) * 0.4f;
        float scale = GameRegistry.getInstance().getUiScale();
        float scale1;
        SceneButton ActorImage = addImageActor(
                "data/ui/ui.pack",
                "menu-y",
                true,
                Integer.valueOf(104)
        );
        // The width is scaled from the region's own size, and half of it is subtracted so that x
        // is the button's centre. "Yes" sits 165 * scale right of the screen centre and "no" sits
        // 210 * scale left of it.
        scale1 = ActorImage.getWidth() * scale;
        ActorImage.setBounds((165.0f * scale) + right - scale1 / 2.0f, 60.000004f + bottom, scale1, ActorImage.getHeight() * scale);
        ActorImage.setStyle(this.buttonTween);
        ActorImage.setVisible(false);
        ActorImage.setDragListener(new RefreshStateListener(this));

        SceneButton ActorImage2 = addImageActor(
                "data/ui/ui.pack",
                "menu-n",
                true,
                Integer.valueOf(104)
        );
        scale1 = ActorImage2.getWidth() * scale;
        ActorImage2.setBounds(right - (210.0f * scale) - scale1 / 2.0f, 60.000004f + bottom, scale1, ActorImage2.getHeight() * scale);
        ActorImage2.setStyle(this.buttonTween);
        ActorImage2.setVisible(false);
        ActorImage2.setDragListener(new ResetListener(this));
        String translate = GameRegistry.getInstance().getLocalizer().translate("leave_gameplay");
        Label LabelActor = new Label(
                translate,
                Assets.getInstance().getFontProvider()
        );
        LabelActor.setTextScale(1.2f * scale);
        LabelActor.wrapText(300.0f * scale, Align.center);
        LabelActor.setRed(0.1f);
        LabelActor.setGreen(0.0f);
        LabelActor.setBlue(0.0f);

        SceneButton labelActorImage = new SceneButton(
                LabelActor,
                Integer.valueOf(104)
        );
        // The bounds are read after the scale and wrap width are set, because they depend on both.
        // Reading them earlier would give the unscaled size.
        GlyphLayout bounds = LabelActor.getTextBounds();
        labelActorImage.setBounds(
                right - (scale * 25.0f),
                bottom + (550.0f / 2.0f),
                bounds.width,
                bounds.height
        );
        labelActorImage.setStyle(this.labelTween);
        // A second setStyle adds the translator, so the text can follow a language change while
        // the label tween still plays.
        labelActorImage.setStyle(ListenerFactory.createLookupListener(LabelActor, "leave_gameplay"));
        labelActorImage.setVisible(false);
        labelActorImage.setEnabled(false);
        // The raw label actor and its wrapper are both added. The wrapper drives visibility and
        // tweens, while the actor is what gets drawn.
        this.screen.addActor(LabelActor.getActor());
        this.screen.addActor(labelActorImage);
    }

    /**
     * The backdrop carries ids 301 and 302 and stays enabled, so while it is shown it catches
     * touches behind the dialogs.
     */
    void showBackdrop() {
        Stage stage2 = this.screen.getStage2();

        SceneButton ActorImage = addImageActor(
                "data/ui/ui.pack",
                "black-bg",
                true,
                Integer.valueOf(301),
                Integer.valueOf(302)
        );
        // The backdrop is offset by -350 and sized 1.5x by 2.5x the stage, so it still covers the
        // screen when the stage is scaled or moved.
        ActorImage.setBounds(
                -350.0f,
                -350.0f,
                stage2.getWidth() * 1.5f,
                stage2.getHeight() * 2.5f
        );
        ActorImage.setStyle(this.backdropTween);
        ActorImage.setVisible(false);
        ActorImage.setEnabled(true);
        ActorImage.setDragListener(new TrackingListener(this));
    }

    private void addPauseButtons() {
        Stage stage2 = this.screen.getStage2();
        Assets instance = Assets.getInstance();

        SceneButton ActorImage = addImageActor(
                "data/ui/ui.pack",
                "pause",
                true,
                Integer.valueOf(101)
        );
        float scaledHeight = instance.getScaledHeight("data/ui/ui.pack", "pause", 70.0f);
        // Anchored at the top-left corner, one quarter of the icon's height below the top edge.
        ActorImage.setBounds(10.0f, (stage2.getHeight() - (1.25f * scaledHeight)), 70.0f, scaledHeight);
        ActorImage.setStyle(this.pauseButtonTween);
        ActorImage.setVisible(false);
        ActorImage.setDragListener(new ReplayClickListener(this));

        SceneButton ActorImage2 = addImageActor(
                "data/ui/ui.pack",
                "back-alfa",
                true,
                Integer.valueOf(101)
        );
        float scaledWidth = instance.getScaledWidth("data/ui/ui.pack", "back-alfa", 70.0f);
        // Placed 122.5 units (1.75 * 70) below the pause button's y, so the pause button must be
        // laid out first.
        ActorImage2.setBounds(15.0f, ActorImage.getY() - (1.75f * 70.0f), scaledWidth, 70.0f);
        ActorImage2.setVisible(false);
        ActorImage2.setStyle(this.pauseButtonTween);
        ActorImage2.setDragListener(new ReturnToLastClickListener(this));
        // Two listeners are attached one after the other. Whether the second one replaces the
        // first or adds to it depends on SceneButton.
        ActorImage2.setDragListener(new ResetStatsClickListener(this));
    }

    /**
     * The frame (ids 110 and 111) and the buttons switch between two id sets. "Play" belongs only
     * to 110 and "pause" only to 111, and they share one position, so exactly one of the two
     * appears for each set.
     */
    void addSolutionButtons() {
        Stage stage2 = this.screen.getStage2();
        Assets instance = Assets.getInstance();
        float width = stage2.getWidth() / 2.0f;

        SceneButton ActorImage = addImageActor(
                "data/ui/ui.pack",
                "dialog",
                true,
                Integer.valueOf(110),
                Integer.valueOf(111)
        );
        ActorImage.setBounds(100.0f, 160.0f + 5.0f, 1100.0f, 470.0f);
        ActorImage.setVisible(false);
        // The alpha is set to 0 directly because the frame has no style to fade it in.
        ActorImage.setAlpha(0.0f);
        ActorImage.setDragListener(new ThresholdListener(this));

        SceneButton ActorImage2 = addImageActor(
                "data/ui/ui.pack",
                "solution-reset",
                true,
                Integer.valueOf(111),
                Integer.valueOf(110)
        );
        ActorImage2.setBounds(
                width - (2.0f * 100.0f),
                5.0f,
                100.0f,
                instance.getScaledHeight("data/ui/ui.pack", "solution-reset", 100.0f)
        );
        ActorImage2.setStyle(this.solutionButtonTween);
        ActorImage2.setVisible(false);
        ActorImage2.setDragListener(new ResetLevelClickListener(this));

        SceneButton ActorImage3 = addImageActor(
                "data/ui/ui.pack",
                "solution-play",
                true,
                Integer.valueOf(110)
        );
        ActorImage3.setBounds(
                width - (0.5f * 100.0f),
                5.0f,
                100.0f,
                instance.getScaledHeight("data/ui/ui.pack", "solution-play", 100.0f)
        );
        ActorImage3.setStyle(this.solutionButtonTween);
        ActorImage3.setVisible(false);
        ActorImage3.setDragListener(new ReplayClickListener(this));

        SceneButton ActorImage4 = addImageActor(
                "data/ui/ui.pack",
                "solution-pause",
                true,
                Integer.valueOf(111)
        );
        // The height is taken from the "solution-play" region rather than "solution-pause", so
        // both buttons at this spot have the same size.
        ActorImage4.setBounds(
                width - (0.5f * 100.0f),
                5.0f,
                100.0f,
                instance.getScaledHeight("data/ui/ui.pack", "solution-play", 100.0f)
        );
        ActorImage4.setStyle(this.solutionButtonTween);
        ActorImage4.setVisible(false);
        ActorImage4.setDragListener(new UndoClickListener(this));

        SceneButton ActorImage5 = addImageActor(
                "data/ui/ui.pack",
                "solution-stop",
                true,
                Integer.valueOf(110),
                Integer.valueOf(111)
        );
        // On a 1280-wide stage (centre 640) the row sits at x = 440, 590 and 765 for reset,
        // play/pause and stop.
        ActorImage5.setBounds(
                width + (1.25f * 100.0f),
                5.0f,
                100.0f,
                instance.getScaledHeight("data/ui/ui.pack", "solution-reset", 100.0f)
        );
        ActorImage5.setStyle(this.solutionButtonTween);
        ActorImage5.setVisible(false);
        ActorImage5.setDragListener(new ExitClickListener(this));
    }

    void showUseSolutionDialog() {
        Stage stage2 = this.screen.getStage2();
        Assets.getInstance();
        RouteManager entityStore = this.level.getRouteManager();
        float scale = GameRegistry.getInstance().getUiScale();

        SceneButton ActorImage = addImageActor(
                "data/ui/ui.pack",
                "dialog",
                false,
                Integer.valueOf(112),
                Integer.valueOf(113),
                Integer.valueOf(114),
                Integer.valueOf(104)
        );
        // A 700x500 dialog scaled by the UI scale and centred on the stage. The buttons are placed
        // relative to it, so it must be laid out before them.
        float f = 700.0f * scale;
        float f2 = 500.0f * scale;
        ActorImage.setBounds((stage2.getWidth() / 2.0f) - (f / 2.0f), (stage2.getHeight() / 2.0f) - (f2 / 2.0f), f, f2);
        ActorImage.setStyle(this.dialogTween);
        ActorImage.setVisible(false);
        ActorImage.setEnabled(false);

        SceneButton ActorImage2 = addImageActor(
                "data/ui/ui.pack",
                "menu-y",
                true,
                Integer.valueOf(112)
        );
        float scale2 = ActorImage2.getWidth() * scale;
        float scale3 = ActorImage2.getHeight() * scale;
        // The "yes" button's right edge ends one button width inside the dialog's right edge. The
        // "no" button starts one button width inside the left edge.
        ActorImage2.setBounds(
                (f + ActorImage.getX()) - (2.0f * scale2),
                ActorImage.getY() + (0.65f * scale3),
                scale2,
                scale3
        );
        ActorImage2.setStyle(this.buttonTween);
        ActorImage2.setVisible(false);
        ActorImage2.setDragListener(new LoadPuzzleClickListener(this));

        SceneButton ActorImage3 = addImageActor(
                "data/ui/ui.pack",
                "menu-n",
                true,
                Integer.valueOf(112)
        );
        float scale4 = ActorImage3.getWidth() * scale;
        float scale5 = ActorImage3.getHeight() * scale;
        ActorImage3.setBounds(
                ActorImage.getX() + scale4,
                ActorImage.getY() + (0.65f * scale5),
                scale4,
                scale5
        );
        ActorImage3.setStyle(this.buttonTween);
        ActorImage3.setVisible(false);
        ActorImage3.setDragListener(new MenuClickListener(this));
        Localizer localizer = GameRegistry.getInstance().getLocalizer();
        // The label shows the translated "owned_coins" text followed by the entity store's cursor
        // index, read when the dialog is built. CoinsLabelUpdater refreshes it later.
        String str = localizer.translate("owned_coins") + entityStore.getCursorIndex();

        Label LabelActor = new Label(
                str,
                Assets.getInstance().getFontProvider()
        );
        LabelActor.setRed(0.0f);
        LabelActor.setGreen(0.0f);
        LabelActor.setBlue(0.0f);
        LabelActor.setTextScale(1.1f * scale);
        SceneButton labelActorImage = new SceneButton(
                LabelActor,
                Integer.valueOf(112)
        );
        LabelActor.wrapText(550.0f * scale, Align.center);
        GlyphLayout bounds = LabelActor.getTextBounds();
        labelActorImage.setBounds(
                ActorImage.getX() + (ActorImage.getWidth() / 2.0f),
                ActorImage.getY() + (ActorImage.getHeight() * 0.65f),
                bounds.width,
                bounds.height
        );
        labelActorImage.setVisible(false);
        labelActorImage.setEnabled(false);
        labelActorImage.setStyle(this.labelTween);
        labelActorImage.setStyle(new CoinsLabelUpdater(this, localizer, LabelActor));
        this.screen.addActor(LabelActor.getActor());
        this.screen.addActor(labelActorImage);
        String translate = localizer.translate("use_solution_text");

        Label LabelActor2 = new Label(
                translate,
                Assets.getInstance().getFontProvider()
        );
        LabelActor2.setRed(0.0f);
        LabelActor2.setGreen(0.0f);
        LabelActor2.setBlue(0.0f);
        // Unlike the other labels, this wrap width is not multiplied by scale, while the font
        // scale is.
        LabelActor2.wrapText(550.0f, Align.center);

        SceneButton labelActorImage2 = new SceneButton(
                LabelActor2,
                Integer.valueOf(112)
        );
        LabelActor2.setTextScale(scale * 0.8f);
        GlyphLayout bounds2 = LabelActor2.getTextBounds();
        labelActorImage2.setBounds(
                ActorImage.getX() + (ActorImage.getWidth() / 2.0f),
                (ActorImage.getHeight() * 0.45f) + ActorImage.getY(),
                bounds2.width,
                bounds2.height
        );
        labelActorImage2.setStyle(this.labelTween);
        labelActorImage2.setStyle(ListenerFactory.createLookupListener(LabelActor2, "use_solution_text"));
        labelActorImage2.setVisible(false);
        labelActorImage2.setEnabled(false);
        this.screen.addActor(LabelActor2.getActor());
        this.screen.addActor(labelActorImage2);
    }

    /**
     * Several calls here return values that are never used. Only the label and its single button
     * make up this dialog, under id 113.
     */
    void showNotEnoughCoins() {
        float scale = GameRegistry.getInstance().getUiScale();
        this.screen.getStage2();
        Assets instance = Assets.getInstance();
        this.level.getRouteManager();
        Assets.getInstance().getFont();
        float f = this.screen.getStageWidth();
        float f2 = this.screen.getStageHeight();
        float f3 = 200.0f * scale;
        float f4 = 200.0f * scale;
        String translate = GameRegistry.getInstance().getLocalizer().translate("not_enought_coins");
        boolean isVibrationEnabled = GameApp.vibrationEnabled;

        Label LabelActor = new Label(
                translate,
                Assets.getInstance().getFontProvider()
        );
        LabelActor.setRed(0.75f);
        LabelActor.setGreen(0.75f);
        LabelActor.setBlue(0.71f);
        LabelActor.setAlpha(0.8f);
        LabelActor.setTextScale(1.0f * scale);
        LabelActor.wrapText(600.0f * scale, Align.center);

        SceneButton labelActorImage = new SceneButton(
                LabelActor,
                Integer.valueOf(113)
        );
        GlyphLayout bounds = LabelActor.getTextBounds();
        labelActorImage.setBounds(
                f / 2.0f,
                (f2 / 2.0f) + (2.0f * scale),
                bounds.width,
                bounds.height
        );
        labelActorImage.setRed(0.0f);
        labelActorImage.setGreen(0.0f);
        labelActorImage.setBlue(0.0f);
        labelActorImage.setStyle(this.labelTween);

        // The translator is attached only when vibration is off, so with vibration on the text
        // stays in the language it was built with.
        if (!GameApp.vibrationEnabled) {
            labelActorImage.setStyle(ListenerFactory.createLookupListener(LabelActor, "not_enought_coins"));
        }

        labelActorImage.setVisible(false);
        labelActorImage.setEnabled(false);
        this.screen.addActor(LabelActor.getActor());
        this.screen.addActor(labelActorImage);

        SceneButton ActorImage = addImageActor(
                "data/ui/ui.pack",
                "menu-y",
                false,
                Integer.valueOf(113)
        );
        float buttonWidth = 100.0f * scale;
        // The height comes from the "menu-n" region although the image is "menu-y". This gives the
        // right size only while both regions share a shape.
        float scaledHeight = instance.getScaledHeight("data/ui/ui.pack", "menu-n", buttonWidth);
        ActorImage.setBounds(
                labelActorImage.getX() + 200.0f,
                labelActorImage.getY() - (scale * 250.0f),
                buttonWidth,
                scaledHeight
        );
        ActorImage.setStyle(this.labelTween);
        ActorImage.setVisible(false);
        ActorImage.setEnabled(true);
        ActorImage.setDragListener(new LevelSelectClickListener(this));
        boolean isVibrationEnabled2 = GameApp.vibrationEnabled;
    }

    public void showInfoDialog() {
        Stage stage2 = this.screen.getStage2();

        SceneButton ActorImage = addImageActor(
                "data/ui/ui.pack",
                "dialog",
                false,
                Integer.valueOf(115)
        );
        ActorImage.setBounds(
                (stage2.getWidth() / 2.0f) - (0.5f * 800.0f),
                (stage2.getHeight() / 2.0f) - (0.55f * 550.0f),
                800.0f,
                550.0f
        );
        ActorImage.setStyle(this.dialogTween);
        ActorImage.setVisible(false);
        ActorImage.setEnabled(false);

        SceneButton ActorImage2 = addImageActor(
                "data/ui/ui.pack",
                "menu-previous",
                true,
                Integer.valueOf(115)
        );
        float check9patchHeights11 = ActorImage2.getWidth();
        float check9patchHeights12 = ActorImage2.getHeight();
        ActorImage2.setBounds(
                40.0f,
                (stage2.getHeight() / 2.0f) - 90.0f,
                check9patchHeights11,
                check9patchHeights12
        );
        ActorImage2.setStyle(this.previousButtonTween);
        ActorImage2.setVisible(false);
        ActorImage2.setDragListener(new StartGameClickListener(this));
        // Adds an empty label with the backdrop tween under id 115, so it is shown along with the
        // info dialog.
        LabelFactory.addEmptyLabel(
                this.screen,
                this.backdropTween,
                255.0f,
                400.0f,
                Integer.valueOf(115)
        );
    }

    private void addPreviousButton() {
        Stage stage2 = this.screen.getStage2();

        SceneButton ActorImage = addImageActor(
                "data/ui/ui.pack",
                "menu-previous",
                true,
                Integer.valueOf(103)
        );
        float check9patchHeights21 = ActorImage.getWidth();
        float check9patchHeights22 = ActorImage.getHeight();
        ActorImage.setBounds(
                40.0f,
                (stage2.getHeight() / 2.0f) - 30.0f,
                check9patchHeights21,
                check9patchHeights22
        );
        ActorImage.setStyle(this.previousButtonTween);
        ActorImage.setVisible(false);
        ActorImage.setDragListener(new ResumeListener(this));
    }

    /**
     * The reward panel is centred at x = width + 300, where width is 27% of the stage width. Each
     * row is placed relative to height, which is 45% of the stage height.
     */
    void showRewardScreen() {
        Stage stage2 = this.screen.getStage2();
        float width = stage2.getWidth() * 0.27f;
        float height = stage2.getHeight() * 0.45f;
        Localizer localizer = GameRegistry.getInstance().getLocalizer();
        GameRegistry.getInstance().getTweenManager();
        Assets.getInstance().getFont();

        Label LabelActor = new Label(
                "",
                Assets.getInstance().getFontProvider()
        );
        LabelActor.setTextScale(1.5f);
        LabelActor.wrapText(300.0f, Align.center);
        LabelActor.setRed(0.15686275f);
        LabelActor.setGreen(0.05490196f);
        LabelActor.setBlue(0.0f);

        SceneButton labelActorImage = new SceneButton(
                LabelActor,
                Integer.valueOf(102)
        );
        labelActorImage.setBounds(
                (0.5f * 600.0f) + width,
                height + 200.0f + 60.0f,
                250.0f,
                100.0f
        );
        labelActorImage.setVisible(false);
        labelActorImage.setStyle(this.rewardButtonTween);
        labelActorImage.setStyle(new LevelNameUpdater(this, LabelActor, localizer));
        this.screen.addActor(LabelActor.getActor());
        this.screen.addActor(labelActorImage);

        Label LabelActor2 = new Label(
                "",
                Assets.getInstance().getFontProvider()
        );
        LabelActor2.setTextScale(1.1f);
        LabelActor2.wrapText(300.0f, Align.center);
        LabelActor2.setRed(0.15686275f);
        LabelActor2.setGreen(0.05490196f);
        LabelActor2.setBlue(0.0f);

        SceneButton labelActorImage2 = new SceneButton(
                LabelActor2,
                Integer.valueOf(102)
        );
        labelActorImage2.setBounds(
                (0.5f * 600.0f) + width,
                height + 200.0f + 10.0f,
                250.0f,
                100.0f
        );
        labelActorImage2.setVisible(false);
        labelActorImage2.setStyle(this.rewardButtonTween);
        labelActorImage2.setStyle(new PuzzleNumberUpdater(this, localizer, LabelActor2));
        this.screen.addActor(LabelActor2.getActor());
        this.screen.addActor(labelActorImage2);

        // The three flower slots are spaced 120 units apart, starting 150 units right of width.
        // Each star image uses exactly the same bounds as its flower, so it sits on top of it.
        float flowerY = (0.5f * 200.0f) + height;
        float scaledWidth = Assets.getInstance()
                .getScaledWidth("data/ui/ui.pack", "flower-empty", 75.0f);

        SceneButton ActorImage = addImageActor(
                "data/ui/ui.pack",
                "flower-empty",
                false,
                Integer.valueOf(102)
        );
        float planLaunch = 150.0f;
        float deployer = planLaunch + width;
        ActorImage.setBounds(deployer, flowerY, scaledWidth, 75.0f);
        ActorImage.setStyle(this.flowerTween);
        ActorImage.setEnabled(false);
        ActorImage.setVisible(false);

        SceneButton ActorImage2 = addImageActor(
                "data/ui/ui.pack",
                "flower-empty",
                false,
                Integer.valueOf(102)
        );
        float f3 = planLaunch + width + 120.0f;
        ActorImage2.setBounds(f3, flowerY, scaledWidth, 75.0f);
        ActorImage2.setStyle(this.flowerTween);
        ActorImage2.setEnabled(false);
        ActorImage2.setVisible(false);

        SceneButton ActorImage3 = addImageActor(
                "data/ui/ui.pack",
                "flower-empty",
                false,
                Integer.valueOf(102)
        );
        float f4 = planLaunch + width + 240.0f;
        ActorImage3.setBounds(f4, flowerY, scaledWidth, 75.0f);
        ActorImage3.setStyle(this.flowerTween);
        ActorImage3.setEnabled(false);
        ActorImage3.setVisible(false);

        // Each star gets its own drawable instance, and that instance is passed to its listener,
        // so each star's image can be changed on its own.
        TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(
                Assets.getInstance()
                        .getRegion(
                                "data/ui/ui.pack",
                                "flower-star"
                        )
        );
        Image image = new Image(
                textureRegionDrawable
        );
        // Touches pass through the stars. addImageActor does the same for every image.
        image.setTouchable(Touchable.disabled);

        SceneButton labelActorImage3 = new SceneButton(
                new ActorNode(image),
                Integer.valueOf(102)
        );
        this.screen.addActor(image);
        this.screen.addActor(labelActorImage3);
        labelActorImage3.setBounds(deployer, flowerY, scaledWidth, 75.0f);
        labelActorImage3.setEnabled(false);
        labelActorImage3.setVisible(false);
        labelActorImage3.setStyle(
                new StarGateOneListener(
                        this,
                        image,
                        textureRegionDrawable,
                        labelActorImage3
                )
        );

        TextureRegionDrawable textureRegionDrawable2 = new TextureRegionDrawable(
                Assets.getInstance()
                        .getRegion("data/ui/ui.pack", "flower-star")
        );
        Image image2 = new Image(
                textureRegionDrawable2
        );
        image2.setTouchable(Touchable.disabled);

        SceneButton labelActorImage4 = new SceneButton(
                new ActorNode(image2),
                Integer.valueOf(102)
        );
        this.screen.addActor(image2);
        this.screen.addActor(labelActorImage4);
        labelActorImage4.setBounds(f3, flowerY, scaledWidth, 75.0f);
        labelActorImage4.setEnabled(false);
        labelActorImage4.setVisible(false);
        labelActorImage4.setStyle(
                new StarGateTwoListener(
                        this,
                        image2,
                        textureRegionDrawable2,
                        labelActorImage4
                )
        );

        TextureRegionDrawable textureRegionDrawable3 = new TextureRegionDrawable(
                Assets.getInstance()
                        .getRegion("data/ui/ui.pack", "flower-star")
        );
        Image image3 = new Image(
                textureRegionDrawable3
        );
        image3.setTouchable(Touchable.disabled);

        SceneButton labelActorImage5 = new SceneButton(
                new ActorNode(image3),
                Integer.valueOf(102)
        );
        this.screen.addActor(image3);
        this.screen.addActor(labelActorImage5);
        labelActorImage5.setBounds(f4, flowerY, scaledWidth, 75.0f);
        labelActorImage5.setEnabled(false);
        labelActorImage5.setVisible(false);
        labelActorImage5.setStyle(
                new StarGateThreeListener(
                        this,
                        image3,
                        textureRegionDrawable3,
                        labelActorImage5
                )
        );

        // The coin counter row sits 350 units above height, near the top of the panel, with the
        // coin icon at x = 100 and the value label at x = 55.
        float coinRowY = 200.0f + (150.0f + height);
        SceneButton ActorImage4 = addImageActor(
                "data/ui/ui.pack",
                "coin-bg",
                false,
                Integer.valueOf(102)
        );
        ActorImage4.setBounds(
                0.0f,
                5.0f + coinRowY,
                200.0f,
                65.0f
        );
        ActorImage4.setVisible(false);
        ActorImage4.setStyle(this.coinTween);
        this.screen.addActor(ActorImage4);

        SceneButton ActorImage5 = addImageActor(
                "data/ui/ui.pack",
                "coin",
                false,
                Integer.valueOf(102)
        );
        ActorImage5.setBounds(
                100.0f,
                coinRowY,
                75.0f,
                75.0f
        );
        ActorImage5.setVisible(false);
        ActorImage5.setStyle(this.coinIconTween);
        this.screen.addActor(ActorImage5);

        Label LabelActor3 = new Label(
                localizer.translate("revard"),
                Assets.getInstance().getFontProvider()
        );
        LabelActor3.getActor();
        LabelActor3.setRed(0.0f);
        LabelActor3.setGreen(0.0f);
        LabelActor3.setBlue(0.0f);
        LabelActor3.wrapText(350.0f, Align.center);
        LabelActor3.setTextScale(1.22f);
        GlyphLayout bounds = LabelActor3.getTextBounds();

        SceneButton labelActorImage6 = new SceneButton(
                LabelActor3,
                Integer.valueOf(102)
        );
        // Centred at width + 300 by subtracting half of the text width. This only works because
        // the bounds were read after the scale and wrap width were set.
        labelActorImage6.setBounds(
                (0.5f * 600.0f) + width - (bounds.width / 2.0f),
                height - 0.05f,
                bounds.width,
                bounds.height
        );
        labelActorImage6.setVisible(false);
        // toggleListener(true) and the coin's toggleListener(false) create complementary gated
        // styles, so the reward text and the coin beside it can appear under opposite conditions.
        labelActorImage6.setStyle(toggleListener(true));
        labelActorImage6.setStyle(ListenerFactory.createLookupListener(LabelActor3, "revard"));
        this.screen.addActor(LabelActor3.getActor());
        this.screen.addActor(labelActorImage6);

        Label LabelActor4 = new Label(
                String.valueOf(InAppItems.getCoinsCount()),
                Assets.getInstance().getFontProvider()
        );
        LabelActor4.getActor();
        LabelActor4.wrapText(100.0f, Align.center);
        LabelActor4.setTextScale(1.26f);
        LabelActor4.setRed(0.8f);
        LabelActor4.setGreen(0.8f);
        LabelActor4.setBlue(0.8f);

        SceneButton labelActorImage7 = new SceneButton(
                LabelActor4,
                Integer.valueOf(102)
        );
        labelActorImage7.setBounds(
                55.0f,
                coinRowY,
                100.0f,
                50.0f
        );
        labelActorImage7.setStyle(this.coinTween);
        labelActorImage7.setVisible(false);
        labelActorImage7.setStyle(
                new ValueLabelUpdater(this, LabelActor4)
        );
        this.screen.addActor(LabelActor4.getActor());
        this.screen.addActor(labelActorImage7);

        SceneButton ActorImage6 = addImageActor(
                "data/ui/ui.pack",
                "coin",
                false,
                Integer.valueOf(102)
        );
        ActorImage6.setBounds(
                (0.52f * 600.0f) + width,
                height - 0.05f,
                75.0f,
                75.0f
        );
        ActorImage6.setVisible(false);
        ActorImage6.setStyle(toggleListener(false));
        this.screen.addActor(ActorImage6);

        Assets resources = Assets.getInstance();
        // The button is 1.2x the width the region would have at a height of 140, so it is wider
        // than the texture's aspect ratio.
        float check9patchHeights2 =
                1.2f * resources.getScaledWidth("data/ui/ui.pack", "btn-bonus", 140.0f);
        // f7 is the bottom button row, 250 units below height. The bonus row is 140 units below
        // height, between the bottom row and the reward text.
        float f7 = height - (2.5f * 100.0f);
        float transformationX = height - (1.4f * 100.0f);

        SceneButton ActorImage7 = addImageActor(
                "data/ui/ui.pack",
                "btn-bonus",
                false,
                Integer.valueOf(102)
        );
        ActorImage7.setBounds(
                (0.5f * 600.0f) + width - (0.5f * check9patchHeights2),
                transformationX,
                check9patchHeights2,
                140.0f
        );
        ActorImage7.setEnabled(false);
        // Each call to styledListener creates a new gated wrapper, so the button and its caption
        // get separate instances around the same bonusTween.
        ActorImage7.setStyle(styledListener(this.bonusTween));
        ActorImage7.setVisible(false);
        ActorImage7.setDragListener(new LoadNextLevelClickListener(this));
        Label captionLabel = addCaption(
                ActorImage7,
                "bonus_unlocked",
                102,
                28.0f,
                0.8f,
                styledListener(this.bonusTween)
        );
        captionLabel.setRed(0.0f);
        captionLabel.setGreen(0.0f);
        captionLabel.setBlue(0.0f);
        captionLabel.setTextScale(0.8f);

        float check9patchHeights3 =
                resources.getScaledWidth("data/ui/ui.pack", "b-r-arrow", 80.0f);

        SceneButton ActorImage8 = addImageActor(
                "data/ui/ui.pack",
                "b-l-arrow",
                false,
                Integer.valueOf(102)
        );
        // The arrows flank the bonus button: one 155 units right and one 235 units left of the
        // panel centre, raised 30 units.
        ActorImage8.setBounds(
                (0.5f * 600.0f) + width + 155.0f, 30.0f + transformationX,
                check9patchHeights3, 80.0f
        );
        ActorImage8.setEnabled(false);
        ActorImage8.setStyle(styledListener(this.leftArrowTween));
        ActorImage8.setVisible(false);

        SceneButton ActorImage9 = addImageActor(
                "data/ui/ui.pack",
                "b-r-arrow",
                false,
                Integer.valueOf(102)
        );
        ActorImage9.setBounds(
                (0.5f * 600.0f) + width - 235.0f, 30.0f + transformationX,
                check9patchHeights3, 80.0f
        );
        ActorImage9.setEnabled(false);
        ActorImage9.setStyle(styledListener(this.rightArrowTween));
        ActorImage9.setVisible(false);

        // One bounce listener is shared by all three bottom buttons and is given their row y, so
        // they bounce from the same baseline.
        BounceAnimationListener bounceAnimationListener = new BounceAnimationListener(this, f7);
        SceneButton ActorImage10 = addImageActor(
                "data/ui/ui.pack",
                "home",
                false,
                Integer.valueOf(102)
        );
        ActorImage10.setBounds(
                (0.5f * 600.0f) + width - (0.5f * 100.0f), f7, 100.0f, 100.0f
        );
        ActorImage10.setStyle(bounceAnimationListener);
        ActorImage10.setStyle(this.rewardButtonTween);
        ActorImage10.setVisible(false);
        ActorImage10.setDragListener(
                new ReloadClickListener(this)
        );


        SceneButton ActorImage11 = addImageActor(
                "data/ui/ui.pack",
                "solution-reset",
                true,
                Integer.valueOf(102)
        );
        ActorImage11.setBounds(
                (0.5f * 600.0f) + width - (1.75f * 100.0f),
                f7, 100.0f, 100.0f
        );
        ActorImage11.setStyle(bounceAnimationListener);
        ActorImage11.setStyle(this.rewardButtonTween);
        ActorImage11.setVisible(false);
        ActorImage11.setDragListener(
                new ResetStatsClickListener(this)
        );


        SceneButton ActorImage12 = addImageActor(
                "data/ui/ui.pack",
                "solution-play",
                false,
                Integer.valueOf(102)
        );
        ActorImage12.setBounds(
                (0.5f * 600.0f) + width + (0.75f * 100.0f), f7, 100.0f, 100.0f
        );
        ActorImage12.setStyle(bounceAnimationListener);
        ActorImage12.setStyle(this.rewardButtonTween);
        ActorImage12.setVisible(false);
        ActorImage12.setDragListener(
                new LoadNextLevelListener(this)
        );
    }

    private TouchListener styledListener(TouchListener tween) {
        return new GatedInputListener(this, tween);
    }

    private TouchListener toggleListener(boolean z) {
        return new ConditionalInputListener(this, z);
    }

    /**
     * The board counts as playable when the level index is not blocked and the sum of occupied
     * targets and the limit, minus the offset, is reachable. For example, 3 occupied, limit 5 and
     * offset 2 test reachability of 6.
     */
    final boolean isPlayable() {
        GridController view = this.level.getView();
        LevelData instance = LevelData.getInstance();
        int gridWidth = this.level.getGridWidth();
        int gridHeight = this.level.getGridHeight();
        int computeIndex = instance.getBonusLevel(gridWidth, gridHeight);
        int countOccupiedTargets = view.countOccupiedTargets();
        int computeOffset = instance.getStars(gridWidth, gridHeight);
        int limit =
                instance.getCoinCount(gridWidth, computeIndex);
        boolean isBlocked =
                instance.isBlocked(gridWidth, computeIndex);
        boolean isReachable =
                instance.isReachable(
                        gridWidth, computeIndex,
                        ((countOccupiedTargets + limit) - computeOffset)
                );
        return !isBlocked && isReachable;
    }

    void showStarsTutorial() {
        // Each tutorial method builds nothing unless the tutorial atlas is loaded, because its
        // regions come from tutorial.pack.
        if (Assets.getInstance().isTutorialLoaded()) {
            float scale = GameRegistry.getInstance().getUiScale();
            Localizer localizer = GameRegistry.getInstance().getLocalizer();
            float f = this.screen.getStageWidth();
            float f2 = this.screen.getStageHeight();
            Assets instance = Assets.getInstance();
            float f3 = 65.0f;
            float f4 = 120.0f;

            SceneButton ActorImage = addImageActor(
                    "data/ui/ui.pack",
                    "dialog",
                    false,
                    Integer.valueOf(106),
                    Integer.valueOf(107),
                    Integer.valueOf(105)
            );
            float f5 = 700.0f * scale;
            float f6 = 500.0f * scale;
            ActorImage.setBounds(
                    (f / 2.0f) - (f5 / 2.0f),
                    (f2 / 2.0f) - (f6 / 2.0f),
                    f5,
                    f6
            );
            ActorImage.setStyle(this.buttonTween);
            ActorImage.setVisible(false);
            ActorImage.setEnabled(false);

            SceneButton ActorImage2 = addImageActor(
                    "data/ui/tutorial.pack",
                    "tut-stars",
                    false,
                    Integer.valueOf(106)
            );
            float scaledHeight = instance.getScaledHeight("data/ui/tutorial.pack", "tut-stars", 240.0f);
            // The picture is shifted 65 units left and 120 units down from the centre, so it sits
            // below the text block.
            ActorImage2.setBounds(
                    ((f / 2.0f) - f3) - (240.0f / 2.0f),
                    ((f2 / 2.0f) - (scaledHeight / 2.0f)) - f4,
                    240.0f,
                    scaledHeight
            );
            ActorImage2.setStyle(this.buttonTween);
            ActorImage2.setVisible(false);
            ActorImage2.setEnabled(false);
            Assets.getInstance().getFont();
            String translate = localizer.translate("tut_stars_text");

            Label LabelActor = new Label(
                    translate,
                    Assets.getInstance().getFontProvider()
            );
            LabelActor.setRed(0.75f);
            LabelActor.setGreen(0.75f);
            LabelActor.setBlue(0.71f);
            LabelActor.setAlpha(0.8f);
            LabelActor.setTextScale(0.85f * scale);
            LabelActor.wrapText(500.0f * scale, Align.center);

            SceneButton labelActorImage = new SceneButton(
                    LabelActor,
                    Integer.valueOf(106)
            );
            GlyphLayout bounds = LabelActor.getTextBounds();
            labelActorImage.setBounds(
                    (f / 2.0f) - 50.0f,
                    (f2 / 2.0f) + (bounds.height / 2.0f) - 50.0f,
                    bounds.width,
                    bounds.height
            );
            labelActorImage.setRed(0.0f);
            labelActorImage.setGreen(0.0f);
            labelActorImage.setBlue(0.0f);
            labelActorImage.setStyle(this.pauseButtonTween);
            labelActorImage.setStyle(ListenerFactory.createLookupListener(LabelActor, "tut_stars_text"));
            labelActorImage.setVisible(false);
            labelActorImage.setEnabled(false);
            this.screen.addActor(LabelActor.getActor());
            this.screen.addActor(labelActorImage);

            SceneButton ActorImage3 = addImageActor(
                    "data/ui/ui.pack",
                    "menu-y",
                    true,
                    Integer.valueOf(106)
            );
            float scale2 = ActorImage3.getWidth() * scale;
            float scale3 = ActorImage3.getHeight() * scale;
            // This uses the stage width from screen.getStageWidth rather than from stage2, like
            // the dialog frame above.
            ActorImage3.setBounds(
                    this.screen.getStageWidth() / 2.0f + 50.0f + scale2,
                    this.screen.getStageHeight() / 2.0f - (scale * 250.0f) + (0.65f * scale3),
                    scale2,
                    scale3
            );
            ActorImage3.setStyle(this.buttonTween);
            ActorImage3.setVisible(false);
            ActorImage3.setDragListener(
                    new LoadNextLevelClickListener(this)
            );
        }
    }

    void showTutorialControls() {
        if (Assets.getInstance().isTutorialLoaded()) {
            float scale = GameRegistry.getInstance().getUiScale();
            Assets instance =
                    Assets.getInstance();

            // The three captions sit to the right of the icons at x = 383, at matching heights
            // (495, 390 and 282 against 473, 370 and 260), so the two columns must move together.
            Label LabelActor = LabelFactory.createLabel(
                    "tut_undo",
                    700.0f,
                    495.0f,
                    300.0f,
                    this.buttonTween,
                    this.screen,
                    true,
                    107
            );
            LabelActor.wrapText(400.0f, Align.left);
            LabelActor.setTextScale(scale);
            LabelActor.setRed(0.0f);
            LabelActor.setGreen(0.0f);
            LabelActor.setBlue(0.0f);

            Label LabelActor2 = LabelFactory.createLabel(
                    "tut_solution",
                    700.0f,
                    390.0f,
                    300.0f,
                    this.buttonTween,
                    this.screen,
                    true,
                    107
            );
            LabelActor2.wrapText(400.0f, Align.left);
            LabelActor2.setTextScale(scale);
            LabelActor2.setRed(0.0f);
            LabelActor2.setGreen(0.0f);
            LabelActor2.setBlue(0.0f);

            Label LabelActor3 = LabelFactory.createLabel(
                    "tut_pause",
                    700.0f,
                    282.0f,
                    300.0f,
                    this.buttonTween,
                    this.screen,
                    true,
                    107
            );
            LabelActor3.wrapText(400.0f, Align.left);
            LabelActor3.setTextScale(scale);
            LabelActor3.setRed(0.0f);
            LabelActor3.setGreen(0.0f);
            LabelActor3.setBlue(0.0f);

            SceneButton ActorImage = addImageActor(
                    "data/ui/tutorial.pack",
                    "tut-back",
                    false,
                    Integer.valueOf(107)
            );
            ActorImage.setBounds(
                    383.0f,
                    473.0f,
                    100.0f,
                    instance.getScaledHeight("data/ui/tutorial.pack", "tut-back", 100.0f)
            );
            ActorImage.setStyle(this.buttonTween);
            ActorImage.setVisible(false);
            ActorImage.setEnabled(false);

            SceneButton ActorImage2 = addImageActor(
                    "data/ui/tutorial.pack",
                    "tut-question",
                    false,
                    Integer.valueOf(107)
            );
            ActorImage2.setBounds(
                    383.0f,
                    370.0f,
                    100.0f,
                    instance.getScaledHeight("data/ui/tutorial.pack", "tut-question", 100.0f)
            );
            ActorImage2.setStyle(this.buttonTween);
            ActorImage2.setVisible(false);
            ActorImage2.setEnabled(false);

            SceneButton ActorImage3 = addImageActor(
                    "data/ui/tutorial.pack",
                    "tut-pause",
                    false,
                    Integer.valueOf(107)
            );
            ActorImage3.setBounds(
                    383.0f,
                    260.0f,
                    100.0f,
                    instance.getScaledHeight("data/ui/tutorial.pack", "tut-pause", 100.0f)
            );
            ActorImage3.setStyle(this.buttonTween);
            ActorImage3.setVisible(false);
            ActorImage3.setEnabled(false);

            SceneButton ActorImage4 = addImageActor(
                    "data/ui/ui.pack",
                    "menu-y",
                    true,
                    Integer.valueOf(107)
            );
            float scale2 = ActorImage4.getWidth() * scale;
            float scale3 = ActorImage4.getHeight() * scale;
            ActorImage4.setBounds(
                    this.screen.getStageWidth() / 2.0f + 50.0f + scale2,
                    this.screen.getStageHeight() / 2.0f - (250.0f * scale) + (0.65f * scale3),
                    scale2,
                    scale3
            );
            ActorImage4.setStyle(this.buttonTween);
            ActorImage4.setVisible(false);
            ActorImage4.setDragListener(
                    new ReplayListener(this)
            );
        }
    }

    void showTutorialBase() {
        if (Assets.getInstance().isTutorialLoaded()) {
            this.screen.getStage2();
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

    void showExitDialog() {
        Stage stage2 = this.screen.getStage2();
        float right = stage2.getWidth() / 2.0f;
        float bottom = (stage2.getHeight() / 2.0f) * 0.4f;
        float scale = GameRegistry.getInstance().getUiScale();
        float scale2;
        SceneButton ActorImage = addImageActor(
                "data/ui/ui.pack",
                "menu-y",
                true,
                Integer.valueOf(114)
        );
        float check9patchHeights1 = ActorImage.getWidth() * scale;
        // This uses the same layout as showLeaveDialog under id 114. Any change to positions
        // should be made in both.
        ActorImage.setBounds((165.0f * scale) + right - check9patchHeights1 / 2.0f, 60.000004f + bottom, check9patchHeights1, ActorImage.getHeight() * scale);
        ActorImage.setStyle(this.buttonTween);
        ActorImage.setVisible(false);
        ActorImage.setDragListener(new ExitListener(this));

        SceneButton ActorImage2 = addImageActor(
                "data/ui/ui.pack",
                "menu-n",
                true,
                Integer.valueOf(114)
        );
        scale2 = ActorImage2.getWidth() * scale;
        ActorImage2.setBounds(right - (210.0f * scale) - scale2 / 2.0f, 60.000004f + bottom, scale2, ActorImage2.getHeight() * scale);
        ActorImage2.setStyle(this.buttonTween);
        ActorImage2.setVisible(false);
        ActorImage2.setDragListener(new RepaintListener(this));

        String translate = GameRegistry.getInstance().getLocalizer().translate("exit_game");
        Assets.getInstance().getFont();

        Label LabelActor = new Label(translate, Assets.getInstance().getFontProvider());
        LabelActor.setTextScale(1.2f * scale);
        LabelActor.wrapText(300.0f * scale, Align.center);
        LabelActor.setRed(0.1f);
        LabelActor.setGreen(0.0f);
        LabelActor.setBlue(0.0f);

        SceneButton labelActorImage = new SceneButton(LabelActor, Integer.valueOf(114));
        GlyphLayout bounds = LabelActor.getTextBounds();
        labelActorImage.setBounds(right - (scale * 25.0f), bottom + (550.0f / 2.0f), bounds.width, bounds.height);
        labelActorImage.setStyle(this.labelTween);
        labelActorImage.setStyle(ListenerFactory.createLookupListener(LabelActor, "exit_game"));
        labelActorImage.setVisible(false);
        labelActorImage.setEnabled(false);
        this.screen.addActor(LabelActor.getActor());
        this.screen.addActor(labelActorImage);
    }

    /**
     * Every image is created non-touchable with its origin at the region's centre, so the scale
     * tweens grow from the middle. Input is handled by the SceneButton wrapper. The interactive flag
     * is not used here.
     */
    private SceneButton addImageActor(String unpackedPath, String image, boolean interactive, Integer... iArr) {

        TextureRegion region;
        Image image2;
        SceneButton labelActorImage;

        region = Assets.getInstance()
                .getRegion(unpackedPath, image);
        image2 = new Image(region);

        image2.setTouchable(Touchable.disabled);
        image2.setOrigin(
                region.getRegionWidth() / 2,
                region.getRegionHeight() / 2
        );
        labelActorImage = new SceneButton(
                new ActorNode(image2),
                iArr
        );
        this.screen.addActor(image2);
        this.screen.addActor(labelActorImage);

        return labelActorImage;
    }

    /**
     * The caption is centred on the button, offsetY below 59% of its height, and wrapped to size
     * times the button width. The button must be laid out before this is called.
     */
    private Label addCaption(SceneButton label,
                                 String text,
                                 int id,
                                 float offsetY,
                                 float size,
                                 TouchListener listener)
    {
        Label LabelActor;
        SceneButton labelActorImage;
        GlyphLayout bounds;

        Assets.getInstance().getFont();
        LabelActor = new Label(
                text,
                Assets.getInstance().getFontProvider()
        );
        LabelActor.setRed(0.1f);
        LabelActor.setGreen(0.0f);
        LabelActor.setBlue(0.0f);
        LabelActor.setAlpha(1.0f);
        // Set to 0.5 here. Callers may rescale it after the method returns, as the bonus caption
        // does with 0.8.
        LabelActor.setTextScale(0.5f);
        LabelActor.wrapText(label.getWidth() * size, Align.center);
        labelActorImage = new SceneButton(
                LabelActor,
                Integer.valueOf(id)
        );
        bounds = LabelActor.getTextBounds();
        labelActorImage.setBounds(
                label.getX() + (label.getWidth() / 2.0f),
                label.getY() + (label.getHeight() * 0.59f) - offsetY,
                bounds.width,
                bounds.height
        );
        labelActorImage.setStyle(listener);
        labelActorImage.setStyle(ListenerFactory.createLookupListener(LabelActor, text));
        labelActorImage.setVisible(false);
        labelActorImage.setEnabled(false);
        this.screen.addActor(LabelActor.getActor());
        this.screen.addActor(labelActorImage);

        return LabelActor;
    }
}
