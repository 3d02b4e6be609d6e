/*
 * Returns true only for the exact lowercase string "true"; null, "TRUE" and " true" all give
 * false.
 */
package net.midalor.grandpatable.common;

public class BooleanParser {

	public static boolean parseFlag(String flag) {
		return "true".equals(flag);
	}

}
