/*
 * Keeps the memento levels in an unordered libGDX Array with room for 50 and hands out iterators
 * over them.
 */
package net.midalor.grandpatable.memento;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class EntryList {
	
	Array entries;
	
	public EntryList() {
		this.entries = new Array(false, 50);
	}

	public void add(MementoLevel ml) {
		entries.add(ml);
	}
	
	public Iterator iterate() {
		return entries.iterator();
	}

}
