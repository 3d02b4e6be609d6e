package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;

/**
 * Name of the model (and of its texture) an entity is drawn with.
 */
public class ModelCmp implements Component {

	/**
	 * Stored as given; nothing here checks for null or empty.
	 */
	private String modelName;

	public ModelCmp(String modelName) {
		this.modelName = modelName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
}
