/*
 * On touch down, rewrites the label as the translated "owned_coins" text followed by the route
 * manager's cursor index, both read fresh from the owner's level at each press; touch up does
 * nothing.
 */
package net.midalor.grandpatable.items;

import net.midalor.localization.Localizer;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.level.logic.route.RouteManager;

class CoinsLabelUpdater implements TouchListener {
    CoinsLabelUpdater(MenuOverlays owner, Localizer localizer, Label label) {
        this.owner = owner;
        strings = localizer;
        this.label = label;
    }

    final MenuOverlays owner;

    private final Localizer strings;

    private final Label label;

    @Override
    public void touchDown(GestureEvent gestureEvent, SceneButton node, int newState, int oldState) {
        RouteManager routeManager = owner.level.getRouteManager();
        StringBuilder builder = new StringBuilder();
        builder.append(strings.translate("owned_coins"));
        // The index is appended right after the translation with no separator, so any spacing has
        // to come from the translated string itself.
        builder.append(routeManager.getCursorIndex());
        String txt = builder.toString();
        label.setText(txt);
    }

    @Override
    public void touchUp(GestureEvent gestureEvent, SceneButton node, int newState, int oldState) {
    }
}
