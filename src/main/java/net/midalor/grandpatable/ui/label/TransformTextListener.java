package net.midalor.grandpatable.ui.label;

import net.midalor.framework.scene.element.ActionListener;
import net.midalor.framework.scene.element.GestureEvent;
import net.midalor.framework.scene.element.SceneElement;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.GameRegistry;

/**
 * Like the lookup listener, but runs the translated text through a transformer before setting it.
 */
class TransformTextListener implements ActionListener{
	private final String text;
	private final TextTransformer transformer;
	private final Label label;

	TransformTextListener(String text, TextTransformer transformer, Label label){
		this.text = text;
		this.transformer = transformer;
		this.label = label;
	}
	
	@Override
	public void updateText(GestureEvent event, SceneElement element,
			int id, int windowId) {
		// Translation happens before transformation, so the transformer receives localized text.
		String text = GameRegistry.getInstance().getLocalizer().translate(this.text);
		String transformedText = transformer.transform(text);
		label.setText(transformedText);
	}

	@Override
	public void onRelease(GestureEvent event, SceneElement element, int id,
			int windowId) {
	}

}
