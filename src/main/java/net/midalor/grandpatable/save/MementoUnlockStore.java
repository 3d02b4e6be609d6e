/*
 * Tells the JSON preferences converter that every entry of the memento_unlock_info store is a
 * boolean.
 */
package net.midalor.grandpatable.save;

import net.midalor.prefs.json.KeyType;
import net.midalor.prefs.json.KeyTypeDeterminer;

class MementoUnlockStore implements KeyTypeDeterminer{

	@Override
	public boolean matches(String key) {
		return key.equals("memento_unlock_info");
	}

	@Override
	public KeyType determineType(String key) {
		return KeyType.BOOLEAN;
	}

}
