/*
 * Adapts Assets to the FontProvider interface, so each getFont call returns whatever font Assets
 * currently supplies.
 */
package net.midalor.grandpatable.assets;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import net.midalor.toast.font.FontProvider;

class AssetsFontProvider implements FontProvider {
	final Assets assets;
	AssetsFontProvider(Assets assets) {
		this.assets = assets;
	}
	@Override
	public BitmapFont getFont() {
		return assets.getFont();
	}
	
}
