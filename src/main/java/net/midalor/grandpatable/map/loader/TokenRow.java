/*
 * Keeps a named, growable list of Tokens in insertion order; getToken reads positions 0 to
 * getCount() - 1, and 50 is only the starting capacity.
 */
package net.midalor.grandpatable.map.loader;

import com.badlogic.gdx.utils.Array;

class TokenRow {
	final LevelData owner;
	String name;
	private final Array<Token> tokens;

	TokenRow(LevelData _owner, String _name) {
		owner = _owner;
		tokens = new Array<Token>(50);
		name = _name;
	}

	Token getToken(int _index) {
		return (Token) tokens.get(_index);
	}

	void addToken(Token _token) {
		tokens.add(_token);
	}

	final int getCount() {
		return tokens.size;
	}
}
