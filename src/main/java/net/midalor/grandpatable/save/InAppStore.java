/*
 * Tells the JSON preferences converter that every entry of the grandpa_in_app_items store is a
 * boolean.
 */
package net.midalor.grandpatable.save;

import net.midalor.prefs.json.KeyType;
import net.midalor.prefs.json.KeyTypeDeterminer;

class InAppStore implements KeyTypeDeterminer{

	@Override
	public boolean matches(String key) {
		return key.equals("grandpa_in_app_items");
	}

	@Override
	public KeyType determineType(String key) {
		return KeyType.BOOLEAN;
	}

}
