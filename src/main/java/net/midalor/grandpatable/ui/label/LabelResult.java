/*
 * Pairs a built SceneButton with the Label inside it, so callers of LabelBuilder.build can reach
 * both.
 */
package net.midalor.grandpatable.ui.label;

import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.label.Label;

public class LabelResult {
	
	public Label label;
	public SceneButton actor;

	LabelResult(SceneButton actor, Label label) {
		this.label = label;
		this.actor = actor;
	}

}
