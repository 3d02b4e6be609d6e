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

    Level session;

    /**
     * Creates a new instance.
     *
     * @param session the level
     */
    public MenuBuilder(Level session) {
        this.session = session;
    }

    /**
     * Populates the node picker with buttons.
     *
     * @param peakToogle the node picker to populate
     */
    public void populate(NodePicker peakToogle, GameScreen owner) {
        addBackground(peakToogle);
        addSettingsButton(peakToogle, owner);
        addCoinsButton(peakToogle, owner);

        addPlayButton(peakToogle, owner);
        addHelpButton(peakToogle, owner);

        addProfileButton(peakToogle, owner);
        addPuzzleButton(peakToogle, owner);
        addAchievementButton(peakToogle, owner);
        addLeaderboardButton(peakToogle, owner);
        addStatsButton(peakToogle, owner);
        addMusicButton(peakToogle, owner);
        addLevelSelectButton(peakToogle, owner);
        addCharacterButton(peakToogle, owner);


        addGameActions(peakToogle, owner);
        // With cheats on, gameCircleButton and googleGamesButton stay null, so any code reading
        // them must handle null.
        if (!GameApp.cheatsEnabled) addGameCircleButtons(peakToogle, owner);
        addLogo(peakToogle, owner);
        addMiniSokoButton(peakToogle, owner);
        addLadybugButton(peakToogle, owner);
    }

    private final void addLevelSelectButton(NodePicker peakToogle, GameScreen owner) {
        DrawerButton levelSelectButton = new DrawerButton(this, owner);
        peakToogle.addNode(levelSelectButton);
    }

    private final void addMusicButton(NodePicker peakToogle, GameScreen owner) {
        CoverButton musicButton = new CoverButton(this, owner);
        peakToogle.addNode(musicButton);
    }

    private final void addLeaderboardButton(NodePicker peakToogle, GameScreen owner) {
        LampItem leaderboardButton = new LampItem(this, owner);
        peakToogle.addNode(leaderboardButton);
    }

    private final void addLogo(NodePicker peakToogle, GameScreen owner) {
        // Passes the listed integers straight to ToggleButton along with the position, scale and
        // "logo" key. Their order is the order the constructor receives them.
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
        ToggleButton logoButon = logo;
        // Opacity is set after construction and before the node is added and attached.
        logo.setCullPadding(5f);
        peakToogle.addNode(logoButon);
        owner.addActor(logoButon);
    }

    private final void addAchievementButton(NodePicker peakToogle, GameScreen owner) {
        EnvelopeItem newsButton = new EnvelopeItem(this, owner);
        peakToogle.addNode(newsButton);
    }

    private void addPuzzleButton(NodePicker peakToogle, GameScreen owner) {
        CardItem puzzleButton = new CardItem(this, owner);
        peakToogle.addNode(puzzleButton);
    }

    private void addPlayButton(NodePicker peakToogle, GameScreen owner) {
        // Items built with only `this` and owner are just added to the picker. The ToggleButton
        // items here are also passed to owner.addActor.
        Vec3 playPosition = new Vec3(0, 1.36f, 6.0f);
        ToggleButton playButton = new ToggleButton(owner, playPosition, 1.75f, -5, "play", 1);
        playButton.setSelectListener(new CardChoiceListener(this, owner));
        playButton.setToggleListener(new TouchEffectHandler(this));
        peakToogle.addNode(playButton);
        owner.addActor(playButton);
    }

    private void addSettingsButton(NodePicker peakToogle, GameScreen owner) {
        PauseItem runButton = new PauseItem(this, owner);
        peakToogle.addNode(runButton);
    }

    private final void addStatsButton(NodePicker peakToogle, GameScreen owner) {
        BackItem statsButton = new BackItem(this, owner);
        peakToogle.addNode(statsButton);
    }

    private final void addCoinsButton(NodePicker peakToogle, GameScreen owner) {
        QuestionButton coinsButton = new QuestionButton(this, owner);
        peakToogle.addNode(coinsButton);
    }

    private final void addProfileButton(NodePicker peakToogle, GameScreen owner) {
        DelayedButton profileButton = new DelayedButton(this);
        peakToogle.addNode(profileButton);
    }

    private final void addCharacterButton(NodePicker peakToogle, GameScreen owner) {
        LanguagesButton charactersButton = new LanguagesButton(this, owner);
        peakToogle.addNode(charactersButton);
    }



    /**
     * Registers a SpinListener driven by actionSequence on the registry's action router. The
     * CoffeeButton itself gets no listener here.
     */
    private void addGameActions(NodePicker peakToogle, GameScreen owner) {
        CoffeeButton gpButton = new CoffeeButton(this);
        TweenManager level3 = GameRegistry.getInstance().getTweenManager();
        // actionSequence is a field initialiser, so it is already set when populate runs.
        TweenCallback level = createSequenceAction(actionSequence);
        Tween.call(level)
                .start(level3);
        peakToogle.addNode(gpButton);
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


    Progress actionSequence = new Progress();

    ToggleButton gameCircleButton;

    private void addGameCircleButtons(NodePicker peakToogle, GameScreen owner) {
        Vec3 position;
        // The two sign-in buttons sit at almost the same spot, differing only by 0.05 in z, so
        // they overlap.
        position = new Vec3(10.6f, 0.5f, -1.55f);
        gameCircleButton =
                new AmazonSignInButton(this, owner, position, 1.75f, -5f, "game-circle", new Integer[] { 1 }, owner);
        EmptyListener listener = new EmptyListener(this);
        gameCircleButton.setSelectListener(listener);
        googleGamesButton =
                new GoogleSignInButton(this, owner, new Vec3(10.6f, 0.5f, -1.6f), 1.75f, -5, "google-games",
                                       new Integer[] { 1 }, owner);

        peakToogle.addNode(gameCircleButton);
        owner.addActor(gameCircleButton);
        peakToogle.addNode(googleGamesButton);
        owner.addActor(googleGamesButton);
    }

    private final void addMiniSokoButton(NodePicker peakToogle, GameScreen owner) {
        Vec3 position = new Vec3(12.1f, 0.5f, 3.76f);
        ToggleButton miniSokoButton = new ToggleButton(owner, position, 0.25f, -50f, "mini-soko", 17);
        // The target is set to 0 before listeners are attached and before the node is added.
        miniSokoButton.setOpacity(0f);
        PostActionListener listener = new PostActionListener(this, owner);
        miniSokoButton.setSelectListener(listener);
        peakToogle.addNode(miniSokoButton);
        owner.addActor(miniSokoButton);
    }

    private final void addLadybugButton(NodePicker peakToogle, GameScreen owner) {
        Vec3 location;
        ToggleButton ladyBugButton;
        location = new Vec3(12.1f, 0.5f, 3.7f);
        // Takes LevelIds.levelIds as its filter list, unlike the plain ToggleButton items.
        ladyBugButton = new FilteredButton(this, owner, location, 0.5f, 35f, "ladybug", LevelIds.levelIds);
        ActionListener listener = new ActionListener(this, owner);
        ladyBugButton.setSelectListener(listener);
        peakToogle.addNode(ladyBugButton);
        owner.addActor(ladyBugButton);
    }



    /**
     *  Add help button.
     */
    public void addHelpButton(NodePicker pe, GameScreen owner) {
        ButtonItem help = new ButtonItem(this, owner);
        pe.addNode(help);
    }

    /**
     *  Add shop button.
     */
    public void addShopButton(NodePicker pe, GameScreen owner) {
        PirateItem shop = new PirateItem(this, owner);
        pe.addNode(shop);
    }

    /**
     * Adds the background.
     *
     * @param peakToogle the peak toggle
     */
    private void addBackground(NodePicker peakToogle) {
        // The background is positioned slightly differently for wide settings, with y 1.45 against
        // 1.42 and z 5.21 against 5.25.
        NavigationButton bg = new PlayButton(this);
        boolean wide = GameRegistry.getInstance().getSettings().isSoundOn();
        if (wide) {
            bg.getPosition().set(6.99f, 1.45f, 5.21f);
        } else {
            bg.getPosition().set(6.99f, 1.42f, 5.25f);
        }
        peakToogle.addNode(bg);
    }


    /**
     * Picks the cloud provider if it is active and listed, otherwise the first entry.
     *
     * @return the picked store
     */
    final Store pickCurrentScene() {
        GameRegistry.getInstance().getSettings();
        boolean cloudActive = Settings.isCloudActive();
        Store store = null;
        if (cloudActive) {
            store = Settings.getCloudProvider();
        }
        boolean active = GameApp.pendingCallbacks.contains(store, false);
        if (store == null || !active) {
            store = (Store) GameApp.pendingCallbacks.first();
        }
        return store;
    }
}
