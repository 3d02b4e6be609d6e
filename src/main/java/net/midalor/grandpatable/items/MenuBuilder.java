/*
 * Fills a NodePicker with the menu's items through a set of add methods that populate calls in a
 * fixed order. Most items are constructed with this builder, and usually the screen, and only
 * added to the picker, while the positioned ToggleButton variants get their position, size values
 * and listeners set first. The builder keeps the level and the actionSequence progress that the
 * coffee button's tween callback is given, and pickCurrentStore chooses a store from
 * GameApp.pendingCallbacks using the cloud settings.
 */
package net.midalor.grandpatable.items;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenCallback;
import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.Store;
import net.midalor.grandpatable.common.LevelIds;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.ui.NodePicker;
import net.midalor.grandpatable.ui.NavigationButton;
import net.midalor.grandpatable.ui.ToggleButton;
import net.midalor.grandpatable.storage.Settings;

/**
 * A class responsible for building this menu.
 */
public class MenuBuilder {

    /**
     * Google games toggle button reference.
     */
    ToggleButton googleGamesButton;

    /**
     * Set once in the constructor and not reassigned in this class; package-visible so the item
     * classes in this package that receive the builder can reach it.
     */
    Level level;

    /**
     * Creates a new instance.
     *
     * @param level the level
     */
    public MenuBuilder(Level level) {
        this.level = level;
    }

    /**
     * Populates the node picker with buttons.
     *
     * @param picker the node picker to populate
     */
    public void populate(NodePicker picker, GameScreen owner) {
        // Each call adds its node or nodes to the picker in turn, so this sequence is the picker's
        // insertion order; the sound button is the only item built without the screen as an
        // argument.
        addSoundButton(picker);
        addPauseItem(picker, owner);
        addQuestionButton(picker, owner);

        addPlayButton(picker, owner);
        addHelpButton(picker, owner);

        addDelayedButton(picker, owner);
        addCardItem(picker, owner);
        addEnvelopeItem(picker, owner);
        addLampItem(picker, owner);
        addBackItem(picker, owner);
        addCoverButton(picker, owner);
        addDrawerButton(picker, owner);
        addLanguagesButton(picker, owner);


        addCoffeeButton(picker, owner);
        // With cheats on, both sign-in buttons are skipped, so gameCircleButton and
        // googleGamesButton stay null for the rest of this builder's life.
        if (!GameApp.cheatsEnabled) addGameCircleButtons(picker, owner);
        addLogo(picker, owner);
        addMiniSokoButton(picker, owner);
        addLadybugButton(picker, owner);
    }

    private final void addDrawerButton(NodePicker picker, GameScreen owner) {
        DrawerButton drawerButton = new DrawerButton(this, owner);
        picker.addNode(drawerButton);
    }

    private final void addCoverButton(NodePicker picker, GameScreen owner) {
        CoverButton coverButton = new CoverButton(this, owner);
        picker.addNode(coverButton);
    }

    private final void addLampItem(NodePicker picker, GameScreen owner) {
        LampItem lamp = new LampItem(this, owner);
        picker.addNode(lamp);
    }

    private final void addLogo(NodePicker picker, GameScreen owner) {
        // Unlike the other ToggleButtons here, which take a single integer after their name, the
        // logo gets a long run of integers; they are passed through to ToggleButton as written.
        ToggleButton logo = new ToggleButton(owner,
                                             new Vec3(4.5f, 0.53f, 1.985f),
                                             0.1f,
                                             0f,
                                             "logo",
                                             40,
                                             1,
                                             4,
                                             6,
                                             5,
                                             301,
                                             7,
                                             8,
                                             201,
                                             114,
                                             202,
                                             203,
                                             204,
                                             205,
                                             206,
                                             10,
                                             11,
                                             12,
                                             9,
                                             13,
                                             14,
                                             15,
                                             16,
                                             18,
                                             20,
                                             21,
                                             405,
                                             406,
                                             407,
                                             400,
                                             401,
                                             402,
                                             410,
                                             411,
                                             412,
                                             413);
        logo.setCullPadding(5f);
        picker.addNode(logo);
        owner.addActor(logo);
    }

    private final void addEnvelopeItem(NodePicker picker, GameScreen owner) {
        EnvelopeItem envelope = new EnvelopeItem(this, owner);
        picker.addNode(envelope);
    }

    private void addCardItem(NodePicker picker, GameScreen owner) {
        CardItem card = new CardItem(this, owner);
        picker.addNode(card);
    }

    private void addPlayButton(NodePicker picker, GameScreen owner) {
        // Items built with only `this` and owner are just added to the picker. The ToggleButton
        // items here are also passed to owner.addActor.
        Vec3 playPosition = new Vec3(0, 1.36f, 6.0f);
        // The play button is one of the few items that carries two listeners: a select listener
        // given the screen and a toggle listener given only this builder.
        ToggleButton playButton = new ToggleButton(owner, playPosition, 1.75f, -5, "play", 1);
        playButton.setSelectListener(new CardChoiceListener(this, owner));
        playButton.setToggleListener(new TouchEffectHandler(this));
        picker.addNode(playButton);
        owner.addActor(playButton);
    }

    private void addPauseItem(NodePicker picker, GameScreen owner) {
        PauseItem pauseItem = new PauseItem(this, owner);
        picker.addNode(pauseItem);
    }

    private final void addBackItem(NodePicker picker, GameScreen owner) {
        BackItem backItem = new BackItem(this, owner);
        picker.addNode(backItem);
    }

    private final void addQuestionButton(NodePicker picker, GameScreen owner) {
        QuestionButton questionButton = new QuestionButton(this, owner);
        picker.addNode(questionButton);
    }

    private final void addDelayedButton(NodePicker picker, GameScreen owner) {
        // DelayedButton, CoffeeButton and the sound button are built from this builder alone, with
        // no screen reference.
        DelayedButton delayedButton = new DelayedButton(this);
        picker.addNode(delayedButton);
    }

    private final void addLanguagesButton(NodePicker picker, GameScreen owner) {
        LanguagesButton languagesButton = new LanguagesButton(this, owner);
        picker.addNode(languagesButton);
    }



    private void addCoffeeButton(NodePicker picker, GameScreen owner) {
        CoffeeButton coffeeButton = new CoffeeButton(this);
        TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
        // Tween.call with no delay, started on the registry's shared TweenManager, runs the
        // SpinListener during a later update of that manager, not inside populate.
        TweenCallback spin = createSequenceAction(actionSequence);
        Tween.call(spin)
                .start(tweenManager);
        picker.addNode(coffeeButton);
    }

    /**
     * Creates the listener driven by the given sequence.
     *
     * @param sequence the action sequence
     * @return the listener
     */
    private TweenCallback createSequenceAction(Progress sequence) {
        return new SpinListener(this, sequence);
    }


    /**
     * Field initializers run before the constructor body, so this Progress already exists when
     * populate reaches addCoffeeButton; createSequenceAction hands this same object to the
     * SpinListener it builds.
     */
    Progress actionSequence = new Progress();

    /**
     * Assigned only in addGameCircleButtons, like googleGamesButton, so both are null until that
     * method runs and stay null when cheats are enabled.
     */
    ToggleButton gameCircleButton;

    private void addGameCircleButtons(NodePicker picker, GameScreen owner) {
        Vec3 position;
        position = new Vec3(10.6f, 0.5f, -1.55f);
        // Both sign-in buttons sit at x 10.6 and y 0.5 and differ only in z, -1.55 against -1.6;
        // each receives the screen twice and a one-element Integer array.
        gameCircleButton =
                new AmazonSignInButton(this, owner, position, 1.75f, -5f, "game-circle", new Integer[] { 1 }, owner);
        // Only the game-circle button gets a select listener in this method; the Google button is
        // given none here.
        EmptyListener listener = new EmptyListener(this);
        gameCircleButton.setSelectListener(listener);
        googleGamesButton =
                new GoogleSignInButton(this, owner, new Vec3(10.6f, 0.5f, -1.6f), 1.75f, -5, "google-games",
                                       new Integer[] { 1 }, owner);

        picker.addNode(gameCircleButton);
        owner.addActor(gameCircleButton);
        picker.addNode(googleGamesButton);
        owner.addActor(googleGamesButton);
    }

    private final void addMiniSokoButton(NodePicker picker, GameScreen owner) {
        Vec3 position = new Vec3(12.1f, 0.5f, 3.76f);
        // The mini-soko button and the ladybug button share x 12.1 and y 0.5 and differ only in z,
        // 3.76 against 3.7.
        ToggleButton miniSokoButton = new ToggleButton(owner, position, 0.25f, -50f, "mini-soko", 17);
        // Opacity 0 makes it start fully transparent, yet it is still added to the picker and the
        // screen with a select listener attached.
        miniSokoButton.setOpacity(0f);
        PostActionListener listener = new PostActionListener(this, owner);
        miniSokoButton.setSelectListener(listener);
        picker.addNode(miniSokoButton);
        owner.addActor(miniSokoButton);
    }

    private final void addLadybugButton(NodePicker picker, GameScreen owner) {
        Vec3 location;
        ToggleButton ladyBugButton;
        location = new Vec3(12.1f, 0.5f, 3.7f);
        // FilteredButton takes the whole LevelIds.levelIds array where the plain ToggleButtons
        // take individual integers.
        ladyBugButton = new FilteredButton(this, owner, location, 0.5f, 35f, "ladybug", LevelIds.levelIds);
        ActionListener listener = new ActionListener(this, owner);
        ladyBugButton.setSelectListener(listener);
        picker.addNode(ladyBugButton);
        owner.addActor(ladyBugButton);
    }



    /**
     *  Add help button.
     */
    public void addHelpButton(NodePicker picker, GameScreen owner) {
        ButtonItem help = new ButtonItem(this, owner);
        picker.addNode(help);
    }

    /**
     *  Add shop button.
     */
    public void addShopButton(NodePicker pe, GameScreen owner) {
        PirateItem shop = new PirateItem(this, owner);
        pe.addNode(shop);
    }

    /**
     * Adds the sound button.
     *
     * @param picker the node picker
     */
    private void addSoundButton(NodePicker picker) {
        // The sound button is positioned slightly differently while sound is on, with y 1.45
        // against 1.42 and z 5.21 against 5.25.
        NavigationButton soundButton = new PlayButton(this);
        // The setting is read only here, at build time, so this method places the button once from
        // whatever the setting is then.
        boolean soundOn = GameRegistry.getInstance().getSettings().isSoundOn();
        if (soundOn) {
            soundButton.getPosition().set(6.99f, 1.45f, 5.21f);
        } else {
            soundButton.getPosition().set(6.99f, 1.42f, 5.25f);
        }
        picker.addNode(soundButton);
    }


    /**
     * Picks the cloud provider if it is active and listed, otherwise the first entry.
     *
     * @return the picked store
     */
    final Store pickCurrentStore() {
        GameRegistry.getInstance().getSettings();
        boolean cloudActive = Settings.isCloudActive();
        Store store = null;
        if (cloudActive) {
            store = Settings.getCloudProvider();
        }
        // Example: cloud inactive leaves store null and the check below picks the first entry;
        // cloud active with a provider missing from pendingCallbacks also falls back to the first
        // entry; only an active, listed provider is returned.
        boolean active = GameApp.pendingCallbacks.contains(store, false);
        if (store == null || !active) {
            // The cast assumes pendingCallbacks holds Store objects.
            store = (Store) GameApp.pendingCallbacks.first();
        }
        return store;
    }
}
