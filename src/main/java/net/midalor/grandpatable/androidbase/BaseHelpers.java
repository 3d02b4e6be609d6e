/*
 * A final class with no fields or methods, so it holds no state and defines no behaviour.
 */
package net.midalor.grandpatable.androidbase;

public final class BaseHelpers {
		
}
