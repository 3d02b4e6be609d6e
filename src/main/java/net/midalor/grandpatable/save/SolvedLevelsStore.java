/*
 * Tells the JSON preferences converter that every entry of the grandpa_solved_lvls store is an
 * int.
 */
package net.midalor.grandpatable.save;

import net.midalor.prefs.json.KeyType;
import net.midalor.prefs.json.KeyTypeDeterminer;

class SolvedLevelsStore implements KeyTypeDeterminer{

	@Override
	public boolean matches(String key) {
		return key.equals("grandpa_solved_lvls");
	}

	@Override
	public KeyType determineType(String key) {
		return KeyType.INT;
	}

}
