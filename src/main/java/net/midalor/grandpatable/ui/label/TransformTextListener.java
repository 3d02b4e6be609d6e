/*
 * Touch listener that re-translates the stored key with the current localizer on each touchDown,
 * runs the result through the TextTransformer and sets it on the label. touchUp does nothing. The
 * key is translated on every event rather than once, so the label follows language changes.
 */
package net.midalor.grandpatable.ui.label;

import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.GameRegistry;

class TransformTextListener implements TouchListener{
	private final String text;
	private final TextTransformer transformer;
	private final Label label;

	TransformTextListener(String text, TextTransformer transformer, Label label){
		this.text = text;
		this.transformer = transformer;
		this.label = label;
	}
	
	@Override
	public void touchDown(GestureEvent event, SceneButton element,
			int id, int windowId) {
		// The local shadows the field; this.text is still the untranslated key.
		String text = GameRegistry.getInstance().getLocalizer().translate(this.text);
		String transformedText = transformer.transform(text);
		label.setText(transformedText);
	}

	@Override
	public void touchUp(GestureEvent event, SceneButton element, int id,
			int windowId) {
	}

}
