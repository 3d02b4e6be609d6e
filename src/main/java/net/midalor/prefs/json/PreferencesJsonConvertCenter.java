/*
 * Registry of KeyTypeDeterminers that also owns the converter and a CenterHolder, both built in
 * the constructor with a reference back to this instance.
 */
package net.midalor.prefs.json;

import com.badlogic.gdx.utils.Array;

/**
 * Entry point,
 * just create instance of the converter, and add determiners
 */

public class PreferencesJsonConvertCenter {
    Array<KeyTypeDeterminer> determiners;
    Preferences2JsonConverter converter;
    CenterHolder holder;

    public PreferencesJsonConvertCenter() {
        determiners = new Array<KeyTypeDeterminer>();
        converter = new Preferences2JsonConverter(this);
        holder = new CenterHolder(this);
    }

    /**
     * adds determiner to the registry
     */
    public void addDeterminer(KeyTypeDeterminer det) {
        determiners.add(det);
    }

    /**
     * entry point for conversion
     */
    public String toJson(String... prefNames) {
        return converter.toJson(prefNames);
    }

    /**
     * Returns the first registered determiner whose matches accepts the name, so registration
     * order decides overlaps; if none matches, it throws instead of returning null.
     */
    public KeyTypeDeterminer findDeterminer(String prefName) {
        for (KeyTypeDeterminer det : determiners) {
            if (det.matches(prefName)) {
                return det;
            }
        }
        throw new RuntimeException("PreferencesJsonConvertCenter: You need to define proper KeyDeterminer for preference: " + prefName);
    }
}
