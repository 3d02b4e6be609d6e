/*
 * Creates the touch listeners that reset a label to its localized text: a plain lookup one, or one
 * that also runs a TextTransformer on the translation.
 */
package net.midalor.grandpatable.ui.label;

import net.midalor.scene.ui.TouchListener;
import net.midalor.a.l.b.label.Label;

public class ListenerFactory {

	public static TouchListener createLookupListener(Label label, String text) {
		return new LookupTextListener(label, text);
	}
	
	public static TouchListener createTransformListener(Label label, String text, TextTransformer transformer){
		return new TransformTextListener(text, transformer, label);
	}

}
