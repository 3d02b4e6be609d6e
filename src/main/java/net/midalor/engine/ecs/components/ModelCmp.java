package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;

/**
 * Name of the model (and of its texture) an entity is drawn with.
 */
public class ModelCmp implements Component {

	private String text;

	public ModelCmp(String text) {
		this.text = text;
	}

	public String getModelName() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
