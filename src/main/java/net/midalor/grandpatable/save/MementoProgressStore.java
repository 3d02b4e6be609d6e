/*
 * Types entries of the user_memento_progress store for the JSON converter: first_run_date is a
 * long and every other key an int.
 */
package net.midalor.grandpatable.save;

import net.midalor.prefs.json.KeyType;
import net.midalor.prefs.json.KeyTypeDeterminer;

class MementoProgressStore implements KeyTypeDeterminer{

	@Override
	public boolean matches(String key) {
		return key.equals("user_memento_progress");
	}

	@Override
	public KeyType determineType(String key) {
		return key.equals("first_run_date") ? KeyType.LONG : KeyType.INT;
	}

}
