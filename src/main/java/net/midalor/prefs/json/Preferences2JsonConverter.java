/*
 * Turns named libGDX Preferences into one JSON string. Each set is first copied into a
 * PrefContainer, with every key read through the typed getter chosen by the KeyTypeDeterminer that
 * PreferencesJsonConvertCenter matches to the set's name. The containers are then written as an
 * object with format_ver 1 and a preferences array holding one entry per set, each with its values
 * object and pref_name. A name with no determiner throws from findDeterminer at either stage.
 */
package net.midalor.prefs.json;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.midalor.util.Log;

public class Preferences2JsonConverter {
    PreferencesJsonConvertCenter center;

    public Preferences2JsonConverter(PreferencesJsonConvertCenter center) {
        this.center = center;
    }

    /**
     * Loading and serializing happen in one call, and the array order follows prefNames.
     */
    public String toJson(String... prefNames) {
        return toJson(loadContainers(prefNames));
    }

    public String toJson(Array<PrefContainer> prefs) {
        JsonObject superParent = new JsonObject();
        JsonArray preferencesArray = new JsonArray();
        superParent.addProperty("format_ver", 1);
        superParent.add("preferences", preferencesArray);

        for (PrefContainer pref : prefs) {
            preferencesArray.add(toJsonObject(pref));
        }

        return superParent.toString();
    }

    /**
     * The determiner is looked up again by name here, so containers built elsewhere still need a
     * registered match.
     */
    JsonObject toJsonObject(PrefContainer prefs) {
        String name = prefs.getName();
        KeyTypeDeterminer determiner = center.findDeterminer(name);
        JsonObject preferences = new JsonObject();
        JsonObject values = new JsonObject();
        String key;

        int size = prefs.store.size();
        for (int i = 0; i < size; i++) {
            key = prefs.keyAt(i);
            KeyType keyType = determiner.determineType(key);
            addValue(values, key, keyType, prefs);
        }

        preferences.add("values", values);
        preferences.addProperty("pref_name", name);
        return preferences;
    }

    private void addValue(JsonObject values, String key, KeyType keyType, PrefContainer container) {

        // Every key walked by toJsonObject comes from the container itself, so this check passes
        // for those keys.
        if (container.contains(key)) {
            switch (keyType) {
                case STRING: {
                    values.addProperty(key, container.getString(key));
                    break;
                }
                case BOOLEAN: {
                    values.addProperty(key, container.getBoolean(key));
                    break;
                }
                case INT: {
                    values.addProperty(key, container.getInt(key));
                    break;
                }
                case LONG: {
                    values.addProperty(key, container.getLong(key));
                    break;
                }
                case FLOAT: {
                    values.addProperty(key, container.getFloat(key));
                    break;
                }
                // A key typed DOUBLE never reaches a container through copyValue, whose catch
                // absorbs the same throw, so for containers from loadContainers this branch is not
                // reached.
                case DOUBLE: {
                    throw new IllegalArgumentException("Preferences2JsonConverter: LibgdxPrefs cant hold long vals, if you need this you need to find workaround");
                }
            }
        }
    }

    public Array<PrefContainer> loadContainers(String... prefNames) {
        // Initial capacity 10 is only a sizing hint; the Array grows as names are added.
        Array<PrefContainer> prefs = new Array<PrefContainer>(10);
        PrefContainer container;
        Preferences preferences;

        for (String pref : prefNames) {
            preferences = Gdx.app.getPreferences(pref);
            container = loadContainer(preferences, pref);
            prefs.add(container);
        }
        return prefs;
    }

    public PrefContainer loadContainer(Preferences prefs, String prefName) {
        // This is called outside copyValue's try, so an unmatched name stops the whole load with a
        // RuntimeException.
        KeyTypeDeterminer determiner = center.findDeterminer(prefName);
        PrefContainer container = new PrefContainer(prefName);

        // prefs.get() supplies only the key set; each value is read again through the typed getter
        // so it lands in the container as the determined type.
        for (String k : prefs.get().keySet()) {
            KeyType keyType = determiner.determineType(k);
            copyValue(prefs, k, keyType, container);
        }
        return container;
    }

    private void copyValue(Preferences prefs, String key, KeyType keyType, PrefContainer container) {
        // Any failure, including the DOUBLE throw or a typed getter failing, is logged with a
        // stack trace and the key is skipped, so the container can hold fewer keys than the
        // preferences.
        try {
            switch (keyType) {
                case STRING: {
                    container.putString(key, prefs.getString(key));
                    break;
                }
                case BOOLEAN: {
                    container.putBoolean(key, prefs.getBoolean(key));
                    break;
                }
                case INT: {
                    container.putInt(key, prefs.getInteger(key));
                    break;
                }
                case LONG: {
                    container.putLong(key, prefs.getLong(key));
                    break;
                }
                case FLOAT: {
                    container.putFloat(key, prefs.getFloat(key));
                    break;
                }
                case DOUBLE: {
                    throw new IllegalArgumentException("Preferences2JsonConverter: LibgdxPrefs cant hold long vals, if you need this you need to find workaround");
                }
            }
        } catch (Exception e) {
            Log.log(this, "You probably need to add right entry in your KeyType Determiner for key: " + key);
            e.printStackTrace();
        }
    }

}
