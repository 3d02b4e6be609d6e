/*
 * Holds a visibility flag, false until setVisible is called with true.
 */
package net.midalor.grandpatable.game.entities.render;

import net.midalor.engine.ecs.core.Component;

public class VisibilityComponent implements Component {

	private boolean visible;

	public void setVisible(boolean visibility) {
		this.visible = visibility;
	}

}
