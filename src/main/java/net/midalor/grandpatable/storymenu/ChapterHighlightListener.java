package net.midalor.grandpatable.storymenu;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.grandpatable.GameRegistry;

/**
 * On press, the stored widget is tinted full white when language is the current language and
 * dimmed to 70% otherwise. Both press and release are then forwarded to styleDefault.
 */
class ChapterHighlightListener implements TouchListener {
    final MenuScreen screen;
    private final String language;
    private final SceneButton targetActor;

    ChapterHighlightListener(final MenuScreen screen, final String language, final SceneButton targetActor) {
        this.screen = screen;
        this.language = language;
        this.targetActor = targetActor;
    }

    @Override
    public void touchDown(GestureEvent event, SceneButton widget, int newState, int oldState) {
        // The tint applies to the widget given at construction, not to the touched widget passed
        // in as widget.
        if (GameRegistry.getInstance().getLocalizer().getCurrentLanguage().equals(language)) {
            targetActor.setRed(1.0f);
            targetActor.setGreen(1.0f);
            targetActor.setBlue(1.0f);
        } else {
            targetActor.setRed(0.7f);
            targetActor.setGreen(0.7f);
            targetActor.setBlue(0.7f);
        }

        screen.styleDefault.touchDown(event, widget, newState, oldState);
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton widget, int newState, int oldState) {
        screen.styleDefault.touchUp(event, widget, newState, oldState);
    }
}
