/*
 * Loads memento definitions from the internal asset data/mementos.xml into an EntryList, choosing
 * a parser by the root element's format_version attribute.
 */
package net.midalor.grandpatable.memento.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;

import net.midalor.grandpatable.memento.EntryList;

public class MementoLoader {

	public void load(EntryList entryList) {
		try {
			loadFromFile(entryList, "data/mementos.xml");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("Can't load mementos from file: data/mementos.xml");
		}
	}

	private void loadFromFile(EntryList entryList, String file) throws IOException {
		Element xml = new XmlReader().parse(Gdx.files.internal(file));
		int format_version = Integer.parseInt(xml.getAttribute("format_version"));
		switch(format_version) {
		case 1:
			(new MementoParserV1()).parse(entryList,xml);
			break;
		// Only format version 1 has a parser; any other number throws.
		default:
			throw new RuntimeException("Memento Loader: I don't have parser for format version: " + format_version);
		}
	}
}
