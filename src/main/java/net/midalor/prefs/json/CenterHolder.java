/*
 * Holds one PreferencesJsonConvertCenter reference in a package-visible field.
 */
package net.midalor.prefs.json;

public class CenterHolder {
    PreferencesJsonConvertCenter center;

    CenterHolder(PreferencesJsonConvertCenter center) {

        this.center = center;
    }
}
