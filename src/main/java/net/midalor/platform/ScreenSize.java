package net.midalor.platform;

/**
 * Enum to define the different screen sizes.
 */
public enum ScreenSize {
	/**
	 * Ordered from smallest to largest; ordinal comparisons depend on this order.
	 */
	SMALL, NORMAL, LARGE, XLARGE
}
