package net.midalor.prefs.json;

/**
 * to be defined per preference file;
 * tells which preference files it handles and the value type of each of their keys
 */
public interface KeyTypeDeterminer {
    /**
     * @param key preference name
     * @return -> if true, this determiner will be used for the given preference
     */
    boolean matches(String key);

    /**
     * determines type of the key
     *
     * @param key
     * @return type of the value stored under the key
     */
    KeyType determineType(String key);
}
