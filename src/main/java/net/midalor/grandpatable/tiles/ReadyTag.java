package net.midalor.grandpatable.tiles;

import net.midalor.engine.ecs.core.Component;

/**
 * Marker component without data; checked by the link system when deciding
 * whether a neighbouring tile can be entered.
 */
public class ReadyTag implements Component {

}
