/*
 * Lets an AssetManager build a BitmapFont from a TrueType file through FreeType. load hands off to
 * loadFont, which renders the requested characters at the requested pixel size into a linearly
 * filtered texture. getDependencies hands off to getFontDependencies, which reports that there are
 * no dependencies. Size and characters come from FontParameters, so a parameter object must be
 * passed with each load.
 */
package net.midalor.grandpatable.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

/**
 * Asset loader that generates a BitmapFont from a TrueType file with FreeType.
 */
public class FontLoader extends SynchronousAssetLoader<BitmapFont, FontParameters> {

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, FontParameters parameter) {
		return getFontDependencies(fileName, file, parameter);
	}

	@Override
	public BitmapFont load(AssetManager assetManager, String fileName, FileHandle file, FontParameters parameter) {
		return loadFont(assetManager, fileName, file, parameter);
	}

	public FontLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	public BitmapFont loadFont(AssetManager assetManager, String fileName, FileHandle file, FontParameters parameter) {
		// The double quote is always added to the glyph set, whether or not the caller listed it.
		String chars = parameter.characters + "\"";
		int size = parameter.size;
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(file);
		FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		fontParameter.size = size;
		fontParameter.characters = chars;
		fontParameter.flip = false;
		BitmapFont font = generator.generateFont(fontParameter);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The generator is only needed while generating, so it is disposed right after.
		generator.dispose();
		return font;
	}

	public Array<AssetDescriptor> getFontDependencies(String fileName, FileHandle font, FontParameters parameter) {
		return null;
	}
}
