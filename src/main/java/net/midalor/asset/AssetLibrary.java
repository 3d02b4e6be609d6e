/*
 * Reads an XML list of model entries at construction, queues each entry's mesh and texture files
 * on the shared libGDX AssetManager, and keeps one ModelAsset per entry name. Loading is only
 * queued here. getMesh and getTexture throw until the AssetManager reports those paths as loaded,
 * so the manager must finish loading before a ModelAsset is asked for its data. ModelAsset
 * resolves its paths back through this library.
 */
package net.midalor.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectMap.Entries;
import com.badlogic.gdx.utils.ObjectMap.Entry;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import net.midalor.util.Log;
import net.midalor.util.Resource;

public class AssetLibrary implements Resource{

	ObjLoader objLoader;
	AssetManager assetManager;
	/**
	 * Maps each entry name to its ModelAsset. A repeated name in the XML replaces the earlier
	 * asset, but the earlier asset's files stay queued.
	 */
	ObjectMap entries;

	public AssetLibrary(String path, AssetManager assetManager) {
		this.entries = new ObjectMap();
		this.assetManager = assetManager;
		this.objLoader = new ObjLoader();
		// Parsing runs inside the constructor through Gdx.files, so libGDX must be initialised
		// before this object is built.
		loadXml(path);
	}

	private void loadXml(String path) {
		try {
			XmlReader xmlReader = new XmlReader();
			Element root = xmlReader.parse(Gdx.files.internal(path));
			int count = root.getChildCount();
			Log.log(this, "ManagedTextures Count, before loading 3dAssets: " + Texture.getNumManagedTextures());

			Element entry;
			for (int i = 0; i < count; i++) {
				entry = root.getChild(i);
				// Element.get without a default throws when the attribute is missing. These three
				// reads happen before the editor-name check, so even skipped entries need all
				// three attributes.
				String name = entry.get("name");
				String mesh = entry.get("mesh-path");
				String texture = entry.get("texture-path");

				// entries that carry an editor name are skipped
				String ignoreTxt = entry.get("editor-name", "");
				if (!ignoreTxt.equals("")) continue;
				
				ModelAsset modelAsset = loadAsset(name, mesh, texture);
				loadAdditionalTextures(entry, modelAsset);
				entries.put(name, modelAsset);
			}

			Log.log(this, "ManagedTextures Count, after loading 3dAssets: " + Texture.getNumManagedTextures());
		} catch (SerializationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dispose() {
		// Each entry is removed through the iterator after its ModelAsset is disposed, which only
		// drops that asset's library reference. The meshes and textures are released by
		// assetManager.dispose below.
		Entries iter = entries.entries();
		Log.log(this, "Dispose mesh lib, count before:: " + Mesh.getManagedStatus());
		while (iter.hasNext()) {
			Entry entry = (Entry) iter.next();
			if (entry.value != null) ((ModelAsset) entry.value).dispose();
			iter.remove();
		}
		entries.clear();
		// Disposing the AssetManager unloads every asset it holds, including assets that other
		// code loaded through the same manager.
		assetManager.dispose();
		Log.log(this, "Dispose mesh lib, count afte:: " + Mesh.getManagedStatus());
	}

	/**
	 * Throws for any name that was never registered, including entries skipped because they carry
	 * an editor-name.
	 */
	public ModelAsset getAsset(String name) {
		if (!entries.containsKey(name)) throw new RuntimeException("There is no such Asset as: " + name);
		return (ModelAsset) entries.get(name);
	}
	
	
	public Mesh getMesh(String path) {
		if (!assetManager.isLoaded(path, Model.class)) throw new RuntimeException("Asset3DLibrary: I don't have Model named: " + path);
		// Only the first mesh of the loaded Model is returned, so a model file with several meshes
		// exposes just mesh 0.
		return assetManager.get(path, Model.class).meshes.get(0);
	}

	public Texture getTexture(String path) {
		if (!assetManager.isLoaded(path, Texture.class)) throw new RuntimeException("Asset3DLibrary: I don't have texture named: " + path);
		return assetManager.get(path, Texture.class);
	}


	/**
	 * isLoaded only sees finished loads. A texture shared by two entries in one file is therefore
	 * queued again for the second entry. Textures get mipmaps with trilinear minification, and the
	 * mesh is queued without any check.
	 */
	private ModelAsset loadAsset(String name, String mesh, String texture) {
		if (!assetManager.isLoaded(texture, Texture.class)) {
			TextureParameter par = new TextureLoader.TextureParameter();
			par.genMipMaps = true;
			par.minFilter = TextureFilter.MipMapLinearLinear;
			par.magFilter = TextureFilter.Linear;
			assetManager.load(texture, Texture.class, par);
		}

		assetManager.load(mesh, Model.class);

		return new ModelAsset(name, texture, mesh, this);
	}

	private void loadAdditionalTextures(Element root, ModelAsset modelAsset) {
		Element additionalTexturesXml = root.getChildByName("additional_textures");

		if (additionalTexturesXml != null) {
			int count = additionalTexturesXml.getChildCount();
			Element additionalTexture;
			for (int i = 0; i < count; i++) {
				additionalTexture = additionalTexturesXml.getChild(i);
				// Each child's text is taken as a texture path, whatever the child's tag name.
				// Document order sets the index that getAdditionalTexture uses.
				String path = additionalTexture.getText();

				if (!assetManager.isLoaded(path, Texture.class)) {
					TextureParameter par = new TextureLoader.TextureParameter();
					par.genMipMaps = true;
					par.minFilter = TextureFilter.MipMapLinearLinear;
					par.magFilter = TextureFilter.Linear;
					assetManager.load(path, Texture.class, par);
				}

				modelAsset.addTexture(path);
			}
		}
	}
}
