package net.midalor.grandpatable.ui.label;

import net.midalor.localization.Localizer;
import net.midalor.framework.scene.element.ActionListener;
import net.midalor.framework.scene.element.GestureEvent;
import net.midalor.framework.scene.element.SceneElement;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.GameRegistry;

/**
 * On each updateText call, sets the label to the current translation of its key, so the text
 * follows language changes.
 */
class LookupTextListener implements ActionListener{
	
	private final Label label;
	private final String text;

	LookupTextListener(Label label, String text){
		this.label = label;
		this.text = text;
	}
	
	@Override
	public void updateText(GestureEvent event, SceneElement element,
			int id, int windowId) {
		// The localizer is fetched on every call, not cached.
		Localizer localizer = GameRegistry.getInstance().getLocalizer();
		label.setText(localizer.translate(text));
	}

	@Override
	public void onRelease(GestureEvent event, SceneElement element, int id,
			int windowId) {
	}
	
}
