/*
 * Holds two fixed arrays of level ids. lateLevelIds repeats the last eleven entries of levelIds,
 * 413 through 423, in the same order.
 */
package net.midalor.grandpatable.common;

public class LevelIds {

	public static final Integer[] levelIds = new Integer[] { 40, 1, 4, 6, 5,
			301, 7, 8, 201, 114, 202, 203, 204, 205, 206, 10, 11, 19, 12, 9,
			18, 405, 400, 411, 412, 413, 414, 415, 416, 417, 418, 419, 420,
			421, 422, 423                                                                     };

	public static final Integer[] lateLevelIds = new Integer[] { 413, 414,
			415, 416, 417, 418, 419, 420, 421, 422, 423 };
}
