/*
 * Parsing strategy that fills an EntryList from an already parsed memento XML root element.
 */
package net.midalor.grandpatable.memento.loader;

import com.badlogic.gdx.utils.XmlReader.Element;

import net.midalor.grandpatable.memento.EntryList;

public interface MementoParser {
	void parse(EntryList entryList, Element xml);
}
