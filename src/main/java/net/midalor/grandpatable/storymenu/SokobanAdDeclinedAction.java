/*
 * Drag action that first sets the menu stage's state to 1 and then logs the same
 * "sokobanAdClicked" statistics event as the accepted action, with the market flag set to False.
 */
package net.midalor.grandpatable.storymenu;

import java.util.HashMap;
import java.util.Map;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.platform.ServiceLocator;
import net.midalor.platform.StatisticService;

class SokobanAdDeclinedAction implements DragListener {
    final MenuScreen screen;

    SokobanAdDeclinedAction(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        screen.stage.setState(1);

        StatisticService statisticService = ServiceLocator.getInstance().getStatisticService();
        Map<String, String> paramDict = new HashMap<String, String>(2, 1.0f);
        paramDict.put("OpenSokobanOnMarket", "False");
        statisticService.logEvent("sokobanAdClicked", paramDict);
    }
}
