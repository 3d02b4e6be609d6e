/*
 * Text transformer that replaces every "%1" in a string with 6; for example, "need %1" becomes
 * "need 6".
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.ui.label.TextTransformer;

class SixFormatter implements TextTransformer {
    final MenuScreen screen;

    SixFormatter(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public String transform(String s) {
        return s.replace("%1", Integer.toString(6));
    }
}
