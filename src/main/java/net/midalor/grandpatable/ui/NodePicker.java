package net.midalor.grandpatable.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.camera2.CameraRig;
import net.midalor.input.TouchHandler;
import net.midalor.grandpatable.GameRegistry;

/**
 *  Used to pick a touch target
 *  
 *  INPUT Handler
 */
public class NodePicker implements TouchHandler {
	
	Array nodes;
	
	ComponentStore store;
	private NavigationButton hitNode;
	
	public NodePicker(ComponentStore store) {

		this.store = store;
		// Unordered array, so removal may reorder nodes and pick priority depends on insertion
		// order.
		nodes = new Array(false, 25);
	}

	public void addNode(NavigationButton node) {
		nodes.add(node);
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The node under touch-down is remembered, and touchUp fires it only if the release ray
		// still hits it.
		hitNode = pickNode(x, y);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Without a store service nothing is picked, and the touch is never consumed.
		CameraRig rig = GameRegistry.getInstance().getCameraRig();
		if (rig != null) {
			Camera camera = rig.getCamera();
			Ray pickRay = camera.getPickRay(x, y);
			
			if (hits(hitNode, pickRay)) {
				hitNode.onPicked();
			}
		}
		return false;
	}

	/** Returns the first visible, interactive node hit by the touch ray */
	private NavigationButton pickNode(int x, int y) {

		CameraRig rig = GameRegistry.getInstance().getCameraRig();
		if (rig != null) {
			Camera camera = rig.getCamera();
			// The first node that is both visible and interactive and hit by the ray wins, in
			// array order.
			for(Object n: nodes) {
				NavigationButton node = (NavigationButton) n;
				if (node.isVisible()) {
					if (node.isInteractive()) {				
						Ray pickRay = camera.getPickRay(x, y);
						if (hits(node, pickRay)) {
							return node;
						}
					}
				}
			}			
		}
		return null;
	}

	private boolean hits(NavigationButton node, Ray pickRay) {
		if (node == null) return false;
		// getRadius is used as the sphere radius around the node position.
		return Intersector.intersectRaySphere(pickRay, node.getPosition(), node.getRadius(), null);
	}

	public Iterator iterator() {
		return nodes.iterator();
	}
	
	public void update(float delta) {
		if (Gdx.input.isTouched()) {
			CameraRig rig = GameRegistry.getInstance().getCameraRig();
			float x = Gdx.input.getX();
			float y = Gdx.input.getY();
			// Without a store service nothing is picked, as in the touch handlers.
			if (rig != null && hits(hitNode, rig.getCamera().getPickRay(x, y))) {
				hitNode.update(delta);
			}
		}
	}
}
