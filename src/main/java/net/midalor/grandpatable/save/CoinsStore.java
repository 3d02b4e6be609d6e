/*
 * Tells the JSON preferences converter what type each entry in the grandpa_avail_coins store has:
 * CoinsCountAndModNmb is a string, CoinBuyedCount an int, and any other key a boolean.
 */
package net.midalor.grandpatable.save;

import net.midalor.prefs.json.KeyType;
import net.midalor.prefs.json.KeyTypeDeterminer;

class CoinsStore implements KeyTypeDeterminer{

	@Override
	public boolean matches(String key) {
		return key.equals("grandpa_avail_coins");
	}

	@Override
	public KeyType determineType(String key) {
		return key.equals("CoinsCountAndModNmb") ? KeyType.STRING : 
			(key.equals("CoinBuyedCount") ? KeyType.INT : KeyType.BOOLEAN);
	}

}
