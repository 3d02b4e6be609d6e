package net.midalor.grandpatable.tiles;

import net.midalor.engine.ecs.core.Component;

/**
 * Marker component without data.
 */
public class LockTag implements Component {

}
