/*
 * Carries the glyph characters and pixel size that FontLoader.loadFont passes to FreeType when
 * generating a font.
 */
package net.midalor.grandpatable.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FontParameters extends AssetLoaderParameters<BitmapFont> {

	String characters;
	int size;

	public FontParameters(String characters, int size) {
		this.characters = characters;
		this.size = size;
	}

}
