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
    private ComponentStore config;

    private RenderSystem pulse;
    private LevelCompleteTrigger shake;
    private InterpolationSystem trail;
    private PieceSystem fade;
    private DelayedEffect glow;
    private HintSystem sparkle;
    private FlagSystem drift;
    private CorrectionSystem wobble;
    private PortSystem ripple;
    private ActivationSystem burst;
    private GateKeySystem wave;
    private MoveSystem flash;
    private LightButtonSystem tint;

    private EffectTween burstTween;
    private EffectTween rippleTween;
    private EffectTween fadeTween;
    private EffectTween shakeTween;
    private EffectTween waveTween;

    EffectGroup effectGroup;

    private Level context;
    private GameScreen state;

    public EffectsController(Level level, GameScreen state) {
        this.config = GameRegistry.getInstance().getComponentStore();
        this.context = level;
        this.state = state;

        this.initEffects(state);
    }

    /**
     * Systems must exist before the tweens wrap them; tweens run in the order they are added to
     * the group.
     */
    private void initEffects(GameScreen gameScreen) {
        this.pulse = new RenderSystem(this.config, this.context, GameRegistry.getInstance().getGridMetrics());
        this.shake = new LevelCompleteTrigger(this.context, this.config);
        this.trail = new InterpolationSystem(this.config, this.context);
        this.fade = new PieceSystem(this.context, this.config);
        this.glow = new DelayedEffect(new LinkSystem(this.context, this.config));
        this.sparkle = new HintSystem(this.config, this.context);
        this.drift = new FlagSystem(this.config, this.context);
        this.wobble = new CorrectionSystem(this.config);
        this.burst = new ActivationSystem(this.context, this.config);
        this.wave = new GateKeySystem(this.config, this.context);
        this.ripple = new PortSystem(this.context, this.config);
        this.flash = new MoveSystem(this.config, this.context);
        this.tint = new LightButtonSystem(this.config, this.context);

        this.shakeTween = new EffectTween(0.15f, 0.35f, this.glow);
        // ripple sits in both burstTween and rippleTween, each wrapped in its own DelayedEffect,
        // so it can update twice in one frame.
        this.burstTween = new EffectTween(0.11f, 0.15f, this.ripple, this.burst);
        this.fadeTween = new EffectTween(0.1f, 0.35f, this.fade);
        this.rippleTween = new EffectTween(0.1f, 0.30f, this.ripple, this.tint);
        this.waveTween = new EffectTween(0.06f, 0.10f, this.flash, this.wave);

        this.effectGroup = new EffectGroup();

        this.effectGroup.add(this.shakeTween);
        this.effectGroup.add(this.burstTween);
        this.effectGroup.add(this.fadeTween);
        this.effectGroup.add(this.rippleTween);
        this.effectGroup.add(new EffectTween(0.12f, 0.40f, this.drift));
        this.effectGroup.add(new EffectTween(0.75f, 1.20f, this.shake));
        this.effectGroup.add(this.waveTween);
    }

    public void update(float deltaTime) {
        // Re-arms every DelayedEffect so each system in a tween can run at most once per frame.
        this.effectGroup.resetAll();

        // A pointer count of exactly 111 selects the short 0.03 s durations; every other count
        // restores the defaults set in initEffects.
        boolean pointerCountOne = this.state.getPointerCount() == 111;
        if (pointerCountOne) {
            this.burstTween.duration = 0.03f;
            this.rippleTween.duration = 0.03f;
            this.fadeTween.duration = 0.03f;
            this.shakeTween.duration = 0.03f;
        }
        else {
            // The burst default here is 0.16, not the 0.15 given at construction, so after the
            // first frame without the short mode it stays 0.16.
            this.burstTween.duration = 0.16f;
            this.fadeTween.duration = 0.35f;
            this.shakeTween.duration = 0.35f;
            this.rippleTween.duration = 0.30f;
        }

        // Sampled once per frame; glow then plays only while this stays true.
        boolean isCompleted = CombatEffects.isRecent(1.0f);
        // These systems run every frame, before the timed group and in this order.
        this.pulse.update(deltaTime);
        this.trail.update(deltaTime);
        this.wobble.update(deltaTime);
        if (isCompleted) {
            // glow is also the single effect of shakeTween, so when it plays here first, that
            // tween finds it done and skips it in the same frame.
            this.glow.play(deltaTime);
        }
        this.sparkle.update(deltaTime);

        // Runs last so the tweens see this frame's durations and the glow state.
        this.effectGroup.update(deltaTime);
    }

    /**
     * Only refreshes the tint system; tween timers and elapsed times are left as they are.
     */
    public void reset() {
        this.tint.updateAll();
    }
}
