/*
 * Fills a translated label text by replacing every "%1" with the platform's star count, read
 * afresh on each call: "%1 stars" with 12 gives "12 stars".
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.ui.label.TextTransformer;
import net.midalor.platform.ServiceLocator;

class LabelFormatter implements TextTransformer {
    final LabelledButtonListener owner;

    LabelFormatter(LabelledButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public String transform(String text) {
        String stars = Integer.toString(ServiceLocator.getInstance().getPlatformOperations().getStarCount());
        return text.replace("%1", stars);
    }
}
