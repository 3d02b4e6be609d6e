/*
 * Store targets, including NONE for no store at all.
 */
package net.midalor.grandpatable;

public enum Store {
    GOOGLE,
    AMAZON,
    APPLE,
    NONE
}
