/*
 * Marks the preference key "grandpa_solved_lvls" as an INT; determineType answers INT for any
 * name, so matches is the only filter.
 */
package net.midalor.grandpatable.items;

import net.midalor.prefs.json.KeyType;
import net.midalor.prefs.json.KeyTypeDeterminer;

class PreferenceSchema implements KeyTypeDeterminer {
    PreferenceSchema(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public boolean matches(String name) {
        return name.equals("grandpa_solved_lvls");
    }

    @Override
    public KeyType determineType(final String name) {
        return KeyType.INT;
    }
}
