/*
 * Drag action that fires an IdBundle with id 100 on the game's event bus. It then logs a
 * "sokobanAdClicked" statistics event with the market flag set to True, and it leaves the stage
 * state unchanged.
 */
package net.midalor.grandpatable.storymenu;

import java.util.HashMap;
import java.util.Map;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.platform.ServiceLocator;
import net.midalor.platform.StatisticService;
import net.midalor.util.event.IdBundle;
import net.midalor.grandpatable.GameRegistry;

class SokobanAdAcceptedAction implements DragListener {
    final MenuScreen screen;

    SokobanAdAcceptedAction(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        GameRegistry.getInstance().getEventBus().dispatch(new IdBundle(100));

        StatisticService statisticService = ServiceLocator.getInstance().getStatisticService();
        // Capacity 2 with load factor 1.0 holds the single entry without resizing.
        Map<String, String> paramDict = new HashMap<String, String>(2, 1.0f);
        paramDict.put("OpenSokobanOnMarket", "True");
        statisticService.logEvent("sokobanAdClicked", paramDict);
    }
}
