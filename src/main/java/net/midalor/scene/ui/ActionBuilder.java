package net.midalor.scene.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;

import net.midalor.scene.input.GestureEvent;

/**
 * Builds a show/hide style for widgets. On show a hidden widget starts transparent, shifted by the
 * offset (a fraction of its width and height) and, if a start scale is given, at that scale; it is
 * made visible and tweened (tween types of Rect4Binding) to the alpha, the scale and its cached
 * position. On hide its alpha is tweened to 0 and it is made invisible.
 */
public class ActionBuilder {
    private float duration;
    private float delay;
    private float alpha = 1f;
    /**
     * null means not set: the show leaves the scale alone.
     */
    private Float scale;
    /**
     * null means a hidden widget keeps its current scale.
     */
    private Float pivot;
    private float hideDuration;
    private float moveDuration;
    /**
     * offsetX null means no offset; offsetY is read only when offsetX is set.
     */
    private Float offsetX;
    private float offsetY;
    private TweenEquation interpolation;
    private boolean repeatScale;
    private boolean repeatMove;
    private TouchListener listener;

    /** Duration of the alpha and scale tweens on show. */
    public ActionBuilder duration(float duration) {
        this.duration = duration;
        return this;
    }

    /** Delay before the show tweens start. */
    public ActionBuilder delay(float delay) {
        this.delay = delay;
        return this;
    }

    /** Alpha reached on show. */
    public ActionBuilder alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Scale reached on show; without it the scale is left alone. */
    public ActionBuilder scale(float scale) {
        this.scale = scale;
        return this;
    }

    /** Scale a hidden widget starts from on show. */
    public ActionBuilder pivot(float pivot) {
        this.pivot = pivot;
        return this;
    }

    /** Duration of the fade-out on hide. */
    public ActionBuilder fadeIn(float hideDuration) {
        this.hideDuration = hideDuration;
        return this;
    }

    /** Duration of the move back from the offset to the cached position. */
    public ActionBuilder rotation(float moveDuration) {
        this.moveDuration = moveDuration;
        return this;
    }

    /** Start offset of a hidden widget, as fractions of its width and height. */
    public ActionBuilder offset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    /** Equation of the scale and move tweens. */
    public ActionBuilder interpolation(TweenEquation equation) {
        this.interpolation = equation;
        return this;
    }

    /** The scale tween swings back and forth for as long as the widget is shown. */
    public ActionBuilder repeatScale() {
        this.repeatScale = true;
        return this;
    }

    /** The move tween swings back and forth for as long as the widget is shown. */
    public ActionBuilder repeatMove() {
        this.repeatMove = true;
        return this;
    }

    /** A further style run after this one on show and on hide. */
    public ActionBuilder setListener(TouchListener listener) {
        this.listener = listener;
        return this;
    }

    public TouchListener build(TweenManager manager) {
        return new Style(this, manager);
    }

    private static final class Style implements TouchListener {
        private final ActionBuilder b;
        private final TweenManager manager;

        Style(ActionBuilder builder, TweenManager manager) {
            this.b = builder;
            this.manager = manager;
        }

        @Override
        public void touchDown(GestureEvent event, SceneButton widget, int newState, int oldState) {
            // Stops any show or hide tweens still running on this widget, so an unfinished
            // fade-out cannot complete and hide the widget again.
            manager.killTarget(widget);
            // Only a hidden widget is put into its start state; a visible one tweens on from where
            // it is.
            if (!widget.isVisible()) {
                widget.setAlpha(0f);
                if (b.offsetX != null) {
                    // With cached x 100, width 50 and offset -0.5, the widget starts at x 75.
                    widget.setX(widget.getCachedX() + b.offsetX * widget.getWidth());
                    widget.setY(widget.getCachedY() + b.offsetY * widget.getHeight());
                }
                if (b.pivot != null) {
                    widget.setScaleX(b.pivot);
                    widget.setScaleY(b.pivot);
                }
                widget.setVisible(true);
            }
            // The alpha tween uses no easing equation, whatever interpolation is set.
            Tween.to(widget, 16, b.duration).target(b.alpha).delay(b.delay).start(manager);
            if (b.scale != null) {
                Tween scaleTween = Tween.to(widget, 11, b.duration).target(b.scale, b.scale).delay(b.delay);
                if (b.interpolation != null) {
                    scaleTween.ease(b.interpolation);
                }
                if (b.repeatScale) {
                    // Yoyo swings between the start scale (pivot, for a widget that was hidden)
                    // and the target until touchUp kills it.
                    scaleTween.repeatYoyo(Tween.INFINITY, 0f);
                }
                scaleTween.start(manager);
            }
            if (b.offsetX != null) {
                // The target is the cached position at the moment of showing; a later setPosition
                // does not redirect this tween.
                Tween moveTween = Tween.to(widget, 4, b.moveDuration).target(widget.getCachedX(), widget.getCachedY()).delay(b.delay);
                if (b.interpolation != null) {
                    moveTween.ease(b.interpolation);
                }
                if (b.repeatMove) {
                    moveTween.repeatYoyo(Tween.INFINITY, 0f);
                }
                moveTween.start(manager);
            }
            if (b.listener != null) {
                // Runs after this style's tweens have started, so a chained style's tweens on the
                // same target are not killed by this one.
                b.listener.touchDown(event, widget, newState, oldState);
            }
        }

        @Override
        public void touchUp(GestureEvent event, final SceneButton widget, int newState, int oldState) {
            // Also ends the endless yoyo tweens of touchDown.
            manager.killTarget(widget);
            // Only alpha fades; position and scale stay where they are until the next show resets
            // a hidden widget. The widget turns invisible only when the fade completes.
            Tween.to(widget, 16, b.hideDuration).target(0f).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    widget.setVisible(false);
                }
            }).start(manager);
            if (b.listener != null) {
                b.listener.touchUp(event, widget, newState, oldState);
            }
        }
    }
}
