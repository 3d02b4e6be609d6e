package net.midalor.grandpatable.markers;

import net.midalor.engine.ecs.core.Component;

/**
 * Marker component without data.
 */
public class SeedTag implements Component {

}
