/*
 * Value types a KeyTypeDeterminer can assign to a preference key.
 */
package net.midalor.prefs.json;

public enum KeyType {
    STRING,
    BOOLEAN,
    INT,
    LONG,
    FLOAT,
    DOUBLE

}
