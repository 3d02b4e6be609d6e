/*
 * Component holding label text that starts empty and can be read or replaced; its visibility flag
 * starts false.
 */
package net.midalor.grandpatable.ecs.components.label;

import net.midalor.engine.ecs.core.Component;

public class LabelHolder implements Component {
    private boolean visible;
    private String text;

    public LabelHolder() {
        this.visible = false;
        this.text = "";
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
