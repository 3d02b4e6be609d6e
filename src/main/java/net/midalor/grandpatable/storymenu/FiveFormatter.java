/*
 * Text transformer that replaces every "%1" in a string with 5; for example, "need %1" becomes
 * "need 5".
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.ui.label.TextTransformer;

class FiveFormatter implements TextTransformer {
    final MenuScreen screen;

    FiveFormatter(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public String transform(String s) {
        return s.replace("%1", Integer.toString(5));
    }
}
