package net.midalor.grandpatable.items;

import net.midalor.util.Progress;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ui.NodeListener;
import net.midalor.grandpatable.ui.ToggleButton;

/**
 * Pulses the touched button's tween value while the touch is held and cancels the pulse on
 * release.
 */
class TouchEffectHandler implements NodeListener {

  final MenuBuilder level;

  TouchEffectHandler(MenuBuilder level) {
    this.level = level;
  }

  @Override
  public void onTouchDown(ToggleButton f, int pointer, int button) {
    a.a.p effects = GameRegistry.getInstance().getTweenManager();
    Progress progress = f.getTween();
    // Jumps to full value at once so the pulse begins from 1.0 after the initial delay.
    progress.setValue(1.0f);
    // Cancels any earlier tween on the same value so two pulses never run at the same time.
    effects.b(progress);

    // after a delay, keep pulsing the value between 0.6 and 1.0
    ((a.a.d) ((a.a.d) a.a.d.o()
        .a(6.0f))
        .p()
        .a(a.a.i.a(progress, 1, 1.0f)
            .d(0.6f)
            .a(a.a.o.s))
        .a(a.a.i.a(progress, 1, 1.0f)
            .d(1.0f)
            .a(a.a.o.s))
        .a(1000, 0.0f))
        .r()
        .a(effects);
  }

  @Override
  public void onTouchUp(ToggleButton f, int pointer, int button) {
    // Stops the pulse; the value stays wherever the tween left it.
    GameRegistry.getInstance().getTweenManager().b(f.getTween());
  }
}
