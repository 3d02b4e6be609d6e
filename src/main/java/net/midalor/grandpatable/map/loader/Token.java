/*
 * Holds a name as prefix and suffix plus an index; getFullName and toString both join prefix then
 * suffix, so 'ab' and 'c' give 'abc'.
 */
package net.midalor.grandpatable.map.loader;

public class Token {
	final LevelData owner;
	String suffix;
	String prefix;
	int index;

	public Token(LevelData owner, String _prefix, String _suffix, int _index) {
		this.owner = owner;
		suffix = _suffix;
		prefix = _prefix;
		index = _index;
	}

	public String getFullName() {
		return prefix + suffix;
	}

	public String getSuffix() {
		return suffix;
	}

	@Override
	public String toString() {
		return prefix + suffix;
	}
}
