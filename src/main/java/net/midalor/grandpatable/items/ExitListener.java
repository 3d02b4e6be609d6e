/*
 * A drag listener that exits the whole libGDX application on any drag, whatever the node or
 * anchor.
 */
package net.midalor.grandpatable.items;

import com.badlogic.gdx.Gdx;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ExitListener implements DragListener {
	final MenuOverlays owner;

	ExitListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float anchorX, float anchorY) {
		Gdx.app.exit();
	}
}
