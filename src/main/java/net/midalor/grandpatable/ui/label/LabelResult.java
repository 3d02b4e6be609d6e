package net.midalor.grandpatable.ui.label;

import net.midalor.framework.scene.element.SceneElement;
import net.midalor.a.l.b.label.Label;

/**
 * Gives access to both the scene element and its label.
 */
public class LabelResult {
	
	public Label label;
	public SceneElement actor;

	LabelResult(SceneElement actor, Label label) {
		this.label = label;
		this.actor = actor;
	}

}
