/*
 * Rewrites a label's already translated text before a TransformTextListener shows it.
 */
package net.midalor.grandpatable.ui.label;

public interface TextTransformer {

	String transform(String text);
	
}
