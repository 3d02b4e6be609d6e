package net.midalor.grandpatable.ecs;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.systems.RenderSystem;
import net.midalor.scene.GameScreen;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.gate.CorrectionSystem;
import net.midalor.grandpatable.gate.LevelCompleteTrigger;
import net.midalor.grandpatable.gate.activation.ActivationSystem;
import net.midalor.grandpatable.flags.FlagSystem;
import net.midalor.grandpatable.game.entities.highlight.HintSystem;
import net.midalor.grandpatable.game.entities.interpolation.InterpolationSystem;
import net.midalor.grandpatable.gate.key.GateKeySystem;
import net.midalor.grandpatable.tile.light.LightButtonSystem;
import net.midalor.grandpatable.tiles.LinkSystem;
import net.midalor.grandpatable.steering.MoveSystem;
import net.midalor.grandpatable.pieces.PieceSystem;
import net.midalor.grandpatable.tile.port.PortSystem;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.level.logic.undo.CombatEffects;

public class EffectsController {
    private ComponentStore store;

    private RenderSystem renderSystem;
    private LevelCompleteTrigger completeTrigger;
    private InterpolationSystem interpolationSystem;
    private PieceSystem pieceSystem;
    private DelayedEffect linkEffect;
    private HintSystem hintSystem;
    private FlagSystem flagSystem;
    private CorrectionSystem correctionSystem;
    private PortSystem portSystem;
    private ActivationSystem activationSystem;
    private GateKeySystem gateKeySystem;
    private MoveSystem moveSystem;
    private LightButtonSystem lightButtonSystem;

    private EffectTween portActivationTween;
    private EffectTween portLightTween;
    private EffectTween pieceTween;
    private EffectTween linkTween;
    private EffectTween moveGateTween;

    EffectGroup effectGroup;

    private Level level;
    private GameScreen screen;

    public EffectsController(Level level, GameScreen screen) {
        this.store = GameRegistry.getInstance().getComponentStore();
        this.level = level;
        this.screen = screen;

        this.initEffects(screen);
    }

    /**
     * Systems must exist before the tweens wrap them; tweens run in the order they are added to
     * the group.
     */
    private void initEffects(GameScreen gameScreen) {
        this.renderSystem = new RenderSystem(this.store, this.level, GameRegistry.getInstance().getGridMetrics());
        this.completeTrigger = new LevelCompleteTrigger(this.level, this.store);
        this.interpolationSystem = new InterpolationSystem(this.store, this.level);
        this.pieceSystem = new PieceSystem(this.level, this.store);
        this.linkEffect = new DelayedEffect(new LinkSystem(this.level, this.store));
        this.hintSystem = new HintSystem(this.store, this.level);
        this.flagSystem = new FlagSystem(this.store, this.level);
        this.correctionSystem = new CorrectionSystem(this.store);
        this.activationSystem = new ActivationSystem(this.level, this.store);
        this.gateKeySystem = new GateKeySystem(this.store, this.level);
        this.portSystem = new PortSystem(this.level, this.store);
        this.moveSystem = new MoveSystem(this.store, this.level);
        this.lightButtonSystem = new LightButtonSystem(this.store, this.level);

        this.linkTween = new EffectTween(0.15f, 0.35f, this.linkEffect);
        // portSystem sits in both portActivationTween and portLightTween, each wrapped in its own
        // DelayedEffect, so it can update twice in one frame.
        this.portActivationTween = new EffectTween(0.11f, 0.15f, this.portSystem, this.activationSystem);
        this.pieceTween = new EffectTween(0.1f, 0.35f, this.pieceSystem);
        this.portLightTween = new EffectTween(0.1f, 0.30f, this.portSystem, this.lightButtonSystem);
        this.moveGateTween = new EffectTween(0.06f, 0.10f, this.moveSystem, this.gateKeySystem);

        this.effectGroup = new EffectGroup();

        this.effectGroup.add(this.linkTween);
        this.effectGroup.add(this.portActivationTween);
        this.effectGroup.add(this.pieceTween);
        this.effectGroup.add(this.portLightTween);
        this.effectGroup.add(new EffectTween(0.12f, 0.40f, this.flagSystem));
        this.effectGroup.add(new EffectTween(0.75f, 1.20f, this.completeTrigger));
        this.effectGroup.add(this.moveGateTween);
    }

    public void update(float deltaTime) {
        // Re-arms every DelayedEffect so each system in a tween can run at most once per frame.
        this.effectGroup.resetAll();

        // State 111 (the solution being shown) selects the short 0.03 s durations; every other state
        // restores the defaults set in initEffects.
        boolean shortMode = this.screen.getState() == 111;
        if (shortMode) {
            this.portActivationTween.duration = 0.03f;
            this.portLightTween.duration = 0.03f;
            this.pieceTween.duration = 0.03f;
            this.linkTween.duration = 0.03f;
        }
        else {
            // The portActivationTween default here is 0.16, not the 0.15 given at construction, so
            // after the first frame without the short mode it stays 0.16.
            this.portActivationTween.duration = 0.16f;
            this.pieceTween.duration = 0.35f;
            this.linkTween.duration = 0.35f;
            this.portLightTween.duration = 0.30f;
        }

        // Sampled once per frame; linkEffect then plays only while this stays true.
        boolean isCompleted = CombatEffects.isRecent(1.0f);
        // These systems run every frame, before the timed group and in this order.
        this.renderSystem.update(deltaTime);
        this.interpolationSystem.update(deltaTime);
        this.correctionSystem.update(deltaTime);
        if (isCompleted) {
            // linkEffect is also the single effect of linkTween, so when it plays here first, that
            // tween finds it done and skips it in the same frame.
            this.linkEffect.play(deltaTime);
        }
        this.hintSystem.update(deltaTime);

        // Runs last so the tweens see this frame's durations and the linkEffect state.
        this.effectGroup.update(deltaTime);
    }

    /**
     * Only refreshes the light button system; tween timers and elapsed times are left as they are.
     */
    public void reset() {
        this.lightButtonSystem.updateAll();
    }
}
