/*
 * Holds one model entry's name and file paths and looks them up through the owning AssetLibrary on
 * every call, so no Mesh or Texture is cached here. After dispose the library reference is null
 * and every getter fails.
 */
package net.midalor.asset;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class ModelAsset {

	private String name;
	private String texturePath;
	private String meshPath;
	private AssetLibrary library;

	/**
	 * Texture paths in insertion order. Index i is the i-th additional texture listed for the
	 * entry in the XML.
	 */
	protected Array additionalTextures;

	public ModelAsset(String name, String texture, String mesh, AssetLibrary library) {
		this.name = name;
		this.meshPath = mesh;
		texturePath = texture;
		additionalTextures = new Array(5);
		this.library = library;
	}

	public Texture getTexture() {
		return library.getTexture(texturePath);
	}

	public Mesh getMesh() {
		return library.getMesh(meshPath);
	}

	public void dispose() {
		library = null;
	}

	protected void addTexture(String texture) {
		additionalTextures.add(texture);
	}

	public Texture getAdditionalTexture(int index) {
		String path = (String) additionalTextures.get(index);
		return library.getTexture(path);
	}

}
