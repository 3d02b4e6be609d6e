package net.midalor.grandpatable.ui.label;

import net.midalor.localization.Localizer;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.GameRegistry;

/**
 * On each touchDown call, sets the label to the current translation of its key, so the text
 * follows language changes.
 */
class LookupTextListener implements TouchListener{
	
	private final Label label;
	private final String text;

	LookupTextListener(Label label, String text){
		this.label = label;
		this.text = text;
	}
	
	@Override
	public void touchDown(GestureEvent event, SceneButton element,
			int id, int windowId) {
		// The localizer is fetched on every call, not cached.
		Localizer localizer = GameRegistry.getInstance().getLocalizer();
		label.setText(localizer.translate(text));
	}

	@Override
	public void touchUp(GestureEvent event, SceneButton element, int id,
			int windowId) {
	}
	
}
