package net.midalor.grandpatable.ui.label;

import net.midalor.framework.scene.element.ActionListener;
import net.midalor.a.l.b.label.Label;

/**
 * The listener classes are package-private, so code outside this package gets them through these
 * methods.
 */
public class ListenerFactory {

	public static ActionListener createLookupListener(Label label, String text) {
		return new LookupTextListener(label, text);
	}
	
	public static ActionListener createTransformListener(Label label, String text, TextTransformer transformer){
		return new TransformTextListener(text, transformer, label);
	}

}
