/*
 * A drag listener that only queues LevelAction.LOAD_NEXT_LVL as the registry's pending action. The
 * load itself is left to whatever later consumes that action.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.LevelAction;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class LoadNextLevelListener implements DragListener {
	final MenuOverlays owner;

	LoadNextLevelListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float deltaX, float deltaY) {
		GameRegistry.getInstance().getPendingAction().setAction(LevelAction.LOAD_NEXT_LVL);
	}
}
